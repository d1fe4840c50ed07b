/*
 * Lets the user turn SMS text alerts on or off for their account, or, when launched for order
 * tracking, register a mobile number for one order's delivery updates. onCreate reads the intent
 * extras and sets up two phone fields that accept only digits, are formatted while typing and are
 * capped in length. submitNumber validates them and then either subscribes the order through
 * OrderService, handled by SubscribeOrderCallBack, or sends the number to UserService, answered by
 * the activity's own onResponse, which opens SmsConfirmationActivity for a result. Turning the
 * switch off deletes the registered number through UnregisterSMSNumberCallback. finish hands
 * currentNumber back to the caller outside tracking mode.
 */
package com.telmeria.pharmacy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.MobilePhone
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.TrackOrderRequest
import com.telmeria.pharmacy.services.OrderService
import com.telmeria.pharmacy.services.UserService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own switch listener, input filter for both phone fields, and Retrofit
 * callback for the setSMSNumber request.
 */
class SmsAlertsActivity : ToolbarEnabledActivity(), CompoundButton.OnCheckedChangeListener, InputFilter, Callback<ApiResponse<SuccessResponse>> {

    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var orderService: OrderService
    @Inject
    lateinit var snackBarHelper: SnackbarHelper
    @Inject
    lateinit var urlHelper: UrlHelper

    /**
     * Number passed in by the caller; used both for the "(xxx) xxx-xxxx" label and as the number
     * sent in the delete request.
     */
    private var originalNumber: String? = null
    /**
     * Digits-only form of the last submitted number, assigned before validation, so it can hold a
     * rejected value until the next submit.
     */
    private var unformattedNumber: String? = null
    /**
     * Value finish returns under SMS_PHONE_NUMBER: starts as the original number or "", becomes ""
     * after a successful unregister and the new number after confirmation.
     */
    var currentNumber: String? = null
    private var isOrderTracking: Boolean = false
    private var trackOrderId: String = ""
    private var trackingNumber: String = ""

    override fun analyticTitle(): String {
        return getString(R.string.sms_text_alerts)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as PharmacyApplication).component.inject(this)

