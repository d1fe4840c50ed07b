/*
 * Shows delivery tracking for one order and lets the user sign up for or opt out of text updates
 * about it. onCreate reads the Order from the intent, wires the buttons, and after 1.5 seconds
 * fetches the shipment by tracking number. The activity is itself the callback for that fetch, so
 * onResponse either fills the screen or falls back to displayError. The shared fields shipment and
 * hasSubscription are set only by a response that carries data, and the alert button,
 * startSmsAlertsActivity and updateAlertStatus dereference them with !!, so they rely on that
 * response having arrived. Subscribe and unsubscribe requests report back through the two inner
 * callbacks, which change hasSubscription and redraw the alert section through updateAlertStatus.
 */
package com.telmeria.pharmacy

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.adapters.OrderTrackingStatusAdapter
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.Shipment
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.TrackOrderRequest
import com.telmeria.pharmacy.services.OrderService

import java.text.MessageFormat
import java.util.Locale

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity implements the shipment Callback itself, so getShipment passes this and the
 * onResponse and onFailure below handle that request.
 */
class TrackOrderActivity : ToolbarEnabledActivity(), Callback<ApiResponse<Shipment>> {

    companion object {
        /**
         * Intent extra key under which the caller must put the Order parcel; onCreate casts the
         * extra to a non-null Order, so a launch without it throws.
         */
        const val ORDER = "com.telmeria.pharmacy.TrackOrderActivity.ORDER"
    }

    @Inject
    lateinit var urlHelper: UrlHelper
    @Inject
    lateinit var orderService: OrderService
    @Inject
    lateinit var orderTrackingStatusAdapterFactory: OrderTrackingStatusAdapterFactory
    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    /**
     * Read from the ORDER extra in onCreate and then used with !! throughout, so it is treated as
     * always present after onCreate.
     */
    var order: Order? = null
    /**
     * Null until onResponse receives data, and replaced on each refetch after a successful SMS
     * sign-up.
     */
    var shipment: Shipment? = null
    /**
     * Loaded from shared preferences only when the alert button is tapped while not subscribed;
     * signUpWithSavedNumber sends it as both the number and its confirmation.
     */
    var savedPhoneNumber: String? = null
    /**
     * Null until a shipment response sets it, then flipped by the subscribe and unsubscribe
     * success handlers; every read uses !!.
     */
    var hasSubscription: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        (application as PharmacyApplication).component.inject(this)

        // The as Order cast is non-nullable, so a missing extra throws here instead of leaving
        // order null.
        order = intent.getParcelableExtra<Order>(ORDER) as Order

        // Opens the order details with the same Order and a flag that tells that screen it was
        // opened from tracking.
        findViewById<MaterialButton>(R.id.trackOrderViewDetailsLL).setOnClickListener {
            val intent = Intent(this@TrackOrderActivity, OrderDetailActivity::class.java)
            intent.putExtra("com.telmeria.pharmacy.OrderDetailActivity.ORDER", order)
            intent.putExtra("com.telmeria.pharmacy.OrderDetailActivity.IS_FROM_TRACKING_VIEW", true)
            startActivity(intent)
        }

        //hide the link icon when no tracking URL is known, otherwise open the carrier site on tap
        if (shipment?.trackingUrl == null && order!!.shippingInformation?.shippingURL == null) {
            // shipment is still null at this point, so only the order's shipping URL decides;
            // onResponse shows the icon again if the fetched shipment has a tracking URL.
            findViewById<ImageView>(R.id.trackingLinkIV).visibility = GONE
        } else {
            findViewById<LinearLayout>(R.id.trackOrderCarrierLinkLL).setOnClickListener {
                openCarrierWebsite()
            }
        }
        // This button is only made visible by displayError, and only when one of the two URLs
        // exists, so openCarrierWebsite has something to open.
        findViewById<MaterialButton>(R.id.trackOrderErrorButtonLL).setOnClickListener {
            openCarrierWebsite()
        }

