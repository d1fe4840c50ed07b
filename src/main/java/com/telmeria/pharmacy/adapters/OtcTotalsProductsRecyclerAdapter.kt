/*
 * Shows the OTC products in the cart as RecyclerView rows with image, name, line cost, catalog id,
 * quantity controls and limit tags. The adapter takes its list from CartManager when it is built
 * and again in refreshItems. Each row's holder reads and changes quantities through that same
 * CartManager and reports every tap to the AnyItemSelector delegate as a product, an action string
 * and a type name. The holders change the cart but never reload the list, so rows only pick up
 * cart changes when refreshItems is called.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.models.Product
import com.telmeria.pharmacy.models.ProductVariant
import java.text.DecimalFormat
import java.text.MessageFormat

class OtcTotalsProductsRecyclerAdapter(
        val cartManager: CartManager,
        val glideHelper: GlideHelper,
        val delegate: AnyItemSelector) : RecyclerView.Adapter<OtcTotalsProductsRecyclerAdapter.ProductsViewHolder>() {

    /**
     * Snapshot of the cart's OTC products, replaced as a whole and never changed in place.
     */
    private var items: List<Product> = ArrayList()

    init {
        items = cartManager.getOtcsFromCart()
    }

    fun refreshItems() {
        items = cartManager.getOtcsFromCart()
        // The whole list is swapped with no diff, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_otc_totals_product, parent, false)
        return ProductsViewHolder(view, cartManager, delegate)
    }

    override fun onBindViewHolder(holder: ProductsViewHolder, position: Int) {
        val product = this.items[position]
        holder.bindView(product, cartManager)

        // The listener is set again on every bind so it captures this position's product, and a
        // recycled holder does not keep the previous row's product.
        holder.itemView.findViewById<LinearLayout>(R.id.row_in_cart_product_tap_ll).setOnClickListener {
            delegate.itemSelected(product,
                    "com.telmeria.pharmacy.OtcProductsActivity.VIEW_ITEM_DETAILS_ACTION",
                    "com.telmeria.pharmacy.models.Product")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * bindView's cartManager parameter shadows this property, and the add and remove listeners use
     * the parameter; checkLimitsAndShowTags uses the property.
     */
    inner class ProductsViewHolder(view: View, private val cartManager: CartManager, val delegate: AnyItemSelector) : RecyclerView.ViewHolder(view) {
        fun bindView(product: Product, cartManager: CartManager) {
            // Only the first variant is used, and get(0) throws if the variant list is empty.
            val productVar: ProductVariant? = product.productVariants?.get(0)
            val ndc = product.productVariants?.get(0)?.ndc
            this@OtcTotalsProductsRecyclerAdapter.glideHelper.loadImage(product.mediumImageUrl, itemView.findViewById<AppCompatImageView>(R.id.otc_item_product_iv))
            val df = DecimalFormat("#,##0.00")

            itemView.findViewById<TextView>(R.id.row_in_cart_product_name_tv).text = product.productName
            // Line cost is the price times the quantity of the first variant, for example 3.5 × 2
            // gives "$7.00" and 1234.5 gives "$1,234.50" with the grouping pattern.
            itemView.findViewById<TextView>(R.id.row_in_cart_product_cost_tv).text =
                    "$"+ df.format(productVar?.let { productVar.price?.times(it.quantity) })

            // The !! means a product with no variants list throws here.
            checkLimitsAndShowTags(product, productVar!!)

            // Without the else branch, a recycled row would keep the previous product's catalog
            // text.
            if(product.productCatalogId.isNotEmpty()) {
                val catalogText =
                    MessageFormat.format(itemView.context.getString(R.string.product_catalog_id),product.productCatalogId)
                itemView.findViewById<TextView>(R.id.otc_item_product_catalog_tv).text = catalogText
            } else {
                itemView.findViewById<TextView>(R.id.otc_item_product_catalog_tv).text = ""
            }
            itemView.findViewById<TextView>(R.id.row_otc_totals_qty_tv).text = product.productVariants?.get(0)?.quantity.toString()

            // At quantity 1 the minus button shows a delete icon because the next tap removes the
            // item.
            if (product.productVariants?.get(0)?.quantity == 1 ) {
                itemView.findViewById<AppCompatImageView>(R.id.row_otc_totals_remove_iv).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_delete))
            }
            else {
                itemView.findViewById<AppCompatImageView>(R.id.row_otc_totals_remove_iv).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_remove))
            }

            itemView.findViewById<AppCompatImageView>(R.id.row_otc_totals_remove_iv).setOnClickListener {
                // The quantity is read from the cart, not from the bound product. When it would
                // drop to 0, the cart is left untouched here and only the remove action is sent to
                // the delegate.
                if((cartManager.getOtcQuantity(ndc!!) - 1) == 0){
                    delegate.itemSelected(product,
                        "com.telmeria.pharmacy.OtcProductsActivity.OTC_TOTALS_REMOVE",
                        "com.telmeria.pharmacy.models.Product")
                }
                else{
                    product.productVariants?.get(0)?.ndc?.let { cartManager?.decreaseOtcQty(it) }
                    delegate.itemSelected(product,
                        "com.telmeria.pharmacy.OtcProductsActivity.CHANGE_QTY_ACTION",
                        "com.telmeria.pharmacy.models.Product")
                }
            }

            itemView.findViewById<AppCompatImageView>(R.id.row_otc_totals_add_iv).setOnClickListener {
                // For example, a cart quantity of 1 gives newQty 2, which a limitOne product
                // rejects.
                val newQty = cartManager.getOtcQuantity(ndc!!) + 1

                // A product that is not in the cart is added with quantity 1 and skips the limit
                // checks.
                if (cartManager.cart.otcs.containsKey(ndc)) {
                    // Going over the limit returns silently, so no delegate call and no tag
                    // refresh happen.
                    if (product.limitOne && newQty > 1)
                        return@setOnClickListener

                    // Under limitTwo, quantities up to 2 are allowed and anything above is
                    // ignored; the == 2 and lower branches do the same thing.
                    if (product.limitTwo) {
                        if (newQty > 2) {
                            return@setOnClickListener
                        } else if (newQty == 2) {
                            ndc?.let { cartManager?.increaseOtcQty(it) }
                            delegate.itemSelected(product,
                                    "com.telmeria.pharmacy.OtcProductsActivity.CHANGE_QTY_ACTION",
                                    "com.telmeria.pharmacy.models.Product")
                        } else {
                            ndc?.let { cartManager?.increaseOtcQty(it) }
                            delegate.itemSelected(product,
                                    "com.telmeria.pharmacy.OtcProductsActivity.CHANGE_QTY_ACTION",
                                    "com.telmeria.pharmacy.models.Product")
                        }
                    } else {
                        ndc?.let { cartManager?.increaseOtcQty(it) }
                        delegate.itemSelected(product,
                                "com.telmeria.pharmacy.OtcProductsActivity.CHANGE_QTY_ACTION",
                                "com.telmeria.pharmacy.models.Product")
                    }
                }
                else {
                    cartManager.addOtcToCart(product, 1)
                    delegate.itemSelected(product,
                            "com.telmeria.pharmacy.OtcProductsActivity.CHANGE_QTY_ACTION",
                            "com.telmeria.pharmacy.models.Product")
                }
                // Runs only when the tap was accepted. For example, a limitTwo product reaching 2
                // now shows "Limit two reached".
                checkLimitsAndShowTags(product,productVar)
            }

            // This runs after checkLimitsAndShowTags, so the annual-limit flag shows the tag even
            // when the cart check hid it.
            if (product.hasReachedAnnualLimit) {
                showLimitTagAndBorder("Annual limit reached")
            }
            // The disclaimer text is separate from the tag, and limitOne wins when both flags are
            // set.
            if (product.limitOne) {
                itemView.findViewById<TextView>(R.id.row_in_cart_product_limit_tv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.row_in_cart_product_limit_tv).text = itemView.context.getString(R.string.limit_one_per_year_disclaimer)
            } else if (product.limitTwo) {
                itemView.findViewById<TextView>(R.id.row_in_cart_product_limit_tv).visibility= View.VISIBLE
                itemView.findViewById<TextView>(R.id.row_in_cart_product_limit_tv).text = itemView.context.getString(R.string.limit_two_per_order_disclaimer)
            } else {
                itemView.findViewById<TextView>(R.id.row_in_cart_product_limit_tv).visibility = View.GONE
            }
        }

        // Shows the limit tag when the cart quantity of a limited product has hit its limit
        fun checkLimitsAndShowTags(product: Product, productVariant: ProductVariant?) {
            // The quantity comes from the cart entry keyed by the variant's ndc, and the
            // comparison is exact, so a quantity above the limit hides the tag. limitTwo is
            // checked before limitOne.
            if(this@ProductsViewHolder.cartManager.cart.otcs.containsKey(productVariant?.ndc)){
                if (product.limitTwo && this@ProductsViewHolder.cartManager.cart.otcs.get(productVariant?.ndc)?.productVariants?.first()?.quantity == 2) {
                    showLimitTagAndBorder("Limit two reached")
                    return
                }
                if(product.limitOne && this@ProductsViewHolder.cartManager.cart.otcs.get(productVariant?.ndc)?.productVariants?.first()?.quantity == 1){
                    showLimitTagAndBorder("Annual limit reached")
                    return
                }
                else {
                    hideLimitTagAndBorder()
                }
            }
            else {
                hideLimitTagAndBorder()
            }
        }

        /**
         * INVISIBLE rather than GONE keeps the tag's space, so the row height does not change when
         * the tag toggles.
         */
        private fun hideLimitTagAndBorder() {
            itemView.findViewById<TextView>(R.id.row_in_cart_product_limit_tag_tv).text = ""
            itemView.findViewById<LinearLayout>(R.id.row_in_cart_product_limit_tag_ll).visibility = View.INVISIBLE
        }

        private fun showLimitTagAndBorder(tagMessage: String) {
            itemView.findViewById<TextView>(R.id.row_in_cart_product_limit_tag_tv).text = tagMessage
            itemView.findViewById<LinearLayout>(R.id.row_in_cart_product_limit_tag_ll).visibility = View.VISIBLE
        }
    }
}
