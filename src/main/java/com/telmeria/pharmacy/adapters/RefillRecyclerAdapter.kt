/*
 * Shows a RecyclerView list that mixes date header rows with prescription refill rows. The data is
 * a map from adapter position to a one-entry inner map keyed by row type. getItemViewType checks
 * the inner map for the header key, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder reads the value under that same key and passes it to the matching holder.
 * Tapping a refill row flips its selection flag and reports the row through the ItemSelector
 * delegate. Positions are looked up directly as map keys, so the outer map needs every key from 0
 * to size minus one.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.checkbox.MaterialCheckBox
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.models.RefillRow

/**
 * Inner maps hold either a String under ROW_TYPE_HEADER or a RefillRow under ROW_TYPE_REFILL.
 */
open class RefillRecyclerAdapter(var prescriptionsMap: Map<Int,Map<Int,*>>, private val itemSelectorDelegate: ItemSelector<RefillRow>, private val glideHelper: GlideHelper) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Any view type other than ROW_TYPE_REFILL gets the header layout.
        if (viewType == ROW_TYPE_REFILL) {

            //inflate your layout and pass it to view holder
            val refillLineItem = LayoutInflater.from(parent.context).inflate(R.layout.row_refill_v2, parent, false)
            viewHolder = PrescriptionViewHolder(refillLineItem)

        } else {

            //inflate your layout and pass it to view holder
            val headerLineItem = LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false)
            viewHolder = HeaderViewHolder(headerLineItem)

        }

        return viewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        // The type is taken again from getItemViewType, so the key read from the inner map matches
        // the kind of holder built for this position.
        val itemsMap: Map<Int,*>? = prescriptionsMap[position]

        when (getItemViewType(position)) {
            ROW_TYPE_REFILL -> {
                val refillRow: RefillRow? = itemsMap?.get(ROW_TYPE_REFILL) as RefillRow
                (holder as PrescriptionViewHolder).bindView(refillRow!!, itemSelectorDelegate, glideHelper)
            }
            else -> {              // row for header

                val prescriptionDateHeader : String? = itemsMap?.get(ROW_TYPE_HEADER) as String
                (holder as HeaderViewHolder).bindView(prescriptionDateHeader!!)

            }
        }
    }

    override fun getItemCount(): Int {
        return prescriptionsMap.size
    }

    override fun getItemViewType(position: Int): Int{

        // getValue throws if the position is not a key. A row without the header key counts as a
        // refill row, so an inner map of {2: row} gives ROW_TYPE_REFILL.
        return  if (prescriptionsMap.getValue(position).containsKey(ROW_TYPE_HEADER)) {
                    ROW_TYPE_HEADER
                } else {
                    ROW_TYPE_REFILL
                }
    }

    class PrescriptionViewHolder(prescriptionLineItem: View) : RecyclerView.ViewHolder(prescriptionLineItem) {

        fun bindView(
            refill: RefillRow,
            delegate: ItemSelector<RefillRow>,
            glideHelper: GlideHelper
        ) {
            // prescription name

            itemView.findViewById<TextView>(R.id.prescriptionNameTextView).text = refill.prescription!!.item!!.label
            // The count is shown in parentheses, so 3 gives "(3)". The next line adds the plural
            // "s" for any count other than 1: a count of 1 gives "refill left until" plus the
            // date, and 3 gives "refills left until".
            itemView.findViewById<TextView>(R.id.refillsRemainingLabel).text = String.format("(%s)",refill.prescription?.refillsRemaining)
            // Refills remaining
            itemView.findViewById<TextView>(R.id.refillsRemainingTextView).text =
                String.format("refill%s left until %s", if (refill.prescription?.refillsRemaining!! != 1) "s" else "", refill.prescription!!.expirationDate)
            //Zero refills remaining text

            itemView.findViewById<TextView>(R.id.zeroRefillsRemainingTextView).visibility = if (refill.prescription!!.refillsRemaining == 0 && !refill.prescription!!.isExpired) View.VISIBLE else View.GONE
            // The expired text shows for any expired prescription. The zero-refills text above
            // needs zero refills and no expiry, so the two never show together.
            itemView.findViewById<TextView>(R.id.expiredRefillsTextView).visibility = if (refill.prescription!!.isExpired) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.expiredRefillsTextView).text = itemView.context.getString(R.string.refill_expired_text)
            // Year fills remaining
            itemView.findViewById<TextView>(R.id.lastRefillCoveredTextView).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.lastRefillCoveredDescTextView).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.noRefillsCoveredTextView).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.noRefillsCoveredDescTextView).visibility = View.GONE
            // All four coverage views are hidden first, so a reused holder keeps nothing from an
            // earlier row. Plan-year fills are compared as the strings "1" and "0", and any other
            // value leaves all four hidden.
            if(refill.prescription!!.planYearFillsRemaining == "1"){
                itemView.findViewById<TextView>(R.id.lastRefillCoveredTextView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.lastRefillCoveredDescTextView).visibility = View.VISIBLE

            }else if(refill.prescription!!.planYearFillsRemaining == "0"){
                itemView.findViewById<TextView>(R.id.noRefillsCoveredTextView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.noRefillsCoveredDescTextView).visibility = View.VISIBLE
            }

            itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).visibility = View.VISIBLE
            // The checkbox ignores taps, so every tap goes through the row listener, which keeps
            // isSelected and the checkbox in step.
            itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).isClickable = false
            // Holders are reused, so the check state is set again from the model on every bind.
            itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).isChecked = refill.isSelected
            itemView.findViewById<LinearLayout>(R.id.refillRowView).setOnClickListener {
                // The new state is the opposite of the current checkbox. The model is updated
                // first, then the checkbox, and only then is the delegate told.
                refill.isSelected = !itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).isChecked
                itemView.findViewById<MaterialCheckBox>(R.id.selectCheckBox).isChecked = refill.isSelected
                delegate.itemSelected(refill)
            }
        }
    }

    class HeaderViewHolder(headerLineItem: View) : RecyclerView.ViewHolder(headerLineItem) {

        fun bindView(header: String) {
            itemView.findViewById<TextView>(R.id.headerTextView).text = header
        }
    }

    companion object {
        /**
         * These constants serve both as view types and as keys in the inner maps.
         */
        const val ROW_TYPE_HEADER = 1
        const val ROW_TYPE_REFILL = 2
    }

}
