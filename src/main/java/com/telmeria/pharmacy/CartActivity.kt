/*
 * Runs a checkout screen for prescription and over-the-counter items. onCreate requests the user's
 * addresses and cards with this activity as the Retrofit callback. Success stores them in
 * userManager and runs setupActivity and then setupRecyclerViews, which for a non-empty cart fills
 * the shipping, billing and shipping-option views and calls getPrice; any failure goes to
 * showOnError instead. Pricing and submission each use one lazily built callback. The last pricing
 * result in pricingResponse feeds both the cart adapter and the high-copay check. Bottom sheets
 * report back through listener interfaces whose handlers dismiss the sheet, update cartManager and
 * redraw.
 */
package com.telmeria.pharmacy

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.adapters.CartRecyclerAdapter
import com.telmeria.pharmacy.adapters.ShippingOptionsRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.delegates.ShippingRadioButtonDelegate
import com.telmeria.pharmacy.factories.CartRecyclerAdapterFactory
import com.telmeria.pharmacy.factories.ShippingOptionsRecyclerAdapterFactory
import com.telmeria.pharmacy.fragments.AddAddressSheet
import com.telmeria.pharmacy.fragments.AddPaymentSheet
import com.telmeria.pharmacy.fragments.EditAddressSheet
import com.telmeria.pharmacy.fragments.EditPaymentSheet
import com.telmeria.pharmacy.fragments.SelectAddressSheet
import com.telmeria.pharmacy.fragments.SelectPaymentSheet
import com.telmeria.pharmacy.helpers.DialerHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.helpers.StringHelper
import com.telmeria.pharmacy.listeners.AddAddressSheetListener
import com.telmeria.pharmacy.listeners.AddPaymentSheetListener
import com.telmeria.pharmacy.listeners.EditAddressSheetListener
import com.telmeria.pharmacy.listeners.EditPaymentSheetListener
import com.telmeria.pharmacy.listeners.SelectAddressSheetListener
import com.telmeria.pharmacy.listeners.SelectPaymentBottomSheetDialogListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.BillingAndShippingInformationResponse
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.OrderPrice
import com.telmeria.pharmacy.models.OtcCartItem
import com.telmeria.pharmacy.models.PriceShipping
import com.telmeria.pharmacy.models.PricingResponse
import com.telmeria.pharmacy.models.ScannedCreditCard
import com.telmeria.pharmacy.models.SubmitOrderRequest
import com.telmeria.pharmacy.models.SubmitResponse
import com.telmeria.pharmacy.models.User
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.services.OrderService
import com.telmeria.pharmacy.services.PriceService
import com.telmeria.pharmacy.services.UserService

import io.card.payment.CardIOActivity
import io.reactivex.disposables.CompositeDisposable

import java.text.DecimalFormat
import java.text.MessageFormat

import javax.inject.Inject

import retrofit2.Callback

class CartActivity : ToolbarEnabledActivity(), ItemSelector<String>, ShippingRadioButtonDelegate, EditPaymentSheetListener, AddPaymentSheetListener, SelectPaymentBottomSheetDialogListener, EditAddressSheetListener, AddAddressSheetListener, SelectAddressSheetListener, Callback<ApiResponse<BillingAndShippingInformationResponse>> {

    /**
     * The sheet references are kept so the listener callbacks below can dismiss whichever sheet
     * reported back; each open method replaces the reference with a fresh instance.
     */
    var selectAddressSheetDialog: SelectAddressSheet? = null
    var editAddressSheetDialog: EditAddressSheet? = null
    var addAddressSheetDialog: AddAddressSheet? = null

    var editPaymentSheetDialog: EditPaymentSheet? = null
    var addPaymentSheetDialog: AddPaymentSheet? = null
    var selectBottomPaymentSheetDialog: SelectPaymentSheet? = null

    /**
     * Set on every pricing reply, and null when the body or its data is missing. It is read by
     * populatePricingView, by the cart adapter and by the high-price filter in submitOrder.
     */
    private var pricingResponse: PricingResponse? = null
    private var cartRecyclerAdapter: CartRecyclerAdapter? = null
    private var shippingOptionsRecyclerAdapter: ShippingOptionsRecyclerAdapter? = null

    /**
     * Captured once in onCreate. The OTC eligibility and allowance checks read this copy, while
     * displayOtcBenefits reads userManager.activeUser again.
     */
    private var user: User? = null

    /**
     * Each callback is built on first use by getSubmitCallback or getPriceCallback and then
     * reused, so every request of one kind shares a single handler instance.
     */
    private var submitCallback: Callback<ApiResponse<SubmitResponse>>? = null
    private var priceCallback: Callback<ApiResponse<PricingResponse>>? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * The injected fields are filled by the component call in onCreate, so none of them may be
     * read before that line runs.
     */
    @Inject
    lateinit var orderService: OrderService

    @Inject
    lateinit var priceService: PriceService

    @Inject
    lateinit var cartRecyclerAdapterFactory: CartRecyclerAdapterFactory

    @Inject
    lateinit var shippingOptionsRecyclerAdapterFactory: ShippingOptionsRecyclerAdapterFactory

    @Inject
    lateinit var dialerHelper: DialerHelper

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    @Inject
    lateinit var userService: UserService

    /**
     * Created in setupRecyclerViews; the cart manager's orientation is also read there to build
     * the divider decoration.
     */
    private var cartLinearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager? = null
    private var shippingLinearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager? = null

    /**
     * Fallback list holding a single zero-cost "standard" option. It is used when userManager has
     * no default shipping options and on the error path, so the shipping list is never built from
     * null.
     */
    private val defaultShippingOptionList = arrayListOf<PriceShipping>(PriceShipping().apply {
        type = "standard"
        cost = 0.0
    })

    override fun backEnabled(): Boolean {
        return true
    }

    override fun analyticTitle(): String {
        return getString(R.string.cart)
    }

    override fun toolbarTitle(): String {
        return getString(R.string.cart)
    }

    override fun layoutId(): Int {
        return R.layout.activity_cart
    }

    override fun showCart(): Boolean {
        return false
    }

