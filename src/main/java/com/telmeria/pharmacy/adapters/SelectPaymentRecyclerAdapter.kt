/*
 * Shows the saved credit cards as single-choice rows and tracks which row is chosen in
 * selectedPosition. The choice starts at index 0 and, when the first view holder is created, moves
 * to the card whose tokenKey equals the adapter's tokenKey. Tapping a row moves the choice and
 * rebinds every row so only that row's radio is checked. Tapping the edit icon moves the choice
 * and reports the position to the delegate with an edit action key, without rebinding. Callers
 * read the chosen index through getSelectedPosition.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.radiobutton.MaterialRadioButton
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.helpers.StringHelper
import com.telmeria.pharmacy.models.CreditCard

import java.text.MessageFormat

class SelectPaymentRecyclerAdapter(
    var items: List<CreditCard>?,
    var tokenKey: String?,
    val isEditable: Boolean,
    val delegate: ItemSelector<Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0 so the first card is checked when no token matches; the token search may replace
     * it once.
     */
    private var selectedPosition: Int? = 0

    /**
     * Lets the token search run on the first onCreateViewHolder only, so holders created later,
     * such as during scrolling, do not undo a choice the user made.
     */
    private var preselected = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_payment_selection,
                parent,
                false
            )

        // Preselect the card whose token matches the current token key
        if (!preselected) {
            // The loop does not stop at a match, so with duplicate tokens the last one wins:
            // tokens [A, B, A] with tokenKey A select index 2.
            for (i in this.items?.indices!!) {
                if ((items!!.get(i).tokenKey == tokenKey)) {
                    selectedPosition = i
                }
            }
            preselected = true
        }

        return PaymentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items!![position] // Cannot be null

        (holder as PaymentViewHolder).bindData(item, selectedPosition == position)


        holder.itemView.setOnClickListener {
            // Uses the position captured when this row was bound.
            selectedPosition = position

            // Rebinds all rows so the previously checked radio is cleared and only the new
            // position shows as checked.
            notifyDataSetChanged()
        }

        // Changes selectedPosition but does not rebind, so the checked radio on screen stays as it
        // was; the delegate gets the position and the edit action key.
        holder.itemView.findViewById<ImageView>(R.id.payment_edit_iv).setOnClickListener {
            selectedPosition = position
            delegate.itemSelected(
                selectedPosition ?: 0,
                "com.telmeria.pharmacy.fragments.SelectPaymentBottomSheetDialog.EDIT_PAYMENT"
            )
        }

    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * A null selection is reported as 0.
     */
    fun getSelectedPosition(): Int = selectedPosition ?: 0

    inner class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val paymentInfoView: View = view.findViewById(R.id.payment_info_ll)
        private val paymentSelectionView: View = view.findViewById(R.id.bottomSheetPaymentSelection)
        private val paymentEditView: ImageView = view.findViewById(R.id.payment_edit_iv)

        fun bindData(item: CreditCard, isSelected: Boolean) {
            paymentSelectionView.findViewById<MaterialRadioButton>(R.id.payment_option_item_rb)
                .isChecked = isSelected

            // Passes the card type and the last four characters of tokenKey to the card_ending_in
            // pattern; a token shorter than four characters is passed whole.
            paymentInfoView.findViewById<TextView>(R.id.payment_info_tv).text =
                MessageFormat.format(
                    itemView.context.getString(R.string.card_ending_in),
                    item.type,
                    item.tokenKey?.takeLast(4)
                )


            // isEditable is fixed for the adapter, so the icon is hidden on every row or on none,
            // and no row ever needs it made visible again.
            if (!isEditable) {
                paymentEditView.visibility = View.GONE
            }

            // Expired takes precedence over expiringSoon. Both use payment_is_expired_tv, and
            // other cards use payment_expiration_tv. Each branch shows its view and hides the other.
            if (item.expired) {
                paymentInfoView.findViewById<TextView>(R.id.payment_expiration_tv).visibility =
                    View.GONE
                paymentInfoView.findViewById<AppCompatTextView>(R.id.payment_is_expired_tv).visibility =
                    View.VISIBLE
                // Fills the pattern with the month from StringHelper.formatExpirationMonth and the
                // expiration year.
                paymentInfoView.findViewById<AppCompatTextView>(R.id.payment_is_expired_tv).text =
                    MessageFormat.format(
                        itemView.context.getString(R.string.card_expired_on),
                        StringHelper.formatExpirationMonth(item.expirationMonth),
                        item.expirationYear
                    )
            } else if (item.expiringSoon) {
                paymentInfoView.findViewById<TextView>(R.id.payment_expiration_tv).visibility =
                    View.GONE
                paymentInfoView.findViewById<AppCompatTextView>(R.id.payment_is_expired_tv).visibility =
                    View.VISIBLE
                paymentInfoView.findViewById<AppCompatTextView>(R.id.payment_is_expired_tv).text =
                    MessageFormat.format(
                        itemView.context.getString(R.string.card_expires_on),
                        StringHelper.formatExpirationMonth(item.expirationMonth),
                        item.expirationYear
                    )
            } else {
                // Cards that are neither expired nor expiring soon show the same expiry date
                // pattern in the regular expiration view.
                paymentInfoView.findViewById<AppCompatTextView>(R.id.payment_is_expired_tv).visibility =
                    View.GONE
                paymentInfoView.findViewById<TextView>(R.id.payment_expiration_tv).visibility =
                    View.VISIBLE
                paymentInfoView.findViewById<TextView>(R.id.payment_expiration_tv).text =
                    MessageFormat.format(
                        itemView.context.getString(R.string.card_expires_on),
                        StringHelper.formatExpirationMonth(item.expirationMonth),
                        item.expirationYear
                    )
            }
        }
    }
}
