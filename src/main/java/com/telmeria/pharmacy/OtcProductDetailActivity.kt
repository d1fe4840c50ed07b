/*
 * Shows one OTC product passed in through the launching intent and lets the user add a chosen
 * quantity of it to the cart. onCreate reads the Product, fills in text, price and image, and sets
 * the click listeners. The add button checks the cart map, keyed by the first variant's ndc,
 * against the limitOne and limitTwo flags before calling addToCart, which reads the quantity from
 * the spinner. The totals sheet is rebuilt through otcTotalsViewHelper on resume, after each add
 * and after each removal. The activity passes itself as the sheet's delegate, so the sheet's
 * events come back through itemSelected.
 */
package com.telmeria.pharmacy

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.helpers.OtcTotalsViewHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.models.Product
import java.text.DecimalFormat
import java.text.MessageFormat
import javax.inject.Inject

/**
 * Its AnyItemSelector role is what lets the totals sheet send view, quantity, remove and quick-add
 * events back to this screen.
 */
class OtcProductDetailActivity : ToolbarEnabledActivity(), AnyItemSelector {

    @Inject
    lateinit var glideHelper: GlideHelper

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    @Inject
    lateinit var otcTotalsViewHelper: OtcTotalsViewHelper

    /**
     * Each flag records whether its section's text is showing, and that section's header click
     * handler flips it. Description starts true, so the first tap on its header hides the text.
     * Specifications and how-to-use start false, so the first tap shows them.
     */
    private var specificationsExpanded = false
    private var descriptionExpanded = true
    private var howToUseExpanded = false

