/*
 * Shows one pharmacy order received as an intent extra and, when the order is editable, lets the
 * user change its shipping address, payment card, delivery date, signature requirement and extra
 * supplies before resubmitting it. onCreate reads the order and calls setupView, which fills every
 * section from currentOrder; setupView runs again whenever a reloaded order replaces currentOrder.
 * Bottom sheets, the supplies screen and the item adapters report back through listener methods.
 * Those methods change currentOrder in place and redraw only the affected section, so currentOrder
 * is the single shared state that the submit button finally sends. Two network results are kept in
 * fields for later steps: the upsMyChoiceStatus answer decides the screen shown after a successful
 * submission, and a reload after OrderIssuesActivity rebuilds the whole view.
 */
package com.telmeria.pharmacy

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telmeria.pharmacy.adapters.OrderItemsRecyclerAdapter
import com.telmeria.pharmacy.adapters.SelectedSuppliesRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.factories.OrderItemsRecyclerAdapterFactory
import com.telmeria.pharmacy.factories.SelectedSuppliesRecyclerAdapterFactory
import com.telmeria.pharmacy.fragments.SelectAddressSheet
import com.telmeria.pharmacy.fragments.SelectPaymentSheet
import com.telmeria.pharmacy.helpers.DateHelper
import com.telmeria.pharmacy.helpers.DialerHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.helpers.StringHelper
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.listeners.SelectAddressSheetListener
import com.telmeria.pharmacy.listeners.SelectPaymentBottomSheetDialogListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.EditOrderRequest
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.OrderStatus
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.Supply
import com.telmeria.pharmacy.models.UpsMyChoiceResponse
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.presenters.OrderStatusPresenter
import com.telmeria.pharmacy.services.OrderService
import com.telmeria.pharmacy.services.UserService
import java.util.Locale
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own listener for item actions, address and payment sheet choices and the
 * signature switch. It is also the Retrofit callback for the edit-order submission, so the submit
 * call's result arrives in onResponse and onFailure below.
 */
