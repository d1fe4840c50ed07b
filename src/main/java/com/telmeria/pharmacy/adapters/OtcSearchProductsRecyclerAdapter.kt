/*
 * Lists product search results in a RecyclerView, with an optional trailing row that leads to the
 * full result list. onCreateViewHolder picks a layout from getItemViewType, and onBindViewHolder
 * fills either a product row or the view-all row and sends taps to the AnyItemSelector delegate as
 * action strings. Product rows read and change the shared CartManager: quick add puts one unit in
 * the cart, subject to the product's limitOne and limitTwo flags, and a tag with teal borders
 * shows when a limit is hit. The limit helpers both set and clear that tag, because recycled
 * holders may still show an earlier product's state.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.models.Product
import com.telmeria.pharmacy.models.ProductVariant
import java.text.DecimalFormat
import java.text.MessageFormat

/**
 * items and hasMoreResults together decide the row count, so when either is replaced the adapter
 * must be notified before the list redraws.
 */
class OtcSearchProductsRecyclerAdapter(
    var items: List<Product>,
    var hasMoreResults: Boolean = false,
    val cartManager: CartManager,
    val glideHelper: GlideHelper,
    val delegate: AnyItemSelector,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only when the view-all row binds, so a new value shows the next time that row is bound.
     */
    var fullResultCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val row: View
        // Any view type other than ROW_TYPE_PRODUCT gets the view-all layout, matching the two
        // values getItemViewType returns.
        return if (viewType == ROW_TYPE_PRODUCT) {
            row = inflater.inflate(R.layout.row_search_product, parent, false)
            ProductsViewHolder(row)
        } else {
            row = inflater.inflate(R.layout.row_view_all_products, parent, false)
            ViewAllProductsViewHolder(row)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == ROW_TYPE_PRODUCT) {
            // Safe to index because product rows only come from positions below items.size.
            val product = items[position]
            val viewHolder = holder as ProductsViewHolder
            viewHolder.bindView(product, position)
            // The listener is set again on each bind so that it captures this position's product
            // and not the one a recycled holder showed before.
            holder.itemView.setOnClickListener {
                // A row tap and a quick add pass the same product and type name, so only the
                // action string tells the delegate which one happened.
                delegate.itemSelected(
                    product,
                    "com.telmeria.pharmacy.OtcProductsActivity.VIEW_ITEM_DETAILS_ACTION",
                    "com.telmeria.pharmacy.models.Product"
                )
            }
        } else {
            val viewHolder = holder as ViewAllProductsViewHolder
            viewHolder.bindView()
            holder.itemView.setOnClickListener {
                // The view-all row has no single item, so it passes null with the list type name.
                delegate.itemSelected(
                    null,
                    "com.telmeria.pharmacy.fragments.OtcStoreFragment.VIEW_ALL_PRODUCTS_ACTION",
                    "com.telmeria.pharmacy.models.ProductList"
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions below items.size always bind as product rows and the extra position as the
        // view-all row, so onBindViewHolder reads items only below items.size. The inner check can
        // never pick ROW_TYPE_PRODUCT.
        return if (position >= items.size) {
            if (position < items.size) {
                ROW_TYPE_PRODUCT
            } else {
                ROW_TYPE_VIEW_ALL
            }
        } else {
            ROW_TYPE_PRODUCT
        }
    }

    /**
     * For example, 5 items with hasMoreResults gives 6 rows, and position 5 becomes the view-all
     * row.
     */
    override fun getItemCount(): Int {
        // One extra row for the "view all" entry
        return if (hasMoreResults) {
            items.size + 1
        } else {
            items.size
        }
    }

    inner class ViewAllProductsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView() {
            // The count is passed as a string, so MessageFormat inserts it as is: 1234 stays
            // "1234" and is not grouped as "1,234".
            val viewAllText = MessageFormat.format(
                itemView.context.getString(R.string.view_all_products),
                fullResultCount.toString()
            )

            val textView =
                itemView.findViewById<TextView>(R.id.row_view_products_tv)
            textView.text = viewAllText
        }
    }

    inner class ProductsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(product: Product, position: Int) {
            // Only the first variant is used for price, cart key and limit checks; if
            // productVariants is null, the price is blank and the tag check is skipped.
            val productVariant = product.productVariants?.get(0)
            val ndc = product.productVariants?.get(0)?.ndc
            val price = productVariant?.price
            // The pattern always shows two decimals with grouping; for example, 1234.5 becomes
            // "$1,234.50", and a null price leaves the cost empty.
            val decimalFormat = DecimalFormat("#,##0.00")

            val productNameText =
                itemView.findViewById<AppCompatTextView>(R.id.row_search_product_name_tv)
            productNameText.text = product.productName

            val productCost = itemView.findViewById<TextView>(R.id.row_search_product_cost_tv)
            productCost.text = if (price != null) "$".plus(decimalFormat.format(price)) else ""

            // The else branch clears the catalog id, so a recycled row does not keep the previous
            // product's id.
            if (product.productCatalogId.isNotEmpty()) {
                val productCatId =
                    itemView.findViewById<AppCompatTextView>(R.id.row_search_product_catalog_id_tv)
                productCatId.text = MessageFormat.format(
                    itemView.context.getString(R.string.product_catalog_id),
                    product.productCatalogId
                )
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.row_search_product_catalog_id_tv).text = ""
            }

            // Show the limit tag based on what is already in the cart
            if (productVariant != null) {
                // Shows or hides the tag based on the cart quantity at bind time; the annual-limit
                // block below runs afterwards and can show the tag again.
                checkLimitsAndShowTags(product, productVariant)
            }

            val quickAddButton =
                itemView.findViewById<AppCompatImageView>(R.id.row_search_product_quick_add_iv)

            quickAddButton.setOnClickListener {
                // The cart is keyed by the first variant's ndc, the same key
                // checkLimitsAndShowTags looks up.
                if (cartManager.cart.otcs.containsKey(ndc)) {
                    // If the OTC is already in the cart, check the limit
                    if (product.limitTwo) {
                        val currentQuantity = cartManager.cart.otcs[ndc]?.productVariants?.first()?.quantity
                        // A limit-two product is added only when exactly one is in the cart,
                        // taking it from 1 to 2; at 2, a tap changes nothing.
                        if (currentQuantity == 1) {
                            cartManager.addOtcToCart(product, 1)
                            delegate.itemSelected(
                                product,
                                "com.telmeria.pharmacy.OtcProductsActivity.QUICK_ADD_OTC",
                                "com.telmeria.pharmacy.models.Product"
                            )
                            // Two are in the cart now, so show the limit tag
                            showLimitTagAndBorder("Limit two reached")
                        }
                    } else if (!product.limitOne) {
                        // Products with neither limit flag get one more unit on every tap.
                        cartManager.addOtcToCart(product, 1)
                        delegate.itemSelected(
                            product,
                            "com.telmeria.pharmacy.OtcProductsActivity.QUICK_ADD_OTC",
                            "com.telmeria.pharmacy.models.Product"
                        )
                    }
                    // For limitOne, we don't allow any additional quantity
                } else {
                    // If not in cart, we can always add the first one
                    if (product.limitOne) {
                        // With a limit of one, this first unit already uses up the limit, so the
                        // tag shows right away.
                        showLimitTagAndBorder("Annual limit reached")
                    }
                    cartManager.addOtcToCart(product, 1)
                    delegate.itemSelected(
                        product,
                        "com.telmeria.pharmacy.OtcProductsActivity.QUICK_ADD_OTC",
                        "com.telmeria.pharmacy.models.Product"
                    )
                }
            }

            // Runs after checkLimitsAndShowTags, so for a product at its annual limit this
            // resource text replaces any tag text set earlier in this bind.
            if (product.hasReachedAnnualLimit) {
                val productLimitTagText =
                    itemView.findViewById<AppCompatTextView>(R.id.row_search_product_limit_tag_tv)
                productLimitTagText.text =
                    itemView.context.getString(R.string.annual_limit_reached)

                val productLimitTag =
                    itemView.findViewById<AppCompatTextView>(R.id.row_search_product_limit_tag_tv)
                productLimitTag.visibility = View.VISIBLE

                val parentLl =
                    itemView.findViewById<LinearLayout>(R.id.row_search_product_ll)
                parentLl.setBackgroundResource(R.drawable.teal_border)

                val imageLl =
                    itemView.findViewById<LinearLayout>(R.id.row_search_product_image_ll)
                imageLl.setBackgroundResource(R.drawable.image_teal_border)
            }

            // limitOne is checked first, so a product with both flags shows the one-per-year
            // disclaimer.
            if (product.limitOne) {
                val productLimitText =
                    itemView.findViewById<AppCompatTextView>(R.id.row_search_product_limit_tv)
                productLimitText.visibility = View.VISIBLE
                productLimitText.text =
                    itemView.context.getString(R.string.limit_one_per_year_disclaimer)
            } else if (product.limitTwo) {
                val productLimitText =
                    itemView.findViewById<AppCompatTextView>(R.id.row_search_product_limit_tv)
                productLimitText.visibility = View.VISIBLE
                productLimitText.text =
                    itemView.context.getString(R.string.limit_two_per_order_disclaimer)
            } else {
                // No limit
                val productLimitText =
                    itemView.findViewById<AppCompatTextView>(R.id.row_search_product_limit_tv)
                // INVISIBLE rather than GONE keeps the disclaimer's space, so rows keep the same
                // layout whether or not a limit applies.
                productLimitText.visibility = View.INVISIBLE
            }

            // The image is loaded on every bind, so a recycled row gets this product's image in
            // place of the old one.
            glideHelper.loadImage(
                product.mediumImageUrl,
                itemView.findViewById<AppCompatImageView>(R.id.row_search_product_iv)
            )
        }

        /**
         * In the cart at its cap (2 for limitTwo, 1 for limitOne), the tag shows; in the cart
         * below the cap, it hides; outside the cart, only hasReachedAnnualLimit shows it.
         */
        private fun checkLimitsAndShowTags(product: Product, productVariant: ProductVariant) {
            if (cartManager.cart.otcs.containsKey(productVariant.ndc)) {
                when {
                    product.limitTwo && cartManager.getOtcQuantity(productVariant.ndc!!) == 2 -> {
                        showLimitTagAndBorder("Limit two reached")
                    }
                    product.limitOne && cartManager.getOtcQuantity(productVariant.ndc!!) == 1 -> {
                        showLimitTagAndBorder("Annual limit reached")
                    }
                    else -> hideLimitTagAndBorder()
                }
            } else if (product.hasReachedAnnualLimit) {
                showLimitTagAndBorder("Annual limit reached")
            } else {
                hideLimitTagAndBorder()
            }
        }

        /**
         * Public so the quick-add listener can mark the row at once, without waiting for a rebind.
         */
        fun showLimitTagAndBorder(tagMessage: String) {
            itemView.findViewById<AppCompatTextView>(R.id.row_search_product_limit_tag_tv).apply {
                text = tagMessage
                visibility = View.VISIBLE
            }
            itemView.findViewById<LinearLayout>(R.id.row_search_product_ll)
                .setBackgroundResource(R.drawable.teal_border)
            itemView.findViewById<LinearLayout>(R.id.row_search_product_image_ll)
                .setBackgroundResource(R.drawable.image_teal_border)
        }

        /**
         * Undoes every change showLimitTagAndBorder makes, so a reused holder returns to the plain
         * look.
         */
        private fun hideLimitTagAndBorder() {
            itemView.findViewById<AppCompatTextView>(R.id.row_search_product_limit_tag_tv).apply {
                text = ""
                visibility = View.INVISIBLE
            }
            // Resource id 0 removes the row's background drawable entirely.
            itemView.findViewById<LinearLayout>(R.id.row_search_product_ll)
                .setBackgroundResource(0)
            itemView.findViewById<LinearLayout>(R.id.row_search_product_image_ll)
                .setBackgroundResource(R.color.white)
        }
    }

    /**
     * The two view types must stay distinct, since getItemViewType and onBindViewHolder compare
     * against ROW_TYPE_PRODUCT alone.
     */
    companion object {
        const val ROW_TYPE_PRODUCT = 1
        const val ROW_TYPE_VIEW_ALL = 2
    }
}
