/*
 * Shows a two-column grid of over-the-counter products, either from search results passed in the
 * launching intent or fetched from the product service for one category. The intent extras are
 * read into the fields by toolbarTitle and analyticTitle; onCreate then either renders the passed
 * list directly or enqueues a Retrofit call whose result arrives through onResponse or onFailure.
 * Taps from the product adapter and the totals sheet reach itemSelected, which dispatches on the
 * action constants to open details, confirm a removal or refresh the totals sheet. The pending
 * call is cancelled in onDestroy, and onFailure ignores cancelled calls.
 */
package com.telmeria.pharmacy

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.ImageHelper
import com.telmeria.pharmacy.helpers.MarginDecorationHelper
import com.telmeria.pharmacy.helpers.OtcTotalsViewHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.OtcCategory
import com.telmeria.pharmacy.models.Product
import com.telmeria.pharmacy.services.ProductService

import java.text.MessageFormat

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtcProductsActivity : ToolbarEnabledActivity(), Callback<ApiResponse<ArrayList<Product>>>, AnyItemSelector {

    /**
     * Injected fields stay uninitialized until the component inject call in onCreate, so any use
     * before that throws an uninitialized-lateinit exception.
     */
    @Inject lateinit var productService: ProductService
    @Inject lateinit var otcRecyclerAdapterFactory: OtcRecyclerAdapterFactory
    @Inject lateinit var errorViewHelper: ErrorViewHelper
    @Inject lateinit var snackBarHelper: SnackbarHelper
    @Inject lateinit var otcTotalsViewHelper: OtcTotalsViewHelper
    @Inject lateinit var imageHelper: ImageHelper

    /**
     * The next three fields are assigned only in toolbarTitle and analyticTitle from intent
     * extras; a non-empty products list marks the search path.
     */
    private var category: OtcCategory? = null
    private var products: ArrayList<Product>? = null
    private var query: String? = null
    /**
     * Held so onDestroy can cancel the request if the screen closes before it completes.
     */
    private var productsCall: Call<ApiResponse<ArrayList<Product>>>? = null

    /**
     * Action strings that itemSelected compares against to decide what a product event means.
     */
    companion object {
        const val VIEW_ITEM_DETAILS_ACTION = "com.telmeria.pharmacy.OtcProductsActivity.VIEW_ITEM_DETAILS_ACTION"
        const val CHANGE_QTY_ACTION = "com.telmeria.pharmacy.OtcProductsActivity.CHANGE_QTY_ACTION"
        const val QUICK_ADD_OTC_ACTION = "com.telmeria.pharmacy.OtcProductsActivity.QUICK_ADD_OTC"
        const val OTC_TOTALS_REMOVE = "com.telmeria.pharmacy.OtcProductsActivity.OTC_TOTALS_REMOVE"
    }

    override fun layoutId(): Int {
        return R.layout.activity_otc_products
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // products and category are set only by toolbarTitle or analyticTitle, so one of them must
        // have run before this check; otherwise products is null and the assertion on category
        // throws.
        if (products.isNullOrEmpty()) {
            productsCall = productService.getOtcProducts(this.category!!.categoryId)
            productsCall?.enqueue(this)
        } else {
            // Passing true makes the header label show the search query rather than a category
            // item count.
            setupProductsView(this.products!!, true)
        }
    }

    override fun onResume() {
        super.onResume()
        setOtcTotalsView()
    }

    override fun onDestroy() {
        productsCall?.cancel()
        super.onDestroy()
    }

    private fun setOtcTotalsView() {
        otcTotalsViewHelper.initOrUpdateLayout(this, findViewById(R.id.otc_totals_sheet_layout), windowManager!!, this)
    }


    override fun showCart(): Boolean {
        return true
    }

    override fun toolbarTitle(): String {
        // Re-reads the extras on every call, so the fields always reflect the current intent.
        products = intent.getParcelableArrayListExtra("com.telmeria.pharmacy.models.ProductList")
        category = intent.getParcelableExtra("com.telmeria.pharmacy.models.OtcCategory")
        query = intent.getStringExtra("com.telmeria.pharmacy.fragments.OtcStoreFragment.OTC_SEARCH_QUERY")

        // With no passed products the category extra is required; if it is also missing the
        // assertion throws.
        return if (!products.isNullOrEmpty()) {
            "Search Results"
        } else { category!!.categoryName }
    }

    override fun analyticTitle(): String {
        products = intent.getParcelableArrayListExtra("com.telmeria.pharmacy.models.ProductList")
        category = intent.getParcelableExtra("com.telmeria.pharmacy.models.OtcCategory")
        query = intent.getStringExtra("com.telmeria.pharmacy.fragments.OtcStoreFragment.OTC_SEARCH_QUERY")

        // Example: a category named "Vitamins" yields "OTC Vitamins", an empty name yields "OTC
        // Products", and no category yields "Search Results".
        return if (category == null) {
            "Search Results"
        } else {
            if (category?.categoryName.isNullOrEmpty()) {
                "OTC Products"
            } else {
                "OTC ${category?.categoryName}"
            }
        }
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun itemSelected(item: Any?, action: String, itemType: String?) {
        // Only product events are handled; any other itemType, including null, is ignored.
        when (itemType) {
            "com.telmeria.pharmacy.models.Product" -> {
                // Runs before the action dispatch, so the badge refreshes for every product
                // action, including unknown ones.
                refreshCartBadge()
                when (action) {
                    VIEW_ITEM_DETAILS_ACTION -> {
                        val product: Product = item as Product
                        val intent = Intent(this, OtcProductDetailActivity::class.java)
                        intent.putExtra("com.telmeria.pharmacy.models.Product", product)
                        startActivity(intent)
                    }
                    OTC_TOTALS_REMOVE -> {
                        val product = item as Product
                        materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                            this, null, "Are you sure you want to delete this item?", "YES", "NO",
                            onRemoveClick(product.productVariants?.firstOrNull()?.ndc ?: ""), onCancelClick())
                    }
                    CHANGE_QTY_ACTION ->
                        // reflect the changed quantity in the OTC totals sheet
                        setOtcTotalsView()
                    QUICK_ADD_OTC_ACTION -> {
                        setOtcTotalsView()
                        snackBarHelper.showDismissableSnackBar(findViewById(android.R.id.content), "Added to cart", "OK")
                    }
                }
            }
        }
    }

    override fun onResponse(call: Call<ApiResponse<ArrayList<Product>>>?, response: Response<ApiResponse<ArrayList<Product>>>?) {
        // A null response, null body or null data all end up as null here.
        val products: java.util.ArrayList<Product>? = response?.body()?.data
        if (products != null && products.size > 0) {
            setupProductsView(products)
        } else {
            // An empty or missing list is treated like a network failure and shows the error view.
            onFailure(call, null)
        }
    }

    private fun setupProductsView(products: ArrayList<Product>, fromSearch: Boolean = false) {
        hideLoadingView()

        // Two columns; called once per successful load, since each call adds another item
        // decoration.
        this.findViewById<RecyclerView>(R.id.otcProductsRecyclerView).layoutManager = GridLayoutManager(this, 2)
        this.findViewById<RecyclerView>(R.id.otcProductsRecyclerView).adapter = otcRecyclerAdapterFactory.getProductAdapter(products, this)
        // Adds an 8dp margin on all four sides of every grid cell.
        this.findViewById<RecyclerView>(R.id.otcProductsRecyclerView).addItemDecoration(MarginDecorationHelper(
            resources.getDimension(R.dimen.margin_8_dp).toInt(), resources.getDimension(R.dimen.margin_8_dp).toInt(),
            resources.getDimension(R.dimen.margin_8_dp).toInt(), resources.getDimension(R.dimen.margin_8_dp).toInt()))
        this.findViewById<RecyclerView>(R.id.otcProductsRecyclerView).adapter?.notifyDataSetChanged()

        // Both checks share one TextView, so when the list has limit-one and limit-two products
        // the limit-two message, set second, is the one shown.
        val limitOneProducts = products.filter { x -> x.limitOne }
        val limitTwoProducts = products.filter { x -> x.limitTwo }

        if (limitOneProducts.isNotEmpty()) {
            this.findViewById<TextView>(R.id.productListQtyLimitDisclaimerTV).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.productListQtyLimitDisclaimerTV).text = getString(R.string.limit_one_per_year_disclaimer_msg)
        }

        if (limitTwoProducts.isNotEmpty()) {
            this.findViewById<TextView>(R.id.productListQtyLimitDisclaimerTV).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.productListQtyLimitDisclaimerTV).text = getString(R.string.limit_two_per_order_disclaimer_msg)
        }


        this.findViewById<TextView>(R.id.productTitleLabel).visibility = View.VISIBLE
        if (fromSearch) {
            // Search results use the query extra as the single format argument.
            this.findViewById<TextView>(R.id.productTitleLabel).text = MessageFormat.format(getString(R.string.search_results_for), query)
        } else {
            // Example: twelve products in "Pain Relief" formats with 12 and "PAIN RELIEF".
            this.findViewById<TextView>(R.id.productTitleLabel).text = MessageFormat.format(getString(R.string.number_of_items_in_category), products.size, category?.categoryName?.toUpperCase())
        }

    }

    /**
     * Swaps the progress view for the content layout; used by both the success and failure paths.
     */
    private fun hideLoadingView() {
        findViewById<LinearLayout>(R.id.otcProductView).visibility = LinearLayout.VISIBLE
        findViewById<LinearLayout>(R.id.loadOtcProductsProgressView).visibility = LinearLayout.GONE
    }

    override fun onFailure(call: Call<ApiResponse<ArrayList<Product>>>?, t: Throwable?) {
        // A cancelled call, as from onDestroy, returns before any view is touched.
        if (call?.isCanceled == true) return
        hideLoadingView()
        val title = getString(R.string.otc_error)
        val articleBackgroundView = findViewById<NestedScrollView>(R.id.productsScrollView)
        val articleBackgroundLayout = findViewById<LinearLayout>(R.id.otcProductView)
        // Replaces the product area with the failure image and title.
        errorViewHelper.setBackgroundView(R.drawable.ic_otc_fail, title, articleBackgroundView, articleBackgroundLayout, this)
    }

    /**
     * Captures the ndc now so the listener removes the product chosen when the dialog was opened.
     */
    private fun onRemoveClick(productNdc: String): DialogInterface.OnClickListener {
        return object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                this@OtcProductsActivity.cartManager.removeOtcFromCartByNdc(productNdc)

                // set the updated total and category tally on ui
                otcTotalsViewHelper.initOrUpdateLayout(
                    this@OtcProductsActivity,
                    findViewById(R.id.otc_totals_sheet_layout),
                    windowManager!!,
                    this@OtcProductsActivity)

                // confirm the removal while the OTC cart still has items
                if (cartManager.otcCartSize != 0) {
                    // Anchored on the totals sheet rather than the content root.
                    snackBarHelper.showDismissableSnackBar(findViewById(R.id.otc_totals_sheet_layout), "Item removed", "OK")
                }
                // The badge is refreshed whether or not the snackbar showed.
                this@OtcProductsActivity.refreshCartBadge()
                di.dismiss()
            }
        }
    }

    /**
     * Only closes the dialog; the cart is left unchanged.
     */
    private fun onCancelClick(): DialogInterface.OnClickListener {
        return object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
            }
        }
    }
}