class OrderDetailActivity :
    ToolbarEnabledActivity(),
    ItemSelector<Int>,
    SelectPaymentBottomSheetDialogListener,
    SelectAddressSheetListener,
    CompoundButton.OnCheckedChangeListener,
    Callback<ApiResponse<SuccessResponse>> {
    /**
     * ORDER is used both to read the incoming order and to pass the order to
     * SpecialtySuppliesActivity; ORDER_WITH_SUPPLIES is the key read from that screen's result.
     * The other two strings are action values matched in itemSelected.
     */
    companion object {
        const val ORDER = "com.telmeria.pharmacy.OrderDetailActivity.ORDER"
        const val DELETE_SELECTED_SUPPLY =
            "com.telmeria.pharmacy.OrderDetailActivity.DELETE_SELECTED_SUPPLY"
        const val ORDER_ITEM_CANCELLED =
            "com.telmeria.pharmacy.OrderDetailActivity.ORDER_ITEM_CANCELLED"
        const val ORDER_WITH_SUPPLIES =
            "com.telmeria.pharmacy.OrderDetailActivity.ORDER_WITH_SUPPLIES"
        /**
         * Read once in onCreate, defaulting to false, and forwarded to the order status presenter.
         */
        const val IS_FROM_TRACKING_VIEW = "com.telmeria.pharmacy.OrderDetailActivity.IS_FROM_TRACKING_VIEW"
    }

    @Inject
    lateinit var dialerHelper: DialerHelper

    @Inject
    lateinit var orderItemsRecyclerAdapterFactory: OrderItemsRecyclerAdapterFactory

    @Inject
    lateinit var orderStatusPresenter: OrderStatusPresenter

    @Inject
    lateinit var selectedSuppliesRecyclerAdapterFactory: SelectedSuppliesRecyclerAdapterFactory

    @Inject
    lateinit var orderService: OrderService

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    @Inject
    lateinit var urlHelper: UrlHelper

    @Inject
    lateinit var dateHelper: DateHelper

    @Inject
    lateinit var userService: UserService

    /**
     * Rebuilt from every order item's supplies each time an editable order is set up.
     */
    private var suppliesList = mutableListOf<Supply>()
    /**
     * Supplies the user picked on the supplies screen. readResponseFromResult rebuilds it, and it
     * is the list given to the selected-supplies adapter; removeItemFromSuppliesList shrinks it.
     */
    private val selectedSupplies = mutableListOf<Supply>()
    /**
     * Mirrors the signature switch through onCheckedChanged; submission reads the switch itself
     * rather than this field.
     */
    var signatureRequiredOnOrder: Boolean = false
    /**
     * Holds only the most recently registered layout listener, so onDestroy can unregister it if
     * it has not yet fired and removed itself.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private var comingFromTracking =
        false

    /**
     * True only when the shipment status equals "delivered", ignoring case; it is passed to the
     * order-items adapter.
     */
    var isDelivered = false
    lateinit var currentOrder: Order
    var selectPaymentSheetDialog: SelectPaymentSheet? = null
    var selectAddressSheetDialog: SelectAddressSheet? = null
    /**
     * Starts true, so the confirmation screen is chosen after submission unless the status call
     * has answered with false. A failed status call leaves the value unchanged.
     */
    var isEnrolledInUpsMyChoice: Boolean = true

    override fun analyticTitle(): String {
        return getString(R.string.order_detail)
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_order_details
    }

    override fun toolbarTitle(): String {
        return getString(R.string.order_detail)
    }

    override fun showCart(): Boolean {
        return true
    }

    override fun onAddPayment() {}
    override fun onEditAddress(isShipping: Boolean, position: Int?) {}
    override fun onEditPayment(position: Int) {}
    override fun onAddAddress() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // The activity must be started with an Order under ORDER; the non-null assertion throws at
        // launch otherwise.
        currentOrder = intent.getParcelableExtra(ORDER)!!
        comingFromTracking = intent.getBooleanExtra(IS_FROM_TRACKING_VIEW, false)

        // Example: a shipment status of "DELIVERED" lowercases under Locale.US to "delivered" and
        // gives true. A null shipment gives false, and a null status gives false because null
        // never equals the string.
        isDelivered = if (currentOrder.shipment != null) {
            currentOrder.shipment?.status?.toLowerCase(Locale.US) == "delivered"
        } else {
            false
        }

        // Injection happens above because setupView and everything it calls use the injected
        // helpers and services.
        setupView()
    }

    /**
     * Runs on create and again after a reloaded order replaces currentOrder. The status request is
     * enqueued first so its answer can arrive before the user submits.
     * setUpSpecialtySchedulingView must come before setContactView because, for specialty orders,
     * setContactView replaces the click listener that the scheduling setup put on the specialty
     * contact row.
     */
    fun setupView() {
        getUpsMyChoiceStatus()
        populateTextViewsOnCreate()
        setViewVisibleListener()

        // Only the first address and first card of the order are shown; a null list leads to the
        // empty N/A views.
        setUpAddressView(currentOrder.address?.get(0))
        setUpBillingView(currentOrder.creditCard?.get(0))
        setUpTotalLabelsAndDisclaimer()

        setUpSpecialtySchedulingView()

        populateOrderItemRecyclerView()

        setContactView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the supplies screen (request code 1) and the order reload request are handled in
        // one place.
        readResponseFromResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Registers a fresh one-shot layout listener so the status views are computed again on the
        // next layout pass after the configuration change.
        setViewVisibleListener()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the last registered listener in case its layout pass never happened. Otherwise
        // the listener has already removed itself.
        findViewById<View>(R.id.order_details_progress_ll).viewTreeObserver
            .removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * The item is an adapter position. Actions other than the two constants are ignored.
     */
    override fun itemSelected(item: Int, action: String, data: Any?) {
        when (action) {
            ORDER_ITEM_CANCELLED -> {
                materialAlertDialogHelper.showOkAlertDialog(
                    this@OrderDetailActivity,
                    getString(R.string.this_item_has_been_cancelled),
                    getString(R.string.for_questions_please_call),
                    null
                )
            }
            // Confirmation is required before removal; only the positive button has a listener, so
            // dismissing the dialog leaves the list unchanged.
            DELETE_SELECTED_SUPPLY -> {
                materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    context = this,
                    title = "Remove supply from order",
                    message = getString(R.string.do_you_want_to_remove_item_from_order),
                    positiveAction = "REMOVE",
                    positiveClickListener = onRemoveSuppliesClick(item),
                    negativeAction = null,
                    negativeClickListener = null
                )
            }
        }
    }

    /**
     * Captures the position at the time the dialog is built, and the removal uses that position
     * when the button is pressed.
     */
    private fun onRemoveSuppliesClick(item: Int): DialogInterface.OnClickListener? {
        return DialogInterface.OnClickListener { di, responseCode ->
            removeItemFromSuppliesList(item)
        }
    }

    /**
     * Removes a selected supply, clears its selection flag in currentOrder so the supplies screen
     * shows it unselected next time, and refreshes the supplies list.
     */
    private fun removeItemFromSuppliesList(position: Int) {
        val size = selectedSupplies.size
        val removedSupply: Supply

        // Example with three selected supplies: position 1 removes index 1. In the else branch
        // with two supplies, position 3 maps to index 1.
        if (position < size) {
            removedSupply = selectedSupplies[position]
            selectedSupplies.remove(removedSupply)
        } else {
            removedSupply = selectedSupplies[position - size]
            selectedSupplies.remove(removedSupply)
        }

        // Matching is by ndc across all order items, so every supply entry sharing that ndc is
        // unselected. The assertions require orderItems and each item's supplies to be non-null.
        currentOrder.orderItems!!.forEach { orderItem ->
            if (orderItem.supplies?.size!! > 0) {
                orderItem.supplies?.forEach { supply ->
                    if (supply.ndc == removedSupply.ndc) {
                        supply.isSelected = false
                    }
                }
            }
        }

        // The removal notice is followed by a full data refresh, so positions shown after the
        // removed row are rebound as well.
        findViewById<RecyclerView>(R.id.order_details_supplies_rv).adapter?.notifyItemRemoved(
            position
        )
        findViewById<RecyclerView>(R.id.order_details_supplies_rv).adapter?.notifyDataSetChanged()

        snackBarHelper.showDismissableSnackBar(
            findViewById(R.id.order_details_supplies_rv),
            getString(R.string.your_supplies_have_been_updated),
            getString(R.string.option_ok)
        )
    }

    /**
     * Clear out shipping address fields for incomplete data
     */
    private fun emptyShippingView(view: View) {
        // The name line stays visible to show N/A while the address lines are hidden;
        // setUpAddressView makes them visible again when an address arrives later.
        view.findViewById<TextView>(R.id.address_name_tv).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.address_name_tv).text = "N/A"

        view.findViewById<TextView>(R.id.address_line_one_tv).visibility = View.GONE
        view.findViewById<TextView>(R.id.address_line_two_tv).visibility = View.GONE
        view.findViewById<TextView>(R.id.address_city_state_tv).visibility = View.GONE
    }

    /**
     * Clear out billing payment fields for incomplete data
     */
    private fun emptyBillingView(view: View) {
        // Only the name line gets N/A; the card type and expiry lines are hidden.
        view.findViewById<TextView>(R.id.payment_name_tv).text = "N/A"
        view.findViewById<TextView>(R.id.payment_line_two_tv).visibility = View.GONE
        view.findViewById<TextView>(R.id.payment_line_three_tv).visibility = View.GONE
    }

    /**
     * Set up global layout listener to inspect inflate the order status views into the layout
     */
    @Suppress("DEPRECATION")
    private fun setViewVisibleListener() {
        // Layout must have happened before the presenter runs, so the work waits for the progress
        // layout's next global layout pass.
        globalLayoutListener =
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // A null status stage falls back to IN_PROGRESS and a null ship date to an
                    // empty string. The resolved flag uses a preference key ending in the order
                    // id; for an order id of A12 the key ends in ORDER_RESOLVED.A12. The last
                    // argument is true when the current time has reached the stored refresh time.
                    // With nothing stored the default is 0, so any current time gives true.
                    orderStatusPresenter.setProgressStatus(
                        this@OrderDetailActivity,
                        findViewById(R.id.activity_order_detail),
                        currentOrder.status?.stage ?: OrderStatus.Stage.IN_PROGRESS.stage,
                        currentOrder.shipDate ?: "",
                        currentOrder.isSpecialty,
                        urlHelper,
                        currentOrder,
                        analyticsHelper,
                        comingFromTracking,
                        sharedPreferences.getBoolean("com.telmeria.pharmacy.OrderIssuesActivity.ORDER_RESOLVED." + currentOrder.id, false),
                        dateHelper.getCurrentDateTimeInMillis() >= sharedPreferences.getLong("com.telmeria.pharmacy.OrderIssuesActivity.ORDER_RESOLVED_REFRESH_TIME", 0L)
                    )

                    // Unregistering inside the callback makes the presenter run once per
                    // registration instead of on every later layout pass.
                    findViewById<View>(R.id.order_details_progress_ll).viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            }

        findViewById<View>(R.id.order_details_progress_ll).viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Create and populate the order item information recycler view
     */
    private fun populateOrderItemRecyclerView() {
        // The order items adapter receives isDelivered, so the delivered state must be set before
        // this runs, as onCreate does.
        val layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.order_details_order_items_rv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.order_details_order_items_rv).adapter =
            orderItemsRecyclerAdapterFactory.getAdapter(
                currentOrder.orderItems!!,
                this@OrderDetailActivity,
                isDelivered
            )

        val dividerItemDecoration =
            DividerItemDecoration(
                findViewById<RecyclerView>(R.id.order_details_order_items_rv).context,
                layoutManager.orientation
            )
        findViewById<RecyclerView>(R.id.order_details_order_items_rv).addItemDecoration(
            dividerItemDecoration
        )

        (findViewById<RecyclerView>(R.id.order_details_order_items_rv).adapter as OrderItemsRecyclerAdapter).notifyDataSetChanged()
    }

    /**
     * Create and populate the selected supplies recycler view
     */
    private fun populateSelectedSuppliesRecyclerView() {
        // With no selected supplies the list is hidden instead of showing an empty adapter.
        if (selectedSupplies.size > 0) {
            val layoutManager = LinearLayoutManager(this)

            findViewById<RecyclerView>(R.id.order_details_supplies_rv).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.order_details_supplies_rv).layoutManager =
                layoutManager
            findViewById<RecyclerView>(R.id.order_details_supplies_rv).adapter =
                selectedSuppliesRecyclerAdapterFactory.getAdapter(
                    selectedSupplies,
                    this@OrderDetailActivity
                )

            val dividerItemDecoration =
                DividerItemDecoration(
                    findViewById<RecyclerView>(R.id.order_details_supplies_rv).context,
                    layoutManager.orientation
                )

            // This method runs after every return from the supplies screen, so the count check
            // keeps dividers from stacking up on repeated calls.
            if (findViewById<RecyclerView>(R.id.order_details_supplies_rv).itemDecorationCount == 0) {
                findViewById<RecyclerView>(R.id.order_details_supplies_rv).addItemDecoration(
                    dividerItemDecoration
                )
            }

            (findViewById<RecyclerView>(R.id.order_details_supplies_rv).adapter as SelectedSuppliesRecyclerAdapter).notifyDataSetChanged()
        } else {
            findViewById<RecyclerView>(R.id.order_details_supplies_rv).visibility = View.GONE
        }
    }

    /**
     * General text views that are populated within the OnCreate callback
     */
    @SuppressLint("SetTextI18n")
    private fun populateTextViewsOnCreate() {
        // Every cost, the creation date and the order id fall back to TBD when missing.
        findViewById<TextView>(R.id.order_details_subtotal_tv).text =
            currentOrder.orderCosts?.subTotal ?: "TBD"
        findViewById<TextView>(R.id.order_details_shipping_amount_tv).text =
            currentOrder.orderCosts?.shipping ?: "TBD"
        findViewById<TextView>(R.id.order_details_estimated_taxes_tv).text =
            currentOrder.orderCosts?.tax ?: "TBD"
        findViewById<TextView>(R.id.order_details_estimated_total_tv).text =
            currentOrder.orderCosts?.total ?: "TBD"
        findViewById<AppCompatTextView>(R.id.order_details_date_tv).text =
            currentOrder.creationDate ?: "TBD"
        findViewById<AppCompatTextView>(R.id.order_details_number_tv).text =
            currentOrder.id ?: "TBD"

        // Expedited shipping is shown only when shipping information exists and its priority flag
        // is true; a missing block counts as standard shipping.
        if (currentOrder.shippingInformation != null && currentOrder.shippingInformation!!.shippingPriority) {
            findViewById<AppCompatTextView>(R.id.order_details_shipping_type_tv).text =
                getString(R.string.expedited_shipping)
        } else {
            findViewById<AppCompatTextView>(R.id.order_details_shipping_type_tv).text =
                getString(R.string.standard_shipping)
        }

        // This cost line has no TBD fallback, so a missing shipping cost leaves it with no text.
        findViewById<AppCompatTextView>(R.id.order_details_shipping_method_cost_tv).text =
            currentOrder.orderCosts?.shipping
    }

    /**
     * Contact sections. If the order is a specialty order, the view will change to make it easier to call with specialty representatives
     */
    private fun setContactView() {
        // For specialty orders both the alert row and the specialty contact row dial the specialty
        // number. Other orders wire only the alert row, to the general info number.
        if (currentOrder.isSpecialty) {
            // The specialty contact row is shown here only for editable specialty orders;
            // setUpSpecialtySchedulingView also shows it for any editable order.
            if (currentOrder.isEditable) {
                findViewById<View>(R.id.order_details_specialty_contact_ll).visibility =
                    View.VISIBLE
            }

            findViewById<LinearLayout>(R.id.order_details_alert_contact_us_ll).setOnClickListener {
                materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    context = this,
                    title = getString(R.string.specialty_phone_number),
                    message = getString(R.string.contact_hours),
                    positiveAction = getString(R.string.call),
                    positiveClickListener = onCallClick(this.getString(R.string.phone_specialty)),
                    negativeAction = null,
                    negativeClickListener = null
                )
            }

            // Replaces the listener set in setUpSpecialtySchedulingView, which ran earlier in
            // setupView, so specialty orders get this dialog's title.
            findViewById<View>(R.id.order_details_specialty_contact_ll)
                .setOnClickListener {
                    materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                        context = this,
                        title = getString(R.string.specialty_phone_number),
                        message = getString(R.string.contact_hours),
                        positiveAction = getString(R.string.call),
                        positiveClickListener = onCallClick(this.getString(R.string.phone_specialty)),
                        negativeAction = null,
                        negativeClickListener = null
                    )
                }
        } else {
            findViewById<LinearLayout>(R.id.order_details_alert_contact_us_ll).setOnClickListener {
                materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    context = this,
                    title = getString(R.string.pharmacy_phone_number),
                    message = getString(R.string.contact_hours),
                    positiveAction = getString(R.string.call),
                    positiveClickListener = onCallClick(this.getString(R.string.phone_generalInfo)),
                    negativeAction = null,
                    negativeClickListener = null
                )
            }
        }
    }

    /**
     * Editable order views. If the order is editable (submittable), change the shipping and billing views to allow for interactions
     */
    private fun setUpSpecialtySchedulingView() {
        // Editable orders reveal the scheduling block, the supplies link, the edit icons and the
        // submit button, and wire their clicks.
        if (currentOrder.isEditable) {
            findViewById<View>(R.id.order_details_specialty_scheduling_ll).visibility =
                View.VISIBLE

            findViewById<SwitchMaterial>(R.id.order_details_specialty_signature_required_switch).setOnCheckedChangeListener(
                this
            )

            findViewById<LinearLayout>(R.id.order_details_add_supplies_ll).visibility =
                View.VISIBLE
            findViewById<View>(R.id.order_details_shipping_view).findViewById<AppCompatImageView>(
                R.id.address_edit_iv
            ).visibility = View.VISIBLE

            findViewById<View>(R.id.order_details_specialty_contact_ll).visibility =
                View.VISIBLE

            findViewById<MaterialButton>(R.id.order_details_submit_order_ll).visibility =
                View.VISIBLE

            // The spinner is filled before submission can read it; without available dates it has
            // no adapter and createOrderForSubmission leaves the delivery date alone.
            setDeliveryDateSpinner()

            suppliesList = mutableListOf()

            // Flattens every item's supplies into one list; for example, items with two and one
            // supplies give three entries. Items with null supplies add nothing.
            currentOrder.orderItems!!.forEach { orderItem ->
                orderItem.supplies?.forEach {
                    suppliesList.add(it)
                }
            }

            findViewById<LinearLayout>(R.id.order_details_add_supplies_ll).setOnClickListener {
                val intent = Intent(this, SpecialtySuppliesActivity::class.java)
                intent.putExtra(ORDER, currentOrder)

                // Request code 1 is the value readResponseFromResult checks for the supplies
                // result.
                startActivityForResult(intent, 1)
            }

            findViewById<View>(R.id.order_details_shipping_view).setOnClickListener {
                // The key of the first address lets the sheet mark the current choice; a null
                // address list passes null.
                openSelectAddressBottomSheet(currentOrder.address?.first()?.key)
            }

            // The payment edit icon and click are only set up when the order had a card list at
            // setup time.
            if (currentOrder.creditCard != null) {
                findViewById<View>(R.id.order_details_billing_view).findViewById<AppCompatImageView>(
                    R.id.payment_edit_iv
                ).visibility = View.VISIBLE

                findViewById<View>(R.id.order_details_billing_view).setOnClickListener {
                    // Checked again at click time because onSelectPayment can replace
                    // currentOrder.creditCard. A null token key is passed as an empty string.
                    if (!currentOrder.creditCard.isNullOrEmpty()) {
                        openSelectPaymentBottomSheet((currentOrder.creditCard?.first())?.tokenKey
                            ?: "")
                    }
                }
            }

            // Non-specialty editable orders keep this listener; for specialty orders
            // setContactView replaces it.
            findViewById<View>(R.id.order_details_specialty_contact_ll).setOnClickListener {
                materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    context = this,
                    title = getString(R.string.phone_specialty),
                    message = getString(R.string.contact_hours),
                    positiveAction = getString(R.string.call),
                    positiveClickListener = onCallClick(this.getString(R.string.phone_specialty)),
                    negativeAction = null,
                    negativeClickListener = null
                )
            }

            findViewById<MaterialButton>(R.id.order_details_submit_order_ll).setOnClickListener {
                analyticsHelper.logEvent(
                    "${toolbarTitle()} activity",
                    getString(R.string.submit_button_tag),
                    getString(R.string.tag_action_tapped)
                )

                // The spinner is shown and the button disabled until onResponse or onFailure runs.
                // onFailure re-enables the button; a successful submission leaves it disabled
                // while the next screen opens.
                findViewById<ProgressBar>(R.id.submitOrderProgressBar).visibility = View.VISIBLE

                findViewById<MaterialButton>(R.id.order_details_submit_order_ll).isEnabled = false

                // The order is changed in place with the chosen delivery date and signature flag
                // before it is wrapped in the request.
                createOrderForSubmission(currentOrder)

                val editOrderRequest = EditOrderRequest()

                editOrderRequest.order = currentOrder

                orderService.submitEditedOrder(editOrderRequest).enqueue(this@OrderDetailActivity)
            }
        } else {
            // A reloaded order that is no longer editable hides what an editable one showed
            findViewById<View>(R.id.order_details_specialty_scheduling_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.order_details_add_supplies_ll).visibility = View.GONE
            findViewById<View>(R.id.order_details_shipping_view).findViewById<AppCompatImageView>(
                R.id.address_edit_iv
            ).visibility = View.GONE
            findViewById<View>(R.id.order_details_specialty_contact_ll).visibility = View.GONE
            findViewById<MaterialButton>(R.id.order_details_submit_order_ll).visibility = View.GONE
            findViewById<View>(R.id.order_details_billing_view).findViewById<AppCompatImageView>(
                R.id.payment_edit_iv
            ).visibility = View.GONE
        }
    }

    /**
     * The sheet is kept in a field so the selection callbacks can dismiss it.
     */
    fun openSelectAddressBottomSheet(key: Int? = null) {
        selectAddressSheetDialog = SelectAddressSheet.newInstance(false, key)
        selectAddressSheetDialog?.show(
            supportFragmentManager,
            "selectAddressSheet"
        )
    }

    fun openSelectPaymentBottomSheet(tokenKey: String) {
        selectPaymentSheetDialog = SelectPaymentSheet.newInstance(false, tokenKey)
        selectPaymentSheetDialog?.show(
            supportFragmentManager,
            "selectPaymentSheet"
        )
    }

    private fun createOrderForSubmission(currentOrder: Order) {
        if (currentOrder.shippingInformation != null) {
            // A spinner with no adapter has no selected item, so the delivery date is only
            // overwritten when a date is actually chosen.
            findViewById<AppCompatSpinner>(R.id.order_details_specialty_delivery_spinner).selectedItem?.let {
                currentOrder.shippingInformation?.deliveryDate = it.toString()
            }
        }
        if (currentOrder.shippingInformation != null) {
            // Reads the switch state directly, so it reflects the switch even if onCheckedChanged
            // never ran.
            currentOrder.shippingInformation?.isSignatureRequired =
                findViewById<SwitchMaterial>(R.id.order_details_specialty_signature_required_switch).isChecked
        }
    }

    override fun onResponse(
        call: Call<ApiResponse<SuccessResponse>>,
        response: Response<ApiResponse<SuccessResponse>>?
    ) {
        // Hidden on every outcome; failure paths also hide it again in onFailure.
        findViewById<ProgressBar>(R.id.submitOrderProgressBar).visibility = View.GONE

        // Success needs all of: a response, an HTTP success, a body and data.isSuccessful equal to
        // true. Anything else goes through onFailure with a null throwable.
        if (response != null && response.isSuccessful && response.body() != null) {
            if (response.isSuccessful) {
                // When data or its isSuccessful is missing or false, this goes through onFailure.
                if (response.body()?.data?.isSuccessful == true) {
                    analyticsHelper.logEvent(
                        "${toolbarTitle()} activity",
                        getString(R.string.submit_button_tag),
                        getString(R.string.tag_action_success)
                    )
                    // Uses the last known status answer, which is true unless the status call
                    // returned false.
                    if (isEnrolledInUpsMyChoice) {
                        val intent =
                            Intent(
                                this,
                                OrderConfirmationActivity::class.java
                            )
                        intent.putExtra("com.telmeria.pharmacy.OrderConfirmationActivity.FROM_SPECIALTY", true)
                        startActivity(intent)
                    } else {
                        val intent =
                            Intent(
                                this,
                                UpsMyChoiceActivity::class.java
                            )
                        startActivity(intent)
                    }
                } else {
                    onFailure(call, null)
                }
            }
        } else {
            onFailure(call, null)
        }
    }

    /**
     * Called by Retrofit on transport errors and by onResponse for unsuccessful answers. The
     * button is re-enabled so the user can retry.
     */
    override fun onFailure(call: Call<ApiResponse<SuccessResponse>>, t: Throwable?) {
        analyticsHelper.logEvent(
            "${toolbarTitle()} activity",
            getString(R.string.submit_button_tag),
            getString(R.string.tag_action_failure)
        )

        findViewById<MaterialButton>(R.id.order_details_submit_order_ll).isEnabled =
            true

        findViewById<ProgressBar>(R.id.submitOrderProgressBar).visibility = View.GONE
        // The dialog is skipped while the activity is finishing, since there is no window left to
        // attach it to.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(
                this@OrderDetailActivity,
                "",
                getString(R.string.there_was_a_problem_submitting_your_order),
                null
            )
        }
    }

    /**
     * Registered only on the signature switch, so reading that switch gives the same value as
     * isChecked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        signatureRequiredOnOrder =
            findViewById<SwitchMaterial>(R.id.order_details_specialty_signature_required_switch).isChecked
    }

    private fun setDeliveryDateSpinner() {
        // Each available date string becomes one dropdown entry, in list order.
        val dateSpinner = currentOrder.shippingInformation?.deliveryAvailableDates
        if (dateSpinner != null) {
            val arrayAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line,
                dateSpinner
            )
            findViewById<AppCompatSpinner>(R.id.order_details_specialty_delivery_spinner).adapter =
                arrayAdapter
        }
    }

    /**
     * Order billing details. General information about the payment card
     */
    private fun setUpBillingView(creditCard: CreditCard?) {
        // The card line shows the type and the last four characters of the token key; for a token
        // ending in 1234 it reads "<type> ending in 1234", and a key shorter than four characters
        // is shown whole. The expiry line is "Expires <formatted month>/<year>".
        if (creditCard != null) {
            findViewById<View>(R.id.order_details_billing_view).findViewById<TextView>(R.id.payment_name_tv).text =
                creditCard.firstName + " " + creditCard.lastName
            findViewById<View>(
                R.id.order_details_billing_view
            ).findViewById<TextView>(R.id.payment_line_two_tv).text =
                "${creditCard.type} ending in ${creditCard.tokenKey?.takeLast(4)}"
            findViewById<View>(
                R.id.order_details_billing_view
            ).findViewById<TextView>(R.id.payment_line_three_tv).text = "Expires ${StringHelper.formatExpirationMonth(creditCard.expirationMonth)}/${creditCard.expirationYear}"
        } else {
            emptyBillingView(findViewById<View>(R.id.order_details_billing_view))
        }
    }

    /**
     * Order shipping details. General information about shipping address
     */
    @SuppressLint("SetTextI18n")
    private fun setUpAddressView(address: UserAddress?) {
        // The three lines are made visible again because emptyShippingView may have hidden them
        // for an earlier address.
        if (address != null) {
            findViewById<View>(R.id.order_details_shipping_view).findViewById<TextView>(R.id.address_line_one_tv).visibility =
                View.VISIBLE
            findViewById<View>(R.id.order_details_shipping_view).findViewById<TextView>(R.id.address_city_state_tv).visibility =
                View.VISIBLE
            findViewById<View>(R.id.order_details_shipping_view).findViewById<TextView>(R.id.address_name_tv).visibility =
                View.VISIBLE

            findViewById<View>(R.id.order_details_shipping_view).findViewById<TextView>(R.id.address_name_tv).text =
                address.addressName
            findViewById<View>(R.id.order_details_shipping_view).findViewById<TextView>(R.id.address_line_one_tv).text =
                address.addressLine1
            findViewById<View>(R.id.order_details_shipping_view).findViewById<TextView>(R.id.address_line_two_tv).text =
                address.addressLine2
            // Line two is hidden when blank so no empty gap is left.
            findViewById<View>(R.id.order_details_shipping_view).findViewById<TextView>(R.id.address_line_two_tv).visibility =
                if (address.addressLine2.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            // Example: city C, state code S and zip Z give "C, S Z".
            findViewById<View>(R.id.order_details_shipping_view).findViewById<TextView>(R.id.address_city_state_tv).text =
                "${address.city}, ${address.stateCode} ${address.zipCode}"
        } else {
            emptyShippingView(findViewById<View>(R.id.order_details_shipping_view))
        }
    }

    /**
     * If the order is at the shipped stage the header should show the total, subtotal, etc..
     * Otherwise the header should show the estimated total, subtotal, etc... and the price disclaimer
     */
    private fun setUpTotalLabelsAndDisclaimer() {
        // A null status is not the shipped stage, so it gets the estimated labels and the
        // disclaimer. The shipped branch only changes the labels.
        if (currentOrder.status?.stage != OrderStatus.Stage.SHIPPED.stage) {
            findViewById<TextView>(R.id.order_details_estimated_total_label_tv).text =
                getString(R.string.estimated_total)
            findViewById<TextView>(R.id.order_details_subtotal_label_tv).text =
                getString(R.string.estimated_subtotal)
            findViewById<TextView>(R.id.order_details_shipping_amount_label_tv).text =
                getString(R.string.estimated_shipping)
            findViewById<TextView>(R.id.order_details_estimated_taxes_label_tv).text =
                getString(R.string.estimated_taxes)
            findViewById<AppCompatTextView>(R.id.order_details_price_disclaimer).visibility =
                View.VISIBLE
        } else {
            findViewById<TextView>(R.id.order_details_estimated_total_label_tv).text =
                getString(R.string.total)
            findViewById<TextView>(R.id.order_details_subtotal_label_tv).text =
                getString(R.string.subtotal)
            findViewById<TextView>(R.id.order_details_shipping_amount_label_tv).text =
                getString(R.string.shipping)
            findViewById<TextView>(R.id.order_details_estimated_taxes_label_tv).text =
                getString(R.string.taxes)
        }
    }

    fun readResponseFromResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the supplies screen launched from the add-supplies row.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The list is rebuilt from scratch, so the returned order's selection flags are
                // the only source of truth. The result must carry an order with non-null
                // orderItems and supplies.
                selectedSupplies.clear()

                val eligibleOrder: Order = data?.getParcelableExtra<Order>(ORDER_WITH_SUPPLIES)!!
                eligibleOrder.orderItems!!.forEach { orderItem ->
                    orderItem.supplies!!.forEach {
                        if (it.isSelected) {
                            selectedSupplies.add(it)
                        }
                    }
                }

                // Keeping the returned items means the next launch of the supplies screen and the
                // final submission carry the same selections.
                currentOrder.orderItems = eligibleOrder.orderItems

                populateSelectedSuppliesRecyclerView()

                snackBarHelper.showDismissableSnackBar(
                    findViewById(R.id.order_details_supplies_rv),
                    getString(R.string.your_supplies_have_been_updated),
                    getString(R.string.option_ok)
                )
            }
        } else if (requestCode == OrderIssuesActivity.RELOAD_ORDER_CODE) {
            if (resultCode == RESULT_OK) {
                // Refresh call to get current order
                val layout = findViewById<FrameLayout>(R.id.progress_bar_view)
                layout.visibility = View.VISIBLE
                // Same effect as showProgress(true).
                findViewById<NestedScrollView>(R.id.order_details_sv).visibility = View.GONE

                // Missing dependent code, id or platform are sent as empty strings; the callback
                // rebuilds the view from the returned order.
                orderService.getOrderDetails(
                    currentOrder.dependentCode ?: "",
                    currentOrder.id ?: "",
                    currentOrder.platform ?: ""
                )
                    .enqueue(getOrderDetailsCallback())
            }
        }
    }

    override fun onSelectAlternateAddress(position: Int) {
        // Dismissing with state loss allowed lets the call succeed even after the activity state
        // has been saved.
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        // The chosen alternate address replaces the order's address list as a one-element list;
        // the assertion requires one at that position.
        currentOrder.address = arrayListOf(userManager.user?.userAddresses?.alternateAddresses?.get(position)!!)
        setUpAddressView(currentOrder.address?.first())
    }

    override fun onSelectDefaultAddress() {
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        // The user's default shipping address becomes the order's only address.
        currentOrder.address = arrayListOf(userManager.user?.userAddresses?.shippingAddress!!)
        setUpAddressView(currentOrder.address?.first())
    }

    override fun onSelectPayment(position: Int) {
        selectPaymentSheetDialog?.dismissAllowingStateLoss()
        // When no card exists at the position, the sheet still closes but the order's card is
        // unchanged.
        userManager.creditCards?.get(position)?.let { creditCard ->
            currentOrder.creditCard = arrayListOf(creditCard)
            setUpBillingView(creditCard)
        }
    }

    private fun getUpsMyChoiceStatus() {
        // A null status call is skipped, leaving isEnrolledInUpsMyChoice at its current value.
        userService.upsMyChoiceStatus?.enqueue(GetUpsMyChoiceStatusCallback())
    }

    /**
     * Inner class so that it can write isEnrolledInUpsMyChoice on the activity.
     */
    inner class GetUpsMyChoiceStatusCallback : Callback<ApiResponse<UpsMyChoiceResponse>> {
        /**
         * Failures are ignored, so the earlier enrollment value stays in effect.
         */
        override fun onFailure(call: Call<ApiResponse<UpsMyChoiceResponse>>, t: Throwable?) {
        }

        override fun onResponse(
            call: Call<ApiResponse<UpsMyChoiceResponse>>,
            response: Response<ApiResponse<UpsMyChoiceResponse>>?
        ) {
            if (response != null && response.isSuccessful && response.body() != null) {
                // The non-null assertion requires data.isOn in every successful body.
                isEnrolledInUpsMyChoice = response.body()?.data?.isOn!!
            } else {
                onFailure(call, null)
            }
        }
    }

    /**
     * Each dialog gets its own listener bound to the number it should dial.
     */
    private fun onCallClick(phoneNumber: String): DialogInterface.OnClickListener? {
        return DialogInterface.OnClickListener { _, _ ->
            dialerHelper.openDialer(this@OrderDetailActivity, phoneNumber)
        }
    }

    /**
     * The progress overlay and the scroll view are always toggled opposite to each other.
     */
    fun showProgress(show: Boolean) {
        if (show) {
            val layout = findViewById<FrameLayout>(R.id.progress_bar_view)
            layout.visibility = View.VISIBLE
            findViewById<NestedScrollView>(R.id.order_details_sv).visibility = View.GONE
        } else {
            val layout = findViewById<FrameLayout>(R.id.progress_bar_view)
            layout.visibility = View.GONE
            findViewById<NestedScrollView>(R.id.order_details_sv).visibility = View.VISIBLE
        }
    }

    /**
     * A new callback is created for each reload request.
     */
    fun getOrderDetailsCallback(): Callback<ApiResponse<Order>> {
        return object : Callback<ApiResponse<Order>> {
            override fun onResponse(call: Call<ApiResponse<Order>>, response: Response<ApiResponse<Order>>) {
                // The progress overlay is cleared first so that the error view, when shown next,
                // can hide the scroll view after it was made visible again.
                showProgress(false)

                if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    // The reloaded order replaces currentOrder completely, and setupView redraws
                    // every section from it, including hiding the edit controls if it is no longer
                    // editable.
                    currentOrder = response.body()?.data!!
                    setupView()
                } else {
                    showOrderDetailsError()
                }
            }

            override fun onFailure(call: Call<ApiResponse<Order>>, t: Throwable) {
                showProgress(false)
                showOrderDetailsError()
            }
        }
    }

    /**
     * Replaces the order content with the error layout; nothing here hides the error layout again.
     */
    private fun showOrderDetailsError() {
        findViewById<NestedScrollView>(R.id.order_details_sv).visibility = View.GONE

        val orderDetailsErrorLL = findViewById<LinearLayout>(R.id.order_details_error_ll)
        orderDetailsErrorLL.visibility = View.VISIBLE
    }
}
