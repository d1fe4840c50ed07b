/*
 * Shows the over-the-counter store screen: a two-column grid of categories loaded over the
 * network, a search field with category and product results, and a cart totals sheet. On view
 * creation the fragment either shows a pre-effective message or enqueues the categories request,
 * with the fragment itself as the Retrofit callback. onPause cancels that request, and onResume
 * clones and re-sends it while the loading layout is still visible. Each text change in the search
 * field cancels the previous executed search and starts a new one, whose inner callback fills
 * lazily created, reused adapters. Selections from all adapters come back through itemSelected,
 * which opens activities or updates the cart totals.
 */
package com.telmeria.pharmacy.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.telmeria.pharmacy.OtcProductDetailActivity
import com.telmeria.pharmacy.OtcProductsActivity
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.adapters.OtcCategoryAdapter
import com.telmeria.pharmacy.adapters.OtcSearchCategoryAdapter
import com.telmeria.pharmacy.adapters.OtcSearchProductsRecyclerAdapter
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.delegates.BottomNavListener
import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.HorizontalMarginDecorationHelper
import com.telmeria.pharmacy.helpers.KeyboardHelper
import com.telmeria.pharmacy.helpers.MarginDecorationHelper
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper
import com.telmeria.pharmacy.helpers.OtcTotalsViewHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.managers.UserManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.OtcCategory
import com.telmeria.pharmacy.models.OtcSearchResponse
import com.telmeria.pharmacy.models.Product
import com.telmeria.pharmacy.models.User
import com.telmeria.pharmacy.services.ProductService

import java.io.Serializable
import java.util.Locale

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the callback for the categories request and as the AnyItemSelector handed to every
 * adapter the factory builds, so every tap in a category, search or product row comes back through
 * itemSelected.
 */
class OtcStoreFragment : Fragment(), Callback<ApiResponse<ArrayList<OtcCategory>>>, AnyItemSelector {

    /**
     * The injected fields are filled in onCreateView. They are lateinit, so touching any of them
     * before that point throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var productService: ProductService

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var cartManager: CartManager

    @Inject
    lateinit var otcRecyclerAdapterFactory: OtcRecyclerAdapterFactory

    @Inject
    lateinit var otcTotalsViewHelper: OtcTotalsViewHelper

    @Inject
    lateinit var snackbarHelper: SnackbarHelper

    @Inject
    lateinit var materialAlertDialogHelper: MaterialAlertDialogHelper

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var keyboardHelper: KeyboardHelper

    @Inject
    lateinit var errorViewHelper: ErrorViewHelper

    /**
     * Set only when the host activity implements BottomNavListener. Otherwise it stays null, and
     * the cart refresh calls made through ?. are skipped.
     */
    var bottomNavListener : BottomNavListener? = null
    private var user : User? = null

    /**
     * Held so onPause can cancel it and onResume can clone it. Both category callbacks dereference
     * it with !!, which holds because it is assigned before enqueue. In the pre-effective branch
     * it stays null and no callback runs.
     */
    private var getOtcCategoriesCall: Call<ApiResponse<ArrayList<OtcCategory>>>? = null
    /**
     * Handed to getCategoryAdapter when the grid adapter is first built. onResponse appends to
     * this list, then calls notifyDataSetChanged on that adapter.
     */
    private var categoryList : ArrayList<OtcCategory> = arrayListOf()

    /**
     * The most recent search request. It is replaced on each non-empty text change, and
     * OtcSearchCallback.onResponse checks this field rather than its call argument for
     * cancellation.
     */
    private var searchOtcStoreCall : Call<ApiResponse<OtcSearchResponse>>? = null
    /**
     * Data from the last successful search. It is null until one succeeds, so the view-all intent
     * then carries a null product list.
     */
    var otcSearchResponse: OtcSearchResponse? = null
    /**
     * Lowercased text from the last processed change. It is sent as the search term and passed to
     * the view-all activity.
     */
    private var query: String? = null
    /**
     * One-shot flag. It is set true by the keyboard search action, so the next onTextChanged is
     * ignored once and clears it. Clicks and touches on the field set it back to false.
     */
    private var skipQuery = false
    private var textWatcher : OtcSearchTextWatcher? = null