    /**
     * Injection happens right after super.onCreate because userService is used a few lines below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)
        user = userManager.activeUser

        // The content stays hidden behind the full-screen progress view until the first pricing
        // reply swaps them, or until an error path reveals the cart layout.
        this.findViewById<NestedScrollView>(R.id.refills_detail_view).visibility = View.GONE
        this.findViewById<FrameLayout>(R.id.progress_bar_view).visibility = View.VISIBLE

        // getCartInformation may return null; then nothing is enqueued and the progress view stays
        // up.
        val getCartInformation = userService.getCartInformation()
        getCartInformation?.enqueue(this)
    }

    /**
     * Passes the scanned card, or null when called with no argument, to
     * AddPaymentSheet.newInstance, and keeps the sheet so onAddPaymentSuccess can dismiss it.
     */
    private fun openAddCreditCardBottomSheet(scannedCreditCard: ScannedCreditCard? = null) {
        addPaymentSheetDialog = AddPaymentSheet.newInstance(scannedCreditCard)
        addPaymentSheetDialog?.show(supportFragmentManager, "addPayment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 5 is the card.io scan started in onScanCC
        if (requestCode == 5 && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            // The scanned values are copied into the app's ScannedCreditCard model, with expiry
            // month and year turned into plain strings, so month 7 becomes "7" rather than "07".
            // The add-card sheet then opens with them.
            val scanResult = data.getParcelableExtra<io.card.payment.CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)!!
            val scannedCard = ScannedCreditCard()
            scannedCard.expirationMonth = scanResult.expiryMonth.toString()
            scannedCard.expirationYear = scanResult.expiryYear.toString()
            scannedCard.cardNumber = scanResult.cardNumber
            openAddCreditCardBottomSheet(scannedCard)
        }
    }

    /**
     * Looks up the cached card whose tokenKey matches the argument. If none matches, card is null
     * and the edit sheet is created with null.
     */
    private fun openEditCardBottomSheet(tokenKey: String?) {
        val card = userManager.creditCards?.find { it.tokenKey == tokenKey }

        editPaymentSheetDialog = EditPaymentSheet.newInstance(card)
        editPaymentSheetDialog?.show(supportFragmentManager, "editPayment")
    }

