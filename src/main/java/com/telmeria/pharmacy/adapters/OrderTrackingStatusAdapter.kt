/*
 * Renders a shipment's tracking history as a list of step rows, one per ShipmentHistory entry.
 * onCreateViewHolder inflates each row and stores the parent's context. onBindViewHolder passes
 * that context, the position and the list size into bindView. bindView fills in the date, time and
 * location text, then picks the status text and step icon from the lower-cased status. It hides
 * the connector line only for a pre_transit entry in the last row.
 */
package com.telmeria.pharmacy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.models.ShipmentHistory
import java.text.MessageFormat
import java.util.Locale

open class OrderTrackingStatusAdapter(val items: ArrayList<ShipmentHistory>) :
    RecyclerView.Adapter<OrderTrackingStatusAdapter.OrderViewHolder>() {

    /**
     * Assigned on every onCreateViewHolder call, so it is only initialized once the first holder
     * has been created.
     */
    lateinit var context: Context

    class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindView(
            shipmentHistory: ShipmentHistory,
            context: Context,
            position: Int,
            itemCount: Int
        ) {
            itemView.findViewById<TextView>(R.id.orderTrackingOrderDateTV).text =
                shipmentHistory.date ?: "N/A"
            // The location row is collapsed when the city is null or empty. Otherwise, city and
            // state are passed to MessageFormat as arguments 0 and 1 of the string resource.
            if (shipmentHistory.location?.city.isNullOrEmpty() && shipmentHistory.location?.city.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.orderTrackingOrderLocationTV).visibility =
                    View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.orderTrackingOrderLocationTV).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.orderTrackingOrderLocationTV).text =
                    MessageFormat.format(
                        context.getString(R.string.order_tracking_city_state),
                        shipmentHistory.location!!.city, shipmentHistory.location!!.state
                    )
            }
            itemView.findViewById<TextView>(R.id.orderTrackingOrderTimeTV).text =
                shipmentHistory.time ?: "N/A"
            // This is reset to visible on every bind because a recycled row may still have the
            // line hidden from an earlier last-row pre_transit bind.
            itemView.findViewById<ImageView>(R.id.orderTrackingLineOne).visibility = View.VISIBLE
            // A status outside these four cases leaves the status text and icon as whatever this
            // recycled holder last showed.
            when (shipmentHistory.status!!.lowercase(Locale.ROOT)) {
                "pre_transit" -> {
                    itemView.findViewById<TextView>(R.id.orderTrackingOrderStatusTV).text =
                        shipmentHistory.message
                    itemView.findViewById<ImageView>(R.id.orderTrackingStepIV)
                        .setImageResource(R.drawable.ic_tracker_shipped_blue_small)
                    // Example: with 3 entries, only position 2 satisfies 2 == 3 - 1, so only a
                    // trailing pre_transit step loses its connector line.
                    if (position == itemCount - 1)
                        itemView.findViewById<ImageView>(R.id.orderTrackingLineOne).visibility =
                            View.GONE
                }
                "in_transit" -> {
                    itemView.findViewById<TextView>(R.id.orderTrackingOrderStatusTV).text =
                        shipmentHistory.message
                    itemView.findViewById<ImageView>(R.id.orderTrackingStepIV)
                        .setImageResource(R.drawable.ic_timeline)
                }
                "out_for_delivery" -> {
                    itemView.findViewById<TextView>(R.id.orderTrackingOrderStatusTV).text =
                        "Out for delivery"
                    itemView.findViewById<ImageView>(R.id.orderTrackingStepIV)
                        .setImageResource(R.drawable.ic_delivery_truck)
                }
                "delivered" -> {
                    itemView.findViewById<TextView>(R.id.orderTrackingOrderStatusTV).text =
                        "Delivered"
                    itemView.findViewById<ImageView>(R.id.orderTrackingStepIV)
                        .setImageResource(R.drawable.ic_tracker_delivered_small)
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        context = parent.context
        return OrderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_tracking_order_step, parent, false)
        )
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // The adapter position indexes items directly, and items.size is passed along so bindView
        // can recognize the last row.
        items[position].let { itemData ->
            holder.bindView(itemData, context, position, items.size)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
