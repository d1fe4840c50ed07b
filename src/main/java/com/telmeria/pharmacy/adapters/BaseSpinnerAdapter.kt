/*
 * Base spinner adapter over a list of strings that keeps the selected index and tells subclasses
 * about selection changes and dropdown inflation. getView draws the closed spinner; when it is
 * asked for a position other than the stored index, it stores that position and calls
 * didChangeSelection. getDropDownView gives the stored index the highlighted layout, then copies
 * the Spinner's own selected position back into the stored index. Subclasses supply the labels
 * through setItems.
 */
package com.telmeria.pharmacy.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Spinner
import android.widget.TextView
import com.telmeria.pharmacy.R

abstract class BaseSpinnerAdapter : BaseAdapter() {
    /**
     * Starts at 0, so drawing position 0 for the first time never calls didChangeSelection.
     */
    private var spinnerSelectedIndex: Int = 0
    private var spinnerItems: List<String> = listOf()

    protected abstract fun didChangeSelection(name: String)
    protected abstract fun didTapSpinner()

    fun setItems(list: List<String>) {
        spinnerItems = list
    }

    fun getSelectedIndex(): Int = spinnerSelectedIndex

    override fun getCount(): Int = spinnerItems.size

    override fun getItem(position: Int): Any = spinnerItems[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val isSpinner = parent is Spinner
        // didTapSpinner runs only when the parent is a Spinner and there is no recycled view to
        // reuse.
        if (isSpinner && convertView == null) didTapSpinner()

        val context = parent.context

        val dropView =
            if (position == spinnerSelectedIndex) {
                val view  = LayoutInflater.from(context).inflate(R.layout.spinner_selected_dropdown_item, parent, false)
                view
            } else {
                LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false)
            }

        val currentItem: String = spinnerItems[position]
        val spinnerDropdownTextView = dropView.findViewById<TextView>(R.id.spinner_dropdown_text_view)

        spinnerDropdownTextView.text = currentItem

        // Copying the Spinner's selection here keeps the highlight and getView's change check
        // matched to what the Spinner reports.
        if (parent is Spinner) {
            spinnerSelectedIndex = parent.selectedItemPosition
        }

        return dropView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view =
            convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.spinner_item, parent, false)

        val currentItem = spinnerItems[position]
        view.findViewById<TextView>(R.id.spinner_item_text_view).text = currentItem

        // Each getView call for a position different from the stored one counts as a selection
        // change: going from 0 to 2 stores 2 and passes the label at 2.
        if (spinnerSelectedIndex != position) {
            spinnerSelectedIndex = position
            didChangeSelection(currentItem)
        }

        (parent as? Spinner)?.let { spinner ->
            spinner.background?.setColorFilter(
                parent.resources.getColor(R.color.color_on_surface),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        return view
    }
}
