/*
 * Shows a list of over-the-counter products as RecyclerView rows, each with name, price, catalog
 * id, limit disclaimer, image and a quick-add button. onBindViewHolder takes the product at each
 * position and hands it to the holder's bindView, which fills the row and reads the shared
 * CartManager to decide whether a limit tag and teal border are shown. Quick-add taps and
 * whole-row taps both go to the AnyItemSelector delegate, each tagged with its own action string.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.models.Product
import com.telmeria.pharmacy.models.ProductVariant
import kotlinx.android.synthetic.main.row_product.view.*
import java.text.DecimalFormat
import java.text.MessageFormat

class OtcProductsRecyclerAdapter(
    private val items: List<Product>,
    val cartManager: CartManager,
    val glideHelper: GlideHelper,
    val delegate: AnyItemSelector
): RecyclerView.Adapter<OtcProductsRecyclerAdapter.ProductsViewHolder>() {

    inner class ProductsViewHolder(
        view: View,
        private val cartManager: CartManager,
        private val delegate: AnyItemSelector,
    ): RecyclerView.ViewHolder(view) {
        /**
         * Captured once per holder so that bindView can restore these looks on a recycled row
         * before deciding again whether to show a limit tag.
         */
        private val defaultTagVisibility = view.recentOrderLimitTagTV.visibility
        private val defaultCardBackground = view.otcProductCV.background
        private val defaultImageBackground = view.productImageLL.background

        fun bindView(product: Product, position: Int) {
            // Only the first variant is used for price, NDC and limit checks. An empty variant
            // list throws here, and a null list throws at the !! below.
            val productVariant = product.productVariants?.get(0)
            // For example, a price of 1234.5 is shown as "$1,234.50".
            val formatter = DecimalFormat("#,##0.00")
            itemView.productNameTextView.text = product.productName
            itemView.productCostTextView.text = "$${
                formatter.format(productVariant?.price)
            }"


            // Resetting must come before checkLimitsAndShowTags, or a tag or border from the row's
            // previous product would stay visible.
            itemView.recentOrderLimitTagTV.visibility = defaultTagVisibility
            itemView.otcProductCV.background = defaultCardBackground
            itemView.productImageLL.background = defaultImageBackground
            checkLimitsAndShowTags(product, productVariant!!)

            if (product.productCatalogId.isNotEmpty()) {
                itemView.productCatalogIdTV.text =
                    MessageFormat.format(itemView.context.getString(R.string.product_catalog_id), product.productCatalogId)
            } else {
                // Cleared explicitly so a recycled row does not keep the previous product's
                // catalog id.
                itemView.productCatalogIdTV.text = ""
            }

            // Cart entries are keyed by the variant's NDC. For a limit-two item already in the
            // cart, the tap adds one only when the cart quantity is 1, making it 2, and then shows
            // the tag. At quantity 2 the tap does nothing. A limit-one item already in the cart is
            // also not added. A new item is always added, and for a limit-one item the tag is
            // shown as well.
            itemView.productQuickAddIV.setOnClickListener {
                if (cartManager.cart.otcs.containsKey(productVariant.ndc)) {
                    if (product.limitTwo) {
                        val cartProduct = cartManager.cart.otcs[productVariant.ndc]
                        if (cartProduct?.productVariants?.first()?.quantity == 1) {
                            cartManager.addOtcToCart(product, 1)
                            delegate.itemSelected(
                                product,
                                "com.telmeria.pharmacy.OtcProductsActivity.QUICK_ADD_OTC", Product::class.java.name
                            )
                            showLimitTagAndBorder("Limit two reached")
                        }
                    } else if (!product.limitOne) {
                        cartManager.addOtcToCart(product, 1)
                        delegate.itemSelected(
                            product,
                            "com.telmeria.pharmacy.OtcProductsActivity.QUICK_ADD_OTC", Product::class.java.name
                        )
                    }
                } else {
                    if (product.limitOne) {
                        showLimitTagAndBorder("Annual limit reached")

                    }
                    cartManager.addOtcToCart(product, 1)
                    delegate.itemSelected(
                        product,
                        "com.telmeria.pharmacy.OtcProductsActivity.QUICK_ADD_OTC", Product::class.java.name
                    )
                }
            }

            // Comes after checkLimitsAndShowTags, so the annual-limit text from resources replaces
            // any cart-based tag text.
            if (product.hasReachedAnnualLimit) {
                itemView.recentOrderLimitTagTV.text =
                    itemView.context.getString(R.string.annual_limit_reached)
                itemView.recentOrderLimitTagTV.visibility = View.VISIBLE
                itemView.otcProductCV.setBackgroundResource(R.drawable.teal_border)
                itemView.productImageLL.setBackgroundResource(R.drawable.image_teal_border)
            }

            // If both flags are set, the limit-one disclaimer wins.
            if (product.limitOne) {
                itemView.productLimitTextView.visibility = View.VISIBLE
                itemView.productLimitTextView.text =
                    itemView.context.getString(R.string.limit_one_per_year_disclaimer)
            } else if (product.limitTwo) {
                itemView.productLimitTextView.visibility = View.VISIBLE
                itemView.productLimitTextView.text = itemView.context.getString(R.string.limit_two_per_order_disclaimer)
            } else {
                itemView.productLimitTextView.visibility = View.GONE
            }

            glideHelper.loadImage(product.mediumImageUrl, itemView.productImageIV)
        }

        /**
         * Reads the quantity of the first variant of the cart entry. A tag is shown only at
         * exactly 2 for limit-two items or exactly 1 for limit-one items.
         */
        private fun checkLimitsAndShowTags(product: Product, productVariant: ProductVariant) {
            if (cartManager.cart.otcs.containsKey(productVariant.ndc)) {

                if (product.limitTwo && cartManager.cart.otcs[productVariant.ndc]?.productVariants?.first()?.quantity == 2) {
                    showLimitTagAndBorder("Limit two reached")

                } else if (product.limitOne && cartManager.cart.otcs[productVariant.ndc]?.productVariants?.first()?.quantity == 1) {
                    showLimitTagAndBorder("Annual limit reached")
                }
            }
        }

        /**
         * Also called from the quick-add listener, so the row updates right away without a rebind.
         */
        fun showLimitTagAndBorder(tagMessage: String) {
            itemView.recentOrderLimitTagTV.text = tagMessage
            itemView.recentOrderLimitTagTV.visibility = View.VISIBLE
            itemView.otcProductCV.setBackgroundResource(R.drawable.teal_border)
            itemView.productImageLL.setBackgroundResource(R.drawable.image_teal_border)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // Inflate the custom layout
        val contactView = inflater.inflate(R.layout.row_product, parent, false)

        // Return a new holder instance
        return ProductsViewHolder(contactView, cartManager, delegate)
    }

    override fun onBindViewHolder(holder: ProductsViewHolder, position: Int) {
        // Get the data model based on position
        val product = items[position]

        holder.bindView(product, position)

        // Set on every bind so a recycled row reports its current product rather than the one it
        // showed before.
        holder.itemView.setOnClickListener {
            delegate.itemSelected(
                product,
                "com.telmeria.pharmacy.OtcProductsActivity.VIEW_ITEM_DETAILS_ACTION", Product::class.java.name
            )
        }
    }

    override fun getItemCount() = items.size
}