    /**
     * Assigned early in onCreate. Any listener or helper that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var product: Product

    override fun backEnabled(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_otc_product_detail
    }

    override fun showCart(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as PharmacyApplication).component.inject(this)
        // The key matches the one itemSelected uses when it opens another product. A missing extra
        // throws NullPointerException here.
        product = intent.getParcelableExtra("com.telmeria.pharmacy.models.Product")!!
        // Only the first variant is shown. A null list leaves this null, so the countable check
        // below throws, and an empty list throws IndexOutOfBoundsException here.
        val productVariant = product.productVariants?.get(0)
        // Groups thousands and always prints two decimals, so 1234.5 becomes "1,234.50" under an
        // English locale.
        val priceDecimalFormat = DecimalFormat("#,##0.00")

        findViewById<TextView>(R.id.productNameTextView).text = product.productName
        findViewById<AppCompatTextView>(R.id.productCatalogIdTV).text = MessageFormat.format(getString(R.string.product_catalog_id),
            product.productCatalogId)



        // A plan-wide limit already reached blocks adding entirely, with its own message.
        if (product.hasReachedAnnualLimit) {
            findViewById<TextView>(R.id.productAnnualLimitTV).text = getString(R.string.limit_1_per_plan_max_reached);
            findViewById<TextView>(R.id.productAnnualLimitTV).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.addToCartButton).isEnabled = false
        }

        // If both flags are set, limitOne wins. The spinner adapter is replaced only when one of
        // the flags is set; otherwise the layout's own entries stay.
        if (product.limitOne) {
            showQtyLimits(true, false)
        } else if (product.limitTwo) {
            showQtyLimits(false, true)
        }
        // A limitOne product already in the cart shows the limit label with whatever text it
        // already holds and locks the button, so a second unit cannot be added from this screen.
        if (annualItemInCart()) {
            findViewById<TextView>(R.id.productAnnualLimitTV).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.addToCartButton).isEnabled = false
        }


        // Throws if countable is null. Countable items show only a count, while others show a size
        // plus unit, with 0 and an empty unit when those are missing.
        if (productVariant!!.countable!!) {
            findViewById<TextView>(R.id.productQuantityTextView).text = MessageFormat.format(getString(R.string.otc_product_detail_count), productVariant.size?.toInt() ?: 0)
        } else {
            findViewById<TextView>(R.id.productQuantityTextView).text = MessageFormat.format(getString(R.string.otc_product_detail_size),
                productVariant?.size?.toInt() ?: 0,
                productVariant?.unitOfMeasurement?:"")
        }

        // A missing price shows the tbd string inside the same cost template.
        if (productVariant?.price != null) {


            val productPrice = productVariant.price.let { priceDecimalFormat.format(it) }
                ?: getString(R.string.tbd)
            findViewById<TextView>(R.id.productCostTextView).text = MessageFormat.format(getString(R.string.otc_product_detail_cost), productPrice)


        } else {
            findViewById<TextView>(R.id.productCostTextView).text = MessageFormat.format(getString(R.string.otc_product_detail_cost), getString(R.string.tbd))

        }

        val imageUrl = product.mediumImageUrl;
        // The medium image fills the page. The zoom button below loads the large one.
        glideHelper.loadImage(imageUrl, findViewById<AppCompatImageView>(R.id.productImageView))


        findViewById<FloatingActionButton>(R.id.productImageZoomFAB).visibility = View.VISIBLE

        // Each tap shows the overlay and reloads the large image into it. The close icon further
        // down only hides the overlay.
        findViewById<FloatingActionButton>(R.id.productImageZoomFAB).setOnClickListener {
            findViewById<FrameLayout>(R.id.zoomed_image_container).visibility = View.VISIBLE
            glideHelper.loadImage(product.largeImageUrl,
                findViewById<ImageView>(R.id.expanded_image))
        }


        findViewById<TextView>(R.id.productDescriptionTextView).text = product.productDescription;
        findViewById<TextView>(R.id.productSpecificationTextView).text = product.specification;
        findViewById<TextView>(R.id.howToUseTextView).text = product.howToUse;

        findViewById<TextView>(R.id.productQuantityText).text = getString(R.string.quantity);


        findViewById<TextView>(R.id.productQuantityText).isSelected = false;


        // The cart map's key decides the path. If the product is already in the cart, only
        // limitTwo products are checked. If it is new, a limitOne product is added and the button
        // is then locked.
        findViewById<MaterialButton>(R.id.addToCartButton).setOnClickListener {


            val matchedVariant = product.productVariants?.first();
            val cartNdc = cartManager.cart.otcs

            if (cartNdc.containsKey(matchedVariant?.ndc)) {
                //product already exists
                if (product.limitTwo) {
                    //now we have to check if we've pushed the limit
                    val existingProduct = cartManager.cart.otcs[matchedVariant?.ndc]?.productVariants?.first();

                    // The alert appears only when the stored quantity is exactly 2. Any other
                    // stored quantity falls through to addToCart.
                    if (existingProduct?.quantity == 2) {
                        materialAlertDialogHelper.showOkAlertDialog(this@OtcProductDetailActivity,
                            title = getString(R.string.otc_product_limit_reached_alert_title),
                            message = getString(R.string.otc_product_limit_reached_alert_msg ),
                            positiveClickListener = null)
                    } else {
                        addToCart()
                    }
                } else {
                    addToCart()
                }

            } else {
                // Adding the first unit of a limitOne product switches the label to the in-cart
                // message and disables the button for the rest of this screen's life.
                if (product.limitOne) {
                    addToCart()
                    findViewById<TextView>(R.id.productAnnualLimitTV).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.productAnnualLimitTV).text = getString(R.string.limit_1_per_plan_in_cart);
                    findViewById<MaterialButton>(R.id.addToCartButton).isEnabled = false

                } else {
                    addToCart()
                }

            }
            // Runs on every path, including when the alert was shown and nothing was added.
            refreshCartBadge()


        }

        findViewById<AppCompatImageView>(R.id.zoomed_image_close_iv).setOnClickListener {
            findViewById<FrameLayout>(R.id.zoomed_image_container).visibility = View.GONE
        }


        // Each of the three section headers toggles its text between GONE and VISIBLE and swaps
        // its label between the expand and minimize strings.
        findViewById<LinearLayout>(R.id.productDescriptionLL).setOnClickListener {

            if (descriptionExpanded) {
                findViewById<TextView>(R.id.productDescriptionTextView).visibility = View.GONE
                findViewById<TextView>(R.id.productDescriptionLabel).text = getString(R.string.description_expand)

                descriptionExpanded = false
            } else {

                findViewById<TextView>(R.id.productDescriptionTextView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.productDescriptionLabel).text = getString(R.string.description_minimize)


                descriptionExpanded = true

            }

        }

        findViewById<LinearLayout>(R.id.productSpecificationLL).setOnClickListener {
            if (specificationsExpanded) {
                findViewById<TextView>(R.id.productSpecificationTextView).visibility = View.GONE
                findViewById<TextView>(R.id.productSpecificationLabel).text = getString(R.string.specifications_expand)

                specificationsExpanded = false
            } else {
                findViewById<TextView>(R.id.productSpecificationTextView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.productSpecificationLabel).text = getString(R.string.specifications_minimize)

                specificationsExpanded = true
            }
        }

        findViewById<LinearLayout>(R.id.howToUseLL).setOnClickListener {
            if (howToUseExpanded) {
                findViewById<TextView>(R.id.howToUseTextView).visibility = View.GONE
                findViewById<TextView>(R.id.howToUseLabel).text = getString(R.string.how_to_use_expand)


                howToUseExpanded = false
            } else {
                findViewById<TextView>(R.id.howToUseTextView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.howToUseLabel).text = getString(R.string.how_to_use_minimize)


                howToUseExpanded = true
            }
        }
    }

    /**
     * Rebuilding on every resume lets the sheet reflect cart changes made on other screens.
     */
    override fun onResume() {
        super.onResume()
        setOtcTotalsView()

    }