    private fun openSelectPaymentBottomSheet(tokenKey: String?) {
        selectBottomPaymentSheetDialog = SelectPaymentSheet.newInstance(tokenKey = tokenKey)
        selectBottomPaymentSheetDialog?.show(supportFragmentManager, "selectPaymentSheet")
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * Called when a shipping radio button changes. It shows the overlay and the total's spinner,
     * then waits 2000 ms on a Handler for the current thread before repricing, so the adapter's
     * selected option is read only after that delay.
     */
    override fun radioButtonSelected(position: Int) {
        this.findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        showPricingProgressIndicator()
        Handler().postDelayed(Runnable {
            getPrice()
        }, 2000)
    }

    /**
     * Cart adapter events arrive here keyed by the same strings as the companion constants. The
     * delete actions only ask for confirmation, and the removal itself runs in the dialog's
     * positive-button listener. Nothing runs once the activity is finishing, so no dialog is
     * opened on a closing window.
     */
    override fun itemSelected(key: String, action: String, data: Any?) {
        if (!isFinishing) {
            if (action == "com.telmeria.pharmacy.CartActivity.DELETE_RX") {
                materialAlertDialogHelper.showTwoButtonActionAlertDialog(this,
                        "Remove from cart?",
                        getString(R.string.do_you_want_to_remove_from_cart),
                        "REMOVE",
                        null,
                        onRemoveRxFromCartClick(key),
                        null)
            } else if (action == "com.telmeria.pharmacy.CartActivity.DELETE_OTC") {
                materialAlertDialogHelper.showTwoButtonActionAlertDialog(this,
                        "Remove from cart?",
                        getString(R.string.do_you_want_to_remove_from_cart),
                        "REMOVE",
                        null,
                        onRemoveOtcFromCartClick(key),
                        null)
            } else if (action == "com.telmeria.pharmacy.CartActivity.UPDATE_PRICE") {
                // Reprices at once, without the 2000 ms delay used for shipping changes.
                getPrice()
            }
        }
    }

    /**
     * Lazily builds the single submit callback. Both outcomes first hide the submit spinner and
     * re-enable the button that submitOrderRequest disabled before enqueueing.
     */
    fun getSubmitCallback(): Callback<ApiResponse<SubmitResponse>> {
        if (submitCallback == null) {
            submitCallback = object : Callback<ApiResponse<SubmitResponse>> {
                override fun onResponse(call: retrofit2.Call<ApiResponse<SubmitResponse>>,
                                        response: retrofit2.Response<ApiResponse<SubmitResponse>>) {
                    findViewById<ProgressBar>(R.id.submitOrderProgressBar).visibility = View.GONE
                    findViewById<MaterialButton>(R.id.submitOrderButton).isEnabled = true
                    if (response.body() != null && response.isSuccessful) {
                        // A successful body counts only if it carries at least one order key. Zero
                        // or missing keys are sent to this callback's own onFailure with a null
                        // throwable, which shows the generic error. On success the cart is cleared
                        // before the confirmation screen opens and this activity finishes.
                        if ((response.body()?.data?.orderKeys?.size ?: 0) > 0) {
                            cartManager.clearCart()
                            val intent = Intent(this@CartActivity, OrderConfirmationActivity::class.java)

                            analyticsHelper.logEvent(toolbarTitle(),
                                    getString(R.string.tag_submit_order),
                                    getString(R.string.tag_action_success))

                            startActivity(intent)

                            finish()
                        } else {
                            this.onFailure(call, null)
                        }
                    } else {
                        try {
                            // HTTP 409 gets its own dialog and returns without the generic failure
                            // dialog; any other non-success status falls through to onFailure
                            // below.
                            if (response.code() == 409) {
                                materialAlertDialogHelper.showOkAlertDialog(this@CartActivity, getString(R.string.this_order_cannot_be_shipped_to_PO), getString(R.string.expedited_orders), null)
                                return
                            }
                        } catch (exception: Exception) {
                        }

                        this.onFailure(call, null)
                    }
                }

                // Also called directly from onResponse with null as the throwable, which is why
                // the parameter is nullable.
                override fun onFailure(call: retrofit2.Call<ApiResponse<SubmitResponse>>, t: Throwable?) {
                    findViewById<ProgressBar>(R.id.submitOrderProgressBar).visibility = View.GONE
                    findViewById<MaterialButton>(R.id.submitOrderButton).isEnabled = true
                    analyticsHelper.logEvent(toolbarTitle(),
                            getString(R.string.tag_submit_order),
                            getString(R.string.tag_action_failure))
                    materialAlertDialogHelper.showOkAlertDialog(this@CartActivity, "", getString(R.string.there_was_a_problem_submitting_your_order), null)
                }
            }
        }

        return submitCallback!!
    }

    /**
     * An earlier cart choice wins; otherwise the profile's shipping address becomes the active one
     * in cartManager. Payment falls back the same way for display but is not stored in cartManager
     * here. Submission stays disabled while no address resolves. The shipping options adapter is
     * built before getPrice because getPrice asserts that a selected option exists.
     */
    private fun showAddressPaymentAndShipping() {
        cartManager.setActiveSelectedAddress(cartManager.selectedAddress ?: userManager.shippingAddress)
        populateShippingView(cartManager.selectedAddress)

        populateBillingView(cartManager.selectedPayment ?: userManager.defaultPayment)

        this.findViewById<MaterialButton>(R.id.submitOrderButton).isEnabled = cartManager.selectedAddress != null

        populateShippingOptions(userManager.getDefaultShippingOptions())

        getPrice()
    }

    /**
     * Each call builds a new adapter, so any earlier shipping selection is dropped. This activity
     * is passed as the ShippingRadioButtonDelegate, so radio changes come back to
     * radioButtonSelected.
     */
    private fun populateShippingOptions(shippingOptions: ArrayList<com.telmeria.pharmacy.models.PriceShipping>?) {
        shippingOptionsRecyclerAdapter = shippingOptionsRecyclerAdapterFactory.getAdapter(shippingOptions ?: defaultShippingOptionList, this)

        val shippingOptionsRecyclerView = findViewById<RecyclerView>(R.id.shipping_options_selection_recycler_view)
        shippingOptionsRecyclerView.adapter = shippingOptionsRecyclerAdapter
        shippingOptionsRecyclerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Fallback when the address and card data could not be loaded. Both panels show "N/A",
     * shipping reverts to the default list, the totals show the error state and the cart layout is
     * revealed. No pricing call is made and the cart list adapter is not set up on this path.
     */
    private fun showOnError() {
        populateShippingView(null)
        populateBillingView(null)
        populateShippingOptions(defaultShippingOptionList)
        populatePricingViewOnError()
        displayCart()
    }

    /**
     * Lazily builds the single pricing callback. Both paths reveal the main content and hide the
     * overlay, because the first pricing reply is what ends the initial loading state.
     */
    fun getPriceCallback(): Callback<ApiResponse<PricingResponse>> {
        if (priceCallback == null) {
            priceCallback = object : Callback<ApiResponse<PricingResponse>> {
                override fun onResponse(call: retrofit2.Call<ApiResponse<PricingResponse>>?, response: retrofit2.Response<ApiResponse<PricingResponse>>?) {
                    // A missing body or data leaves pricingResponse null, which is treated as an
                    // error. Otherwise the totals are filled and the cart adapter is handed the
                    // new prices and redrawn.
                    pricingResponse = response?.body()?.data
                    findViewById<FrameLayout>(R.id.progress_bar_view).visibility = View.GONE
                    findViewById<NestedScrollView>(R.id.refills_detail_view).visibility = View.VISIBLE
                    findViewById<View>(R.id.loadingView).visibility = View.GONE

                    if (pricingResponse != null) {
                        populatePricingView()
                        cartRecyclerAdapter?.pricing = pricingResponse
                        cartRecyclerAdapter?.notifyDataSetChanged()
                    } else {
                        showPricingError()
                    }
                }

                override fun onFailure(call: retrofit2.Call<ApiResponse<PricingResponse>>?, t: Throwable?) {
                    findViewById<FrameLayout>(R.id.progress_bar_view).visibility = View.GONE
                    findViewById<NestedScrollView>(R.id.refills_detail_view).visibility = View.VISIBLE
                    findViewById<View>(R.id.loadingView).visibility = View.GONE
                    showPricingError()
                }
            }
        }

        return priceCallback!!
    }

    /**
     * Shows the error banner, puts the total text back in place of its spinner, and marks the OTC
     * discount as unavailable.
     */
    private fun showPricingError() {
        findViewById<View>(R.id.cart_pricing_error_layout).visibility = View.VISIBLE
        hidePricingProgressIndicator()
        populatePricingViewOnError()
    }

    /**
     * Runs the checks before submitting. A high-copay item or an OTC total above the available
     * allowance each block direct submission and show a dialog whose positive button submits
     * instead. When both apply, both dialogs are requested. Without a pricingResponse the
     * high-copay check is skipped.
     */
    private fun submitOrder() {
        val selectedAddress = cartManager.selectedAddress ?: userManager.shippingAddress
        val selectedPayment = cartManager.selectedPayment ?: userManager.defaultPayment

        val remainingBalance: Double
        var otcTotal = 0.0

        // otcTotal sums price times quantity of each OTC item's first variant. For example, an
        // item at 4.50 with quantity 2 and one at 3.00 with quantity 1 give 12.0. Both price and a
        // first variant must be present.
        if (cartManager.cart.otcs.size > 0) {
            for (p in cartManager.cart.otcs.values) {
                otcTotal += p.productVariants!!.first().price!! * p.productVariants!!.first().quantity
            }
        }

        var allSet = true
        val priceItems = pricingResponse?.pricedItems?.filter { p -> p.isHighPrice }

        if (priceItems!= null && priceItems.isNotEmpty()) {
            allSet = false

            materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    this,
                    getString(R.string.high_copay_alert),
                    getString(R.string.one_or_more_items_in_your_order_exceeds_high_copay),
                    getString(R.string.yes_authorize),
                    getString(R.string.button_cancel),
                    onAuthorizeCopayClick(), null)
        }

        // Applies only when the user is OTC-eligible and an available amount is known. For
        // example, a 12.0 OTC total against 10.0 available gives a remainingBalance of 2.0, which
        // the dialog shows.
        if (user?.otcEligible == true && user?.otcBenefits?.otcAmountAvailable != null && otcTotal > user?.otcBenefits?.otcAmountAvailable!!) {
            //The order total has exceeded the otcAmountAvailable.
            allSet = false

            remainingBalance = otcTotal - (user?.otcBenefits?.otcAmountAvailable!!)
            showExceedsOtcDialog(remainingBalance)
        }

        if (allSet) {
            submitOrderRequest(selectedAddress, selectedPayment)
        }
    }

    /**
     * Builds and sends the order from the prescriptions and OTC items in cartManager at this
     * moment. The shipping type comes from the adapter's selected option, falling back to the
     * standard string resource when there is no adapter or no selection. The button is disabled
     * and the spinner shown before enqueueing; the submit callback undoes both.
     */
    private fun submitOrderRequest(selectedAddress: UserAddress?, selectedPayment: CreditCard?) {
        val prescriptions = cartManager.getPrescriptionsFromCart()
        val otcs = cartManager.cart.otcs.values.toList()

        val shippingOption = shippingOptionsRecyclerAdapter?.getSelectedShippingOption()?.type ?: getString(R.string.standard)

        val request = SubmitOrderRequest(prescriptions, otcs, selectedAddress, selectedPayment, shippingOption)

        val call = orderService.submitOrder(request)
        findViewById<MaterialButton>(R.id.submitOrderButton).isEnabled = false
        findViewById<ProgressBar>(R.id.submitOrderProgressBar).visibility = View.VISIBLE
        call.enqueue(getSubmitCallback())
    }

    /**
     * Positive button of the high-copay dialog. It marks consent on the matching prescriptions and
     * then submits, without repeating the OTC allowance check.
     */
    private fun onAuthorizeCopayClick(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, id ->
            val selectedAddress = cartManager.selectedAddress ?: userManager.shippingAddress
            val selectedPayment = cartManager.selectedPayment ?: userManager.defaultPayment

            if (pricingResponse != null && pricingResponse?.pricedItems != null && pricingResponse?.pricedItems?.any()!!) {
                updateCopayConsentPrescriptions(pricingResponse?.pricedItems)
            }

            submitOrderRequest(selectedAddress, selectedPayment)
        }
    }

