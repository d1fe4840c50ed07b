/*
 * Shows the items of one order as rows, each with its name, prescription number, quantity and days
 * of supply, status and cost. Each row's status decides its label color and which of two status
 * icons shows. A cancelled item's status icon is clickable and reports the row position to the
 * optional ItemSelector. When the whole order is delivered, shipped items are labeled Delivered.
 * The holder records the layout's default styling once and restores it on each bind, so the status
 * branches only add changes on top of a clean row.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.OrderItem

import java.util.Locale

class OrderItemsRecyclerAdapter(val items: List<OrderItem>, val delegate: ItemSelector<Int>? = null, val isOrderDelivered: Boolean = false) : RecyclerView.Adapter<OrderItemsRecyclerAdapter.OrderItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        return OrderItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_order_item, parent, false))
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        holder.bindView(items[position])
        // The status is matched with exact case here. Otherwise the listener is cleared, so a
        // recycled row that once showed a cancelled item stops reacting to taps. With no delegate,
        // a tap does nothing.
        if(items[position].status?.name == "Cancelled"){
            holder.itemView.findViewById<LinearLayout>(R.id.orderItemRow).findViewById<AppCompatImageView>(R.id.orderStatusImageView).setOnClickListener {
                delegate?.itemSelected(position)
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.orderItemRow).findViewById<AppCompatImageView>(R.id.orderStatusImageView).setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The class is inner so that bindView can read the adapter's isOrderDelivered.
     */
    inner class OrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * These values are captured from the freshly inflated layout before any bind changes it,
         * and they are the baseline restored at the start of every bind.
         */
        private val defaultStatusColors = itemView.findViewById<AppCompatTextView>(R.id.orderStatusLabel).textColors
        private val defaultStatusImage = itemView.findViewById<AppCompatImageView>(R.id.orderStatusImageView).drawable
        private val defaultStatusImageVisibility = itemView.findViewById<AppCompatImageView>(R.id.orderStatusImageView).visibility
        private val defaultActionImageVisibility = itemView.findViewById<AppCompatImageView>(R.id.actionRequiredImageView).visibility

        fun bindView(orderItem: OrderItem) {
            itemView.findViewById<TextView>(R.id.orderItemNameLabel).text = orderItem.item?.label ?: ""

            // A null script key hides the Rx line instead of showing it with no number.
            if (orderItem.scriptKey == null) {
                itemView.findViewById<TextView>(R.id.rxNumberLabel).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.rxNumberLabel).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.rxNumberLabel).text = "Rx #: ${orderItem.scriptKey}"
            }

            // For example, quantity 30 and days supply 90 give the text 30 for 90 days.
            itemView.findViewById<TextView>(R.id.orderItemQuantityLabel).text = "${orderItem.quantity} for ${orderItem.daysSupply} days"
            // A shipped item of a delivered order is shown as delivered
            itemView.findViewById<AppCompatTextView>(R.id.orderStatusLabel).text = if(isOrderDelivered) {
                // The check is case-insensitive, so SHIPPED or shipped becomes Delivered. Any
                // other status keeps its own name.
                if(orderItem.status?.name?.lowercase(
                        Locale.US
                    ) == "shipped") "Delivered" else orderItem.status?.name ?: ""
            } else {
                orderItem.status?.name ?: ""
            }

            itemView.findViewById<AppCompatTextView>(R.id.orderStatusLabel).setTextColor(defaultStatusColors)
            itemView.findViewById<AppCompatImageView>(R.id.orderStatusImageView).setImageDrawable(defaultStatusImage)
            itemView.findViewById<AppCompatImageView>(R.id.orderStatusImageView).visibility = defaultStatusImageVisibility
            itemView.findViewById<AppCompatImageView>(R.id.actionRequiredImageView).visibility = defaultActionImageVisibility

            // These checks use exact names and run after the reset. In Process and Shipped recolor
            // the label and hide the status icon. Cancelled keeps the icon visible but swaps in
            // the cancelled image, which is the view that onBindViewHolder makes clickable.
            if(orderItem.status?.name == "In Process" || orderItem.status?.name == "Shipped") {
                itemView.findViewById<AppCompatTextView>(R.id.orderStatusLabel).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_primary))
                itemView.findViewById<AppCompatImageView>(R.id.orderStatusImageView).visibility = View.GONE
            }

            if(orderItem.status?.name=="Action Required") {
                itemView.findViewById<AppCompatImageView>(R.id.actionRequiredImageView).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.orderStatusImageView).visibility = View.GONE
            }

            if(orderItem.status?.name=="Cancelled") {
                itemView.findViewById<AppCompatTextView>(R.id.orderStatusLabel).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_error))
                itemView.findViewById<AppCompatImageView>(R.id.orderStatusImageView).setImageResource(R.drawable.ic_tracker_canceled_small)
            }

            itemView.findViewById<TextView>(R.id.orderItemPriceLabel).text = orderItem.cost.toString()
        }

    }

}