    /**
     * Passing this activity as delegate routes sheet actions into itemSelected. The call throws if
     * windowManager is null.
     */
    private fun setOtcTotalsView() {
        otcTotalsViewHelper.initOrUpdateLayout(
            context = this,
            sheetLayout = findViewById(R.id.otc_totals_sheet_layout),
            windowManager = windowManager!!,
            delegate = this)
    }


    /**
     * Returns true only for a limitOne product whose first variant's ndc is already a key in the
     * cart. Every other case returns false.
     */
    private fun annualItemInCart(): Boolean {
        val cartNdc = cartManager.cart.otcs
        val matchedVariant = product.productVariants?.first();

        if (cartNdc.containsKey(matchedVariant?.ndc)) {
            if (product.limitOne) {
                return true
            }
        }
        return false

    }

    /**
     * Parses the spinner's current entry as an Int, so an entry that is not an integer throws
     * NumberFormatException. After adding, it shows a snackbar and rebuilds the totals sheet so
     * the new line appears.
     */
    private fun addToCart() {
        val quantity = findViewById<AppCompatSpinner>(R.id.productQuantitySpinner)

        cartManager.addOtcToCart(product, quantity.selectedItem.toString().toInt())

        val parentLayout = findViewById<View>(android.R.id.content)

        snackBarHelper.showDismissableSnackBar(parentLayout, "Added to cart", "OK")
        setOtcTotalsView()
    }