    /**
     * For each high-price item, the first cart prescription whose rxNumber equals the item's key
     * gets copayConsent set. The flag is set on the objects returned by getPrescriptionsFromCart,
     * and submitOrderRequest calls that method again to build the request.
     */
    private fun updateCopayConsentPrescriptions(listPrices: List<OrderPrice>?) {
        for (price in listPrices!!) {
            if (price.isHighPrice) {
                val prescriptions = cartManager.getPrescriptionsFromCart().filter { p -> p.rxNumber == price.key }
                if (prescriptions.isNotEmpty())
                    prescriptions[0].copayConsent = true
            }
        }
    }

    /**
     * Prices the current cart, the selected address, the selected shipping option and the
     * account's highPriceAlert setting. The non-null assertions require populateShippingOptions to
     * have run and userManager.accountDetails to be loaded before this is called.
     */
    private fun getPrice() {
        showPricingProgressIndicator()
        val shippingOption = shippingOptionsRecyclerAdapter?.getSelectedShippingOption()!!
        val cartPrescriptions = cartManager.getPrescriptionsFromCart()
        val cartOtcs = getOtcsForPricing()

        val call = priceService.getPrice(cartPrescriptions, cartOtcs, cartManager.selectedAddress, shippingOption, userManager.accountDetails!!.highPriceAlert)
        call.enqueue(getPriceCallback())
    }

    /**
     * Turns each OTC cart entry into an OtcCartItem taken from its first variant. The casts need
     * that variant's ndc, price and quantity to be present, and productName must be non-null.
     */
    private fun getOtcsForPricing(): List<OtcCartItem> {
        val cartOtcItems = arrayListOf<OtcCartItem>()
        for (p in cartManager.cart.otcs.values) {
            val item = OtcCartItem()
            item.name = p.productName!!
            item.productId = p.productId
            item.NDC = p.productVariants?.first()?.ndc as String
            item.price = p.productVariants?.first()?.price as Double
            item.quantity = p.productVariants?.first()?.quantity as Int
            cartOtcItems.add(item)
        }
        return cartOtcItems
    }

    /**
     * Replaces the whole cart layout with the shared empty-state view and sets its message and
     * image.
     */
    private fun displayEmptyCart() {
        this.findViewById<LinearLayout>(R.id.cart_layout).visibility = View.GONE
        this.findViewById<FrameLayout>(R.id.progress_bar_view).visibility = View.GONE
        this.findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
        this.findViewById<View>(R.id.emptyView).findViewById<TextView>(R.id.messageTextView).text = getString(R.string.you_have_no_items)
        this.findViewById<View>(R.id.emptyView).findViewById<AppCompatImageView>(R.id.emptyImageView).setImageResource(R.drawable.ic_grey_shopping_cart)
    }

    private fun displayCart() {
        this.findViewById<LinearLayout>(R.id.cart_layout).visibility = View.VISIBLE
        this.findViewById<FrameLayout>(R.id.progress_bar_view).visibility = View.GONE
    }

    /**
     * A null address shows "N/A" with the address lines hidden. Otherwise line two is hidden when
     * its text is empty, and the last line joins city, state code and ZIP, so values C, S and Z
     * read "C, S Z".
     */
    @SuppressLint("SetTextI18n")
    private fun populateShippingView(selectedAddress: UserAddress?) {
        this.findViewById<View>(R.id.shippingView).findViewById<AppCompatImageView>(R.id.address_edit_iv).visibility = View.VISIBLE

        if (selectedAddress == null) {
            emptyShippingView(this.findViewById<View>(R.id.shippingView))
            return
        }

        this.findViewById<View>(R.id.shippingView).findViewById<TextView>(R.id.address_line_one_tv).visibility = View.VISIBLE
        this.findViewById<View>(R.id.shippingView).findViewById<TextView>(R.id.address_city_state_tv).visibility = View.VISIBLE
        this.findViewById<View>(R.id.shippingView).findViewById<TextView>(R.id.address_name_tv).visibility = View.VISIBLE

        this.findViewById<View>(R.id.shippingView).findViewById<TextView>(R.id.address_name_tv).text = selectedAddress.addressName
        this.findViewById<View>(R.id.shippingView).findViewById<TextView>(R.id.address_line_one_tv).text = selectedAddress.addressLine1
        this.findViewById<View>(R.id.shippingView).findViewById<TextView>(R.id.address_line_two_tv).text = selectedAddress.addressLine2
        this.findViewById<View>(R.id.shippingView).findViewById<TextView>(R.id.address_line_two_tv).visibility =
                if (this.findViewById<View>(R.id.shippingView).findViewById<TextView>(R.id.address_line_two_tv).text.isNullOrEmpty()) View.GONE else View.VISIBLE
        this.findViewById<View>(R.id.shippingView).findViewById<TextView>(R.id.address_city_state_tv).text =
                "%s, %s %s".format(selectedAddress.city, selectedAddress.stateCode, selectedAddress.zipCode)
    }

