/*
 * Shows a list of Notification records as cards inflated from row_notification, with one
 * NotificationsViewHolder per row. On each bind the holder restores the card's default color,
 * fills in the text and icon, and then branches on notificationType to set the action button
 * label, subtitle visibility and error shading. Tapping a row's action button stores that row's
 * position, passes it to the delegate and redraws the whole list. The host can then read the
 * tapped Notification through getSelectedNotification.
 */
package com.telmeria.pharmacy.adapters

import android.icu.text.MessageFormat
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.AdapterDelegate
import com.telmeria.pharmacy.models.Notification
import kotlinx.android.synthetic.main.row_notification.view.*

class NotificationsRecyclerAdapter(

    private val notifications: ArrayList<Notification>,
     val delegate: AdapterDelegate
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Position of the row whose action button was tapped last. It stays null until the first tap.
    private var selectedPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_notification, parent, false)
        // There is only one view type, so viewType is ignored and every row gets the same kind of
        // holder.
        return NotificationsViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notification = notifications[position]
        (holder as NotificationsViewHolder).bindData(notification)

        // The listener keeps the position from bind time, so tapping row 3 passes 3 to
        // didSelectRowAt. The delegate is called before notifyDataSetChanged rebinds every row.
        holder.itemView.notificationActionButton.setOnClickListener {
            selectedPosition = position
            delegate.didSelectRowAt(selectedPosition!!)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return notifications.size
    }


    class NotificationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val notificationCard: View = itemView.notificationCard
        /**
         * Read once when the holder is created, so a recycled holder can get its first background
         * back. It is null when the card is not a MaterialCardView.
         */
        private val defaultCardColor = (notificationCard as? MaterialCardView)?.cardBackgroundColor

        fun bindData(notification: Notification) {
            // Without this reset, a recycled row that had error shading for outstanding_balance
            // would keep that shading when it is rebound to a general notification.
            defaultCardColor?.let { (notificationCard as MaterialCardView).setCardBackgroundColor(it) }

            // The when below fills title and body for rx_request rows from string resources, so
            // the model's text is skipped for them.
            if (notification.notificationType != "rx_request") {
                notificationCard.notificationTitle.text = notification.notificationTitle
                notificationCard.notificationBody.text = notification.notificationBody
            }


            // A null icon id throws here, so every notification must carry one.
            notificationCard.notificationIcon.setImageResource(
                notification.notificationIconTypeId!!
            )
            notificationCard.notificationSubtitle.text = notification.notificationSubtitle
            // The action button is visible by default. Only the general and warning branches hide
            // it.
            notificationCard.notificationActionButtonTV.visibility = View.VISIBLE

            // A type that matches no branch keeps the label and visibility already on the row and
            // gets no type-specific label.
            when (notification.notificationType) {
                "general" -> {
                    notificationCard.notificationActionButtonTV.visibility = View.GONE
                    // The subtitle is shown only when it has text. An empty string hides it.
                    notificationCard.notificationSubtitle.visibility =
                        if (notification.notificationSubtitle.isEmpty()) View.GONE else View.VISIBLE
                }
                "warning" -> {
                    notificationCard.notificationActionButtonTV.visibility = View.GONE
                    notificationCard.notificationSubtitle.visibility =
                        if (notification.notificationSubtitle.isEmpty()) View.GONE else View.VISIBLE
                }
                "outstanding_balance" -> {
                    // The outstanding_balance, credit_card_expired and credit_card_expiring_soon
                    // branches all hide the subtitle and apply the same error shading. They differ
                    // only in the button label.
                    notificationCard.notificationActionButtonTV.text =
                        itemView.context.getString(R.string.pay_balance_now)
                    notificationCard.notificationSubtitle.visibility = View.GONE
                    (notificationCard as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            notificationCard.context,
                            R.color.color_error_card_shading
                        )
                    )
                }
                "credit_card_expired" -> {
                    notificationCard.notificationActionButtonTV.text =
                        itemView.context.getString(R.string.update_now)
                    notificationCard.notificationSubtitle.visibility = View.GONE
                    (notificationCard as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            notificationCard.context,
                            R.color.color_error_card_shading
                        )
                    )
                }
                "credit_card_expiring_soon" -> {
                    notificationCard.notificationActionButtonTV.text =
                        itemView.context.getString(R.string.update_now)
                    notificationCard.notificationSubtitle.visibility = View.GONE
                    (notificationCard as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            notificationCard.context,
                            R.color.color_error_card_shading
                        )
                    )
                }
                "specialty_scheduling" -> {
                    // This is the only branch that forces the subtitle visible, whether or not it
                    // has text.
                    notificationCard.notificationActionButtonTV.text =
                        itemView.context.getString(R.string.schedule_delivery_notification_text)
                    notificationCard.notificationSubtitle.visibility = View.VISIBLE
                }
                "otc_roll_over_eligible", "otc_roll_over_expire" -> {
                    notificationCard.notificationActionButtonTV.text =
                        itemView.context.getString(R.string.shop_otc)
                    notificationCard.notificationSubtitle.visibility = View.GONE
                }
                "rx_request" -> {
                    // android.icu.text.MessageFormat needs API 24
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // requestCount goes into the first placeholder of the rx_request_title
                        // pattern, so a count of 3 is shown as "3" in the title.
                        notificationCard.notificationTitle.text = MessageFormat.format(
                            itemView.context.getString(R.string.rx_request_title),
                            notification.requestCount.toString()
                        )
                    } else {
                        // Below API 24 the formatter is not available, so the model's own title is
                        // shown instead.
                        notificationCard.notificationTitle.text = notification.notificationTitle
                    }

                    notificationCard.notificationBody.text =
                        itemView.context.getString(R.string.rx_request_notificationBody)
                    notificationCard.notificationActionButtonTV.text =
                        itemView.context.getString(R.string.rx_request_navigation)
                    notificationCard.notificationSubtitle.visibility = View.GONE
                }
                "limited_supply" -> {
                    // This branch only changes the button label. Subtitle visibility stays as set
                    // from earlier state.
                    notificationCard.notificationActionButtonTV.text =
                        itemView.context.getString(R.string.call_now)
                }
            }
        }
    }

    fun getSelectedNotification(): Notification? {
        // Returns null until the first tap. After that it returns the notification at the stored
        // position.
        selectedPosition ?: return null

        return notifications[selectedPosition!!]
    }

}