    companion object {
        /**
         * Action string compared in itemSelected to open the full product result list.
         */
        const val VIEW_ALL_PRODUCTS_ACTION = "com.telmeria.pharmacy.fragments.OtcStoreFragment.VIEW_ALL_PRODUCTS_ACTION"
        /**
         * Intent extra key under which the current query goes to OtcProductsActivity.
         */
        const val OTC_SEARCH_QUERY = "com.telmeria.pharmacy.fragments.OtcStoreFragment.OTC_SEARCH_QUERY"

        /**
         * Builds the fragment with an empty arguments bundle; no parameters are read back anywhere
         * in this class.
         */
        fun newInstance() =
            OtcStoreFragment().apply {
                arguments = Bundle().apply { }
            }
    }

    /**
     * Injection happens here, before inflating, so every lateinit dependency is ready when
     * onViewCreated and the later lifecycle methods run.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity().application as PharmacyApplication).component.inject(this)

        return inflater.inflate(R.layout.fragment_otc_store, container, false)
    }

    /**
     * The listener is taken from the hosting context at attach time, before any view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context is BottomNavListener){
            bottomNavListener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read on every view creation, so the pre-effective check reflects the user active at that
        // moment.
        user = userManager.activeUser

        //Otc store pre-effective user case.
        if(user?.preEffectiveUser == true){
            // Pre-effective users get the hidden loader plus an error background with their start
            // date, and no categories request is sent. Because getOtcCategoriesCall stays null,
            // the condition in onResume is false.
            requireView().findViewById<LinearLayout>(R.id.otc_store_load_categories_ll).visibility = View.GONE
            errorViewHelper.setBackgroundView(R.drawable.ic_otc_fail, getString(R.string.pre_effective_otc, user?.startDate), requireView().findViewById(R.id.otc_store_sv), requireView().findViewById(R.id.otc_store_fl), requireActivity())
            requireView().findViewById<NestedScrollView>(R.id.otc_store_sv).visibility = View.VISIBLE
        }else{
            // Reset before loading, because onResponse only appends. Without it, a second
            // onViewCreated on the same fragment instance would add a second copy of every
            // category.
            categoryList = arrayListOf()
            getOtcCategoriesCall = productService.otcCategories
            // The response is delivered to this fragment's onResponse or onFailure.
            getOtcCategoriesCall?.enqueue(this)
        }

        // Shows the cursor only while the field has focus.
        requireView().findViewById<TextInputEditText>(R.id.otc_search_et)?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                requireView().findViewById<TextInputEditText>(R.id.otc_search_et)?.isCursorVisible = hasFocus
            }
        // Tapping the field scrolls the page to the top so the results area is in view, shows the
        // cursor, and re-enables query handling.
        requireView().findViewById<TextInputEditText>(R.id.otc_search_et)?.setOnClickListener {
            requireView().findViewById<NestedScrollView>(R.id.otc_store_sv).smoothScrollTo(0, 0)
            requireView().findViewById<TextInputEditText>(R.id.otc_search_et)?.isCursorVisible = true
            skipQuery = false
        }

        // On the keyboard search action this hides the cursor and keyboard, consumes the event,
        // and sets skipQuery. Other actions return false and keep their default handling.
        requireView().findViewById<TextInputEditText>(R.id.otc_search_et)?.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requireView().findViewById<TextInputEditText>(R.id.otc_search_et).isCursorVisible = false
                keyboardHelper.dismissKeyboard(requireActivity())
                handled = true
                skipQuery = true
            }
            handled
        }

        // Returns false so the EditText still processes the touch itself (focus, cursor
        // placement). It also clears skipQuery on every touch event.
        requireView().findViewById<TextInputEditText>(R.id.otc_search_et).setOnTouchListener { v, event ->
            skipQuery = false
            if (event.action == MotionEvent.ACTION_UP) {
                // Touch on the right (clear) drawable empties the search field
                val clearDrawable = 2
                // compoundDrawables is ordered left, top, right, bottom, so index 2 is the clear
                // icon. For example, with right = 1000 and a 48 px wide icon, an ACTION_UP at rawX
                // >= 952 counts as a tap on the icon.
                if (event.rawX >= requireView().findViewById<TextInputEditText>(R.id.otc_search_et).right - requireView().findViewById<TextInputEditText>(R.id.otc_search_et).compoundDrawables[clearDrawable].bounds.width()) {
                   // Clearing the text fires onTextChanged with an empty string. With skipQuery
                   // already false from this touch, that call runs hideAllSearchResults.
                   requireView().findViewById<TextInputEditText>(R.id.otc_search_et)?.text = null
                    requireView().findViewById<TextInputEditText>(R.id.otc_search_et).isCursorVisible = false
                    keyboardHelper.dismissKeyboard(requireActivity())
                }
            }
            false
        }

        // The "view all" link opens the same activity as the adapter's VIEW_ALL_PRODUCTS_ACTION.
        requireView().findViewById<TextView>(R.id.otc_search_view_all_products_tv).setOnClickListener {
            openViewAllSearchResultsActivity()
        }

        // Cleared before the watcher is attached, so this reset does not start a search.
        requireView().findViewById<TextInputEditText>(R.id.otc_search_et)?.text = null
        // A new watcher is created for each new view and attached to that view's field.
        textWatcher = OtcSearchTextWatcher()
        requireView().findViewById<TextInputEditText>(R.id.otc_search_et)?.addTextChangedListener(textWatcher)
    }

    override fun onResume() {
        super.onResume()

        // Re-requests only when onPause cancelled the call and the loading layout is still
        // showing, meaning categories never arrived. An executed Retrofit call cannot be enqueued
        // again, so a clone is sent.
        if (getOtcCategoriesCall?.isCanceled == true && requireView().findViewById<LinearLayout>(R.id.otc_store_load_categories_ll).visibility == View.VISIBLE) {
            getOtcCategoriesCall = getOtcCategoriesCall?.clone()
            getOtcCategoriesCall?.enqueue(this)
        }

        // Totals are rebuilt on every resume, not only after cart actions on this screen.
        setOtcTotalsView()
    }

    private fun setOtcTotalsView(){
        // The !! on windowManager throws if the fragment is no longer attached to an activity.
        otcTotalsViewHelper.initOrUpdateLayout(context, requireView().findViewById<View>(R.id.otc_totals_sheet_layout), activity?.windowManager!!, this)
    }

    /**
     * Passes the full product list as Serializable, not just the ten shown in the row, together
     * with the query that produced it.
     */
    private fun openViewAllSearchResultsActivity() {
        val productList = Intent(context, OtcProductsActivity::class.java)
        productList.putExtra("com.telmeria.pharmacy.models.ProductList", otcSearchResponse?.products as Serializable?)
        productList.putExtra(OTC_SEARCH_QUERY, query)
        startActivity(productList)
    }

