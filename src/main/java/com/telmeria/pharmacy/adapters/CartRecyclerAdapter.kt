/*
 * Shows the cart as one list of prescriptions followed by over-the-counter products, and binds
 * both kinds into the same row layout. Each bind reads the cart from cartManager again and picks
 * the row kind by comparing the position with the prescription count. It also looks up a display
 * price in the optional pricing response. Row buttons report back through the delegate with a key,
 * which is the rx number or the first variant's NDC, and an action string. The plus and minus
 * buttons also change the product's first variant in place and then ask for a price update.
 */
package com.telmeria.pharmacy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.models.Prescription
import com.telmeria.pharmacy.models.PricingResponse
import com.telmeria.pharmacy.models.Product
import java.text.DecimalFormat
import java.util.Locale

/**
 * pricing is a var, and getPrescriptionPrice and getOTCPrice read it on every call, so after a
 * change a row only shows the new pricing once it is bound again.
 */
open class CartRecyclerAdapter(val cartManager: CartManager, var pricing: PricingResponse?, val delegate: ItemSelector<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {




    private lateinit var _context: Context

    /**
     * There is no getItemViewType override, so every row gets the same holder and the bind step
     * decides what it shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CartPrescriptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_cart_item, parent, false)).also {
            _context = parent.context
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both lists are rebuilt on every bind, and getItemCount uses the same two sizes, so
        // positions line up only while the cart does not change between the count and the bind.
        val scripts = cartManager.getPrescriptionsFromCart()
        val otcs = cartManager.cart.otcs.values.toList()
        val theKey: String
        val theAction: String
        // Example with 2 prescriptions and 3 OTCs: positions 0 and 1 are prescriptions, and
        // position 3 maps to otcs[3 - 2] = otcs[1].
        if(position < scripts.size) {
            // prescription
            val item = scripts[position]
            val rxPrice = getPrescriptionPrice(item)
            (holder as CartPrescriptionViewHolder).bindScriptData(item, rxPrice)

            theAction = "com.telmeria.pharmacy.CartActivity.DELETE_RX"
            // The !! throws NullPointerException if the prescription has no rxNumber.
            theKey = scripts[position].rxNumber!!
        } else {
            // OTC
            val item = otcs[position - scripts.size]
            theKey = item.productVariants!!.first().ndc!!
            theAction = "com.telmeria.pharmacy.CartActivity.DELETE_OTC"
            val otcPrice = getOTCPrice(item)

            (holder as CartPrescriptionViewHolder).bindProductData(item, otcPrice)

            // setup the plus / minus OnClickListeners
            holder.itemView.findViewById<ImageView>(R.id.cartItemPlusIV).setOnClickListener {
                val quantityTV = holder.itemView.findViewById<TextView>(R.id.cartItemQuantityTV)
                // The current quantity is read back from the TextView text rather than the model,
                // and toInt throws NumberFormatException if that text is not a plain integer.
                val currentQuantity = quantityTV.text.toString().toInt()
                val newQuantity = currentQuantity + 1

                // limitOne caps the quantity at 1 and limitTwo caps it at 2, with limitOne checked
                // first. For example, limitTwo with 2 shown gives newQuantity 3, and the click
                // returns with nothing changed.
                if(item.limitOne && newQuantity > 1) {
                    // do nothing
                    return@setOnClickListener

                } else if(item.limitTwo && newQuantity > 2) {
                    // do nothing
                    return@setOnClickListener
                }

                // The model is updated before the price is recomputed, because updatePrice
                // multiplies a per-unit price by this variant's quantity.
                item.productVariants!!.first().quantity = newQuantity
                holder.itemView.findViewById<TextView>(R.id.cartItemQuantityTV).text = newQuantity.toString()

                holder.updatePrice(item, getOTCPrice(item))
                delegate.itemSelected(theKey, "com.telmeria.pharmacy.CartActivity.UPDATE_PRICE")
            }

            holder.itemView.findViewById<ImageView>(R.id.cartItemMinusIV).setOnClickListener {
                val quantityTV = holder.itemView.findViewById<TextView>(R.id.cartItemQuantityTV)
                val currentQuantity = quantityTV.text.toString().toInt()
                val newQuantity = currentQuantity - 1

                // The minus button stops at 1: going from 1 to 0 is ignored, and a product is only
                // removed through removeButton.
                if(newQuantity == 0) {
                    // do nothing
                    return@setOnClickListener
                }

                item.productVariants!!.first().quantity = newQuantity
                holder.itemView.findViewById<TextView>(R.id.cartItemQuantityTV).text = newQuantity.toString()

                holder.updatePrice(item, getOTCPrice(item))
                delegate.itemSelected(theKey, "com.telmeria.pharmacy.CartActivity.UPDATE_PRICE")
            }

        }

        // The remove button is wired for both row kinds, using the key and action set in whichever
        // branch ran above.
        holder.itemView.findViewById<AppCompatImageView>(R.id.removeButton).setOnClickListener {
            delegate.itemSelected(theKey, theAction)
        }
    }

    override fun getItemCount() = cartManager.getPrescriptionsFromCart().size + cartManager.cart.otcs.size

    private fun getPrescriptionPrice(prescription: Prescription) : String {
        // The key and rxNumber are matched without regard to case. Because of Kotlin's nullable
        // equals, a priced item with a null key also matches a prescription with a null rxNumber.
        val existingPricedItem = pricing?.pricedItems?.find { it.key?.lowercase(Locale.US).equals(prescription.rxNumber?.lowercase(Locale.US)) }
        // Returns "TBD" when there is no pricing or no match. The !! throws if the matched item
        // has a null price.
        return existingPricedItem?.let { existingPricedItem.price!! } ?: "TBD"
    }

    private fun getOTCPrice(otc: Product) : String {
        // When pricing is present, the product is priced only through an NDC match, even if its
        // variant carries its own price.
        return if (pricing != null) {
            val existingPricedItem = pricing?.pricedItems?.find { it.ndc?.lowercase(Locale.US).equals(otc.productVariants?.first()?.ndc?.lowercase(Locale.US)) }
            existingPricedItem?.let { existingPricedItem.price!! } ?: "TBD";
        } else {
            // Without pricing, the variant's own price is used as a bare number with no "$", so
            // the holder treats it as a per-unit price and multiplies it by the quantity.
            if(otc.productVariants!![0].price != null) {
                otc.productVariants!![0].price!!.toString()
            } else {
                "TBD"
            }
        }
    }

    class CartPrescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Every optional view is set to a known state here because recycled holders may still show
         * state from an earlier row.
         */
        fun bindScriptData(item: Prescription, price: String) {
            itemView.findViewById<TextView>(R.id.cartItemNameLabel).text = item.item?.label
            itemView.findViewById<LinearLayout>(R.id.cartProductQuantityLL).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.cartItemQuantityLabel).text = getPrescriptionQuantityDescription(item.quantity, item.daysSupply)
            itemView.findViewById<TextView>(R.id.cartItemPriceLabel).text = price
            val prescriber = "Prescribed by: ${item.physician?.firstName} ${item.physician?.lastName}"
            if (item.isSpecialty == true){
                itemView.findViewById<TextView>(R.id.specialtyLabel).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.specialtyLabel).visibility = View.GONE
            }
            itemView.findViewById<LinearLayout>(R.id.cartItemRenewableView).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.refillsLeftTextView).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.refillsLeftDesc).visibility = View.GONE
            if(item.isExpired == true) {
                itemView.findViewById<LinearLayout>(R.id.cartItemRenewableView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.subtitleRenewable).text = itemView.context.getString(R.string.cart_expired_subtitle)
                itemView.findViewById<TextView>(R.id.prescriberRenewal).text = prescriber
                itemView.findViewById<TextView?>(R.id.renewalInfo).text = itemView.context.getString(R.string.renewal_info)

            }
            // If a prescription is both expired and renewable, this block runs last, so the
            // no-refills subtitle replaces the expired one.
            if(item.isRenewable == true) {
                itemView.findViewById<LinearLayout>(R.id.cartItemRenewableView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.subtitleRenewable).text = itemView.context.getString(R.string.no_refills_left)
                itemView.findViewById<TextView>(R.id.prescriberRenewal).text = prescriber
                itemView.findViewById<TextView?>(R.id.renewalInfo).text = itemView.context.getString(R.string.renewal_info)
            }
            // planYearFillsRemaining is compared as a string, so only the exact text "1" or "0"
            // shows the refill notes.
            if(item.planYearFillsRemaining == "1"){
                itemView.findViewById<TextView>(R.id.refillsLeftTextView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.refillsLeftTextView).text  = itemView.context.getString(R.string.last_refill_covered)
            }
            if(item.planYearFillsRemaining == "0"){
                itemView.findViewById<TextView>(R.id.refillsLeftTextView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.refillsLeftDesc).visibility = View.VISIBLE

            }
        }

        fun bindProductData(item: Product, price: String) {
            // The pattern groups thousands and always keeps two decimals; for example, 1234.5
            // becomes "1,234.50".
            val df = DecimalFormat("#,##0.00")
            val otcVariant = item.productVariants?.get(0)

            val quantity = otcVariant?.quantity

            itemView.findViewById<TextView>(R.id.cartItemNameLabel).text = item.productName
            itemView.findViewById<LinearLayout>(R.id.cartProductQuantityLL).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.specialtyLabel).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.cartItemRenewableView).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.refillsLeftTextView).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.refillsLeftDesc).visibility = View.GONE

            // This quantity text is what the plus and minus listeners later parse back as the
            // current count.
            itemView.findViewById<TextView>(R.id.cartItemQuantityTV).text = quantity.toString()

            itemView.findViewById<TextView>(R.id.cartItemQuantityLabel).text = getOtcQuantityDescription(otcVariant?.countable, otcVariant?.size, otcVariant?.unitOfMeasurement)

            // If both limit flags are set, only the one-per-year text is shown.
            if (item.limitOne || item.limitTwo) {
                if (item.limitOne) {
                    itemView.findViewById<TextView>(R.id.cartLimitTV).text =
                        itemView.context.getString(R.string.cart_item_limit_one_per_year)
                } else {
                    itemView.findViewById<TextView>(R.id.cartLimitTV).text =
                        itemView.context.getString(R.string.cart_item_limit_two_per_order)
                }
                itemView.findViewById<TextView>(R.id.cartLimitTV).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.cartLimitTV).visibility = View.GONE
            }

            // A price starting with "$" is treated as a final amount and only reformatted, so
            // "$12" becomes "$12.00". Any other price is a unit price times the quantity, so "4.5"
            // with quantity 3 becomes "$13.50". "TBD" is shown as it is.
            if(price != "TBD") {
                if(price[0] == '$') {
                    val rawPrice = price.substring(1, price.length)
                    itemView.findViewById<TextView>(R.id.cartItemPriceLabel).text = "$" + df.format(rawPrice.toDouble())

                } else {
                    itemView.findViewById<TextView>(R.id.cartItemPriceLabel).text = "$" + df.format(quantity!!.times(price.toDouble()))
                }

            } else {
                itemView.findViewById<TextView>(R.id.cartItemPriceLabel).text = price
            }
        }

        /**
         * Applies the same price rules as bindProductData but changes only the price label, so a
         * quantity change does not rebind the whole row.
         */
        fun updatePrice(item: Product, price: String) {
            val df = DecimalFormat("#,##0.00")
            val otcVariant = item.productVariants?.get(0)
            val quantity = otcVariant?.quantity

            if(price != "TBD") {

                if(price[0] == '$') {
                    val rawPrice = price.substring(1, price.length)
                    itemView.findViewById<TextView>(R.id.cartItemPriceLabel).text = "$" + df.format(rawPrice.toDouble())

                } else {
                    itemView.findViewById<TextView>(R.id.cartItemPriceLabel).text = "$" + df.format(quantity!!.times(price.toDouble()))
                }

            } else {
                itemView.findViewById<TextView>(R.id.cartItemPriceLabel).text = price
            }
        }

        /**
         * Both values must be present; for example, "30" and "90" give "30 for 90 days", and if
         * either is null the result is an empty string.
         */
        private fun getPrescriptionQuantityDescription(quantity: String?, daysSupply: String?) : String {
            if(quantity != null && daysSupply != null) {
                return String.format("%s for %s days", quantity, daysSupply)

            }
            return ""
        }

        /**
         * A countable item shows its size as a truncated whole number, so 12.0 gives "Count: 12
         * each". Other items show the Double as it is with its unit, so 8.0 and "oz" give "Size:
         * 8.0 oz". A missing size, or a missing unit on a non-countable item, gives an empty
         * string.
         */
        private fun getOtcQuantityDescription(countable: Boolean?, size: Double?, unitOfMeasurement: String?) : String {
            if(size != null) {
                val rawSize = size
                return if (countable == true) {
                    "Count: ${rawSize.toInt()} each"
                } else if (unitOfMeasurement != null) {
                    "Size: $rawSize $unitOfMeasurement"
                } else {
                    ""
                }
            }
            return ""
        }
    }
}