        findViewById<MaterialButton>(R.id.textAlertButton).setOnClickListener {
            // The button acts as a toggle: subscribed users opt out, everyone else goes through
            // sign-up.
            if (hasSubscription!!) {
                //Unsubscribe
                findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = VISIBLE
                // The progress bar stays visible until UnsubscribeOrderCallBack hides it on
                // success or failure.
                orderService.unsubscribeOrder(shipment?.trackingNumber!!).enqueue(UnsubscribeOrderCallBack())
            } else {

                //Check if we have the phone number
                savedPhoneNumber = sharedPreferences.getString(
                    "com.telmeria.pharmacy.SmsAlertsActivity.SMS_TRACK_ORDER_CONFIRMED_PHONE", ""
                )
                // The default is an empty string, so a key that was never written and a stored
                // empty value both lead to the full SMS sign-up screen.
                if (savedPhoneNumber.isNullOrEmpty()) {
                    //Normal sms activity
                    startSmsAlertsActivity()
                } else {
                    // Both branches build the same dialog. Only the formatting call differs: the
                    // single-argument formatNumber is deprecated from Lollipop (API 21), and the
                    // newer form formats using the device locale's country code.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        // Continue subscribes right away with the saved number; Edit opens
                        // SmsAlertsActivity so the user can change the number.
                        materialAlertDialogHelper.showTwoButtonActionAlertDialog(this,
                            getString(R.string.sign_up_for_delivery_updates),
                            MessageFormat.format(
                                getString(R.string.verify_mobile_number_alert),
                                PhoneNumberUtils.formatNumber(savedPhoneNumber)), 
                            getString(R.string.button_continue),
                            getString(R.string.button_edit), signUpWithSavedNumber(),
                            editPhoneClick())
                    } else {
                        materialAlertDialogHelper.showTwoButtonActionAlertDialog(this,
                            getString(R.string.sign_up_for_delivery_updates),
                            MessageFormat.format(
                                getString(R.string.verify_mobile_number_alert),
                                PhoneNumberUtils.formatNumber(savedPhoneNumber, Locale.getDefault().country)),
                            getString(R.string.button_continue),
                            getString(R.string.button_edit), signUpWithSavedNumber(),
                            editPhoneClick())
                    }
                }
            }
        }

        // The fetch starts 1.5 seconds after creation, on the main thread's looper. It needs the
        // order's own shipment and tracking number to be non-null, or the !! throws.
        Handler().postDelayed({
            getShipment(order!!.shipment?.trackingNumber!!)
        }, 1500)
    }

    override fun onResponse(
            call: Call<ApiResponse<Shipment>>?,
            response: Response<ApiResponse<Shipment>>?
    ) {
        // This check runs before the success check, so a null response, body or data, or a
        // shipment without an estimated delivery date, all end on the error layout.
        if (response?.body()?.data?.estimatedDeliveryDate == null) {
            findViewById<LinearLayout>(R.id.trackOrderLoadingLL).visibility = GONE
            findViewById<LinearLayout>(R.id.trackOrderErrorLL).visibility = VISIBLE
            displayError()
        } else if (response.isSuccessful && response.body() != null) {
            if (response.body()?.data != null) {
                shipment = response.body()?.data
                findViewById<LinearLayout>(R.id.trackOrderLoadingLL).visibility = GONE
                // This undoes the icon hiding done in onCreate once the fetched shipment supplies
                // its own tracking URL.
                if (shipment?.trackingUrl != null) {
                    findViewById<ImageView>(R.id.trackingLinkIV).visibility = VISIBLE
                    findViewById<LinearLayout>(R.id.trackOrderCarrierLinkLL).setOnClickListener {
                        openCarrierWebsite()
                    }
                }

                // This compares a lowercased copy of the status, like the check below.
                if (shipment?.status?.toLowerCase(Locale.US) == "delivered") {
                    // Delivered shipments hide the alert section, because text updates no longer
                    // apply. Lowercasing with Locale.US lets "Delivered" and "DELIVERED" match as
                    // well.
                    findViewById<View>(R.id.trackOrderAlertStatusView).visibility = GONE
                }

                // Without a carrier, the header uses the one-argument tracking string; otherwise
                // the carrier is passed first and the tracking number second.
                if (shipment?.carrier.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.trackOrderTackingNumberTV).text = MessageFormat.format(
                        getString(R.string.track_order_tracking_number_link),
                        shipment?.trackingNumber
                    )
                } else {
                    findViewById<TextView>(R.id.trackOrderTackingNumberTV).text = MessageFormat.format(
                        getString(R.string.track_order_tracking_number_link_with_carrier),
                        shipment?.carrier,
                        shipment?.trackingNumber
                    )
                }
                // Header text is built from the order id, not from the shipment.
                findViewById<TextView>(R.id.trackOrderHeaderTV).text = MessageFormat.format(
                    getString(R.string.order_tracking_for_order),
                    order?.id
                )
                if (shipment?.estimatedDeliveryDate != null) {
                    findViewById<TextView>(R.id.textAlertEstimatedDeliveryTV).text = MessageFormat.format(
                        getString(R.string.estimated_delivery_date),
                        shipment?.estimatedDeliveryDate
                    )
                }
                val status = shipment?.status?.toLowerCase(Locale.US)

            // Delivered shipments also lose the estimated-date line that was just filled in above.
            if (status == "delivered") {
                findViewById<TextView>(R.id.textAlertEstimatedDeliveryTV).visibility = GONE
            }

                // The server must send hasSubscription for a shipment with data; a null here
                // throws before the alert section is drawn.
                hasSubscription = shipment!!.hasSubscription!!
                updateAlertStatus()

                findViewById<NestedScrollView>(R.id.trackOrderSV).visibility = VISIBLE
                // An empty or missing history hides the steps list, its header and the time label,
                // and shows the no-history panel in their place.
                if (shipment?.history == null || shipment?.history?.size == 0) {
                    findViewById<RecyclerView>(R.id.trackOrderStepsRV).visibility = GONE
                    findViewById<TextView>(R.id.trackOrderHeaderTV).visibility = GONE
                    findViewById<TextView>(R.id.time_local_TV).visibility = GONE

                    findViewById<LinearLayout>(R.id.trackOrderNoHistoryErrorLL).visibility = VISIBLE
                } else if (shipment?.history != null) {
                    // Reading the adapter property is enough: on first access its getter installs
                    // the adapter and layout manager on the list, and the returned value is not
                    // needed.
                    adapter
                }
            } else {
                displayError()
            }
        } else {
            // Reached when the response was not successful but still carried a shipment with a
            // delivery date; it shares onFailure's error display.
            onFailure(call, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code matches startSmsAlertsActivity. On RESULT_OK the content is hidden and
        // the shipment is fetched again, so the subscription state shown comes from the server.
        if (requestCode == SmsAlertsActivity.SMS_TRACK_ORDER_REQUEST_CODE) {
            if(resultCode == RESULT_OK) {
                findViewById<NestedScrollView>(R.id.trackOrderSV).visibility = GONE
                findViewById<LinearLayout>(R.id.trackOrderLoadingLL).visibility = VISIBLE
                // The snackbar confirms the sign-up while the loading panel stays up until the
                // refetch answers in onResponse.
                snackBarHelper.showDismissableSnackBar(findViewById<LinearLayout>(
                        R.id.trackOrderLayout), getString(R.string.sucessful_update_signup_snackbar), "OK")
                getShipment(order!!.shipment?.trackingNumber!!)
            }
        }
    }

    /**
     * Called by Retrofit on network errors, and by onResponse with a null throwable for unusable
     * responses.
     */
    override fun onFailure(call: Call<ApiResponse<Shipment>>?, t: Throwable?) {
        displayError()
    }

    override fun showCart(): Boolean {
        return true
    }

    override fun toolbarTitle(): String {
        return "Track order"
    }

    override fun analyticTitle(): String {
        return "Track order"
    }

    override fun backEnabled(): Boolean {
        return true
    }

    /**
     * Hides loading and shows the error panel in every case. The carrier button and its
     * replacement text only appear when a shipment or order URL exists; otherwise the panel keeps
     * its default layout content.
     */
    private fun displayError() {
        findViewById<LinearLayout>(R.id.trackOrderLoadingLL).visibility = GONE

        findViewById<LinearLayout>(R.id.trackOrderErrorLL).visibility = VISIBLE

        //if neither exist then don't display the error link
        if (shipment?.trackingUrl == null && order!!.shippingInformation?.shippingURL == null) {
            return
        } else {
            findViewById<MaterialButton>(R.id.trackOrderErrorButtonLL).visibility = VISIBLE
            findViewById<TextView>(R.id.trackOrderErrorTV).text =
                    getString(R.string.order_tracking_error_no_carrier_link)
        }
    }

    /**
     * The fetched shipment's URL is preferred over the order's shipping URL; with neither, the tap
     * does nothing.
     */
    private fun openCarrierWebsite() {
        if (shipment?.trackingUrl != null) {
            urlHelper.openUrl(this, shipment?.trackingUrl!!)
        } else if (order!!.shippingInformation?.shippingURL != null) {
            urlHelper.openUrl(this, order!!.shippingInformation?.shippingURL!!)
        }
    }

    /**
     * Creates the list adapter from shipment.history on first access only; later reads, including
     * after a refetch, return the adapter already installed. shipment must be non-null on first
     * access.
     */
    val adapter: OrderTrackingStatusAdapter
        get() {
            if (findViewById<RecyclerView>(R.id.trackOrderStepsRV).adapter == null) {
                findViewById<RecyclerView>(R.id.trackOrderStepsRV)
                        .adapter = orderTrackingStatusAdapterFactory.getAdapter(shipment!!.history)
                findViewById<RecyclerView>(R.id.trackOrderStepsRV).layoutManager = LinearLayoutManager(this)
                (findViewById<RecyclerView>(R.id.trackOrderStepsRV).adapter as OrderTrackingStatusAdapter).notifyDataSetChanged()
            }
            return findViewById<RecyclerView>(R.id.trackOrderStepsRV)
                    .adapter as OrderTrackingStatusAdapter
        }

    /**
     * The request is asynchronous; its result arrives in this activity's onResponse or onFailure.
     */
    private fun getShipment(trackingNumber: String) {
        orderService.getShipment(trackingNumber).enqueue(this)
    }

    /**
     * Handler for the dialog's Edit button: it logs the edit-phone event and opens
     * SmsAlertsActivity with isEditAction true, so the new-phone event is not logged as well.
     */
    private fun editPhoneClick(): DialogInterface.OnClickListener? {
        return DialogInterface.OnClickListener { _, _ ->
            analyticsHelper.logEvent(
                getString(R.string.track_order_tag_title),
                getString(R.string.track_order_tapped_sms_subscribe),
                getString(R.string.track_order_tag_subscribe_edit_phone)
            )
            startSmsAlertsActivity(true)
        }
    }

    /**
     * Handler for the dialog's Continue button: it subscribes directly with the saved number
     * instead of opening SmsAlertsActivity.
     */
    private fun signUpWithSavedNumber(): DialogInterface.OnClickListener? {
        return DialogInterface.OnClickListener { _, _ ->
            analyticsHelper.logEvent(
                    getString(R.string.track_order_tag_title),
                    getString(R.string.track_order_tapped_sms_subscribe),
                    getString(R.string.track_order_tag_subscribe_saved_phone)
            )
            findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = VISIBLE
            // The literal "Signing up" label stays until SubscribeOrderCallBack ends in success or
            // failure, and both paths reset it through updateAlertStatus.
            findViewById<MaterialButton>(R.id.textAlertButton).setText("Signing up")
            val request = TrackOrderRequest()
            // Requires the order id, the saved number and the shipment's tracking number to be
            // non-null, since each is read with !!.
            request.orderId = order?.id!!
            request.mobileNumber = savedPhoneNumber!!
            request.mobileNumberConfirmation = savedPhoneNumber!!
            orderService.subscribeOrder(shipment?.trackingNumber!!, request)
                    .enqueue(SubscribeOrderCallBack())
        }
    }

    /**
     * isEditAction only decides whether the new-phone analytics event is logged here; the intent
     * is the same either way.
     */
    private fun startSmsAlertsActivity(isEditAction: Boolean = false) {
        if (!isEditAction) {
            analyticsHelper.logEvent(
                    getString(R.string.track_order_tag_title),
                    getString(R.string.track_order_tapped_sms_subscribe),
                    getString(R.string.track_order_tag_subscribe_new_phone)
            )
        }
        val intent = Intent(this@TrackOrderActivity, SmsAlertsActivity::class.java)
        intent.putExtra("com.telmeria.pharmacy.SmsAlertsActivity.SMS_TRACK_ORDER_ID", order!!.id)
        // The tracking number falls back to the order's shipping tracking number when the shipment
        // has none, but shipment itself must already be loaded.
        intent.putExtra(
                "com.telmeria.pharmacy.SmsAlertsActivity.SMS_TRACK_ORDER_TRACKING_NUMBER",
                shipment!!.trackingNumber ?: order!!.shippingInformation?.shippingTrackingNumber
        )
        intent.putExtra("com.telmeria.pharmacy.SmsAlertsActivity.SMS_TRACK_ORDER", true)
        // onActivityResult matches this request code and refetches the shipment when the result is
        // RESULT_OK.
        startActivityForResult(intent, SmsAlertsActivity.SMS_TRACK_ORDER_REQUEST_CODE)
    }

    /**
     * Picks the opt-out or sign-up texts for the button and the title from hasSubscription, which
     * must already be set.
     */
    private fun updateAlertStatus() {
        if (hasSubscription!!) {
            findViewById<MaterialButton>(R.id.textAlertButton).text =
                    getString(R.string.opt_out_delivery_updates)
            findViewById<TextView>(R.id.textAlertTitle).text =
                    getString(R.string.text_alerts_opt_out_message)
        } else {
            findViewById<MaterialButton>(R.id.textAlertButton).text =
                    getString(R.string.text_alerts_sign_up_button_message)
            findViewById<TextView>(R.id.textAlertTitle).text =
                    getString(R.string.text_alerts_sign_up_message)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_track_order
    }

    /**
     * Leaves hasSubscription unchanged and calls updateAlertStatus only to replace the temporary
     * "Signing up" label with the sign-up texts again.
     */
    fun onSubscribeFailure(){
        analyticsHelper.logEventWithParameter(
                getString(R.string.track_order_tag_title),
                getString(R.string.track_order_tag_subscribe),
                getString(R.string.tag_action_failure)
        )
        findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = GONE
        updateAlertStatus()
                materialAlertDialogHelper.showOkAlertDialog(this,
                getString(R.string.unable_to_signup_for_delivery_updates_alert_title),
                getString(R.string.unable_to_signup_for_delivery_updates_alert),
                null
        )

    }

    /**
     * Marks the order as subscribed locally without refetching, so the button switches to opt-out
     * right away.
     */
    fun onSubscribeSuccess(){
        analyticsHelper.logEventWithParameter(
                getString(R.string.track_order_tag_title),
                getString(R.string.track_order_tag_subscribe),
                getString(R.string.tag_action_success)
        )
        findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = GONE
        hasSubscription = true
        updateAlertStatus()
        snackBarHelper.showDismissableSnackBar(findViewById<LinearLayout>(
                R.id.trackOrderLayout), getString(R.string.sucessful_update_signup_snackbar), "OK")
    }

    /**
     * Leaves hasSubscription and the button texts unchanged, so the user can simply try opting out
     * again.
     */
    fun onUnsubscribeFailure(){
        analyticsHelper.logEventWithParameter(
                getString(R.string.track_order_tag_title),
                getString(R.string.track_order_tag_unsubscribe),
                getString(R.string.tag_action_failure)
        )
        findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = GONE
        materialAlertDialogHelper.showOkAlertDialog(this,
        getString(R.string.unable_to_opt_out_delivery_updates_alert_title),
        getString(R.string.unable_to_opt_out_delivery_updates_alert),
        null
        )

    }

    /**
     * Marks the order as unsubscribed locally and switches the button back to the sign-up texts.
     */
    fun onUnsubscribeSuccess(){
        analyticsHelper.logEventWithParameter(
                getString(R.string.track_order_tag_title),
                getString(R.string.track_order_tag_unsubscribe),
                getString(R.string.tag_action_success)
        )
        findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = GONE
        hasSubscription = false
        updateAlertStatus()
        snackBarHelper.showDismissableSnackBar(findViewById<LinearLayout>(
                R.id.trackOrderLayout), getString(R.string.sucessful_opt_out_snackbar), "OK")
    }

    /**
     * Counts a subscription as successful only with a 2xx response, data present and
     * data.isSuccessful true; all other outcomes go to onSubscribeFailure.
     */
    inner class SubscribeOrderCallBack : Callback<ApiResponse<SuccessResponse>> {
        override fun onFailure(call: Call<ApiResponse<SuccessResponse>>?, t: Throwable?) {
            onSubscribeFailure()
        }

        override fun onResponse(
            call: Call<ApiResponse<SuccessResponse>>?,
            response: Response<ApiResponse<SuccessResponse>>?
        ) {
            if (response != null && response.isSuccessful && response.body()?.data != null) {
                if (response.body()?.data != null) {
                    val responseBody = response.body()?.data
                    // A null isSuccessful flag in the data throws here instead of being read as
                    // false.
                    if (!responseBody?.isSuccessful!!) {
                        onSubscribeFailure()
                    } else {
                        onSubscribeSuccess()
                    }
                }
            } else {
                // A non-2xx response or a missing body or data is reported with a null throwable.
                onFailure(call, null)
            }
        }
    }

    /**
     * Hides the progress bar itself on failure, then defers to onUnsubscribeFailure for the
     * analytics log and the alert dialog.
     */
    inner class UnsubscribeOrderCallBack : Callback<ApiResponse<SuccessResponse>> {
        override fun onFailure(call: Call<ApiResponse<SuccessResponse>>?, t: Throwable?) {
            findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = GONE
            onUnsubscribeFailure()
        }

        override fun onResponse(
            call: Call<ApiResponse<SuccessResponse>>?,
            response: Response<ApiResponse<SuccessResponse>>?
        ) {
            // A 2xx response with a body goes on to check the data's isSuccessful flag; any other
            // response is handled as a failure with a null throwable.
            if (response != null && response.isSuccessful() && response.body() != null) {
                if (response.body()?.data != null) {
                    findViewById<ProgressBar>(
                        R.id.textAlertProgressBar).visibility = GONE
                    val responseBody = response.body()?.data

                    if (!responseBody?.isSuccessful!!) {
                        onUnsubscribeFailure()
                    } else {
                        onUnsubscribeSuccess()
                    }
                }
            } else {
                onFailure(call, null)
            }            
        }
    }
}
