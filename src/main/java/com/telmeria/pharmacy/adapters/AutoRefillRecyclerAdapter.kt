/*
 * Shows a list of prescriptions made of header rows and auto-refill rows, read from a map keyed by
 * adapter position. Each inner map marks the row kind by its key: key 1 holds a header String and
 * key 2 holds a Prescription. getItemViewType reads the inner map to pick the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder and the
 * value by that same kind. Ticking or unticking a row's checkbox passes that row's Prescription
 * and the new state to the SwitchDelegate.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.SwitchDelegate
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.models.Prescription
import java.text.MessageFormat

/**
 * prescriptionsMap needs every key from 0 to size - 1, because getItemCount uses its size and
 * getItemViewType uses getValue, which throws on a missing key.
 */
class AutoRefillRecyclerAdapter(
    private val prescriptionsMap: Map<Int, Map<Int, Any>>,
    private val switchDelegate: SwitchDelegate<Prescription>,
    private val glideHelper: GlideHelper) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These constants serve both as RecyclerView view types and as the keys inside each inner map.
     */
    companion object {
        const val ROW_TYPE_HEADER = 1
        const val ROW_TYPE_REFILL = 2
    }

    class AutoRefillViewHolder(prescriptionLineItem: View) : RecyclerView.ViewHolder(prescriptionLineItem) {

        /**
         * Lowercases each space-separated word and uppercases its first letter, so "JOHN MCDONALD"
         * becomes "John Mcdonald"; runs of spaces give empty words, which stay empty.
         */
        private fun capitalizeWords(text: String): String {
            return text.split(" ").joinToString(" ") {
                it.toLowerCase().capitalize()
            }
        }

        fun bindView(
            refill: Prescription,
            delegate: SwitchDelegate<Prescription>,
            glideHelper: GlideHelper
        ) {

            //Box of name and image
            itemView.findViewById<TextView>(R.id.prescriptionNameTextView).text =
                refill.item!!.label
            itemView.findViewById<TextView>(R.id.refillsRemainingLabel).text =
                "(%s)".format(refill.refillsRemaining)
            // Only a count above 1 adds the plural s: 2 gives "refills left until <date>", while 1
            // or 0 gives "refill left until <date>".
            itemView.findViewById<TextView>(R.id.refillsRemainingTextView).text =
                "refill%s left until %s".format(
                    if (refill.refillsRemaining > 1) "s" else "",
                    refill.expirationDate
                )
            itemView.findViewById<TextView>(R.id.prescriptionNumberTV).text =
                MessageFormat.format(
                    itemView.context.getString(R.string.auto_refill_rx_number),
                    refill.rxNumber
                )
            // With no physician or no first or last name, the safe calls hand null to
            // MessageFormat for that argument.
            itemView.findViewById<TextView>(R.id.prescriptionDoctorTV).text =
                MessageFormat.format(
                    itemView.context.getString(R.string.auto_refill_dr_name),
                    refill.physician?.firstName?.let { capitalizeWords(it) },
                    refill.physician?.lastName?.let { capitalizeWords(it) }
                )

            //Rest of UI
            itemView.findViewById<TextView>(R.id.lastRefillDateTV).text =
                MessageFormat.format(
                    itemView.context.getString(R.string.auto_refill_last_refill_date),
                    refill.lastFilledDate
                )
            itemView.findViewById<TextView>(R.id.nextRefillDateTV).text =
                MessageFormat.format(
                    itemView.context.getString(R.string.auto_refill_next_refill),
                    refill.nextFillDate
                )

            // The old listener is removed before isChecked is set, so that restoring a recycled
            // row's state does not report a change to the delegate with the previous row's
            // prescription.
            itemView.findViewById<MaterialCheckBox>(R.id.autoRefillCheckbox)
                .setOnCheckedChangeListener(null)
            itemView.findViewById<MaterialCheckBox>(R.id.autoRefillCheckbox).isChecked =
                refill.autoRefill

                // The new listener captures this row's prescription, so each toggle reaches the
                // delegate with the item being shown.
                itemView.findViewById<MaterialCheckBox>(R.id.autoRefillCheckbox)
                    .setOnCheckedChangeListener { _, isChecked ->
                        delegate.switchToggle(refill, isChecked)
                    }

            //Show a broken image if loading fails
            try {
                // If loadImage throws, the catch below puts the broken-image drawable in place
                // rather than failing the whole bind.
                refill.imageItem?.imageUrl.let {
                    glideHelper.loadImage(it, itemView.findViewById<ImageView>(R.id.prescriptionImage))
                }
            } catch(ex: Exception) {
                itemView.findViewById<ImageView>(R.id.prescriptionImage).setImageResource(R.drawable.ic_broken_image)
            }
        }

    }

    class HeaderViewHolder(headerLineItem: View) :
        RecyclerView.ViewHolder(headerLineItem) {

        fun bindView(header: String) {
            itemView.findViewById<TextView>(R.id.headerTextView).text = header
        }

    }


    /**
     * Only ROW_TYPE_REFILL gets the refill layout; any other view type gets the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == ROW_TYPE_REFILL) {
            val refillRow =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_auto_refill, parent, false)
            viewHolder = AutoRefillViewHolder(refillRow)
        } else {
            val headerRow =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_header_prescription, parent, false)
            viewHolder = HeaderViewHolder(headerRow)
        }

        return viewHolder
    }

    /**
     * The casts hold only while the holder was created for this position's type; a refill row
     * whose inner map lacks key 2 fails the cast to Prescription.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val record = prescriptionsMap[position]

        val rowType = getItemViewType(position)
        if (rowType == ROW_TYPE_REFILL) {
            (holder as AutoRefillViewHolder).bindView(
                record?.get(ROW_TYPE_REFILL) as Prescription,
                switchDelegate,
                glideHelper
            )
        } else {
            (holder as HeaderViewHolder).bindView(record?.get(ROW_TYPE_HEADER) as String)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val map = prescriptionsMap.getValue(position)
        // A row is a header only when its inner map has key 1; any other inner map, even an empty
        // one, is treated as a refill row.
        return if (!map.containsKey(ROW_TYPE_HEADER)) {
            return ROW_TYPE_REFILL
        } else {
            ROW_TYPE_HEADER
        }
    }

    override fun getItemCount(): Int {
        return prescriptionsMap.size
    }

}