        // In tracking mode the result is preset to RESULT_CANCELED, so leaving without subscribing
        // reports a cancel; finish leaves that result alone in this mode.
        isOrderTracking = intent.getBooleanExtra(IS_SMS_TRACK_ORDER, false)
        if (isOrderTracking) {
            setResult(Activity.RESULT_CANCELED)
            // Both tracking extras are dereferenced with !!, so a tracking launch without the
            // order id or tracking number crashes here.
            intent.getStringExtra(SMS_TRACK_ORDER_ID)!!.apply {
                trackOrderId = this
            }
            intent.getStringExtra(SMS_TRACK_ORDER_TRACKING_NUMBER)!!.apply {
                trackingNumber = this
            }
            // Tracking mode shows the number entry at once and hides the alerts switch row.
            findViewById<LinearLayout>(R.id.layoutPhoneNumber).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.sms_alert_text_alerts_rl).visibility = View.GONE
            findViewById<TextView>(R.id.sms_alert_title_tv).text = getString(R.string.register_your_mobile_number_to_receive_alerts)
        }

        val mobileNumberEditText = findViewById<TextInputEditText>(R.id.editTextMobileNumber)
        mobileNumberEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        // The digit filter runs before the 14-character limit, which fits a formatted ten-digit
        // number such as "(555) 123-4567".
        mobileNumberEditText.filters = arrayOf<InputFilter>(this, InputFilter.LengthFilter(MAX_NUMBER_LENGTH))

        val confirmMobileNumberEditText = findViewById<TextInputEditText>(R.id.editTextConfirmMobileNumber)
        confirmMobileNumberEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        confirmMobileNumberEditText.filters = arrayOf<InputFilter>(this, InputFilter.LengthFilter(MAX_NUMBER_LENGTH))

        originalNumber = intent.getStringExtra("communication_activity_phone_number_extra")
        currentNumber = originalNumber ?: ""
        if (!originalNumber.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.originalNumberLayout).visibility = View.VISIBLE
            // Only a ten-digit number is formatted, e.g. "5551234567" becomes "(555) 123-4567";
            // any other length leaves the label with its layout text.
            if (originalNumber!!.count() == 10) { // only show in correct format
                findViewById<TextView>(R.id.originalNumberText).text = String.format("(%s) %s-%s",
                        originalNumber!!.substring(0, 3),
                        originalNumber!!.substring(3, 6),
                        originalNumber!!.substring(6))
            }
            // The switch is checked before the listener is attached below, so this programmatic
            // change does not run onCheckedChanged.
            findViewById<SwitchMaterial>(R.id.switchSmsAlert).isChecked = true
        }

        findViewById<SwitchMaterial>(R.id.switchSmsAlert).setOnCheckedChangeListener(this)


        findViewById<MaterialButton>(R.id.submitNumberButton).setOnClickListener {
            submitNumber()
        }

        findViewById<LinearLayout>(R.id.termsAndConditions_ll).setOnClickListener {
            urlHelper.openUrl(this, "https://www.pharmacy.example/responsive/registration/register_terms_and_conditions.jsp")
        }
    }

    override fun layoutId(): Int =
            R.layout.activity_sms_alert_preference

    override fun toolbarTitle(): String =
            "Text alerts"

    override fun showCart(): Boolean = true

    override fun backEnabled(): Boolean = true

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
        imm as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.editTextMobileNumber).windowToken, 0)
    }

    private fun submitNumber() {
        hideKeyboard()
        val mobileNumberEditText = findViewById<TextInputEditText>(R.id.editTextMobileNumber)
        val confirmMobileNumberEditText = findViewById<TextInputEditText>(R.id.editTextConfirmMobileNumber)
        // Strips every non-digit, so "(555) 123-4567" becomes "5551234567".
        val mobileNumber = mobileNumberEditText.text.toString().replace("\\D+".toRegex(), "")

        // The confirmation is kept as typed, so the match check below compares the displayed text
        // of both fields, not their digits.
        val confirmNumber = confirmMobileNumberEditText.text.toString()

        unformattedNumber = mobileNumber

        when {
            // Only a minimum is checked here; the upper bound comes from the length filter. The
            // short-number check runs first, so a short entry never reports a mismatch.
            unformattedNumber!!.length < 10 -> {
                findViewById<TextInputLayout>(R.id.confirmMobileNumberLayout).error = "Invalid phone number"
                findViewById<TextInputLayout>(R.id.confirmMobileNumberLayout).isErrorEnabled = true
            }
            mobileNumberEditText.text.toString() != confirmNumber -> {
                findViewById<TextInputLayout>(R.id.confirmMobileNumberLayout).error = "The mobile numbers you entered do not match."
                findViewById<TextInputLayout>(R.id.confirmMobileNumberLayout).isErrorEnabled = true
            }
            else -> {
                // Both errors are shown on the confirmation layout, so clearing it here removes
                // either one.
                findViewById<TextInputLayout>(R.id.confirmMobileNumberLayout).isErrorEnabled = false

                val smsDetails = MobilePhone()
                smsDetails.phoneNumber = unformattedNumber
                // The button stays disabled while the request is in flight so it cannot be
                // submitted twice; the response handlers re-enable it.
                findViewById<MaterialButton>(R.id.submitNumberButton).isEnabled = false
                findViewById<ProgressBar>(R.id.submitNumberProgressBar).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.submitNumberButton).text = getString(R.string.submitting)
                if(isOrderTracking) {
                    val trackOrderRequest = TrackOrderRequest()
                    trackOrderRequest.orderId = trackOrderId
                    // The tracking request carries the number with a "+1" prefix, e.g.
                    // "+15551234567", while the account request above sends bare digits.
                    trackOrderRequest.mobileNumber = "+1" + unformattedNumber
                    trackOrderRequest.mobileNumberConfirmation = "+1" + unformattedNumber
                    // The confirmed phone is written before the subscribe call is enqueued, so it
                    // is stored whatever the outcome.
                    sharedPreferences.edit {
                        putString(SMS_TRACK_ORDER_CONFIRMED_PHONE, unformattedNumber)
                    }
                    val subscribeOrderCall = orderService.subscribeOrder(trackingNumber, trackOrderRequest)
                    subscribeOrderCall.enqueue(SubscribeOrderCallBack())
                } else {
                    // The ?. skips enqueueing when the service returns no Call; otherwise this
                    // activity's onResponse and onFailure handle the result.
                    userService.setSMSNumber(smsDetails)?.enqueue(this)
                }
            }
        }
    }

    /**
     * Visibility of originalNumberLayout serves as the "number registered" flag: turning off with
     * it visible sends a delete, turning off without it just hides the entry fields.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            findViewById<LinearLayout>(R.id.layoutPhoneNumber).visibility = View.VISIBLE
        } else if (findViewById<LinearLayout>(R.id.originalNumberLayout).visibility == View.VISIBLE) {
            val smsDetails = MobilePhone()
            smsDetails.phoneNumber = originalNumber
            // The label is hidden and the switch disabled until UnregisterSMSNumberCallback
            // re-enables it.
            userService.deleteSMSNumber(smsDetails)?.enqueue(UnregisterSMSNumberCallback())
            findViewById<LinearLayout>(R.id.originalNumberLayout).visibility = View.GONE
            findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = View.VISIBLE
            findViewById<SwitchMaterial>(R.id.switchSmsAlert).isEnabled = false
        } else {
            findViewById<LinearLayout>(R.id.layoutPhoneNumber).visibility = View.GONE
        }
    }

    /**
     * Returning null keeps the inserted text and "" drops it; only its last character is checked,
     * so "a1" passes whole and "1a" is rejected.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        return if (source.isEmpty() || Character.isDigit(source.last())) {
            // in our filter allow through empty and digits
            null
        } else {
            // Return empty text to filter out the character
            ""
        }
    }

    override fun onResponse(call: Call<ApiResponse<SuccessResponse>>, response: Response<ApiResponse<SuccessResponse>>) {
        findViewById<MaterialButton>(R.id.submitNumberButton).isEnabled = true
        // An HTTP success whose body flag is not true is an error; an HTTP success with a true
        // flag opens confirmation; any HTTP error is an error.
        if (response.isSuccessful && response.body()?.data?.isSuccessful != true) {
            displayErrorMessage()
        } else if (response.isSuccessful) {
            val intent = Intent(this, SmsConfirmationActivity::class.java)
            // Confirmation receives both the digits and the formatted text shown in the field.
            intent.putExtra(SMS_PHONE_NUMBER, unformattedNumber)
            intent.putExtra(FORMATTED_SMS_PHONE_NUMBER, findViewById<TextInputEditText>(R.id.editTextMobileNumber).text.toString())
            // The request code matches the check in onActivityResult.
            startActivityForResult(intent, SmsConfirmationResult)
        } else {
            displayErrorMessage()
        }
        // The spinner and button label are reset after all three branches.
        findViewById<ProgressBar>(R.id.submitNumberProgressBar).visibility = View.GONE
        findViewById<MaterialButton>(R.id.submitNumberButton).text = getString(R.string.submit)
    }

    /**
     * Transport failure: same reset as onResponse, plus the error dialog.
     */
    override fun onFailure(call: Call<ApiResponse<SuccessResponse>>, t: Throwable?) {
        findViewById<MaterialButton>(R.id.submitNumberButton).isEnabled = true
        displayErrorMessage()
        findViewById<ProgressBar>(R.id.submitNumberProgressBar).visibility = View.GONE
        findViewById<MaterialButton>(R.id.submitNumberButton).text = getString(R.string.submit)
    }

    private fun displayErrorMessage() {
        // No dialog is shown once the activity is finishing, since its window is going away.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, "", "There was a problem updating your phone number. Please try again.", null)
        }
    }

    private fun hideLoadingIndicator() {
        findViewById<ProgressBar>(R.id.submitNumberProgressBar).visibility = View.GONE
        findViewById<MaterialButton>(R.id.submitNumberButton).text = getString(R.string.submit)
    }

    /**
     * Reached both from transport or HTTP errors and from a body reporting failure.
     */
    fun onSubscribeFailure() {
        hideLoadingIndicator()
        findViewById<MaterialButton>(R.id.submitNumberButton).isEnabled = true
        materialAlertDialogHelper.showOkAlertDialog(this, getString(R.string.unable_to_signup_for_delivery_updates_alert_title),
                getString(R.string.unable_to_signup_for_delivery_updates_alert), null)
    }

    fun onSubscribeSuccess() {
        hideLoadingIndicator()
        // Because isOrderTracking is true here, finish does not replace this RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Outside tracking mode every exit, including back, returns RESULT_OK with currentNumber, so
     * the caller always learns the number in effect.
     */
    override fun finish() {
        if(!isOrderTracking){
            Intent().apply {
                putExtra(SMS_PHONE_NUMBER, currentNumber)
                setResult(Activity.RESULT_OK, this)
            }
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SmsConfirmationResult && resultCode == Activity.RESULT_OK) {
            // Only a confirmed result for request code 40 adopts the submitted number before
            // closing.
            currentNumber = unformattedNumber
            finish()
        }
    }

    /**
     * Intent extra keys, a preference key and request codes shared with callers.
     */
    companion object {
        const val SMS_PHONE_NUMBER = "com.telmeria.pharmacy.SmsAlertsActivity.SMS_PHONE_NUMBER"
        const val FORMATTED_SMS_PHONE_NUMBER = "com.telmeria.pharmacy.SmsAlertsActivity.FORMATTED_SMS_PHONE_NUMBER"
        const val IS_SMS_TRACK_ORDER = "com.telmeria.pharmacy.SmsAlertsActivity.SMS_TRACK_ORDER"
        const val SMS_TRACK_ORDER_ID = "com.telmeria.pharmacy.SmsAlertsActivity.SMS_TRACK_ORDER_ID"
        const val SMS_TRACK_ORDER_TRACKING_NUMBER = "com.telmeria.pharmacy.SmsAlertsActivity.SMS_TRACK_ORDER_TRACKING_NUMBER"
        const val SMS_TRACK_ORDER_CONFIRMED_PHONE = "com.telmeria.pharmacy.SmsAlertsActivity.SMS_TRACK_ORDER_CONFIRMED_PHONE"
        const val SmsConfirmationResult = 40
        const val SMS_TRACK_ORDER_REQUEST_CODE = 1

        private const val MAX_NUMBER_LENGTH = 14
    }

    /**
     * Handles the order subscribe call and routes every outcome to onSubscribeSuccess or
     * onSubscribeFailure.
     */
    inner class SubscribeOrderCallBack : Callback<ApiResponse<SuccessResponse>> {
        override fun onFailure(call: Call<ApiResponse<SuccessResponse>>?, t: Throwable?) {
            onSubscribeFailure()
        }

        override fun onResponse(call: Call<ApiResponse<SuccessResponse>>?, response: Response<ApiResponse<SuccessResponse>>?) {
            // A null response, an HTTP error or a missing body or data all take the failure path.
            if (response == null || !response.isSuccessful || response.body()?.data == null) {
                // Passing a null throwable funnels every bad response into the same failure
                // handler.
                onFailure(call, null)
            }else if(response.body()?.data != null) {
                // The !! cannot throw here because the previous branch has already rejected a null
                // body or data.
                if (response.body()!!.data!!.isSuccessful) {
                    onSubscribeSuccess()
                } else {
                    onSubscribeFailure()
                }
            }
        }
    }

    /**
     * Handles the delete request from the switch; on any failure it restores the checked,
     * registered state.
     */
    inner class UnregisterSMSNumberCallback : Callback<ApiResponse<SuccessResponse>> {
        override fun onFailure(call: Call<ApiResponse<SuccessResponse>>?, t: Throwable?) {
            displayErrorMessage()
            findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = View.GONE
            findViewById<SwitchMaterial>(R.id.switchSmsAlert).isEnabled = true
            // Set original state back
            findViewById<LinearLayout>(R.id.originalNumberLayout).visibility = View.VISIBLE
            // The listener is detached while the switch is set back to checked, so the restore
            // does not run onCheckedChanged and send another request.
            findViewById<SwitchMaterial>(R.id.switchSmsAlert).setOnCheckedChangeListener(null)
            findViewById<SwitchMaterial>(R.id.switchSmsAlert).isChecked = true
            findViewById<SwitchMaterial>(R.id.switchSmsAlert).setOnCheckedChangeListener(this@SmsAlertsActivity)
        }

        override fun onResponse(call: Call<ApiResponse<SuccessResponse>>, response: Response<ApiResponse<SuccessResponse>>) {
            findViewById<ProgressBar>(R.id.textAlertProgressBar).visibility = View.GONE
            findViewById<SwitchMaterial>(R.id.switchSmsAlert).isEnabled = true
            if (response.isSuccessful && response.body()?.data?.isSuccessful == true) {
                // Clearing currentNumber makes finish report that no number is registered.
                currentNumber = ""
                snackBarHelper.showDismissableSnackBar(findViewById<NestedScrollView>(R.id.textAlertView), "Your text alerts have been turned off", "")
                sharedPreferences.edit {
                    // Removes the stored confirmed number under the SmsConfirmationActivity key,
                    // so it no longer appears as confirmed.
                    remove("com.telmeria.pharmacy.SmsConfirmationActivity.CONFIRMED_PHONE_NUMBER")
                }
            } else {
                displayErrorMessage()
                // Set original state back
                findViewById<LinearLayout>(R.id.originalNumberLayout).visibility = View.VISIBLE
                // Same detach, set and reattach order as in onFailure, for a response that reports
                // failure.
                findViewById<SwitchMaterial>(R.id.switchSmsAlert).setOnCheckedChangeListener(null)
                findViewById<SwitchMaterial>(R.id.switchSmsAlert).isChecked = true
                findViewById<SwitchMaterial>(R.id.switchSmsAlert).setOnCheckedChangeListener(this@SmsAlertsActivity)
            }
        }
    }
}