    /**
     * A null card shows "N/A". Otherwise line two formats the card type with the last four
     * characters of tokenKey, which must be non-null here; a token shorter than four characters is
     * shown whole. The expiry month goes through StringHelper before formatting.
     */
    @SuppressLint("SetTextI18n")
    private fun populateBillingView(selectedPayment: CreditCard?) {
        this.findViewById<View>(R.id.billingView).findViewById<AppCompatImageView>(R.id.payment_edit_iv).visibility = View.VISIBLE

        if (selectedPayment == null) {
            emptyBillingView(this.findViewById<View>(R.id.billingView))
            return
        }

        this.findViewById<View>(R.id.billingView).findViewById<TextView>(R.id.payment_name_tv).text =
                MessageFormat.format(getString(R.string.user_first_last_name), selectedPayment.firstName, selectedPayment.lastName)
        this.findViewById<View>(R.id.billingView).findViewById<TextView>(R.id.payment_line_two_tv).text =
                MessageFormat.format(getString(R.string.card_ending_in), selectedPayment.type, selectedPayment.tokenKey!!.takeLast(4))
        this.findViewById<View>(R.id.billingView).findViewById<TextView>(R.id.payment_line_two_tv).visibility = View.VISIBLE
        this.findViewById<View>(R.id.billingView).findViewById<TextView>(R.id.payment_line_three_tv).text =
                MessageFormat.format(getString(R.string.card_expires_on),
                        StringHelper.formatExpirationMonth(selectedPayment.expirationMonth),
                        selectedPayment.expirationYear)
    }

