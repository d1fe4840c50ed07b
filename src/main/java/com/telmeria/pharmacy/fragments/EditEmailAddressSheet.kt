/*
 * Lets a member change their email address by typing it twice and sending it to the server from a
 * bottom sheet. onViewCreated injects the user service, prefills the first field from the fragment
 * arguments, adds watchers that clear field errors on edit, and wires the update button to
 * validate, compare with the address on file, and then send. The sheet is itself the Retrofit
 * callback, so onResponse and onFailure hide the loading animation and then call the listener's
 * success hook or show the shared error view. That error view's button brings the form back.
 */
package com.telmeria.pharmacy.fragments

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.helpers.StringHelper
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.MemberEmail
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.services.UserService

import java.util.Locale

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementing Callback lets updateEmailAddress pass this sheet to enqueue, so both request
 * outcomes arrive in onResponse and onFailure below.
 */
class EditEmailAddressSheet : ToolbarEnabledSheet(), Callback<ApiResponse<SuccessResponse>> {
    /**
     * Null when no address was passed, which leaves the first field unfilled.
     */
    private var emailAddress: String? = null
    @Inject
    lateinit var userService: UserService
    /**
     * Assigned only in onAttach, and only when the host context implements
     * EditEmailAddressListener; reading it on a successful response when it was never assigned
     * throws.
     */
    lateinit var editEmailAddressListener: EditEmailAddressListener

