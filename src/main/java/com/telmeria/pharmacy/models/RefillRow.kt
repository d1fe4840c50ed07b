/*
 * Wraps a prescription with a selection flag for refill lists.
 */
package com.telmeria.pharmacy.models

class RefillRow(var prescription: Prescription?) {

    var isSelected = false

    /**
     * Rows are equal only when both isSelected and prescription match, so toggling the selection
     * changes both equality and the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false

        val refillRow = other as RefillRow?

        return if (isSelected != refillRow!!.isSelected) false else prescription == refillRow.prescription

    }

    /**
     * For example, a selected row with no prescription hashes to 31 * 1 + 0 = 31.
     */
    override fun hashCode(): Int {
        var result = if (isSelected) 1 else 0
        result = 31 * result + (prescription?.hashCode() ?: 0)
        return result
    }
}
