/*
 * Shows the saved credit cards as card rows and reports a tapped card to the delegate. The adapter
 * holds the current list and inflates one row layout for every position. It hands each item to
 * PaymentViewHolder, which fills in the brand image, expiry warning, holder name, masked number
 * and expiry date. refreshCreditCards swaps the whole list and redraws every row.
 */
package com.telmeria.pharmacy.adapters

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.helpers.StringHelper
import com.telmeria.pharmacy.models.CreditCard

import java.text.MessageFormat

/**
 * Owns the card list, which is replaced as a whole rather than edited in place; the delegate
 * receives each row selection.
 */
class PaymentRecyclerAdapter(var items: List<CreditCard>, val delegate: AnyItemSelector )
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the list reference and asks RecyclerView to rebind every row, because no per-item
     * change is worked out.
     */
    fun refreshCreditCards(creditCards: List<CreditCard>) {
        items = creditCards
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_credit_card, parent, false)
        return PaymentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position must lie inside items; the card is captured here so that the click handler
        // below reports the card this row showed when it was bound.
        val item = items[position]
        (holder as PaymentViewHolder).bindData(item)
        // A tap passes the card and two fixed string keys to the delegate; what they trigger
        // depends on the AnyItemSelector implementation.
        holder.itemView.setOnClickListener { delegate.itemSelected(item, "com.telmeria.pharmacy.ManagePaymentsActivity.EDIT_CREDIT_CARD", "com.telmeria.pharmacy.models.CreditCard") }
    }

    override fun getItemCount() = items.size

    /**
     * Looks up each child view by id on every bind instead of keeping references.
     */
    class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(item: CreditCard) {
            // Only these four type strings set an image; any other type clears the view's
            // drawable.
            when(item.type) {
                "American Express" -> { setCardImage(R.drawable.ic_amex_single) }
                "MasterCard" -> { setCardImage(R.drawable.ic_mastercard_single) }
                "Visa" -> { setCardImage(R.drawable.ic_visa_single) }
                "Discover" -> { setCardImage(R.drawable.ic_discover_single) }
                else -> { itemView.findViewById<ImageView>(R.id.view_single_cc_info_type_iv).setImageDrawable(null) }
            }
            // Applies the warning text and card shading before the text fields are filled.
            setExpirationError(item)
            itemView.findViewById<TextView>(R.id.view_single_cc_info_name_tv).text = MessageFormat.format(itemView.context.getString(R.string.user_first_last_name), item.firstName?.capitalize(), item.lastName?.capitalize())
            // Masks all but the last four characters of tokenKey, so a key ending in 4242 shows as
            // •••• •••• •••• 4242; a key shorter than four characters is shown whole.
            itemView.findViewById<TextView>(R.id.view_single_cc_info_number_tv).text = "•••• •••• •••• ${item.tokenKey?.takeLast(4)}"
            itemView.findViewById<TextView>(R.id.view_single_cc_info_expiration_tv).text = MessageFormat.format(itemView.context.getString(R.string.card_expires_numeric), StringHelper.formatExpirationMonth(item.expirationMonth), item.expirationYear)
            // The edit icon is made visible on every bind, whatever state the recycled row was
            // left in.
            itemView.findViewById<ImageView>(R.id.view_single_cc_info_edit_iv).apply {
                isVisible = true
            }
        }

        /**
         * On API 21 and above the drawable is resolved against the context theme; older versions
         * use the overload without a theme.
         */
        private fun setCardImage(drawableInt: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.findViewById<ImageView>(R.id.view_single_cc_info_type_iv).setImageDrawable(itemView.context.resources.getDrawable(drawableInt, itemView.context.theme))
            } else {
                itemView.findViewById<ImageView>(R.id.view_single_cc_info_type_iv).setImageDrawable(itemView.context.resources.getDrawable(drawableInt))
            }
        }

        /**
         * expiringSoon is checked first, so a card flagged as both expiring soon and expired shows
         * the expiring-soon message. Both warning branches show the error text, restyle the expiry
         * date and shade the card. The row's root view must be a MaterialCardView for the casts to
         * succeed.
         */
        private fun setExpirationError(item: CreditCard) {
            if (item.expiringSoon) {
                itemView.findViewById<AppCompatTextView>(R.id.view_single_cc_info_error_tv).text = itemView.context.getString(R.string.credit_card_expiring_soon)
                itemView.findViewById<AppCompatTextView>(R.id.view_single_cc_info_error_tv).isVisible = true
                itemView.findViewById<TextView>(R.id.view_single_cc_info_expiration_tv).apply {
                    setExpirationDateStyle(this, R.style.SmallRedErrorText)
                }
                (itemView as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_error_card_shading))
            } else if (item.expired) {
                itemView.findViewById<AppCompatTextView>(R.id.view_single_cc_info_error_tv).text = itemView.context.getString(R.string.credit_card_expired)
                itemView.findViewById<AppCompatTextView>(R.id.view_single_cc_info_error_tv).isVisible = true
                itemView.findViewById<TextView>(R.id.view_single_cc_info_expiration_tv).apply {
                    setExpirationDateStyle(this, R.style.SmallRedErrorText)
                }
                (itemView as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_error_card_shading))
            } else {
                // Cards with no warning hide the error text with isGone, so it takes up no space,
                // and get the surface colour back.
                itemView.findViewById<AppCompatTextView>(R.id.view_single_cc_info_error_tv).isGone = true
                (itemView as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_surface))
            }
        }

        /**
         * setTextAppearance(int) exists from API 23; earlier versions need the overload that takes
         * a Context.
         */
        private fun setExpirationDateStyle(textView: TextView, style: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(style)
            } else {
                textView.setTextAppearance(itemView.context, style)
            }
        }
    }
}