    /**
     * Builds and returns a separate sheet rather than configuring this one; keeping the address in
     * the arguments bundle lets it survive fragment recreation.
     */
    fun newInstance(emailAddress: String?): EditEmailAddressSheet {
        val frag = EditEmailAddressSheet()
        val args = Bundle(1)
        args.putSerializable(EMAIL_ADDRESS, emailAddress)
        frag.arguments = args
        return frag
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as PharmacyApplication)
                .component
                .inject(this)
        // Bundle.get returns Any?, so the value is cast back to String? under the same key
        // newInstance used.
        emailAddress = arguments?.get(EMAIL_ADDRESS) as String?
        requireView().findViewById<TextInputEditText>(R.id.edit_email_address_et).setText(emailAddress?.toLowerCase(Locale.US))
        requireView().findViewById<TextInputEditText>(R.id.edit_email_address_et).addTextChangedListener(EditEmailAddressTextWatcher())
        requireView().findViewById<TextInputEditText>(R.id.verify_email_address_et).addTextChangedListener(VerifyEmailAddressTextWatcher())
        requireView().findViewById<MaterialButton>(R.id.update_email_button).setOnClickListener(View.OnClickListener {
            val email = requireView().findViewById<TextInputEditText>(R.id.edit_email_address_et).text.toString()
            // validateEmailAddress sets or clears the errors on both fields and returns false if
            // either check fails, which leaves the form in place.
            if (validateEmailAddress(email)) {
                // The comparison ignores case, since the field was prefilled lowercased, so a
                // stored address with capitals left unedited counts as already on file.
                if (!email.equals(userManager.activeUser?.email, ignoreCase = true)) {
                    val emailToSend = MemberEmail()
                    // The payload takes the verify field's text; validation has just required it
                    // to equal the first field exactly.
                    emailToSend.email = requireView().findViewById<TextInputEditText>(R.id.verify_email_address_et).text.toString()
                    // The button is disabled and the form hidden before the request, so repeated
                    // taps cannot send it twice; only the failure path turns the button back on.
                    requireView().findViewById<MaterialButton>(R.id.update_email_button).isEnabled = false
                    requireView().findViewById<LinearLayout>(R.id.edit_email_content_ll).visibility = View.INVISIBLE
                    startLoadingAnimation()
                    updateEmailAddress(emailToSend)
                } else {
                    showEmailErrorViewAlreadyOnFile()
                }
            }
        })
        // Restores the form and hides the error view, but changes neither the button state nor the
        // loading animation.
        requireView().findViewById<MaterialButton>(R.id.bottomsheet_error_button).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.edit_email_content_ll).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.add_cc_sheet_error_view).visibility = View.GONE
        }
    }

    private fun areEmailsMatching(): Boolean {
        val email = requireView().findViewById<TextInputEditText>(R.id.edit_email_address_et).text.toString()
        val currentEmail = requireView().findViewById<TextInputEditText>(R.id.verify_email_address_et).text.toString()
        return email == currentEmail
    }

    /**
     * Both checks always run instead of stopping at the first failure, so the user sees every
     * problem at once. Example: "abc" in the first field and "abd" in the second sets both errors
     * and returns false.
     */
    private fun validateEmailAddress(originalEmailAddress: String?): Boolean {
        var emailIsValid = true
        if (!StringHelper.isValidEmail(originalEmailAddress)) {
            emailIsValid = false
            requireView().findViewById<TextInputLayout>(R.id.edit_email_address_til).error = "Please enter a valid email address"
        } else {
            requireView().findViewById<TextInputLayout>(R.id.edit_email_address_til).error = null
        }
        if (!areEmailsMatching()) {
            emailIsValid = false
            requireView().findViewById<TextInputLayout>(R.id.verify_email_address_til).error = "Email address does not match"
        } else {
            requireView().findViewById<TextInputLayout>(R.id.verify_email_address_til).error = null
        }
        return emailIsValid
    }

    private fun startLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.edit_email_lottie).visibility = View.VISIBLE
    }

    private fun stopLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.edit_email_lottie).visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EditEmailAddressListener) {
            editEmailAddressListener = context
        }
    }

    /**
     * Re-enables the update button so the user can retry after dismissing the error with its
     * button.
     */
    private fun showEmailErrorViewOnFailure() {
        requireView().findViewById<MaterialButton>(R.id.update_email_button).isEnabled = true
        requireView().findViewById<LinearLayout>(R.id.edit_email_content_ll).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.add_cc_sheet_error_view).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.bottomsheet_error_tv).text = "We are unable to update your email address at this time. Please try again later."
    }

    /**
     * Leaves the button alone because no request was sent on this path.
     */
    private fun showEmailErrorViewAlreadyOnFile() {
        requireView().findViewById<LinearLayout>(R.id.edit_email_content_ll).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.add_cc_sheet_error_view).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.bottomsheet_error_tv).text = "This email address is already on file."
    }

    override fun analyticTitle(): String {
        return "Edit email address"
    }

    override fun backEnabled(): Boolean {
        return false
    }

    override fun dismissEnabled(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.bottom_sheet_edit_email
    }

    override fun toolbarTitle(): String {
        return "Edit email address"
    }

    override fun onFailure(call: Call<ApiResponse<SuccessResponse>>, t: Throwable) {
        // The sheet's view may be gone by the time the request finishes, and requireView would
        // throw, so the result is dropped.
        if (view == null) return
        stopLoadingAnimation()
        showEmailErrorViewOnFailure()
    }

    /**
     * Success needs an HTTP success code and a body whose data reports isSuccessful true; a
     * missing body or missing data falls through to the error view.
     */
    override fun onResponse(call: Call<ApiResponse<SuccessResponse>>, response: Response<ApiResponse<SuccessResponse>>?) {
        if (view == null) return
        stopLoadingAnimation()
        if (response != null) {
            if (response.isSuccessful) {
                val editEmailAddressResponse = response.body()?.data
                if (editEmailAddressResponse?.isSuccessful == true) {
                    // set user to have new email address
                    userManager.user?.email = requireView().findViewById<TextInputEditText>(R.id.edit_email_address_et).text.toString()
                    // Only this path hands control to the host. The form stays hidden and the
                    // button stays disabled.
                    editEmailAddressListener.onEditEmailSuccess()
                } else {
                    showEmailErrorViewOnFailure()
                }
            } else {
                showEmailErrorViewOnFailure()
            }
        } else {
            showEmailErrorViewOnFailure()
        }
    }

    private fun updateEmailAddress(email: MemberEmail) {
        // If updateMemberEmail returns null, nothing is enqueued and neither callback runs.
        userService.updateMemberEmail(email)?.enqueue(this)
    }

    interface EditEmailAddressListener {
        fun onEditEmailSuccess()
    }

    /**
     * Overrides afterTextChanged without calling super and only clears the first field's error
     * once the user edits it after a failed validation.
     */
    inner class EditEmailAddressTextWatcher : PhoneNumberFormattingTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            if (requireView().findViewById<TextInputLayout>(R.id.edit_email_address_til).error != null) {
                requireView().findViewById<TextInputLayout>(R.id.edit_email_address_til).error = null
            }
        }
    }

    /**
     * Does the same for the verify field, so its mismatch error goes away as soon as that field
     * changes.
     */
    inner class VerifyEmailAddressTextWatcher : PhoneNumberFormattingTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            if (requireView().findViewById<TextInputLayout>(R.id.verify_email_address_til).error != null) {
                requireView().findViewById<TextInputLayout>(R.id.verify_email_address_til).error = null
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the address, and onViewCreated, which
         * reads it.
         */
        private const val EMAIL_ADDRESS = "com.telmeria.pharmacy.EditEmailAddressBottomSheetDialog.EMAIL_ADDRESS"
    }
}
