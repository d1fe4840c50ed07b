/*
 * Spinner adapter that lists cap type labels and keeps the Cap objects, so that a position can be
 * mapped back to its Cap. Both selection callbacks do nothing.
 */
package com.telmeria.pharmacy.adapters

import com.telmeria.pharmacy.models.Cap

class BottleCapTypeSpinnerAdapter : BaseSpinnerAdapter() {
    private var caps: List<Cap>? = null

    override fun didChangeSelection(name: String) {}
    override fun didTapSpinner() {}

    fun setCaps(caps: List<Cap>) {
        this.caps = caps
        // Labels share indexes with caps; a cap with a null type throws here.
        setItems(caps.map { cap -> cap.type!! })
    }

    /**
     * Returns the index of the first cap marked selected, or 0 when none is marked.
     */
    fun getSelectedCapIndex(): Int {
        caps!!.forEachIndexed { index, cap ->
            if (cap.isSelected) return index
        }

        return 0
    }

    fun getSelectedCap(index: Int): Cap {
        return caps!![index]
    }
}
