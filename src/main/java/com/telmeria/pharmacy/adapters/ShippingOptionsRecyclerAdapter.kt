/*
 * Lists shipping options, each showing its type and price next to a radio button. Only one option
 * is chosen at a time, tracked in selectedPosition. A tap records the position, tells the
 * delegate, then rebinds every row so only the chosen radio is checked. getSelectedShippingOption
 * maps the stored position back to its PriceShipping.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.radiobutton.MaterialRadioButton
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ShippingRadioButtonDelegate
import com.telmeria.pharmacy.models.PriceShipping

import java.text.DecimalFormat

class ShippingOptionsRecyclerAdapter(
    val items: ArrayList<PriceShipping>,
    val delegate: ShippingRadioButtonDelegate
): RecyclerView.Adapter<ShippingOptionsRecyclerAdapter.PriceShippingItemViewHolder>() {

    /**
     * This is public, so callers can set or clear it. The default of 0 makes the first option
     * chosen before any tap.
     */
    var selectedPosition: Int? = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceShippingItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.shipping_option_item, parent, false)
        return PriceShippingItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: PriceShippingItemViewHolder, position: Int) {
        val shipping = items[position]
        holder.bindView(shipping, selectedPosition == position)

        holder.itemView.setOnClickListener {
            selectedPosition = position

            // The delegate hears about the new position before the rows are redrawn.
            delegate.radioButtonSelected(position)

            notifyDataSetChanged()
        }
    }

    fun getSelectedShippingOption(): PriceShipping? {
        if (selectedPosition == null) {
            return null
        } else {
            // Reads items directly, so a non-null position must be within the bounds of items.
            return items[selectedPosition!!]
        }
    }

    override fun getItemCount(): Int = items.size

    class PriceShippingItemViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        val radioSelection: RadioButton = view!!.findViewById<MaterialRadioButton>(R.id.shipping_option_item_rb)

        fun bindView(priceShipping: PriceShipping, isSelected: Boolean) {
            // Groups thousands and keeps two decimals: a cost of 1234.5 becomes "1,234.50", shown
            // after the type as " - $1,234.50".
            val decimalFormat = DecimalFormat("#,##0.00")
            itemView.findViewById<TextView>(R.id.shipping_option_item_name).text =
                priceShipping.type + " - $" + decimalFormat.format(priceShipping.cost)

            radioSelection.isChecked = isSelected
        }
    }
}
