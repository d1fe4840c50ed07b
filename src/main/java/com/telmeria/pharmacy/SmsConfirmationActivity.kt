/*
 * Shows a screen where the user types an SMS passcode for a phone number, sends it to the user
 * service for verification, and can ask for a new passcode. The number arrives as two intent
 * extras: a display form shown in the description and a raw form sent in every request and saved
 * on success. Confirming disables the confirm button and shows a spinner, then the activity itself
 * receives the verify result; on success it saves the number and opens a follow-up screen.
 * Resending uses the inner callback class instead. When the follow-up screen returns RESULT_OK,
 * this screen returns RESULT_OK and finishes.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.edit

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.helpers.MenuHidingEditText
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.MobilePhone
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.VerifyPhoneRequest
import com.telmeria.pharmacy.services.UserService

import java.text.MessageFormat

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementing Callback lets the activity itself receive the verify request's result through
 * onResponse and onFailure.
 */
class SmsConfirmationActivity : ToolbarEnabledActivity(), Callback<ApiResponse<SuccessResponse>> {
    companion object {
        /**
         * Shared preferences key under which the raw number is stored after a successful verify.
         */
        const val CONFIRMED_PHONE_NUMBER = "com.telmeria.pharmacy.SmsConfirmationActivity.CONFIRMED_PHONE_NUMBER"
        /**
         * Used as the request code for startActivityForResult and checked again in
         * onActivityResult.
         */
        const val CONFIRMED_RESULT_CODE = 345
    }

