/*
 * Shows a list of recent pharmacy orders grouped under header rows. Each position maps to a small
 * row map holding either a header title under key 1 or an Order under key 2, and the row type is
 * chosen by which key is present. Order rows are styled from the order status and, for shipped
 * orders, the shipment status. Taps on a card or its buttons go to the delegate with an action
 * string. Because holders are recycled, each bind first restores the captured default colors
 * before restyling.
 */
package com.telmeria.pharmacy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.RecentOrderSelector
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.OrderItem
import java.text.MessageFormat
import java.util.Locale
import kotlinx.android.synthetic.main.row_recent_order.view.*
import kotlinx.android.synthetic.main.row_recent_order_header.view.*

open class RecentOrderAdapter(val recentItems: Map<Int, Map<Int, *>>, val delegate: RecentOrderSelector<Order>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Set in onCreateViewHolder from the parent, so binding relies on a holder having been created
    // first, which RecyclerView always does before binding.
    lateinit var context: Context

    // These values are both the view types and the keys looked up inside each row map.
    companion object {
        const val ROW_TYPE_HEADER = 1
        const val ROW_TYPE_ORDER = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return if (viewType == ROW_TYPE_ORDER) {
            val inflater = LayoutInflater.from(context)
            val listItem = inflater.inflate(R.layout.row_recent_order, parent, false)
            OrderViewHolder(listItem)
        } else {
            val inflater = LayoutInflater.from(context)
            val listItem = inflater.inflate(R.layout.row_recent_order_header, parent, false)
            HeaderViewHolder(listItem)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Rows are looked up by position as a map key, so the keys must run from 0 to size minus
        // one.
        val row = recentItems[position]
        when (getItemViewType(position)) {
            ROW_TYPE_ORDER -> (viewHolder as OrderViewHolder).bindView(row?.get(ROW_TYPE_ORDER) as Order, context, delegate)
            else -> (viewHolder as HeaderViewHolder).bindView(row?.get(ROW_TYPE_HEADER) as String)
        }
    }

    // A row with key 1 is a header, and anything else is an order, so a row map {1: "Today"} gives
    // ROW_TYPE_HEADER. getValue throws if the position has no entry.
    override fun getItemViewType(position: Int): Int {
        return if (!recentItems.getValue(position).containsKey(
                ROW_TYPE_HEADER)) ROW_TYPE_ORDER else ROW_TYPE_HEADER;
    }

    override fun getItemCount(): Int {
        return recentItems.size
    }

    // A null view throws here through the non-null assertion.
    class HeaderViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        fun bindView(headerTitle: String) {
            // Uppercased with the default locale.
            itemView.headerTextView.text = headerTitle.toUpperCase()
        }
    }

    class OrderViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        /**
         * These defaults are read once from the freshly inflated layout, so bindView can put them
         * back before restyling a recycled row.
         */
        private val defaultStrokeColor = itemView.orderItemCV.strokeColor
        private val defaultStrokeWidth = itemView.orderItemCV.strokeWidth
        private val defaultCardBackground = itemView.orderItemCV.cardBackgroundColor
        private val defaultNumberColors = itemView.orderNumberLabel.textColors
        private val defaultDateColors = itemView.orderItemDateLabel.textColors
        private val defaultStatusColors = itemView.orderStatusLabel.textColors
        private val defaultSpecialtyColors = itemView.recentOrderSpecialtyTV.textColors

        /**
         * Buttons, click targets, labels, colors and the item list are all set on every call,
         * because the holder may still show a previous order.
         */
        fun bindView(order: Order, context: Context, delegate: RecentOrderSelector<Order>) {

            //show order status and track buttons only when a shipment exists
            if (order.shipment != null) {
                // Both buttons appear only when a shipment object exists, and they send different
                // action strings to the same delegate.
                itemView.orderStatusBT.visibility = View.VISIBLE
                itemView.orderTrackBT.visibility = View.VISIBLE
                //order status on click
                itemView.orderStatusBT.setOnClickListener {
                    delegate.itemSelected(order, "VIEW_ORDER_DETAILS")
                }
                //order track on click
                itemView.orderTrackBT.setOnClickListener {
                    delegate.itemSelected(order, "TRACK_ORDER")
                }
            } else {
                itemView.orderStatusBT.visibility = View.GONE
                itemView.orderTrackBT.visibility = View.GONE
            }

            //card opens order details unless the order is shipped and not yet delivered
            itemView.orderItemCV.setOnClickListener(null)
            // Traced together, these three checks leave the card clickable in every case except
            // one: the status is "shipped" and a shipment exists whose status is not exactly
            // "delivered". The listener is cleared first so that an earlier order's handler does
            // not stay attached.
            if (!(order.status!!.name!!.lowercase(Locale.US) == "shipped" && order.shipment?.status != "delivered")) {
                itemView.orderItemCV.setOnClickListener {
                    delegate.itemSelected(order, "VIEW_ORDER_DETAILS")
                }
            }
            if (order.status!!.name!!.lowercase(Locale.US) != "shipped" && order.shipment == null) {
                itemView.orderItemCV.setOnClickListener {
                    delegate.itemSelected(order, "VIEW_ORDER_DETAILS")
                }
            }
            if (order.shipment == null && order.status!!.name!!.lowercase(Locale.US) == "shipped") {
                itemView.orderItemCV.setOnClickListener {
                    delegate.itemSelected(order, "VIEW_ORDER_DETAILS")
                }
            }
            // The id and the creation date are put into the formatted string resources through
            // MessageFormat placeholders.
            itemView.orderNumberLabel.text = MessageFormat.format(context.getString(R.string.recent_order_number_label), order.id)
            itemView.orderItemDateLabel.text = MessageFormat.format(context.getString(R.string.date_ordered), order.creationDate)

            //set status label
            if (order.status?.name.isNullOrEmpty()) {
                itemView.orderStatusLabel.text = context.getString(R.string.NA)
            } else {
                itemView.orderStatusLabel.text = order.status?.name?.capitalize()
            }

            //set specialty order item if specialty order true
            if (order.isSpecialty) {
                itemView.specialtyOrderLL.visibility = View.VISIBLE
            } else {
                itemView.specialtyOrderLL.visibility = View.GONE
            }

            // Without this reset, a holder last used for a delivered order would keep its blue
            // background and white text.
            itemView.orderItemCV.strokeColor = defaultStrokeColor
            itemView.orderItemCV.strokeWidth = defaultStrokeWidth
            itemView.orderItemCV.setCardBackgroundColor(defaultCardBackground)
            itemView.orderNumberLabel.setTextColor(defaultNumberColors)
            itemView.orderItemDateLabel.setTextColor(defaultDateColors)
            itemView.orderStatusLabel.setTextColor(defaultStatusColors)
            itemView.recentOrderSpecialtyTV.setTextColor(defaultSpecialtyColors)
            itemView.orderActionCL.visibility = View.GONE
            itemView.orderTextAlertsLL.visibility = View.GONE

            // The status name must be non-null here or the assertion throws. Statuses that match
            // no branch keep the default stroke restored above. Every matching branch sets the
            // stroke width to 5.
            when (order.status!!.name!!.lowercase(Locale.US)) {
                "action required" -> {
                    itemView.orderStatusImageView.setImageResource(R.drawable.ic_tracker_action_required_large)
                    itemView.orderItemCV.strokeColor = ContextCompat.getColor(itemView.context, R.color.humana_yellow)
                    itemView.orderItemCV.strokeWidth = 5
                }
                "on hold" -> {
                    itemView.orderStatusImageView.setImageResource(R.drawable.ic_tracker_on_hold_large)
                    itemView.orderItemCV.strokeColor = ContextCompat.getColor(itemView.context, R.color.humana_yellow)
                    itemView.orderItemCV.strokeWidth = 5
                }
                "in process" -> {
                    itemView.orderStatusImageView.setImageResource(R.drawable.ic_tracker_completed_large)
                    itemView.orderItemCV.strokeColor = ContextCompat.getColor(itemView.context, R.color.color_primary_variant)
                    itemView.orderItemCV.strokeWidth = 5
                }
                "cancelled" -> {
                    itemView.orderStatusImageView.setImageResource(R.drawable.ic_tracker_canceled_large)
                    itemView.orderItemCV.strokeColor = ContextCompat.getColor(itemView.context, R.color.red)
                    itemView.orderItemCV.strokeWidth = 5
                }
                "shipped" -> {
                    itemView.orderStatusImageView.setImageResource(R.drawable.ic_tracker_shipped_blue_large)
                    //check for shipment as the shipment object could be null
                    if(order.shipment != null) {
                        // The shipment status must be non-null and is matched case-insensitively,
                        // unlike the exact comparison used for the click listener.
                        when (order.shipment!!.status!!.lowercase(Locale.US)) {
                            "delivered" -> {
                                itemView.orderStatusImageView.setImageResource(R.drawable.ic_tracker_delivered_large)
                                //Re-draw the card details as the background is blue instead of white.
                                itemView.orderNumberLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                                itemView.orderItemDateLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                                itemView.orderStatusLabel.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                                // For delivered shipments, the label replaces the order status
                                // with the shipment status, so "delivered" shows as "Delivered".
                                itemView.orderStatusLabel.text = order.shipment?.status!!.capitalize()    //label shows the capitalized shipment status
                                itemView.orderItemCV.setCardBackgroundColor(ContextCompat.getColorStateList(itemView.context, R.color.selector_card_view_blue))

                                itemView.recentOrderSpecialtyTV.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                            }
                            else -> {
                                // This branch is reached only when the order status is "shipped",
                                // so the first test always holds. The action area and blue stroke
                                // therefore show for every shipment that is not delivered.
                                if (order.status?.name?.lowercase(Locale.US) == "shipped" ||
                                    order.shipment!!.status!!.lowercase(Locale.US) == "shipped" ||
                                    order.shipment!!.status!!.lowercase(Locale.US) == "in_transit" ||
                                    order.shipment!!.status!!.lowercase(Locale.US) == "out_for_delivery" ||
                                    order.shipment!!.status!!.lowercase(Locale.US) == "return_to_sender") {

                                    itemView.orderActionCL.visibility = View.VISIBLE // show action CL on itemOrderCV on load
                                    itemView.orderItemCV.strokeColor = ContextCompat.getColor(itemView.context, R.color.humana_blue)
                                    itemView.orderItemCV.strokeWidth = 5
                                    // Text alerts appear only when hasSubscription is true. A null
                                    // value throws through the assertion.
                                    if (order.shipment!!.hasSubscription!!) {
                                        itemView.orderTextAlertsLL.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    } else {
                        // A shipped order without a shipment still gets the shipped icon and blue
                        // stroke, but no action area.
                        itemView.orderItemCV.strokeColor = ContextCompat.getColor(itemView.context, R.color.humana_blue)
                        itemView.orderItemCV.strokeWidth = 5
                    }
                }
            }
            //Add order item(s)
            itemView.recentOrderItemListLayout.removeAllViews()
            // A null item list is treated as empty, leaving the list layout with no children.
            for (item in order.orderItems ?: ArrayList<OrderItem>()) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                //Create text view
                val listText = TextView(context)
                listText.layoutParams = layoutParams
                // A missing item or label shows as blank text rather than skipping the row.
                listText.text = item.item?.label ?: ""

                // Change text color to white if shipment status is delivered, as the card is blue then.
                if (order.shipment != null) {
                    // This matches the white text set on the blue delivered card. Other shipment
                    // statuses keep the TextView's default color.
                    when (order.shipment!!.status!!.lowercase(Locale.US)) {
                        "delivered" -> {
                            listText.setTextColor(ContextCompat.getColor(listText.context, R.color.white))
                        }
                    }
                }
                itemView.recentOrderItemListLayout.addView(listText)
            }
        }
    }
}