    /**
     * Reuses the no-results layout to show the "search unavailable" text, hiding the loader and
     * any earlier results.
     */
    fun showServiceFailure(){
        requireView().findViewById<LinearLayout>(R.id.otc_search_loading_ll)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.otc_search_results_ll)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.otc_search_no_results_ll).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.otc_search_no_results_tv).text = getString(R.string.otc_search_unavailable)
    }

    /**
     * The first call builds the adapter, a horizontal layout manager and the margin decoration
     * once, so decorations do not stack on later calls. Later calls only swap in the first ten
     * items. Example: 25 products show 10, with hasMoreResults true, fullResultCount 25 and the
     * view-all link visible. Exactly 10 products show all 10, with the link hidden.
     */
    fun getProductSearchResultsAdapter(
        products: List<Product>
    ): OtcSearchProductsRecyclerAdapter {

        // Assigned only in the else branch. The method's result is always read back from the
        // RecyclerView, so this local does not decide what is returned.
        var adapter: OtcSearchProductsRecyclerAdapter? = null

        if (requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv)?.adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv)?.adapter =
                otcRecyclerAdapterFactory.getSearchProductAdapter(
                    products.take(10),
                    products.size > 10,
                    this
                )
            requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv)?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv)?.addItemDecoration(
                HorizontalMarginDecorationHelper(
                    resources.getDimension(R.dimen.margin_8_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt()
                )
            )
        } else {
            adapter = (requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv)?.adapter as OtcSearchProductsRecyclerAdapter)
            adapter.apply {
                items = products.take(10)
                notifyDataSetChanged()
            }
        }
        // Returns the row to its first item so new results are not shown from an old scroll
        // offset.
        requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv).scrollToPosition(0)
        (requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv).adapter as OtcSearchProductsRecyclerAdapter).apply {
            // Set after either branch, so a reused adapter gets the counts of the new result set
            // too.
            this.hasMoreResults = products.size > 10
            this.fullResultCount = products.size
        }
        if (products.size > 10) {
            requireView().findViewById<TextView>(R.id.otc_search_view_all_products_tv).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.otc_search_view_all_products_tv).visibility = View.GONE
        }
        return (requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv).adapter as OtcSearchProductsRecyclerAdapter)
    }

    /**
     * Works like the product version, but the category list is passed whole with no ten-item cap
     * and no view-all link.
     */
    fun getCategorySearchResultsAdapter(
        categories: ArrayList<OtcCategory>
    ): OtcSearchCategoryAdapter {
        if (requireView().findViewById<RecyclerView>(R.id.otc_search_categories_rv)?.adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.otc_search_categories_rv)?.adapter =
                otcRecyclerAdapterFactory.getSearchCategoryAdapter(categories, this)
            requireView().findViewById<RecyclerView>(R.id.otc_search_categories_rv)?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.otc_search_categories_rv)?.addItemDecoration(
                HorizontalMarginDecorationHelper(
                    resources.getDimension(R.dimen.margin_8_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt()
                )
            )
        } else {
            (requireView().findViewById<RecyclerView>(R.id.otc_search_categories_rv).adapter as OtcSearchCategoryAdapter).apply {
                items = categories
                notifyDataSetChanged()
            }
        }

        return (requireView().findViewById<RecyclerView>(R.id.otc_search_categories_rv).adapter as OtcSearchCategoryAdapter)
    }

    /**
     * Used when the query becomes empty. It hides the loader and results and empties both
     * adapters.
     */
    private fun hideAllSearchResults(){
        requireView().findViewById<LinearLayout>(R.id.otc_search_loading_ll).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.otc_search_results_ll).visibility = View.GONE
        clearCategorySearchResults()
        clearProductSearchResults()
    }

    /**
     * Does nothing until the category adapter has been created by a first non-empty category
     * result.
     */
    private fun clearCategorySearchResults(){
        if(requireView().findViewById<RecyclerView>(R.id.otc_search_categories_rv)?.adapter != null){
            (requireView().findViewById<RecyclerView>(R.id.otc_search_categories_rv).adapter as OtcSearchCategoryAdapter).apply {
                this.items = arrayListOf()
                this.notifyDataSetChanged()
            }
        }
    }

    /**
     * Resets the more-results state along with the items. The view-all link is hidden only when
     * the adapter already exists.
     */
    private fun clearProductSearchResults(){
        if(requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv)?.adapter != null){
            (requireView().findViewById<RecyclerView>(R.id.otc_search_products_rv).adapter as OtcSearchProductsRecyclerAdapter).apply {
                this.items = arrayListOf()
                this.hasMoreResults = false
                this.fullResultCount = 0
                this.notifyDataSetChanged()
            }
            requireView().findViewById<TextView>(R.id.otc_search_view_all_products_tv).visibility = View.GONE
        }
    }

    /**
     * Only the categories request is cancelled here. A search in flight is not, and its callback
     * instead checks that the view still exists.
     */
    override fun onPause() {
        super.onPause()

        getOtcCategoriesCall?.cancel()
    }

    /**
     * Builds the two-column category grid lazily on first use and returns the same adapter
     * afterwards.
     */
    fun getAdapter(): OtcCategoryAdapter{
        if (requireView().findViewById<RecyclerView>(R.id.otc_store_categories_rv)?.adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.otc_store_categories_rv)?.adapter =
                otcRecyclerAdapterFactory.getCategoryAdapter(categoryList, this)
            requireView().findViewById<RecyclerView>(R.id.otc_store_categories_rv)?.layoutManager =
                GridLayoutManager(context, 2)
            requireView().findViewById<RecyclerView>(R.id.otc_store_categories_rv)?.addItemDecoration(
                MarginDecorationHelper(
                    resources.getDimension(R.dimen.margin_8_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt()
                )
            )
        }
        return (requireView().findViewById<RecyclerView>(R.id.otc_store_categories_rv).adapter as OtcCategoryAdapter)
    }

    /**
     * Dispatches on the itemType string first, then on the action. Combinations not listed here do
     * nothing.
     */
    override fun itemSelected(item: Any?, action: String, itemType: String?) {
        when(itemType){
            "com.telmeria.pharmacy.models.ProductList" ->{
                when(action){
                    VIEW_ALL_PRODUCTS_ACTION ->{
                        openViewAllSearchResultsActivity()
                    }
                }
            }
            "com.telmeria.pharmacy.models.OtcCategory" -> {
                // Assumes the item is an OtcCategory; any other object under this type string
                // throws ClassCastException.
                val category = item as OtcCategory
                val otcProductsIntent = Intent(context, OtcProductsActivity::class.java)
                otcProductsIntent.putExtra("com.telmeria.pharmacy.models.OtcCategory", category as Parcelable)
                startActivity(otcProductsIntent)
            }
            "com.telmeria.pharmacy.models.Product" -> {
                val product = item as Product
                // Refreshes the bottom navigation and dismisses the keyboard for every product
                // action, before the action-specific branch runs.
                bottomNavListener?.onCartRefresh()
                keyboardHelper.dismissKeyboard(requireActivity())
                when (action) {
                    "com.telmeria.pharmacy.OtcProductsActivity.QUICK_ADD_OTC" -> {
                        setOtcTotalsView()
                        snackbarHelper.showDismissableSnackBar(
                            activity?.findViewById(
                                android.R.id.content
                            )!!, "Added to cart", "OK"
                        )
                    }
                    "com.telmeria.pharmacy.OtcProductsActivity.CHANGE_QTY_ACTION" -> {
                        setOtcTotalsView()
                    }
                    "com.telmeria.pharmacy.OtcProductsActivity.OTC_TOTALS_REMOVE" -> {
                        // Removal waits for the YES button. The product is identified by its first
                        // variant's ndc, or "" when it has no variants.
                        materialAlertDialogHelper.showTwoButtonActionAlertDialog(context, null, "Are you sure you want to delete this item?", "YES", "NO", onRemoveClick(product.productVariants?.firstOrNull()?.ndc ?: ""), onCancelClick())
                    }
                    "com.telmeria.pharmacy.OtcProductsActivity.VIEW_ITEM_DETAILS_ACTION"->{
                        val otcProductDetailIntent = Intent(activity, OtcProductDetailActivity::class.java)
                        otcProductDetailIntent.putExtra("com.telmeria.pharmacy.models.Product", product as Parcelable)
                        startActivity(otcProductDetailIntent)
                    }
                }
            }
        }
    }

    /**
     * Drops responses that land after onPause or while the fragment is not resumed, relying on
     * onResume to request again.
     */
    override fun onResponse(
        call: Call<ApiResponse<ArrayList<OtcCategory>>>?,
        response: Response<ApiResponse<ArrayList<OtcCategory>>>?
    ) {
        // onPause cancels the call, so a response that lands after pausing, or while not resumed,
        // is dropped. A load cut short this way is requested again in onResume.
        if (getOtcCategoriesCall!!.isCanceled || !isResumed) {
            return
        }

        // Success needs a successful HTTP status, a body and non-null data. Anything else goes
        // through onFailure with a null throwable and shows the error view.
        if(response != null && response.isSuccessful && response.body() != null && response.body()?.data != null){
            hideLoadingView()
            response.body()?.data?.let {
                // The first call to getAdapter here builds the grid adapter around categoryList
                // before it is notified.
                categoryList.addAll(it)
                getAdapter().notifyDataSetChanged()
            }
        }else{
            onFailure(call, null)
        }
    }

    /**
     * Returns early when either the delivered call or the stored call was cancelled, so a pause
     * never shows the error screen.
     */
    override fun onFailure(call: Call<ApiResponse<ArrayList<OtcCategory>>>?, t: Throwable?) {
        if (call?.isCanceled == true || getOtcCategoriesCall!!.isCanceled)
            return

        // Hides the loader, the category header and the totals sheet before showing the error
        // background.
        requireView().findViewById<LinearLayout>(R.id.otc_store_load_categories_ll).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.otc_store_shop_by_cat_header_tv).visibility = View.GONE
        requireView().findViewById<View>(R.id.otc_totals_sheet_layout).visibility = View.GONE
        errorViewHelper.setBackgroundView(R.drawable.ic_otc_fail, getString(R.string.otc_error), requireView().findViewById(R.id.otc_store_sv), requireView().findViewById(R.id.otc_store_fl), requireActivity())
    }

    /**
     * Reveals the store content once categories arrive. The search bar is made visible only on
     * this path.
     */
    private fun hideLoadingView(){
        requireView().findViewById<LinearLayout>(R.id.otc_store_load_categories_ll).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.otc_store_sv).visibility = View.VISIBLE
        requireView().findViewById<AppBarLayout>(R.id.otc_store_search_abl).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.otc_totals_sheet_layout).visibility = View.VISIBLE
    }

    /**
     * Captures the ndc at dialog creation. On YES it removes the item from the cart, rebuilds the
     * totals sheet and the nav badge, and shows the snackbar only if OTC items remain.
     */
    private fun onRemoveClick(productNdc: String) : DialogInterface.OnClickListener{
        return DialogInterface.OnClickListener { di, _ ->
            cartManager.removeOtcFromCartByNdc(productNdc)
            otcTotalsViewHelper.initOrUpdateLayout(context, requireView()
                .findViewById<View>(R.id.otc_totals_sheet_layout), activity?.windowManager!!, this)
            bottomNavListener?.onCartRefresh()
            if(cartManager.otcCartSize != 0){
                snackbarHelper.showDismissableSnackBar(requireView().findViewById<View>(R.id.otc_totals_sheet_layout)!!, "Item removed", "OK")
            }
            di.dismiss()
        }
    }

    private fun onCancelClick(): DialogInterface.OnClickListener{
        return DialogInterface.OnClickListener { di, _ ->
            di.dismiss()
        }
    }

    /**
     * A new instance is used per search. Results are ignored once the view is gone or the call was
     * cancelled.
     */
    inner class OtcSearchCallback : Callback<ApiResponse<OtcSearchResponse>> {
        override fun onFailure(call: Call<ApiResponse<OtcSearchResponse>>, t: Throwable) {
            if (call.isCanceled || view == null)
                return
            showServiceFailure()
        }

        override fun onResponse(
            call: Call<ApiResponse<OtcSearchResponse>>?,
            response: Response<ApiResponse<OtcSearchResponse>>?
        ) {
            if (searchOtcStoreCall!!.isCanceled || view == null || response == null)
                return

            if (response.isSuccessful && response.body() != null && response.body()!!.data != null) {
                requireView().findViewById<LinearLayout>(R.id.otc_search_loading_ll)?.visibility =
                    View.GONE

                otcSearchResponse = response.body()!!.data
                // When both lists are null or empty, only the no-results message is shown; the
                // results layout stays hidden from when the search started.
                if(otcSearchResponse?.categories.isNullOrEmpty() &&
                    otcSearchResponse?.products.isNullOrEmpty()){
                    requireView().findViewById<LinearLayout>(R.id.otc_search_no_results_ll).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.otc_search_no_results_tv).text = getString(R.string.otc_search_no_results_found)
                    return
                }
                requireView().findViewById<LinearLayout>(R.id.otc_search_results_ll)?.visibility =
                    View.VISIBLE
                // Each section is filled or hidden on its own, so a response with only products
                // hides the category header and clears that row.
                if(otcSearchResponse?.categories.isNullOrEmpty()){
                    clearCategorySearchResults()
                    requireView().findViewById<TextView>(R.id.otc_category_results_header_tv).visibility = View.GONE
                }else {
                    requireView().findViewById<TextView>(R.id.otc_category_results_header_tv).visibility = View.VISIBLE
                    getCategorySearchResultsAdapter(otcSearchResponse?.categories!!)
                }
                if(otcSearchResponse?.products.isNullOrEmpty()){
                    clearProductSearchResults()
                    requireView().findViewById<TextView>(R.id.otc_product_results_header_tv).visibility = View.GONE
                }else {
                    requireView().findViewById<TextView>(R.id.otc_product_results_header_tv).visibility = View.VISIBLE
                    getProductSearchResultsAdapter(otcSearchResponse?.products!!)
                }
            } else {
                showServiceFailure()
            }
        }
    }

    /**
     * Only onTextChanged does any work; the other two overrides are empty.
     */
    inner class OtcSearchTextWatcher: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Consumes the single skip set by the keyboard search action and leaves the results
            // unchanged.
            if(skipQuery){
                skipQuery = false
                return
            }

            // Lowercased with the default locale, so "Aspirin" is sent as "aspirin".
            query = s.toString().lowercase(Locale.getDefault())
            requireView().findViewById<LinearLayout>(R.id.otc_search_no_results_ll).visibility =
                View.GONE
            // Cancelling the previous call makes its callback return early, so an older, slower
            // response cannot overwrite the newer results.
            if (searchOtcStoreCall != null && searchOtcStoreCall!!.isExecuted) {
                searchOtcStoreCall?.cancel()
            }
            // An empty query clears everything and sends no request.
            if (query.isNullOrEmpty()) {
                hideAllSearchResults()
            } else{
                // Hides earlier results and shows the loader until the new callback decides what
                // to display.
                requireView().findViewById<LinearLayout>(R.id.otc_search_results_ll)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.otc_search_loading_ll)?.visibility = View.VISIBLE

                // Logs each query under the store title and search tag strings.
                analyticsHelper.logEventWithParameter(getString(R.string.otc_store_title), getString(R.string.otc_store_search_tag), query ?: "")
                // A request is sent for every text change; there is no delay between keystrokes.
                searchOtcStoreCall = productService.search(query = query!!)
                searchOtcStoreCall?.enqueue(OtcSearchCallback())
            }
        }
    }
}
