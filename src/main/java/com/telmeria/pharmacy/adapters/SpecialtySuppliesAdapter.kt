/*
 * Shows supply rows as check boxes. Each row's checked state is stored on its SupplyRow object.
 * The check box listener updates that object and then passes the row to the delegate. Elements of
 * rows are typed as Any? and are cast to SupplyRow when bound.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.checkbox.MaterialCheckBox
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.SupplyRow

class SpecialtySuppliesAdapter(
    private val rows: List<Any?>?,
    private val itemSelectorDelegate: ItemSelector<SupplyRow>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_specialty_supply, parent, false)
        return SpecialtySuppliesViewHolder(view)
    }

    override fun getItemCount(): Int = rows?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every element must be a non-null SupplyRow, or the cast fails.
        val supplyRow = (rows!![position] as SupplyRow)
        (holder as SpecialtySuppliesViewHolder).bindData(supplyRow, itemSelectorDelegate)
    }

    class SpecialtySuppliesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(supplyRow: SupplyRow, delegate: ItemSelector<SupplyRow>) {
            // Removing the old listener first stops a recycled holder from running the previous
            // row's listener when isChecked is set below. That listener would change the wrong row
            // and call the delegate.
            itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).setOnCheckedChangeListener(null)
            itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).isChecked = supplyRow.isSelected
            itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).setOnCheckedChangeListener { _, isChecked ->
                supplyRow.isSelected = isChecked
                // The box already has this value, so CompoundButton does not call the listener
                // again.
                itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).isChecked = isChecked
                delegate.itemSelected(supplyRow)
            }
            itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).text = supplyRow.supply!!.label

            // Only checks the box. An unselected row was unchecked above, before the listener was attached.
            if (supplyRow.supply!!.isSelected) {
                // The listener is already attached here. If supplyRow.isSelected was false,
                // checking the box runs the listener, which sets supplyRow.isSelected to true and
                // calls the delegate.
                itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).isChecked = true
            }
        }
    }
}
