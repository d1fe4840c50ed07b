/*
 * Shows three fixed address cards (home, billing and shipping) from one UserAddresses object in a
 * RecyclerView. Each card shows either the address or an empty state that prompts the user to add
 * one. onBindViewHolder maps a row position to both its address and a one-letter type code, then
 * hands both to AddressViewHolder.bindData. A tap reports that code and whether the address is
 * missing to the ItemSelector delegate. refreshPrimaryAddresses replaces the whole object and
 * redraws every row.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.models.UserAddresses
import java.text.MessageFormat

/**
 * The delegate receives a Pair of the row's type code ("P", "B" or "S") and a flag that is true
 * when that row has no address on file.
 */
class PrimaryAddressesRecyclerAdapter(addresses: UserAddresses?, val delegate: ItemSelector<Pair<String, Boolean>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When items is null, every lookup in onBindViewHolder yields null, so all three rows show the
     * empty state.
     */
    var items: UserAddresses? = addresses

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddressViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.row_address_card, viewGroup, false))
    }

    fun refreshPrimaryAddresses(newAddresses: UserAddresses?) {
        items = newAddresses
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Fixed rows: home (P), billing (B), shipping (S)
        val item: UserAddress? = when(position) {
            0 -> items?.homeAddress
            1 -> items?.billingAddress
            2 -> items?.shippingAddress
            else -> null
        }

        // These codes must match the ones bindData checks. Any other position gets "", which
        // matches no branch there, so the header and empty-state texts keep whatever a previous
        // binding set.
        val type: String = when (position) {
            0 -> "P"
            1 -> "B"
            2 -> "S"
            else -> ""
        }
        (holder as AddressViewHolder).bindData(item, type)
        // The listener captures item and type as they were at bind time, so a tap reports the
        // state currently shown until the next refresh rebinds the row.
        holder.itemView.setOnClickListener {
            delegate.itemSelected(Pair(type, item == null), "com.telmeria.pharmacy.ManageAlternateAddressesActivity.SELECT_PRIMARY_ADDRESS")
            notifyDataSetChanged()
        }
    }

    /**
     * The count is always three, even when some or all addresses are absent, because empty rows
     * still render an add prompt.
     */
    override fun getItemCount(): Int {
        return 3
    }

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The card is found once per holder. The views inside it are looked up again on each bind.
         */
        private val cardView: View = itemView.findViewById<MaterialCardView>(R.id.checkout_shipping_address_mcv)

        fun bindData(item: UserAddress?, type: String) {
            // Both branches set both panels' visibility because holders are recycled. A row that
            // last showed an address may now need the empty panel, and the reverse.
            if(item != null) {
                cardView.findViewById<ConstraintLayout>(R.id.address_content_view).visibility = View.VISIBLE
                cardView.findViewById<LinearLayout>(R.id.no_address_on_file_ll).visibility = View.GONE
                when(type) {
                    "P" -> cardView.findViewById<TextView>(R.id.shipping_address_header_tv).text = itemView.context.getString(R.string.home_address_header)
                    "B" -> cardView.findViewById<TextView>(R.id.shipping_address_header_tv).text = itemView.context.getString(R.string.billing_address_header)
                    "S" -> cardView.findViewById<TextView>(R.id.shipping_address_header_tv).text = itemView.context.getString(R.string.shipping_address_header)
                }
                cardView.findViewById<TextView>(R.id.shipping_address_line_one_tv).text = item.addressLine1
                cardView.findViewById<TextView>(R.id.shipping_address_line_one_tv).visibility = View.VISIBLE
                cardView.findViewById<TextView>(R.id.shipping_address_line_two_tv).text = item.addressLine2
                // This hides line two when addressLine2 is null or empty, so a missing second line
                // leaves no blank gap.
                cardView.findViewById<TextView>(R.id.shipping_address_line_two_tv).visibility = if(cardView.findViewById<TextView>(R.id.shipping_address_line_two_tv).text.isNullOrEmpty()) View.GONE else View.VISIBLE
                // For example, city "Austin", state "TX" and zip "78701" produce "Austin, TX
                // 78701".
                cardView.findViewById<TextView>(R.id.shipping_address_line_three_tv).text = String.format("%s, %s %s", item.city, item.stateCode, item.zipCode)

            } else {
                when(type) {
                    "P" -> {
                        // MessageFormat fills argument {0} of the header resource with the address
                        // kind, here "home".
                        cardView.findViewById<AppCompatTextView>(R.id.no_address_on_file_title_tv).text = MessageFormat.format(itemView.context.getString(R.string.no_address_on_file_header), "home")
                        cardView.findViewById<TextView>(R.id.no_address_on_file_action_tv).text = "ADD HOME ADDRESS"
                    }
                    "B" -> {
                        cardView.findViewById<AppCompatTextView>(R.id.no_address_on_file_title_tv).text = MessageFormat.format(itemView.context.getString(R.string.no_address_on_file_header), "billing")
                        cardView.findViewById<TextView>(R.id.no_address_on_file_action_tv).text = "ADD BILLING ADDRESS"
                    }
                    "S" -> {
                        cardView.findViewById<AppCompatTextView>(R.id.no_address_on_file_title_tv).text = MessageFormat.format(itemView.context.getString(R.string.no_address_on_file_header), "shipping")
                        cardView.findViewById<TextView>(R.id.no_address_on_file_action_tv).text = "ADD SHIPPING ADDRESS"
                    }

                }
                cardView.findViewById<LinearLayout>(R.id.no_address_on_file_ll).visibility = View.VISIBLE
                cardView.findViewById<ConstraintLayout>(R.id.address_content_view).visibility = View.GONE
            }

        }
    }
}