    /**
     * The discount row appears only for OTC-eligible users. A "tbd" discount in any letter case
     * shows the unavailable text and its disclaimer. Card holders get the amount followed by a
     * dagger sign and their own disclaimer; everyone else gets the raw amount. The subtotal,
     * shipping, tax and total are shown as the server's strings, and the error banner is hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun populatePricingView() {
        if (user?.otcEligible == true) {
            if (pricingResponse?.orderCosts?.otcDiscount?.lowercase() == "tbd") {
                this.findViewById<TextView>(R.id.cart_totals_discount_value_tv).text = getString(R.string.otc_tbd_unavailable)
                this.findViewById<TextView>(R.id.otcUnavailableDisclaimerLabel).visibility = View.VISIBLE
            } else if (user?.isIncommCardHolder == true) {
                this.findViewById<TextView>(R.id.cart_totals_discount_value_tv).text = "${pricingResponse?.orderCosts?.otcDiscount}" + "\u2020"
                this.findViewById<TextView>(R.id.otcUnavailableDisclaimerLabel).visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.otcUnavailableDisclaimerLabel).text = getString(R.string.otc_incomm_card_disclaimer)
            } else {
                this.findViewById<TextView>(R.id.cart_totals_discount_value_tv).text = pricingResponse?.orderCosts?.otcDiscount
            }

            this.findViewById<LinearLayout>(R.id.cart_totals_discount_layout).visibility = View.VISIBLE
        }

        this.findViewById<TextView>(R.id.cart_totals_estimated_subtotal_value_tv).text = pricingResponse?.orderCosts?.subTotal
        this.findViewById<TextView>(R.id.cart_totals_shipping_value_tv).text = pricingResponse?.orderCosts?.shipping
        this.findViewById<TextView>(R.id.cart_totals_taxes_value_tv).text = pricingResponse?.orderCosts?.tax
        this.findViewById<TextView>(R.id.cart_totals_estimated_total_value_tv).text = pricingResponse?.orderCosts?.total
        this.findViewById<View>(R.id.cart_pricing_error_layout).visibility = View.GONE
        hidePricingProgressIndicator()
    }

    /**
     * Does not touch the total's spinner; showPricingError hides it before calling here.
     */
    private fun populatePricingViewOnError() {
        if (user?.otcEligible == true) {
            this.findViewById<LinearLayout>(R.id.cart_totals_discount_layout).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.cart_totals_discount_value_tv).text = getString(R.string.otc_tbd_unavailable)
            this.findViewById<TextView>(R.id.otcUnavailableDisclaimerLabel).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.cart_pricing_error_layout).visibility = View.VISIBLE
    }

    /**
     * Line two is hidden as well, so populateShippingView decides its visibility again from the
     * text each time an address is shown.
     */
    private fun emptyShippingView(view: View) {
        view.findViewById<TextView>(R.id.address_name_tv).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.address_name_tv).text = "N/A"
        view.findViewById<TextView>(R.id.address_line_one_tv).visibility = View.GONE
        view.findViewById<TextView>(R.id.address_line_two_tv).visibility = View.GONE
        view.findViewById<TextView>(R.id.address_city_state_tv).visibility = View.GONE
    }

    /**
     * Unlike the shipping version, this leaves the name line's visibility as it is.
     */
    private fun emptyBillingView(view: View) {
        view.findViewById<TextView>(R.id.payment_name_tv).text = "N/A"
        view.findViewById<TextView>(R.id.payment_line_two_tv).visibility = View.GONE
        view.findViewById<TextView>(R.id.payment_line_three_tv).visibility = View.GONE
    }

    /**
     * The total text and its spinner swap places. Both pricing outcomes swap them back, through
     * populatePricingView or showPricingError.
     */
    private fun showPricingProgressIndicator() {
        this.findViewById<TextView>(R.id.cart_totals_estimated_total_value_tv).visibility = View.GONE
        this.findViewById<ProgressBar>(R.id.cart_totals_estimated_total_value_pb).visibility = View.VISIBLE
    }

    private fun hidePricingProgressIndicator() {
        this.findViewById<TextView>(R.id.cart_totals_estimated_total_value_tv).visibility = View.VISIBLE
        this.findViewById<ProgressBar>(R.id.cart_totals_estimated_total_value_pb).visibility = View.GONE
    }

    /**
     * Called once, from setupActivity. The cart adapter is built with whatever pricingResponse
     * holds at this point, which is null on first load, and gets real prices from the pricing
     * callback later. A non-empty cart continues into showAddressPaymentAndShipping, while an
     * empty one shows the empty state and makes no pricing request.
     */
    private fun setupRecyclerViews() {
        cartLinearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.cartRecyclerView).layoutManager = cartLinearLayoutManager

        shippingLinearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.shipping_options_selection_recycler_view).layoutManager = shippingLinearLayoutManager

        val itemDecoration = androidx.recyclerview.widget.DividerItemDecoration(findViewById<RecyclerView>(R.id.cartRecyclerView).context, cartLinearLayoutManager!!.orientation)
        findViewById<RecyclerView>(R.id.cartRecyclerView).addItemDecoration(itemDecoration)

        val cartSize = cartManager.cartSize
        if (cartSize > 0) {
            cartRecyclerAdapter = cartRecyclerAdapterFactory.getAdapter(cartManager, pricingResponse, this)
            this.findViewById<RecyclerView>(R.id.cartRecyclerView).adapter = cartRecyclerAdapter
            cartRecyclerAdapter!!.notifyDataSetChanged()

            showAddressPaymentAndShipping()
        } else {
            displayEmptyCart()
        }
    }

    /**
     * Runs after the addresses and cards have loaded, and asserts that user.otcEligible and
     * accountDetails are non-null. Disclaimers appear for specialty prescriptions and for
     * prescriptions with "0" or "1" plan-year fills remaining. setupRecyclerViews runs last, so
     * the handlers and banners are in place before pricing starts.
     */
    private fun setupActivity() {
        if (user?.otcEligible!!) {
            displayOtcBenefits()
        }

        if (userManager.accountDetails!!.outstandingBalance > 0) {
            findViewById<View>(R.id.cart_outstanding_balance_error_layout).visibility = View.VISIBLE
        }

        setLimitedSuppliesLayout()

        // Without a profile shipping address, a tap opens the add sheet in shipping mode;
        // otherwise the selection sheet opens with the current cart address key.
        this.findViewById<View>(R.id.shippingView).setOnClickListener {
            val addresses = userManager.userAddresses
            if (addresses?.shippingAddress == null) {
                openAddAddressBottomSheet(isShipping = true)
            } else {
                openSelectAddressBottomSheet(cartManager.selectedAddress?.key)
            }
        }
        this.findViewById<View>(R.id.billingView).setOnClickListener {
            openSelectPaymentBottomSheet(cartManager.selectedPayment?.tokenKey)
        }

        findViewById<MaterialButton>(R.id.submitOrderButton).setOnClickListener {
            analyticsHelper.logEvent(toolbarTitle(), getString(R.string.submit_order_button), getString(R.string.tag_action_tapped))
            submitOrder()
        }

        findViewById<MaterialButton>(R.id.otcButton).visibility = if (user?.otcEligible!!) View.VISIBLE else View.GONE
        findViewById<MaterialButton>(R.id.otcButton).setOnClickListener {
            openOTCStore()
        }

        if (cartManager.getPrescriptionsFromCart().filter { p -> p.isSpecialty }.size > 0) {
            this.findViewById<TextView>(R.id.cartSpecialtyDisclaimerLabel).visibility = View.VISIBLE
        }

        if (cartManager.getPrescriptionsFromCart().filter { e ->
                    (e.planYearFillsRemaining == "0" || e.planYearFillsRemaining == "1") }.size > 0) {
            this.findViewById<TextView>(R.id.refillsLeftDisclaimerLabel).visibility = View.VISIBLE
        }

        setupRecyclerViews()
    }

    /**
     * Also called from refreshCart, so it recomputes the list each time and hides the banner once
     * no limited-supply items remain.
     */
    private fun setLimitedSuppliesLayout() {
        val limitedSupplies = cartManager.getPrescriptionsFromCart().filter { e -> e.hasLimitedSupply }
        if (limitedSupplies.isNotEmpty()) {
            var items = ""
            for (p in limitedSupplies) {
                // Each label ends in a newline, so labels A and B give "A\nB\n" for the
                // limited_supply text.
                items += "${p.item?.label}\n"
            }

            findViewById<AppCompatTextView>(R.id.limited_supply_tv).text = MessageFormat.format(getString(R.string.limited_supply), items)

            findViewById<View>(R.id.limited_supply_error_layout).visibility = View.VISIBLE

            findViewById<AppCompatTextView>(R.id.limited_supply_call_now).setOnClickListener {
                materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                        this,
                        getString(R.string.pharmacy_phone_number),
                        getString(R.string.contact_hours),
                        this.getString(R.string.call),
                        null,
                        onCallClick(this.getString(R.string.phone_generalInfo)), null)
            }
        } else {
            findViewById<View>(R.id.limited_supply_error_layout).visibility = View.GONE
        }
    }

    /**
     * Runs after a removal. It redraws the existing adapter, reprices and rebuilds the
     * limited-supply banner; a cart that is now empty switches to the empty state instead. It
     * needs setupRecyclerViews to have created cartRecyclerAdapter.
     */
    private fun refreshCart() {
        val cartSize = cartManager.cartSize
        if (cartSize > 0) {
            cartRecyclerAdapter!!.notifyDataSetChanged()
            getPrice()
            setLimitedSuppliesLayout()
        } else {
            displayEmptyCart()
        }
    }

    /**
     * With a known available amount, the balance line shows it with grouping and two decimals, so
     * 1234.5 becomes "1,234.50", together with the end date. Without one, the balance line is
     * hidden and the allowance otcAmount (0.0 when null) is shown with the lowercase periodicity.
     * That branch requires otcBenefits and otcPeriodicity to be non-null.
     */
    @SuppressLint("SetTextI18n")
    private fun displayOtcBenefits() {
        this.findViewById<View>(R.id.otcBalanceRow).visibility = View.VISIBLE

        val otcAmountAvailable = userManager.activeUser?.otcBenefits?.otcAmountAvailable
        if (otcAmountAvailable != null) {
            val formatter = DecimalFormat("#,##0.00")
            val currentBalance = formatter.format(userManager.activeUser!!.otcBenefits?.otcAmountAvailable)

            val endDate = userManager.activeUser!!.otcBenefits?.otcEndDate

            this.findViewById<AppCompatTextView>(R.id.otc_balance_tv).text =
                    MessageFormat.format(getString(R.string.otc_dynamic_balance), currentBalance, endDate)
        } else {
            this.findViewById<AppCompatTextView>(R.id.otc_balance_tv).visibility = View.GONE
            this.findViewById<AppCompatTextView>(R.id.otc_allowance_not_realtime).visibility = View.VISIBLE
            val formatter = DecimalFormat("#,##0.00")
            val currentBalance = formatter.format(userManager.activeUser!!.otcBenefits!!.otcAmount ?: 0.0)

            this.findViewById<AppCompatTextView>(R.id.otc_allowance_not_realtime).text =
                    MessageFormat.format(getString(R.string.dollar_amount), currentBalance)

            this.findViewById<AppCompatTextView>(R.id.otc_allowance_type).text =
                    MessageFormat.format(getString(R.string.otc_period_allowance), userManager.activeUser!!.otcPeriodicity!!.lowercase())
        }
    }

    /**
     * The amount over the allowance uses the same format, so 2.0 becomes "2.00". With no card in
     * the cart or on file, the positive button opens the add-card sheet. Otherwise a view event is
     * logged and the positive button submits the order as it is.
     */
    private fun showExceedsOtcDialog(remainingBalance: Double) {
        val formatter = DecimalFormat("#,##0.00")
        val exceedsAvailable = formatter.format(remainingBalance)

        if (cartManager.selectedPayment == null && userManager.defaultPayment == null) {
            materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    this,
                    getString(R.string.otc_no_cc_on_file_dlg_title),
                    MessageFormat.format(getString(R.string.exceeds_otc_available_no_cc), exceedsAvailable),
                    "ADD CREDIT CARD",
                    "EDIT CART",
                    onAddCreditCardClick(), null)
        } else {
            analyticsHelper.logEvent(toolbarTitle(), getString(R.string.tag_exceeded_otc_balance),  getString(R.string.tag_action_viewed))

            materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    this,
                    getString(R.string.you_have_exceeded_your_otc_allowance),
                    MessageFormat.format(getString(R.string.exceeds_otc_available_dialog_text), exceedsAvailable),
                    "PAY NOW",
                    "EDIT CART",
                    onPayNowClick(), null)
        }
    }

    /**
     * Opens the add-card sheet empty; the order is not submitted from here.
     */
    private fun onAddCreditCardClick(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, id ->
            openAddCreditCardBottomSheet()
        }
    }

    /**
     * Positive button of the over-allowance dialog. It submits with the same address and payment
     * fallbacks as submitOrder and skips the checks already made.
     */
    private fun onPayNowClick(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, id ->
            val selectedAddress = cartManager.selectedAddress ?: userManager.shippingAddress
            val selectedPayment = cartManager.selectedPayment ?: userManager.defaultPayment
            submitOrderRequest(selectedAddress, selectedPayment)
        }
    }

    /**
     * Removal happens only after confirmation; refreshCart then reprices or shows the empty state.
     */
    private fun onRemoveRxFromCartClick(key: String): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, id ->
            cartManager.removePrescriptionFromCart(key)
            refreshCart()
        }
    }

    /**
     * The key from the adapter is handed to removeOtcFromCartByNdc as the item's NDC.
     */
    private fun onRemoveOtcFromCartClick(productKey: String): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, id ->
            cartManager.removeOtcFromCartByNdc(productKey)
            refreshCart()
        }
    }

    /**
     * Completion callback for the address-and-card request enqueued in onCreate.
     */
    override fun onFailure(call: retrofit2.Call<ApiResponse<BillingAndShippingInformationResponse>>, t: Throwable) {
        showOnError()
    }

    /**
     * Success needs a successful status and non-null data. The data is stored in userManager
     * before setupActivity, which reads addresses, cards and account details from there.
     */
    override fun onResponse(call: retrofit2.Call<ApiResponse<BillingAndShippingInformationResponse>>, response: retrofit2.Response<ApiResponse<BillingAndShippingInformationResponse>>) {
        if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
            userManager.setAddressAndPaymentList(response.body()?.data!!)
            setupActivity()
        } else {
            showOnError()
        }
    }

    /**
     * Starts the navigation activity with that boolean extra set to true.
     */
    private fun openOTCStore() {
        val intent = Intent(this, BottomNavigationActivity::class.java)
        intent.putExtra("com.telmeria.pharmacy.navigation.bottomnavigation.START_OTC_ACTIVITY", true)
        startActivity(intent)
    }

    /**
     * A null or empty number makes the button do nothing; otherwise the call is logged and the
     * dialer is opened.
     */
    private fun onCallClick(phoneNumber: String?): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, id ->
            if (!phoneNumber.isNullOrEmpty()) {
                analyticsHelper.logEvent("Contact us", "Call-$phoneNumber")
                dialerHelper.openDialer(this, phoneNumber)
            }
        }
    }

    /**
     * itemSelected compares against the same literal strings, so the constants and those
     * comparisons must change together.
     */
    companion object {
        const val DELETE_OTC_ACTION = "com.telmeria.pharmacy.CartActivity.DELETE_OTC"
        const val DELETE_RX_ACTION = "com.telmeria.pharmacy.CartActivity.DELETE_RX"
        const val UPDATE_PRICE_ACTION = "com.telmeria.pharmacy.CartActivity.UPDATE_PRICE"
    }

    /**
     * The select sheet reopens with the edited card's token, and a snackbar on the root layout
     * confirms the change.
     */
    override fun onEditPaymentSuccess(tokenKey: String) {
        editPaymentSheetDialog?.dismissAllowingStateLoss()
        openSelectPaymentBottomSheet(tokenKey)
        snackBarHelper.showDismissableSnackBar(this.findViewById<LinearLayout>(R.id.cart_activity),
                getString(R.string.your_credit_cards_have_been_updated),
                getString(R.string.ok))
    }

    override fun onAddPaymentSuccess(tokenKey: String) {
        addPaymentSheetDialog?.dismissAllowingStateLoss()
        openSelectPaymentBottomSheet(tokenKey)
        snackBarHelper.showDismissableSnackBar(this.findViewById<LinearLayout>(R.id.cart_activity),
                getString(R.string.your_credit_card_has_been_added),
                getString(R.string.ok))
    }

    /**
     * With no cards left the billing panel shows "N/A"; otherwise the select sheet reopens with an
     * empty token.
     */
    override fun onDeletePaymentSuccess() {
        editPaymentSheetDialog?.dismissAllowingStateLoss()
        if (userManager.creditCards == null || userManager.creditCards!!.isEmpty()) {
            this.findViewById<View>(R.id.billingView).let { emptyBillingView(it) }
        } else {
            openSelectPaymentBottomSheet("")
        }
        snackBarHelper.showDismissableSnackBar(this.findViewById<LinearLayout>(R.id.cart_activity),
                getString(R.string.your_credit_card_has_been_deleted),
                getString(R.string.ok))
    }

    /**
     * Starts the card scanner with request code 5, which onActivityResult checks for. The extras
     * require and scan the expiry, keep the app theme, tint the guide with an app color, skip the
     * confirmation screen and hide the logo.
     */
    override fun onScanCC() {
        val scanIntent = Intent(this, CardIOActivity::class.java)
        scanIntent.putExtra("io.card.payment.scanExpiry", true)
        scanIntent.putExtra("io.card.payment.requireExpiry", true)
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", true)
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        scanIntent.putExtra("io.card.payment.scanInstructions", true)
        scanIntent.putExtra("io.card.payment.guideColor", ContextCompat.getColor(this, R.color.humana_green))
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true)
        scanIntent.putExtra("io.card.payment.hideLogo", true)
        startActivityForResult(scanIntent, 5)
    }

    /**
     * position indexes userManager.creditCards. The card becomes the cart's active payment and is
     * shown; a null list stores null and leaves the panel as it is.
     */
    override fun onSelectPayment(position: Int) {
        selectBottomPaymentSheetDialog?.dismissAllowingStateLoss()

        cartManager.setActiveSelectedPayment(userManager.creditCards?.get(position))
        val cc = userManager.creditCards?.get(position)
        if (cc != null) {
            populateBillingView(cc)
        }
    }

    override fun onAddPayment() {
        selectBottomPaymentSheetDialog?.dismissAllowingStateLoss()
        openAddCreditCardBottomSheet()
    }

    override fun onEditPayment(position: Int) {
        selectBottomPaymentSheetDialog?.dismissAllowingStateLoss()
        openEditCardBottomSheet(userManager.creditCards?.get(position)?.tokenKey)
    }

    /**
     * Reopens the address selection with the edited key; the shipping panel is not redrawn here.
     */
    override fun onEditAddressSuccess(key: Int, type: String, setPrimary: Boolean) {
        editAddressSheetDialog?.dismissAllowingStateLoss()
        openSelectAddressBottomSheet(key)
    }

    /**
     * Re-runs the address fallback, so an address added to a profile that had none can become
     * active, and the submit button follows the result.
     */
    override fun onAddAddressSuccess(type: String, setPrimary: Boolean) {
        addAddressSheetDialog?.dismissAllowingStateLoss()
        cartManager.setActiveSelectedAddress(cartManager.selectedAddress ?: userManager.shippingAddress)
        populateShippingView(cartManager.selectedAddress)
        this.findViewById<MaterialButton>(R.id.submitOrderButton).isEnabled = cartManager.selectedAddress != null
    }

    /**
     * Redraws from cartManager.selectedAddress as it stands after the delete.
     */
    override fun onDeleteAddressSuccess() {
        editAddressSheetDialog?.dismissAllowingStateLoss()
        populateShippingView(cartManager.selectedAddress)
    }

    /**
     * position indexes the alternate address list, and the choice is assigned straight to
     * cartManager.selectedAddress rather than through setActiveSelectedAddress.
     */
    override fun onSelectAlternateAddress(position: Int) {
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        cartManager.selectedAddress = userManager.userAddresses?.alternateAddresses?.get(position)
        populateShippingView(cartManager.selectedAddress)
    }

    override fun onSelectDefaultAddress() {
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        cartManager.selectedAddress = userManager.userAddresses?.shippingAddress
        populateShippingView(cartManager.selectedAddress)
    }

    override fun onAddAddress() {
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        openAddAddressBottomSheet(isAlternate = true)
    }

    /**
     * A shipping edit opens the sheet in shipping mode; anything else is treated as an alternate
     * address at the given position.
     */
    override fun onEditAddress(isShipping: Boolean, position: Int?) {
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        openEditAddressBottomSheet(isAlternate = !isShipping, isShipping = isShipping, alternatePosition = position)
    }

    /**
     * alternatePosition defaults to 0 when it is not passed.
     */
    private fun openEditAddressBottomSheet(isAlternate: Boolean = false, isShipping: Boolean = false, alternatePosition: Int? = 0) {
        editAddressSheetDialog = EditAddressSheet.newInstance(alternatePosition, isAlternate, isShipping = isShipping)
        editAddressSheetDialog?.show(supportFragmentManager, "editAddressSheet")
    }

    private fun openAddAddressBottomSheet(isAlternate: Boolean = false, isShipping: Boolean = false) {
        addAddressSheetDialog = AddAddressSheet.newInstance( isAlternate, isShipping = isShipping)
        addAddressSheetDialog?.show(supportFragmentManager, "addAddressSheet")
    }

    private fun openSelectAddressBottomSheet(key: Int? = null) {
        selectAddressSheetDialog = SelectAddressSheet.newInstance(selectedKey = key)
        selectAddressSheetDialog?.show(supportFragmentManager, "selectAddressSheet")
    }
}