    @Inject lateinit var userService: UserService
    /**
     * Raw number from the intent, set in onCreate and read by both request builders and the
     * success handler.
     */
    lateinit var number: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)
        val prettyNumber = intent.getStringExtra("com.telmeria.pharmacy.SmsAlertsActivity.FORMATTED_SMS_PHONE_NUMBER")
        number = intent.getStringExtra("com.telmeria.pharmacy.SmsAlertsActivity.SMS_PHONE_NUMBER")
        // MessageFormat inserts prettyNumber as argument 0 of the description string.
        findViewById<TextView>(R.id.confirmationDescriptionTextView).text = MessageFormat.format(getString(R.string.confirm_passcode_description), prettyNumber)

        findViewById<MaterialButton>(R.id.resendPasscodeButton).setOnClickListener {
            resendPasscode()
        }
        findViewById<MaterialButton>(R.id.confirmPasscodeButton).setOnClickListener {
            confirmPasscode()
        }

        val editText = findViewById<MenuHidingEditText>(R.id.editTextVerifyCode)
        // The Done key confirms only while the confirm button is enabled, so a verify already in
        // flight is not sent twice; returning false leaves the default editor action handling in
        // place.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && findViewById<MaterialButton>(R.id.confirmPasscodeButton).isEnabled) {
                confirmPasscode()
            }
            false
        }
    }

    private fun confirmPasscode() {
        val editText = findViewById<MenuHidingEditText>(R.id.editTextVerifyCode)
        val verifyCode = editText.text.toString()
        // An empty code shows an inline error and sends nothing; a code of only spaces is not
        // empty and is sent.
        if (verifyCode.isEmpty()) {
            findViewById<TextInputLayout>(R.id.verifyCodeLayout).apply {
                error = "Passcode cannot be empty."
                isErrorEnabled = true
            }
        } else {
            findViewById<TextInputLayout>(R.id.verifyCodeLayout).apply {
                isErrorEnabled = false
            }
            val request = VerifyPhoneRequest().apply {
                phoneNumber = number
                this.verifyCode = verifyCode
            }
            findViewById<MaterialButton>(R.id.confirmPasscodeButton).apply {
                text = getString(R.string.confirming)
            }
            findViewById<ProgressBar>(R.id.confirmNumberProgressBar).visibility = View.VISIBLE
            // Disabled until onResponse or onFailure enables it again.
            findViewById<MaterialButton>(R.id.confirmPasscodeButton).isEnabled = false
            userService.verifySMSNumber(request)?.enqueue(this)
        }
    }

    private fun resendPasscode() {
        val request = MobilePhone().apply {
            phoneNumber = number
        }
        findViewById<MaterialButton>(R.id.resendPasscodeButton).apply {
            text = getString(R.string.resending)
        }
        findViewById<ProgressBar>(R.id.resendPasscodeProgressBar).visibility = View.VISIBLE
        findViewById<MaterialButton>(R.id.resendPasscodeButton).apply {
            // Only clickability is turned off, so the button keeps its enabled look but ignores
            // taps until a callback restores it.
            isClickable = false
        }
        // A separate callback instance keeps resend results out of the activity's own onResponse
        // and onFailure.
        userService.setSMSNumber(request)?.enqueue(RegisterMobileNumberCallback())
    }

    /**
     * Restores the resend label and hides its spinner; the callers make the button clickable
     * again.
     */
    private fun displayResendErrorMessage() {
        findViewById<MaterialButton>(R.id.resendPasscodeButton).apply {
            text = getString(R.string.resend_passcode)
        }
        findViewById<ProgressBar>(R.id.resendPasscodeProgressBar).visibility = View.GONE
        displayErrorMessage("There was a problem resending your code. Please try again.")
    }

    private fun displayErrorMessage(message: String) {
        // Skips the dialog once the activity is finishing, so none is shown for a closing screen.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, "", message, null)
        }
    }

    override fun onResponse(call: Call<ApiResponse<SuccessResponse>>?, response: Response<ApiResponse<SuccessResponse>>) {
        findViewById<MaterialButton>(R.id.confirmPasscodeButton).isEnabled = true
        // Success needs an HTTP success status and body data whose isSuccessful is true; a null
        // body or null data falls to the incorrect-passcode branch.
        if (response.isSuccessful && response.body()?.data?.isSuccessful == true) {
            // The KTX edit block applies the change asynchronously by default.
            sharedPreferences.edit {
                putString(CONFIRMED_PHONE_NUMBER, number)
            }
            val intent = android.content.Intent(this, SmsAlertConfirmationActivity::class.java)
            startActivityForResult(intent, CONFIRMED_RESULT_CODE)
        } else {
            findViewById<TextInputLayout>(R.id.verifyCodeLayout).apply {
                error = "Incorrect passcode. Please try again."
                isErrorEnabled = true
            }
        }
        // Runs after both branches, so the label and spinner are reset whatever the result.
        findViewById<MaterialButton>(R.id.confirmPasscodeButton).apply {
            text = getString(R.string.confirm)
        }
        findViewById<ProgressBar>(R.id.confirmNumberProgressBar).visibility = View.GONE
    }

    override fun onFailure(call: Call<ApiResponse<SuccessResponse>>?, t: Throwable?) {
        findViewById<MaterialButton>(R.id.confirmPasscodeButton).isEnabled = true
        displayErrorMessage("There was a problem confirming your code. Please try again.")
        findViewById<MaterialButton>(R.id.confirmPasscodeButton).apply {
            text = getString(R.string.confirm)
        }
        findViewById<ProgressBar>(R.id.confirmNumberProgressBar).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the user backing out, leaves this screen open.
        if (requestCode == CONFIRMED_RESULT_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun showCart() = false

    override fun backEnabled() = true

    override fun layoutId() = R.layout.activity_sms_confirmation

    override fun toolbarTitle() = "Enter passcode"

    override fun analyticTitle(): String = getString(R.string.sms_enter_passcode)

    inner class RegisterMobileNumberCallback : Callback<ApiResponse<SuccessResponse>> {
        // Clicks are restored before the error is shown, so the user can retry right away.
        override fun onFailure(call: Call<ApiResponse<SuccessResponse>>?, t: Throwable?) {
            findViewById<MaterialButton>(R.id.resendPasscodeButton).apply {
                isClickable = true
            }
            displayResendErrorMessage()
        }

        override fun onResponse(call: Call<ApiResponse<SuccessResponse>>?, response: Response<ApiResponse<SuccessResponse>>) {
            findViewById<MaterialButton>(R.id.resendPasscodeButton).apply {
                isClickable = true
            }
            // On success the resend button and spinner are reset quietly, with no message; any
            // other response shows the resend error.
            if (response.isSuccessful && response.body()?.data?.isSuccessful == true) {
                findViewById<MaterialButton>(R.id.resendPasscodeButton).apply {
                    text = getString(R.string.resend_passcode)
                }
                findViewById<ProgressBar>(R.id.resendPasscodeProgressBar).visibility = View.GONE
            } else {
                displayResendErrorMessage()
            }
        }
    }
}