    /**
     * Both arguments default to false. Every call installs the limit-one quantity list on the
     * spinner, and the flags only choose which pair of limit texts becomes visible.
     */
    private fun showQtyLimits(limitOne: Boolean = false, limitTwo: Boolean = false) {
        val adapter = ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item,
            resources.getStringArray(R.array.product_quantity_limit_one))
        val quantitySpinner = this.findViewById<AppCompatSpinner>(R.id.productQuantitySpinner)
        quantitySpinner.adapter = adapter
        if (limitOne) {


            findViewById<TextView>(R.id.productQtyLimit).visibility = View.VISIBLE

            findViewById<TextView>(R.id.productQtyLimit).text = getString(R.string.limit_one_per_year_disclaimer);

            findViewById<TextView>(R.id.productQtyLimitDisclaimerTV).visibility = View.VISIBLE

            findViewById<TextView>(R.id.productQtyLimitDisclaimerTV).text = getString(R.string.limit_one_per_year_disclaimer_msg);

        } else if (limitTwo) {

            findViewById<TextView>(R.id.productQtyLimit).visibility = View.VISIBLE

            findViewById<TextView>(R.id.productQtyLimit).text = getString(R.string.limit_two_per_order_disclaimer);

            findViewById<TextView>(R.id.productQtyLimitDisclaimerTV).visibility = View.VISIBLE

            findViewById<TextView>(R.id.productQtyLimitDisclaimerTV).text = getString(R.string.limit_two_per_order_disclaimer_msg);

        }

    }

    /**
     * Only events whose itemType is the Product class name are handled, and each of them refreshes
     * the cart badge first. Other action strings fall into the empty else branch.
     */
    override fun itemSelected(item: Any?, action: String, itemType: String?) {
        when (itemType) {
            Product::class.java.name -> {
                super.refreshCartBadge()
                when (action) {
                    "com.telmeria.pharmacy.OtcProductsActivity.VIEW_ITEM_DETAILS_ACTION" -> {
                        // Opens a fresh detail screen for the tapped product and finishes this
                        // one, so repeated taps do not stack detail screens.
                        val product = item as Product
                        val intent = Intent(this, OtcProductDetailActivity::class.java)
                        intent.putExtra("com.telmeria.pharmacy.models.Product", product)
                        startActivity(intent)
                        finish()
                    }
                    "com.telmeria.pharmacy.OtcProductsActivity.CHANGE_QTY_ACTION" -> {
                        setOtcTotalsView()
                    }
                    "com.telmeria.pharmacy.OtcProductsActivity.OTC_TOTALS_REMOVE" -> {
                        val product = item as Product
                        // Falls back to an empty string when the product has no variant.
                        val productNdc = product.productVariants?.firstOrNull()?.ndc ?: ""
                        // Removal happens only through onRemoveClick. The negative button just
                        // dismisses the dialog.
                        materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                            this,
                            title = null,
                            message = "Are you sure you want to delete this item?",
                            positiveAction = "YES",
                            negativeAction = "NO",
                            positiveClickListener = onRemoveClick(productNdc),
                            negativeClickListener = onCancelClick())
                    }
                    "com.telmeria.pharmacy.OtcProductsActivity.QUICK_ADD_OTC" -> {
                        // The sheet has already added the item, so this only confirms it with a
                        // snackbar.
                        val parentLayout = findViewById<View>(android.R.id.content)

                        snackBarHelper.showDismissableSnackBar(parentLayout, "Added to cart", "OK")

                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Runs these steps in order: remove by ndc, rebuild the sheet, show a snackbar on the sheet
     * only if OTC items remain, refresh the badge, and dismiss the dialog.
     */
    private fun onRemoveClick(productNdc: String) =
        object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                cartManager.removeOtcFromCartByNdc(productNdc)
                otcTotalsViewHelper.initOrUpdateLayout(
                    context = this@OtcProductDetailActivity,
                    sheetLayout = findViewById(R.id.otc_totals_sheet_layout),
                    windowManager = windowManager!!,
                    delegate = this@OtcProductDetailActivity
                )
                if (cartManager.otcCartSize != 0) {
                    snackBarHelper.showDismissableSnackBar(findViewById(R.id.otc_totals_sheet_layout), "Item removed", "OK")
                }

                refreshCartBadge()

                // Throws if the dialog reference is null.
                di!!.dismiss()
            }
        }

    private fun onCancelClick() = object : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            di!!.dismiss()
        }


    }

    /**
     * The title comes from string resources, so it follows the device language.
     */
    override fun toolbarTitle(): String = getString(R.string.product_details)

    /**
     * The analytics name is also a localized resource string.
     */
    override fun analyticTitle() = getString(R.string.otc_product_detail)
}
