/*
 * Shows a bottom sheet where one saved credit card, passed in through the arguments, can have its
 * expiration date and auto-charge setting edited, or be deleted after a confirmation step.
 * onViewCreated fills the form from the card and wires the buttons, and a text watcher keeps
 * expirationValid and isSameExpiration current. enableSubmitButton combines those flags with the
 * auto-charge switch to decide whether saving is allowed. Saving and deleting both enqueue a
 * request with this sheet as the Retrofit callback, and isDeletingCard tells the shared onResponse
 * and onFailure which operation finished. While a request is running, the sheet cannot be
 * cancelled; on success it updates the stored card list and notifies the host listener.
 */
package com.telmeria.pharmacy.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.helpers.CreditCardImageHelper
import com.telmeria.pharmacy.helpers.StringHelper
import com.telmeria.pharmacy.listeners.EditPaymentSheetListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.UpdatePaymentResponse
import com.telmeria.pharmacy.services.UserService
import java.text.MessageFormat
import java.util.Calendar
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditPaymentSheet : ToolbarEnabledSheet(), Callback<ApiResponse<UpdatePaymentResponse>> {


    /**
     * Set in onAttach only when the host context implements the listener, so the host must
     * implement it for the success calls in onResponse to reach it.
     */
    lateinit var editPaymentListener: EditPaymentSheetListener
    private var selectedPayment: CreditCard? = null
    /**
     * Starts true because the field is prefilled with the card's own date, so until the user edits
     * it only a switch change can enable saving.
     */
    private var isSameExpiration = true
    /**
     * Set only by the text watcher, and only for a complete date that differs from the card's and
     * is not in the past.
     */
    private var expirationValid = false
    /**
     * Set just before the delete request is enqueued, so the shared callbacks pick delete messages
     * and analytics tags instead of edit ones.
     */
    private var isDeletingCard = false

    @Inject
    lateinit var userService: UserService

    companion object {
        private val SELECTED_PAYMENT = "com.telmeria.pharmacy.EditPaymentSheetBottomDialog.SELECTED_PAYMENT"

        /**
         * The card travels as a Parcelable argument, so onViewCreated reads it back from arguments
         * rather than from a constructor.
         */
        fun newInstance(selectedPayment: CreditCard?): EditPaymentSheet {
            val editPaymentSheet = EditPaymentSheet()
            val args = Bundle(4)
            args.putParcelable(SELECTED_PAYMENT, selectedPayment)
            editPaymentSheet.arguments = args
            return editPaymentSheet
        }
    }

    override fun layoutId(): Int {
        return R.layout.bottom_sheet_edit_payment
    }

    override fun dismissEnabled(): Boolean {
        return true
    }

    override fun backEnabled(): Boolean {
        return false
    }

    override fun toolbarTitle(): String {
        return getString(R.string.edit_payment_title)
    }

    override fun analyticTitle(): String {
        return getString(R.string.sheet_title_edit_payment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as PharmacyApplication).component.inject(this)
        selectedPayment = arguments?.getParcelable(SELECTED_PAYMENT)

        if (selectedPayment != null) {
            if (selectedPayment!!.autoCharge) {
                requireView().findViewById<SwitchMaterial>(R.id.edit_cc_auto_charge_switch).isChecked =
                        true
                requireView().findViewById<TextView>(R.id.edit_cc_autocharge_note_tv).visibility =
                        View.VISIBLE
            }

        }
        // The initial state is set before the change listener is attached below, so filling the
        // form does not run enableSubmitButton.
        requireView().findViewById<SwitchMaterial>(R.id.edit_cc_auto_charge_switch).isChecked =
                selectedPayment?.autoCharge ?: false
        requireView().findViewById<SwitchMaterial>(R.id.edit_cc_auto_charge_switch).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<TextView>(R.id.edit_cc_autocharge_note_tv).visibility =
                        View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.edit_cc_autocharge_note_tv).visibility = View.GONE
            }
            enableSubmitButton()
        }
        // Only the last four characters of the card's tokenKey are shown after the masked groups;
        // the number field is never read back on save.
        requireView().findViewById<TextInputEditText>(R.id.edit_cc_card_number_et).setText("••••" + " ••••" + " ••••" + " " + selectedPayment?.tokenKey?.takeLast(
                4))

        CreditCardImageHelper.setCreditCardImage(
                selectedPayment?.type, requireView().findViewById<ImageView>(R.id.edit_cc_card_type_iv))

        // Expired takes precedence over expiring soon, because only one message can sit on the
        // field.
        if (selectedPayment != null && selectedPayment!!.expired) {
            setExpirationError("Expired")
        } else if (selectedPayment != null && selectedPayment!!.expiringSoon) {
            setExpirationError("Expiring soon")
        }

        // The date is filled in before the text watcher is attached at the end of this method, so
        // the prefill leaves isSameExpiration true and expirationValid false.
        requireView().findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et).setText(
                MessageFormat.format(getString(R.string.card_expires_numeric), StringHelper.formatExpirationMonth(selectedPayment?.expirationMonth), selectedPayment?.expirationYear))
        requireView().findViewById<TextInputEditText>(R.id.edit_cc_first_name_et).setText(selectedPayment?.firstName)
        requireView().findViewById<TextInputEditText>(R.id.edit_cc_last_name_et).setText(selectedPayment?.lastName)
        requireView().findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et).requestFocus()

        // Delete does not call the service directly; it swaps the form for a confirmation view,
        // and only the positive button there sends the request.
        requireView().findViewById<MaterialButton>(R.id.edit_cc_delete_payment_button).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.edit_cc_payment_content_ll).visibility =
                    View.INVISIBLE
            requireView().findViewById<View>(R.id.edit_cc_sheet_confirmation_view).visibility =
                    View.VISIBLE
        }

        requireView().findViewById<MaterialButton>(R.id.bottomsheet_confirmation_pos_button).setOnClickListener {
            requireView().findViewById<View>(R.id.edit_cc_sheet_confirmation_view).visibility =
                    View.GONE
            startLoadingAnimation()
            // The flag must be set before enqueueing, since the callback reads it to choose
            // messages and tags.
            isDeletingCard = true
            userService.deletePayment(selectedPayment!!.key)?.enqueue(this)
        }
        requireView().findViewById<MaterialButton>(R.id.bottomsheet_confirmation_neg_button).setOnClickListener {
            requireView().findViewById<View>(R.id.edit_cc_sheet_confirmation_view).visibility =
                    View.GONE
            requireView().findViewById<LinearLayout>(R.id.edit_cc_payment_content_ll).visibility =
                    View.VISIBLE
        }

        // The button is disabled at once, so a second tap cannot enqueue a duplicate edit;
        // showError re-enables it.
        requireView().findViewById<MaterialButton>(R.id.edit_cc_save_payment_button).setOnClickListener {
            requireView().findViewById<MaterialButton>(R.id.edit_cc_save_payment_button).isEnabled = false
            requireView().findViewById<LinearLayout>(R.id.edit_cc_payment_content_ll).visibility =
                    View.INVISIBLE
            startLoadingAnimation()
            submitPayment()
        }

        requireView().findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et).addTextChangedListener(
                expirationDateTextWatcher)

        createFocusChangedListener(requireView().findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et) as EditText,
                requireView().findViewById<TextInputLayout>(R.id.edit_cc_expiration_date_til),
                "Expiration date required")

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EditPaymentSheetListener) {
            editPaymentListener = context
        }
    }

    /**
     * The error clears when the field gains focus, and the required message appears only when
     * focus leaves an empty field.
     */
    private fun createFocusChangedListener(editTextView: EditText, textInputLayout: TextInputLayout, error: String) {
        editTextView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                textInputLayout.error = null
            } else {
                if (editTextView.text.isNullOrEmpty()) {
                    textInputLayout.error = error
                }
            }
        }
    }

    private fun setExpirationError(errorMsg: String) {
        requireView().findViewById<TextInputLayout>(R.id.edit_cc_expiration_date_til).error =
                errorMsg
        // Alongside the message, the field's outline takes the expiration_til_states colour; the
        // watcher resets it to color_primary once a valid date is entered.
        requireView().findViewById<TextInputLayout>(R.id.edit_cc_expiration_date_til).setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.expiration_til_states))
    }

    private val expirationDateTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Every edit first marks the date as changed and not valid, so any value that is not a
        // complete, valid, changed date leaves saving governed by the invalid state, and the field
        // shows "Invalid expiration date" while the user is typing.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            var textInputLayoutErrorFree = false
            expirationValid = false
            val inputString = s.toString()
            isSameExpiration = false
            when {
                // Checking before == 0 means characters were added, so a slash is appended after a
                // typed month such as "05" but not when deleting back to two characters. The
                // setText call re-enters this watcher with "05/", which matches no branch.
                inputString.length == 2 && before == 0 -> when {
                    (inputString.toIntOrNull() ?: 0) in 1..12 -> {
                        requireView().findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et).setText(
                                "$inputString/")
                        requireView().findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et).setSelection(
                                requireView().findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et).text!!.length)
                    }
                }
                // A full "MM/YYYY" value, with the year at positions 3 to 6 and
                // the month at 0 to 1.
                inputString.length == 7 -> {
                    val inputExpirationYear = inputString.substring(3)
                    // The month from Calendar is zero-based, so one is added to compare it with a
                    // typed month such as "07".
                    val currentYear =
                            Calendar.getInstance().get(Calendar.YEAR)
                    val inputExpirationMonth = inputString.substring(0, 2)
                    val currentMonth =
                            Calendar.getInstance().get(Calendar.MONTH) + 1

                    // Only a changed, not past expiration date counts as valid
                    var expirationChanged: Boolean
                    if (inputExpirationMonth == StringHelper.formatExpirationMonth(
                                    selectedPayment?.expirationMonth) && inputExpirationYear == selectedPayment?.expirationYear) {
                        isSameExpiration = true
                        if (selectedPayment != null) {
                            if (selectedPayment!!.expired) {
                                setExpirationError("Expired")
                            } else if (selectedPayment!!.expiringSoon) {
                                setExpirationError("Expiring soon")
                            }
                        }
                        expirationChanged = false
                    } else {
                        expirationChanged = true
                    }

                    // A year before the current one, or a month outside 1 to 12 such as "13",
                    // overrides expirationChanged to false even when the value differs from the
                    // card's.
                    if ((inputExpirationYear.toIntOrNull() ?: 0) < currentYear || (inputExpirationMonth.toIntOrNull() ?: 0) !in 1..12) {
                        expirationChanged = false
                    }
                    // The month is compared only when the year does not exceed the current one.
                    // With a current month of 6, "07" in the current year passes, "05" in the
                    // current year fails, and "05" in a later year passes through the year test.
                    if ((inputExpirationMonth.toIntOrNull() ?: 0) >= currentMonth || (inputExpirationYear.toIntOrNull() ?: 0) > currentYear) {
                        textInputLayoutErrorFree = expirationChanged
                    }
                }
                // Every seven-character value is checked by the branch above, so this branch is
                // not reached.
                inputString.length == 7 -> {
                    textInputLayoutErrorFree = true
                }
            }

            if (textInputLayoutErrorFree) {
                expirationValid = true
                requireView().findViewById<TextInputLayout>(R.id.edit_cc_expiration_date_til).setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
                requireView().findViewById<TextInputLayout>(R.id.edit_cc_expiration_date_til).error =
                        null
            } else {
                // When the user has typed the card's own date back in, no invalid error is shown;
                // the outline and error are reset only if the card was neither expired nor
                // expiring soon, so those warnings stay.
                if (!isSameExpiration) {
                    requireView().findViewById<TextInputLayout>(R.id.edit_cc_expiration_date_til).error =
                            "Invalid expiration date"
                } else if (selectedPayment?.expired != true && selectedPayment?.expiringSoon != true) {
                    requireView().findViewById<TextInputLayout>(R.id.edit_cc_expiration_date_til).setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
                    requireView().findViewById<TextInputLayout>(R.id.edit_cc_expiration_date_til).error =
                            null
                }
            }
            enableSubmitButton()
        }

    }

    /**
     * Only visibility and repeat count are changed here; a repeat count of INFINITE keeps the
     * animation looping until stopLoadingAnimation sets it back to 0.
     */
    private fun startLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.add_edit_payment_lottie).visibility =
                View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.add_edit_payment_lottie).repeatCount =
                LottieDrawable.INFINITE
    }

    private fun stopLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.add_edit_payment_lottie).visibility =
                View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.add_edit_payment_lottie).repeatCount =
                0
    }

    private fun validateExpiration(): Boolean {
        return expirationValid
    }

    /**
     * Reports a change when there is no selected card, because there is no stored value to compare
     * the switch with.
     */
    private fun isAutoChargedChanged(): Boolean {
        if (selectedPayment != null && (selectedPayment!!.autoCharge == requireView().findViewById<SwitchMaterial>(
                        R.id.edit_cc_auto_charge_switch
                ).isChecked)) {
            return false
        }
        return true
    }

    /**
     * When the date is unchanged, saving is allowed only if the switch was toggled. Once the date
     * is edited, both inner branches reduce to expirationValid, so an edited but invalid date
     * keeps the button disabled even if the switch also changed.
     */
    private fun enableSubmitButton(): Boolean {
        var formValid: Boolean
        if (isSameExpiration) {
            formValid = isAutoChargedChanged()
        } else {
            formValid = isAutoChargedChanged()
            formValid = if (formValid) {
                if (validateExpiration()) {
                    isAutoChargedChanged()
                } else {
                    false
                }
            } else {
                validateExpiration()
            }
        }

        requireView().findViewById<MaterialButton>(R.id.edit_cc_save_payment_button).isEnabled = formValid

        return formValid
    }

    /**
     * The toolbar close icon is hidden together with the cancelable flag, so neither the icon nor
     * a back or outside tap can dismiss the sheet mid-request.
     */
    private fun setAsCancelable(isCancelable: Boolean) {
        if (isCancelable) {
            requireView().findViewById<LinearLayout>(R.id.bottomsheet_toolbar)
                    .findViewById<AppCompatImageView>(R.id.bottomsheet_toolbar_close_iv).visibility =
                    View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.bottomsheet_toolbar)
                    .findViewById<AppCompatImageView>(R.id.bottomsheet_toolbar_close_iv).visibility =
                    View.GONE
        }
        setCancelable(isCancelable)
    }

    /**
     * Name, token and type are copied from the stored card, so only the expiration and auto-charge
     * values come from the form.
     */
    private fun submitPayment() {
        setAsCancelable(false)
        val creditCard = CreditCard()
        creditCard.key = selectedPayment!!.key
        creditCard.firstName = selectedPayment!!.firstName
        creditCard.lastName = selectedPayment!!.lastName
        creditCard.tokenKey = selectedPayment!!.tokenKey
        // Characters 0 to 1 are taken as the month and 3 to 6 as the year, matching the MM/YYYY
        // shape the watcher validates.
        creditCard.expirationMonth = requireView().findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et).text?.subSequence(
                0, 2)?.toString()
        creditCard.expirationYear = requireView().findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et).text?.subSequence(
                3, 7)?.toString()
        creditCard.autoCharge = requireView().findViewById<SwitchMaterial>(R.id.edit_cc_auto_charge_switch).isChecked
        creditCard.type = selectedPayment!!.type

        userService.editPayment(creditCard)?.enqueue(this)
    }

    /**
     * Both error helpers clear isDeletingCard, so a later save after a failed delete is reported
     * as an edit.
     */
    private fun showGeneralError() {
        if (isDeletingCard) {
            isDeletingCard = false
            showError(getString(R.string.credit_card_delete_general_error_msg))
        } else {
            showError(getString(R.string.credit_card_general_error_msg))
        }

    }

    private fun showAttachedToOrderError() {
        if (isDeletingCard) {
            isDeletingCard = false
            showError(getString(R.string.credit_card_delete_error_msg))
        } else {
            showError(getString(R.string.credit_card_edit_error_msg))
        }
    }

    /**
     * Stopping the animation and re-enabling save here lets the user retry, and the error view's
     * button brings back the form that the save and delete buttons had hidden.
     */
    private fun showError(errorMessage: String) {
        stopLoadingAnimation()
        requireView().findViewById<View>(R.id.edit_cc_sheet_error_view).visibility =
                View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.edit_cc_save_payment_button).isEnabled =
                true
        requireView().findViewById<AppCompatTextView>(R.id.bottomsheet_error_tv).text =
                errorMessage
        requireView().findViewById<MaterialButton>(R.id.bottomsheet_error_button)
                .setOnClickListener {
                    requireView().findViewById<View>(R.id.edit_cc_sheet_error_view).visibility =
                            View.GONE
                    requireView().findViewById<LinearLayout>(R.id.edit_cc_payment_content_ll).visibility =
                            View.VISIBLE
                }
    }

    override fun onFailure(
            call: Call<ApiResponse<UpdatePaymentResponse>>?,
            t: Throwable?
    ) {
        // Retrofit may call back after the view is gone; returning early keeps the requireView
        // calls below from running.
        if (view == null) return
        requireView().findViewById<LinearLayout>(R.id.bottomsheet_toolbar)
                .findViewById<AppCompatImageView>(R.id.bottomsheet_toolbar_close_iv).visibility =
                View.VISIBLE
        // The close icon and cancelable flag are restored even for cancelled calls, so the sheet
        // is never left undismissable.
        setCancelable(true)
        if (isDeletingCard) {
            analyticsHelper.logEvent("${toolbarTitle()} activity", getString(R.string.tag_credit_card_deletion), getString(R.string.tag_action_failure))
        } else {
            analyticsHelper.logEvent("${toolbarTitle()} activity", getString(R.string.tag_credit_card_update), getString(R.string.tag_action_failure))
        }

        // A cancelled call gets its analytics event but no error view.
        if (!call!!.isCanceled) {
            showGeneralError()
        }
    }

    override fun onResponse(
            call: Call<ApiResponse<UpdatePaymentResponse>>?,
            response: Response<ApiResponse<UpdatePaymentResponse>>
    ) {
        if (view == null) return
        // The sheet is made cancelable again before any outcome is handled, so a success or error
        // result can both be dismissed.
        setAsCancelable(true)
        if (!call!!.isCanceled) {
            stopLoadingAnimation()
            if (response.isSuccessful && response.body() != null) {
                if (response.body()!!.data != null) {
                    // Success requires an HTTP success, a body, non-null data and
                    // data.isSuccessful; each missing level falls through to showGeneralError
                    // below.
                    if (response.body()!!.data!!.isSuccessful!!) {
                        response.body()?.data?.creditCardList
                        // The card list returned by the server replaces the stored list for both
                        // an edit and a delete.
                        userManager.setCreditCardList(response.body()?.data?.creditCardList?.creditCards)
                        if (isDeletingCard) {
                            isDeletingCard = false
                            editPaymentListener.onDeletePaymentSuccess()
                            analyticsHelper.logEvent("${toolbarTitle()} activity", getString(R.string.tag_credit_card_deletion), getString(R.string.tag_action_success))
                        } else {
                            // An edit reports the returned card's tokenKey, or an empty string
                            // when the response lacks one.
                            editPaymentListener.onEditPaymentSuccess(response.body()?.data?.creditCard?.tokenKey ?: "")
                            analyticsHelper.logEvent("${toolbarTitle()} activity", getString(R.string.tag_credit_card_update), getString(R.string.tag_action_success))
                        }
                    } else {
                        // Only these two fault codes get the specific messages from
                        // showAttachedToOrderError; every other fault message, including null,
                        // shows the general one.
                        if (response.body()!!.data?.faultMessage != "CARD10006" && response.body()!!.data?.faultMessage != "CARD10005") {
                            showGeneralError()
                        } else {
                            showAttachedToOrderError()
                        }
                    }
                } else {
                    showGeneralError()
                }
            } else {
                showGeneralError()
            }
        }
    }


}
