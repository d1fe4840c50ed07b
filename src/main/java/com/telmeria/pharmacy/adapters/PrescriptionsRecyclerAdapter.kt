/*
 * Turns a map keyed by position into a sectioned list of header rows and prescription rows. Each
 * outer key is a row position. Its inner map holds either a String under ROW_TYPE_HEADER or a
 * Prescription under ROW_TYPE_PRESCRIPTION. getItemViewType reads that inner map to pick the row
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the stored
 * value for the matching holder. Tapping a prescription row sends it to the delegate; header rows
 * have no click handling.
 */
package com.telmeria.pharmacy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.models.Prescription

/**
 * Every position from 0 to size-1 must be a key of prescriptionsMap, because getItemViewType uses
 * getValue, which throws NoSuchElementException for a missing key.
 */
class PrescriptionsRecyclerAdapter(val prescriptionsMap: Map<Int, Map<Int, *>>, val delegate: ItemSelector<Prescription>, private val glideHelper: GlideHelper) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the parent on each onCreateViewHolder call; reading it before the first holder is
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    companion object {
        /**
         * These constants serve both as view types and as the keys inside each row's inner map.
         */
        const val ROW_TYPE_HEADER = 1
        const val ROW_TYPE_PRESCRIPTION = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        context = parent.context
        // Any view type other than ROW_TYPE_PRESCRIPTION gets the header layout.
        when(viewType) {
            ROW_TYPE_PRESCRIPTION -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.row_prescription, parent, false)
                holder = PrescriptionViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.row_header_prescription, parent, false)
                holder = HeaderViewHolder(itemView)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val map = prescriptionsMap[position]
        when(getItemViewType(position)) {
            ROW_TYPE_PRESCRIPTION -> {
                // The cast throws if the inner map has no Prescription under this key.
                val prescription = map?.get(ROW_TYPE_PRESCRIPTION) as Prescription
                (holder as PrescriptionViewHolder).bindView(prescription, glideHelper)
                holder.itemView.setOnClickListener { delegate.itemSelected(prescription) }
            }
            else -> {
                // Header rows must store a String title, or this cast throws.
                val headerTitle = map?.get(ROW_TYPE_HEADER) as String
                (holder as HeaderViewHolder).bindView(headerTitle)
            }
        }
    }

    // A row is a header when its map holds a title under ROW_TYPE_HEADER.
    override fun getItemViewType(position: Int): Int {
        return if(!prescriptionsMap.getValue(position).containsKey(ROW_TYPE_HEADER)) {
            ROW_TYPE_PRESCRIPTION
        } else ROW_TYPE_HEADER
    }

    override fun getItemCount() = prescriptionsMap.size

    class PrescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(prescription: Prescription, glideHelper: GlideHelper) {
            // Any exception while loading the image falls back to the broken-image drawable; the
            // text fields below are still filled.
            try {
                val imgUrl = prescription.imageItem?.imageUrl
                glideHelper.loadImage(imgUrl, itemView.findViewById(R.id.prescriptionImage))
            } catch (e: Exception) {
                itemView.findViewById<AppCompatImageView>(R.id.prescriptionImage).setImageResource(R.drawable.ic_broken_image)
            }

            // prescription.item must not be null here, or the !! throws.
            itemView.findViewById<TextView>(R.id.prescriptionNameTextView).text = prescription.item!!.label
            itemView.findViewById<TextView>(R.id.refillsRemainingLabel).text = String.format("(%s)", prescription.refillsRemaining)
            // Only exactly one refill uses the singular word: 1 gives "refill left until <date>",
            // while 0 or 3 give "refills left until <date>".
            itemView.findViewById<TextView>(R.id.refillsRemainingTextView).text = String.format("refill%s left until %s", if (prescription.refillsRemaining == 1) "" else "s", prescription.expirationDate)
        }
    }

    class HeaderViewHolder(headerLineItem: View) : RecyclerView.ViewHolder(headerLineItem) {
        fun bindView(header: String) {
            itemView.findViewById<TextView>(R.id.headerTextView).text = header
        }
    }
}
