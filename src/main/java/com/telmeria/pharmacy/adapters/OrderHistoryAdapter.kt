/*
 * Binds a list of orders into the rows of an order-history list, with one row per Order. The
 * adapter inflates each row, and its view holder fills in the order number, the date, the status
 * text with a matching icon, a specialty marker and one generated text line per ordered item.
 * Tapping a row hands that order to the ItemSelector. The context captured when views are created
 * is reused by every bind. Rows are recycled, so each bind overwrites or resets every view it
 * touches.
 */
package com.telmeria.pharmacy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.Order

import java.text.MessageFormat
import java.util.Locale

class OrderHistoryAdapter(val items: ArrayList<Order>, val delegate: ItemSelector<Order>) : RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder. RecyclerView creates a holder before it binds it,
     * so this is assigned before onBindViewHolder reads it.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        context = parent.context
        return OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_order_history, parent, false))
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bindView(items[position], context, delegate)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(order: Order, context: Context, delegate: ItemSelector<Order>) {
            // The order id is passed as argument 0 to MessageFormat, so it fills the {0}
            // placeholder in the localized pattern.
            itemView.findViewById<TextView>(R.id.orderNumberLabel).text = MessageFormat.format(context.getString(R.string.recent_order_number_label), order.id)
            itemView.findViewById<TextView>(R.id.orderItemDateLabel).text = order.creationDate
            // A recycled row still holds the item lines of its previous order, and clearing them
            // first keeps lines from piling up across binds.
            itemView.findViewById<LinearLayout>(R.id.orderItemListLayout).removeAllViews()
            // A null status and an empty status name both fall back to the not-available string.
            if(order.status?.name.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.orderStatusTV).text =
                    context.getString(R.string.NA)
            }
            else{
                // The name is lowercased and then capitalized, so a name such as IN PROCESS shows
                // as In process.
                itemView.findViewById<AppCompatTextView>(R.id.orderStatusTV).text =
                    order.status?.name?.lowercase(Locale.US)?.capitalize()
            }

            // This replaces any listener from an earlier bind, so a tap always reports the order
            // now shown.
            itemView.setOnClickListener { delegate.itemSelected(order) }

            // Both branches set the visibility, so a recycled row never keeps the marker of its
            // previous order.
            if(order.isSpecialty) {
                itemView.findViewById<LinearLayout>(R.id.specialtyOrderLL).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.specialtyOrderLL).visibility = View.GONE
            }

            // Matching uses the lowercased status name. A status not listed here clears the
            // compound drawable.
            when(order.status?.name?.lowercase(Locale.US)){
                "in process" -> {
                    itemView.findViewById<AppCompatTextView>(R.id.orderStatusTV).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_tracker_completed_small),null,null,null)
                }
                "on hold" -> {
                    itemView.findViewById<AppCompatTextView>(R.id.orderStatusTV).setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(context,
                        R.drawable.ic_tracker_on_hold_small),null,null,null)
                }
                "action required" -> {
                    itemView.findViewById<AppCompatTextView>(R.id.orderStatusTV).setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(context,
                        R.drawable.ic_tracker_action_required_small),null,null,null)
                }
                "cancelled" -> {
                    itemView.findViewById<AppCompatTextView>(R.id.orderStatusTV).setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(context,
                        R.drawable.ic_tracker_canceled_small),null,null,null)
                }
                "shipped" -> {
                    itemView.findViewById<AppCompatTextView>(R.id.orderStatusTV).setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(context,
                        R.drawable.ic_tracker_shipped_green_small),null,null,null)
                }
                else -> {
                    itemView.findViewById<AppCompatTextView>(R.id.orderStatusTV).setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }

            }

            // A null item list yields no lines. Each line is a new TextView, so it starts with the
            // default text color and needs no reset.
            order.orderItems.orEmpty().forEach {
                val orderItemLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val orderItemTextView = TextView(context)
                orderItemTextView.layoutParams = orderItemLayoutParams
                // An item with no item or no label still gets a line, left blank, rather than
                // being skipped.
                orderItemTextView.text = it.item?.label ?: ""

                order.shipment?.apply {
                    // The shipment status is compared case-insensitively. Only a delivered
                    // shipment turns the item text white, and the check gives the same result for
                    // every item of the order.
                    if(this.status?.lowercase(Locale.US) == "delivered") {
                        orderItemTextView.setTextColor(ContextCompat.getColor(orderItemTextView.context, R.color.white))
                    }
                }

                itemView.findViewById<LinearLayout>(R.id.orderItemListLayout).addView(orderItemTextView)
            }
        }
    }

}
