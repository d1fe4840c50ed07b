/*
 * Bottom sheet fragment that collects a payment card's holder name, number, expiration date and
 * auto-charge choice, checks them as the user types, and posts them through the injected
 * UserService. Text watchers, focus listeners and the CardNumberValidator callback update shared
 * validity flags and then call enableSubmitButton, which turns Save on only when expiration, card
 * number, first name and last name all pass. A scanned card passed to newInstance fills in the
 * number and date once the watchers are in place. Save hides the form, starts the Lottie loader,
 * blocks dismissal and enqueues the request. onResponse or onFailure then makes the sheet
 * cancelable again and either reports the new card's token to the host listener or shows the error
 * view, whose button leads back to the form.
 */
package com.telmeria.pharmacy.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.helpers.CardNumberValidator
import com.telmeria.pharmacy.listeners.AddPaymentSheetListener
import com.telmeria.pharmacy.listeners.CreditCardNumberListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.ScannedCreditCard
import com.telmeria.pharmacy.models.UpdatePaymentResponse
import com.telmeria.pharmacy.services.UserService

import java.text.MessageFormat
import java.util.Calendar

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as its own Retrofit callback for the add-payment call and as the listener that
 * CardNumberValidator reports card-number validity to.
 */
class AddPaymentSheet : ToolbarEnabledSheet(), Callback<ApiResponse<UpdatePaymentResponse>>,
    CreditCardNumberListener {

    /**
     * Field-injected in onViewCreated through the application component, so it can be used only
     * after that call.
     */
    @Inject
    lateinit var userService: UserService

    /**
     * Created in onViewCreated with this sheet as its listener; submitPayment also reads the
     * detected card type from it.
     */
    private lateinit var numberValidator: CardNumberValidator
    /**
     * Set only in onAttach when the host implements the interface; the scan button and the success
     * path read it, and as a lateinit property it throws there if it was never set.
     */
    lateinit var addPaymentListener: AddPaymentSheetListener

    private var scanResult: ScannedCreditCard? = null
    /**
     * Argument key shared by newInstance and onViewCreated; because it is an instance property,
     * newInstance reads it from the freshly built fragment.
     */
    private val SCAN_RESULT = "com.telmeria.pharmacy.EditPaymentSheetBottomDialog.SCAN_RESULT"

    /**
     * Both card-number flags come from isValid, while expirationValid is set only by the
     * expiration watcher; Save needs all three true plus non-empty names.
     */
    private var cardNumberFullLength = false
    private var cardNumberValid = false
    private var expirationValid = false

    private var isSameExpiration = true

    companion object {
        /**
         * A null scanned card is stored as a null argument, so onViewCreated reads null back and
         * skips the prefill.
         */
        fun newInstance(scannedCreditCard: ScannedCreditCard?): AddPaymentSheet {
            val fragment = AddPaymentSheet()
            val args = Bundle(1)

            args.putSerializable(fragment.SCAN_RESULT, scannedCreditCard)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as PharmacyApplication).component.inject(this)

        // Injection on the line above has to happen before any use of userService; the scan
        // argument is read back with the same key newInstance used.
        scanResult = arguments?.get(SCAN_RESULT) as ScannedCreditCard?

        requireView().findViewById<MaterialButton>(R.id.add_cc_scan_card_button).visibility =
            View.VISIBLE

        requireView().findViewById<MaterialButton>(R.id.add_cc_save_payment_button).text =
            context?.getString(R.string.save)

        // The auto-charge note is visible only while the switch is on.
        requireView().findViewById<SwitchMaterial>(R.id.add_cc_autocharge_switch)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.add_cc_autocharge_note_tv).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.add_cc_autocharge_note_tv).visibility =
                        View.GONE
                }

            }

        // Add onClickListener to Scan button
        requireView().findViewById<MaterialButton>(R.id.add_cc_scan_card_button)
            .setOnClickListener {
                addPaymentListener.onScanCC()
            }

        // Name edits only re-run the overall Save check; an empty name keeps Save off, and its
        // error text comes from the focus listeners added further down.
        requireView().findViewById<TextInputEditText>(R.id.add_cc_first_name_et)
            .addTextChangedListener(firstNameTextWatcher)
        requireView().findViewById<TextInputEditText>(R.id.add_cc_last_name_et)
            .addTextChangedListener(lastNameTextWatcher)

        // Add onClickListener to Save button
        requireView().findViewById<MaterialButton>(R.id.add_cc_save_payment_button)
            .setOnClickListener {

                // Hide all section and elements while uploading
                requireView().findViewById<MaterialButton>(R.id.add_cc_save_payment_button).isEnabled =
                    false
                requireView().findViewById<LinearLayout>(R.id.add_cc_payment_content_ll).visibility =
                    View.INVISIBLE
                startLoadingAnimation()
                submitPayment()
            }

        requireView().findViewById<TextInputEditText>(R.id.add_cc_expiration_date_et)
            .addTextChangedListener(expirationDateTextWatcher)

        // The same validator is attached both as a TextWatcher and as an InputFilter on the number
        // field, and it reports back through isValid.
        numberValidator = CardNumberValidator(
            requireView().findViewById<TextInputLayout>(R.id.add_cc_card_number_til),
            requireView().findViewById<ImageView>(R.id.add_cc_card_type_iv),
            this
        )
        requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et)
            .addTextChangedListener(numberValidator)
        requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et)
            .filters = arrayOf<InputFilter>(numberValidator)
        // This listener has to be set before createFocusChangedListener runs for the same field
        // below, because that call wraps whatever listener is already present; set afterwards, it
        // would replace the wrapper. Losing focus masks the number and re-runs the Save check, and
        // gaining focus shows the digits again.
        requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    enableSubmitButton()
                    requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et).transformationMethod =
                        PasswordTransformationMethod()
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et).transformationMethod =
                        HideReturnsTransformationMethod()
                }
            }

        // If "scanResult" exists, fill in the scanned card number (shown masked) & exp date, after
        // the validators are attached so they check them.
        if (scanResult != null) {
            requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et).setText(scanResult?.cardNumber)
            requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et).transformationMethod =
                PasswordTransformationMethod()
            // The field takes MM/YYYY; the scan gives the month without a leading zero.
            requireView().findViewById<TextInputEditText>(R.id.add_cc_expiration_date_et).setText(
                "${scanResult?.expirationMonth?.padStart(2, '0')}/${scanResult?.expirationYear}"
            )
        }

        // Each call adds a blur-time error for an empty field and clears the error when the field
        // gains focus.
        createFocusChangedListener(
            requireView().findViewById<TextInputEditText>(R.id.add_cc_first_name_et),
            requireView().findViewById<TextInputLayout>(R.id.add_cc_first_name_til),
            getString(R.string.first_name_required)
        )
        createFocusChangedListener(
            requireView().findViewById<TextInputEditText>(R.id.add_cc_last_name_et),
            requireView().findViewById<TextInputLayout>(R.id.add_cc_last_name_til),
            getString(R.string.last_name_required)
        )
        createFocusChangedListener(
            requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et),
            requireView().findViewById<TextInputLayout>(R.id.add_cc_card_number_til),
            getString(R.string.card_number_not_valid)
        )
        createFocusChangedListener(
            requireView().findViewById<TextInputEditText>(R.id.add_cc_expiration_date_et),
            requireView().findViewById<TextInputLayout>(R.id.add_cc_expiration_date_til),
            "Expiration date required"
        )
    }

    private val firstNameTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            enableSubmitButton()
        }
    }

    private val lastNameTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            enableSubmitButton()
        }
    }

    /**
     * Reformats and validates the expiration field as MM/YYYY on every change.
     */
    private val expirationDateTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            // Every change starts from invalid, so Save stays off until the text reaches seven
            // characters and passes the date check.
            var text = s.toString()
            var isValidExpiration = false
            expirationValid = false
            isSameExpiration = false

            // The slash is added only when the second character was just typed (before == 0), so
            // deleting back to two characters does not add it again. Typing '0' then '5' gives
            // '05', which becomes '05/' with the cursor at the end, while '13' is left unchanged.
            // The setText call re-enters this watcher with '05/', which counts as invalid until
            // the year is complete.
            if (text.length == 2 && before == 0) {
                if ((text.toIntOrNull() ?: 0) in 1..12) {
                    text += "/"
                    requireView().findViewById<TextInputEditText>(R.id.add_cc_expiration_date_et)
                        .setText(text)
                    requireView().findViewById<TextInputEditText>(R.id.add_cc_expiration_date_et)
                        .setSelection(text.length)
                }
            } else if (text.length == 7) {
                // For '05/2030' the year is '2030' and the month '05'. Calendar.MONTH counts from
                // 0, hence the + 1 below: with Calendar.MONTH at 5 in the current year, month 05
                // is rejected and 06 is accepted.
                val enteredYear = text.substring(3, 7)
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                val enteredMonth = text.substring(0, 2)
                val currentMonth = Calendar.getInstance().get(Calendar.MONTH)

                // && binds tighter than ||. The date is rejected if the month is not 1 to 12, if
                // the year is past, or if the year is current and the month is earlier than this
                // month.
                isValidExpiration = Integer.parseInt(enteredMonth) in 1..12 &&
                    !((Integer.parseInt(enteredYear) < currentYear) || Integer.parseInt(
                        enteredMonth
                    ) < currentMonth + 1 && Integer.parseInt(enteredYear) <= currentYear)
            } else if (text.length == 7) {
                isValidExpiration = true
            }

            // Invalid text, including any length other than seven characters, shows the error
            // message straight away.
            if (!isValidExpiration) {
                if (!isSameExpiration) {
                    requireView().findViewById<TextInputLayout>(R.id.add_cc_expiration_date_til)
                        .apply {
                            error = "Invalid expiration date"
                        }
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.add_cc_expiration_date_til)
                        .apply {
                            boxStrokeColor = ContextCompat.getColor(
                                requireContext(),
                                R.color.color_primary
                            )
                            error = null
                        }
                }
            } else {
                // A valid date resets the box stroke to the primary color and clears the error.
                expirationValid = true
                requireView().findViewById<TextInputLayout>(R.id.add_cc_expiration_date_til).apply {
                    boxStrokeColor = ContextCompat.getColor(
                        requireContext(),
                        R.color.color_primary
                    )
                    error = null
                }
            }

            enableSubmitButton()
        }
    }

    /**
     * Makes the Lottie loader visible and loops it until stopLoadingAnimation hides it and sets
     * the repeat count back to 0.
     */
    private fun startLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.add_cc_payment_lottie).visibility =
            View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.add_cc_payment_lottie).repeatCount =
            ValueAnimator.INFINITE
    }

    private fun stopLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.add_cc_payment_lottie).visibility =
            View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.add_cc_payment_lottie).repeatCount = 0
    }

    override fun backEnabled(): Boolean = false
    override fun dismissEnabled(): Boolean = true
    override fun layoutId(): Int = R.layout.bottom_sheet_add_payment
    override fun toolbarTitle(): String = getString(R.string.add_payment_title)
    override fun analyticTitle(): String = getString(R.string.sheet_title_add_payment)


    /**
     * The listener is taken from the host context only when that context implements
     * AddPaymentSheetListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AddPaymentSheetListener) {
            addPaymentListener = context
        }
    }

    /**
     * Wraps the field's existing focus listener instead of replacing it, so the previous listener
     * still runs first. On focus the layout's error is cleared. On blur, an empty field gets the
     * given error text, while a non-empty field keeps whatever error it already had.
     */
    private fun createFocusChangedListener(
        editTextView: EditText,
        textInputLayout: TextInputLayout,
        error: String
    ) {
        val previousListener = editTextView.onFocusChangeListener
        editTextView.onFocusChangeListener =
            View.OnFocusChangeListener { view, focused ->
                previousListener?.onFocusChange(view, focused)
                if (focused) {
                    textInputLayout.error = null
                } else if (editTextView.text.isNullOrEmpty()) {
                    textInputLayout.error = error
                }
            }
    }

    /**
     * A name made only of spaces counts as present, since only emptiness is checked.
     */
    private fun validateFirstName(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.add_cc_first_name_et).text.toString().isNotEmpty()
    }

    private fun validateLastName(): Boolean {
        return requireView().findViewById<TextInputEditText>(R.id.add_cc_last_name_et).text.toString().isNotEmpty()
    }

    /**
     * Returns the flag kept by expirationDateTextWatcher; no date parsing happens here.
     */
    private fun validateExpiration(): Boolean {
        return expirationValid
    }

    /**
     * Besides returning the result, this sets or clears the card-number error and moves the
     * card-type icon. An empty field shows 'Card number required' and a non-empty failing one
     * shows 'Card number invalid'.
     */
    private fun validateCardNumber(): Boolean {
        return if (cardNumberValid && cardNumberFullLength) {
            setCardImageMargin(true)

            requireView().findViewById<TextInputLayout>(R.id.add_cc_card_number_til).error = null
            requireView().findViewById<TextInputLayout>(R.id.add_cc_card_number_til).isErrorEnabled =
                false
            true
        } else {
            setCardImageMargin(false)

            if (requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et).text?.isNotEmpty() == true) {
                requireView().findViewById<TextInputLayout>(R.id.add_cc_card_number_til).error =
                    "Card number invalid"
            } else {
                requireView().findViewById<TextInputLayout>(R.id.add_cc_card_number_til).error =
                    "Card number required"
            }
            false
        }
    }

    /**
     * Margins are in pixels. The failing case adds a 30-pixel bottom margin while error text sits
     * under the field, and the passing case removes it; assigning layoutParams back makes the view
     * apply them.
     */
    private fun setCardImageMargin(remove: Boolean) {
        val layoutParams =
            requireView().findViewById<ImageView>(R.id.add_cc_card_type_iv).layoutParams as LinearLayout.LayoutParams

        if (remove) {
            layoutParams.setMargins(0, 0, 8, 0)
        } else {
            layoutParams.setMargins(0, 0, 8, 30)
        }

        requireView().findViewById<ImageView>(R.id.add_cc_card_type_iv).layoutParams = layoutParams
    }

    /**
     * Order matters here: the && chain stops at the first false check, so the card-number error
     * text and icon margin are refreshed only once the expiration is valid.
     */
    private fun enableSubmitButton() {
        requireView().findViewById<MaterialButton>(R.id.add_cc_save_payment_button).isEnabled =
            validateExpiration() &&
            validateCardNumber() &&
                    validateFirstName() &&
            validateLastName()
    }

    /**
     * Hides the toolbar close icon and blocks dismissal while a request is in flight; both
     * Retrofit callbacks call it again with true.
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
     * Builds the CreditCard from the current field values. It relies on Save being enabled only
     * for a valid seven-character MM/YYYY date, so subSequence(0, 2) and subSequence(3, 7) give
     * the month and year; '05/2030' yields '05' and '2030'.
     */
    private fun submitPayment() {
        setAsCancelable(false)
        val card = CreditCard()
        card.firstName = requireView().findViewById<TextInputEditText>(R.id.add_cc_first_name_et).text.toString()
        card.lastName = requireView().findViewById<TextInputEditText>(R.id.add_cc_last_name_et).text.toString()

        // Spaces are stripped from the displayed number, so '1234 5678' is sent as '12345678'.
        card.tokenKey =
            (requireView().findViewById<TextInputEditText>(R.id.add_cc_card_number_et).text.toString()
                .replace(" ", ""))
        card.expirationMonth =
            requireView().findViewById<TextInputEditText>(R.id.add_cc_expiration_date_et).text?.subSequence(
                0,
                2
            )
                ?.toString()
        card.expirationYear =
            requireView().findViewById<TextInputEditText>(R.id.add_cc_expiration_date_et).text?.subSequence(
                3,
                7
            )
                ?.toString()
        card.autoCharge =
            requireView().findViewById<SwitchMaterial>(R.id.add_cc_autocharge_switch).isChecked
        card.type = numberValidator.getTypeStr()

        // The result arrives in this sheet's onResponse or onFailure.
        val call = userService.addPayment(card)
        call?.enqueue(this)
    }

    /**
     * Keeps the form hidden behind the error view and re-enables Save; the error button hides the
     * error view and shows the form again.
     */
    private fun showError(errorMessage: String) {
        stopLoadingAnimation()
        requireView().findViewById<View>(R.id.add_cc_sheet_error_view).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.add_cc_save_payment_button).isEnabled = true

        requireView().findViewById<AppCompatTextView>(R.id.bottomsheet_error_tv).text = errorMessage

        requireView().findViewById<MaterialButton>(R.id.bottomsheet_error_button).setOnClickListener {
            requireView().findViewById<View>(R.id.add_cc_sheet_error_view).visibility = View.GONE

            requireView().findViewById<LinearLayout>(R.id.add_cc_payment_content_ll).visibility =
                View.VISIBLE
        }
    }

    /**
     * A failure first logs the failure analytics event, and the error view is shown only for calls
     * that were not canceled.
     */
    override fun onFailure(call: Call<ApiResponse<UpdatePaymentResponse>>?, throwable: Throwable?) {

        setAsCancelable(true)
        requireView().findViewById<LinearLayout>(R.id.bottomsheet_toolbar)
            .findViewById<AppCompatImageView>(R.id.bottomsheet_toolbar_close_iv).visibility =
            View.VISIBLE

        analyticsHelper.logEvent(
            toolbarTitle() + " activity",
            getString(R.string.save_credit_card_button),
            getString(R.string.tag_action_failure)
        )

        if (!call?.isCanceled!!) {
            showError(getString(R.string.credit_card_general_error_msg))
        }
    }

    override fun onResponse(
        call: Call<ApiResponse<UpdatePaymentResponse>>?,
        response: Response<ApiResponse<UpdatePaymentResponse>>
    ) {
        setAsCancelable(true)
        if (!call?.isCanceled!!) {
            stopLoadingAnimation()

            // Success requires an HTTP success status, a non-null data payload and its
            // isSuccessful flag set; any other outcome shows the general error.
            if (response.isSuccessful && response.body()?.data != null && response.body()?.data?.isSuccessful!!) {

                response.body()?.data?.creditCardList
                // The card list returned by the server replaces the one held in userManager before
                // the host is told about the new card.
                userManager.creditCardList =
                    response.body()?.data?.creditCardList?.creditCards

                // A missing token is passed on as an empty string.
                addPaymentListener.onAddPaymentSuccess(response.body()?.data?.creditCard?.tokenKey ?: "")

                analyticsHelper.logEvent(
                    toolbarTitle() + " activity",
                    getString(R.string.save_credit_card_button),
                    getString(R.string.tag_action_success)
                )

            } else {
                showError(getString(R.string.credit_card_general_error_msg))
            }
        }
    }

    /**
     * Called by CardNumberValidator, with first as validity and second as whether the number is
     * full length. A number that is not yet full length turns Save off directly, without running
     * the other checks or touching the card-number error text.
     */
    override fun isValid(isValidPair: Pair<Boolean, Boolean>) {
        cardNumberValid = isValidPair.first
        cardNumberFullLength = isValidPair.second
        if (cardNumberFullLength) { enableSubmitButton() }
        else requireView().findViewById<MaterialButton>(R.id.add_cc_save_payment_button).isEnabled =
            false
    }

}
