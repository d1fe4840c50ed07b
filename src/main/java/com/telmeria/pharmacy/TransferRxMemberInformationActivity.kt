/*
 * Collects a member's name, date of birth, phone, address and member ID for a prescription
 * transfer, then passes them on as a GuestTransfer to TransferRxStepsActivity. onCreate wires the
 * input aids: a date watcher that inserts slashes, a digit-only filter and capping watcher for the
 * phone field, and focus listeners that show or clear "required" errors. The continue button runs
 * validateAllTextViews, then checks the terms switch state, which is mirrored into
 * readTermsAndConditions. The activity also acts as a Retrofit callback: a successful response
 * opens the confirmation screen, and any failure shows a retry dialog.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.helpers.DateHelper
import com.telmeria.pharmacy.helpers.ImageHelper
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.models.GuestTransfer
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.services.OrderService

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_member_info_transfer_rx.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TransferRxMemberInformationActivity : ToolbarEnabledActivity(), Callback<Void>,
    CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var dateHelper: DateHelper

    @Inject
    lateinit var orderService: OrderService

    @Inject
    lateinit var urlHelper: UrlHelper

    @Inject
    lateinit var imageHelper: ImageHelper

    /**
     * Mirrors the terms switch; only onCheckedChanged writes it, and the continue button reads it.
     */
    private var readTermsAndConditions: Boolean = false
    /**
     * Separator-free digits of the phone field as of the last change the watcher accepted; null
     * until the first edit.
     */
    private var phoneNumber: String? = null
    /**
     * Field text saved when phoneNumber reached exactly MAX_NUMBER_OF_DIGITS; empty otherwise.
     */
    private var phoneNumberWithFormat: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as PharmacyApplication).component.inject(this)

        termsAndConditionsSwitch.setOnCheckedChangeListener(this)
        dateOfBirthET.addTextChangedListener(dateTextWatcher())
        setUpPhoneEditText()

        // Appends to the existing filter array, so filters already set on the field stay in place.
        stateET.filters += InputFilter.AllCaps()

        setFocusChangeListeners()

        termsAndConditionsLayout.setOnClickListener {
            urlHelper.openUrl(
                this,
                "https://www.pharmacy.example/responsive/registration/register_terms_and_conditions.jsp"
            )
        }

        continueButton.setOnClickListener {
            // Fields are validated before the terms check, so missing-field errors appear even
            // when the switch is off.
            if (validateAllTextViews()) {

                if (readTermsAndConditions) {
                    val intent = Intent(
                        this,
                        TransferRxStepsActivity::class.java
                    )
                    val bundle = Bundle()
                    // The key is the companion constant, so the receiving activity must read it
                    // with the same key.
                    bundle.putParcelable(GUEST_TRANSFER, collectUserInfo())
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    materialAlertDialogHelper.showOkAlertDialog(
                        this@TransferRxMemberInformationActivity,
                        "Terms and conditions",
                        "You must agree to the terms and conditions to continue.",
                        null
                    )
                }
            }
        }
    }

    override fun toolbarTitle() = getString(R.string.humana_member_info)

    override fun analyticTitle() = getString(R.string.transfer_member_info)

    private fun validateAllTextViews(): Boolean {

        // Every field is validated even after an earlier one fails, because the running result is
        // passed in rather than short-circuited. This lets all errors show at once; the first call
        // starts from true.
        var isValid = validateTextView(
            firstNameET,
            firstNameTIL,
            getString(R.string.first_name_required),
            true
        )
        isValid = validateTextView(
            lastNameET,
            lastNameTIL,
            getString(R.string.last_name_required),
            isValid
        )
        isValid = validateTextView(
            dateOfBirthET,
            dateOfBirthTIL,
            getString(R.string.date_birth_required),
            isValid,
            IS_DOB
        )
        isValid = validateTextView(
            memberPhoneET,
            memberPhoneTIL,
            getString(R.string.phone_number_required),
            isValid
        )
        isValid = validateTextView(
            addressLine1ET,
            addressLine1TIL,
            getString(R.string.street_address_required),
            isValid
        )
        isValid = validateTextView(
            zipET,
            zipTIL,
            getString(R.string.zip_code_required),
            isValid,
            IS_ZIP
        )
        isValid = validateTextView(
            memberIdET,
            memberIdTIL,
            getString(R.string.member_id_required),
            isValid
        )

        return isValid
    }

    private fun validateTextView(
        editTextView: EditText,
        errorView: TextInputLayout,
        errorLabelText: String,
        validated: Boolean,
        textType: String = ""
    ): Boolean {
        // Empty text makes the field invalid whatever textType is; the DOB and zip checks below
        // can only turn a valid result into false.
        val isValid = (validated && !editTextView.text.isNullOrEmpty())

        if(textType == IS_DOB) {
            // The future-date check runs only on a full ten-character entry; shorter non-empty
            // text passes.
            if(editTextView.text.toString().length == 10) {
                val currentMonth = dateHelper.currentMonth + 1
                val currentDay = dateHelper.currentDay
                val currentYear = dateHelper.currentYear

                // Expected format is MM/dd/yyyy
                val dateList =
                    editTextView.text.toString().split("/").mapNotNull { it.toIntOrNull() }

                // Parts are month, day, year. Example: year equal to currentYear with month equal
                // to currentMonth + 1 and day greater than currentDay is rejected by the second
                // branch.
                if(dateList.size == 3 && dateList[2].toInt() > currentYear) {
                    errorView.visibility = View.VISIBLE
                    errorView.error = "Date cannot be in the future"
                    return false
                } else if(dateList.size == 3 && (dateList[2].toInt() == currentYear) &&
                    (dateList[0].toInt() > currentMonth ||
                        (dateList[0].toInt() == currentMonth && dateList[1].toInt() > currentDay))) {
                    errorView.visibility = View.VISIBLE
                    errorView.error = "Date cannot be in the future"
                    return false
                }
            }
        } else if(textType == IS_ZIP) {
            // Any length other than five fails, including empty, so an empty zip shows "Invalid
            // zip code" rather than the required-field message.
            if(editTextView.text.toString().length != 5) {
                errorView.visibility = View.VISIBLE
                errorView.error = "Invalid zip code"
                return false
            }
        }

        if (editTextView.text.isNullOrEmpty()) {
            errorView.visibility = View.VISIBLE
            errorView.error = errorLabelText
        } else {
            errorView.error = null
        }

        return isValid
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Reads the switch itself rather than the isChecked argument; both give the same state.
        readTermsAndConditions = termsAndConditionsSwitch.isChecked
    }

    override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
        // A non-successful HTTP response is handled as a failure with no Throwable, so both paths
        // end in the same dialog.
        if(response!!.isSuccessful) {

            val intent = Intent(
                this,
                TransferRxConfirmationActivity::class.java
            )
            intent.putExtra("noMemberId", true)
            startActivity(intent)
            // Finishing removes this screen, so Back from the confirmation screen does not return
            // to the form.
            this.finish()
        } else {
            onFailure(call, null)
        }
    }

    override fun onFailure(call: Call<Void>?, t: Throwable?) {
        progressBarView.visibility = View.GONE
        materialAlertDialogHelper.showOkAlertDialog(
            this@TransferRxMemberInformationActivity,
            "",
            "There was a problem submitting the information. Please try again.",
            null
        )
    }

    private fun collectUserInfo(): GuestTransfer {

        val userAddress = UserAddress().apply {
            addressLine1 = addressLine1ET.text.toString()
            // An empty second address line is sent as null; the other address fields are sent as
            // typed, even when empty, since city and state are not validated.
            addressLine2 = addressLine2ET.text.isNullOrEmpty().run {
                if (this) null else addressLine2ET.text.toString()
            }
            city = cityET.text.toString()
            stateCode = stateET.text.toString()
            zipCode = zipET.text.toString()
        }

        val firstName = firstNameET.text.toString()
        val lastName = lastNameET.text.toString()
        val dateOfBirth = dateOfBirthET.text.toString()
        val memberPhoneNumber = memberPhoneET.text.toString()
        val memberId = memberIdET.text.toString()

        // Arguments are positional, so their order must follow the GuestTransfer constructor.
        return GuestTransfer(userAddress, lastName, firstName, dateOfBirth, memberPhoneNumber, memberId)
    }

    companion object {
        val GUEST_TRANSFER = "com.telmeria.pharmacy.TransferRxMemberInformationActivity.GUEST_TRANSFER"
        /**
         * A phone number with this many digits is treated as complete by PhoneNumberTextWatcher.
         */
        val MAX_NUMBER_OF_DIGITS = 10
        /**
         * Tags that select the extra checks in validateTextView; the default empty tag matches
         * neither.
         */
        val IS_DOB = "IS_DOB"
        val IS_ZIP = "IS_ZIP"
    }

    private fun setUpPhoneEditText() {
        // Rejects input whose last character is not a digit
        val inputFilter: Array<InputFilter> = arrayOf<InputFilter>(
            InputFilter { source, _, _, _, _, _ ->
                if (source.isNotEmpty() && !source[source.length - 1].isDigit()) ""
                else null
            }
        )
        memberPhoneET.filters += inputFilter

        memberPhoneET.addTextChangedListener(PhoneNumberTextWatcher())
    }

    // Inserts or removes the "/" dividers of an MM/dd/yyyy date while typing
    inner class dateTextWatcher : TextWatcher {

        private var edited = false
        private val dividerCharacter = "/"

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            // setText below fires onTextChanged again; this flag makes that nested call return
            // without rewriting the text.
            if (edited) {
                edited = false
                return
            }

            var working: String = getEditText()
            // Example: typing "12" gives length 2, start 1 and before 0, so "/" is appended to
            // make "12/". The second call does the same at "12/34".
            working = manageDateDivider(working, 2, start, before)
            working = manageDateDivider(working, 5, start, before)

            edited = true
            dateOfBirthET.setText(working)
            // setText resets the cursor, so it is moved back to the end of the text.
            dateOfBirthET.text?.length?.let { dateOfBirthET.setSelection(it) }
        }

        private fun manageDateDivider(text: String?, position: Int, start: Int, before: Int): String {

            var working: String = text ?: ""

            if (working.length == position) {
                // On deletion, removing the "/" from "12/" leaves "12" with start 2, so the else
                // branch also drops the "2" and leaves "1".
                if (before <= position && start < position) {
                    working += dividerCharacter
                } else {
                    working = working.dropLast(1)
                }
            }
            return working
        }

        private fun getEditText(): String {
            // Text is cut to ten characters, the length of MM/dd/yyyy, so extra typed characters
            // are discarded on the next rewrite.
            return if (dateOfBirthET.text!!.length >= 10) {
                dateOfBirthET.text.toString().substring(0, 10)
            } else {
                dateOfBirthET.text.toString()
            }
        }
    }

    // Keeps the formatted number once the maximum number of digits has been entered
    inner class PhoneNumberTextWatcher : PhoneNumberFormattingTextWatcher() {

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {

            var isValidPhoneNumber = false

            if (phoneNumber != null) {
                // The number counts as complete only when the saved digits are full and the new
                // text still has at least that many digits, as when an eleventh digit is typed.
                if (phoneNumber!!.length == MAX_NUMBER_OF_DIGITS &&
                    PhoneNumberUtils.stripSeparators(s.toString()).length >= MAX_NUMBER_OF_DIGITS
                ) {
                    isValidPhoneNumber = true
                }
            }

            if (isValidPhoneNumber) {

                // Typed extra digits are reverted to the saved text. The nested call from setText
                // then sees equal text and does nothing, which stops the recursion.
                if (phoneNumberWithFormat != s.toString()) {
                    memberPhoneET.setText(phoneNumberWithFormat)

                    memberPhoneET.setSelection(phoneNumberWithFormat.length)
                }
            } else {

                // Any change that keeps the number below full length, including deleting a digit,
                // updates the saved digits and unlocks the field.
                phoneNumber = PhoneNumberUtils.stripSeparators(s.toString())

                phoneNumberWithFormat = if (phoneNumber!!.length == MAX_NUMBER_OF_DIGITS) {
                    memberPhoneET.text.toString()
                } else {
                    ""
                }
            }
        }
    }

    private fun createFocusChangedListener(
        editTextView: EditText,
        textInputLayout: TextInputLayout,
        error: String
    ) {
        // Gaining focus clears the error. Leaving the field empty shows the error, and leaving it
        // with text keeps any error already shown until validation clears it.
        editTextView.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    textInputLayout.error = null
                } else {
                    if (editTextView.text.isNullOrEmpty()) {
                        textInputLayout.error = error
                    }
                }
            }
        }
    }

    private fun setFocusChangeListeners() {
        createFocusChangedListener(
            firstNameET,
            firstNameTIL,
            getString(R.string.first_name_required)
        )
        createFocusChangedListener(
            lastNameET,
            lastNameTIL,
            getString(R.string.last_name_required)
        )
        createFocusChangedListener(
            dateOfBirthET,
            dateOfBirthTIL,
            getString(R.string.date_birth_required)
        )
        createFocusChangedListener(
            memberPhoneET,
            memberPhoneTIL,
            getString(R.string.phone_number_required)
        )
        createFocusChangedListener(
            addressLine1ET,
            addressLine1TIL,
            getString(R.string.street_address_required)
        )
        createFocusChangedListener(
            zipET,
            zipTIL,
            getString(R.string.zip_code_required)
        )
        createFocusChangedListener(
            memberIdET,
            memberIdTIL,
            getString(R.string.member_id_required)
        )
    }

    override fun backEnabled() = true

    override fun showCart(): Boolean = false

    override fun layoutId(): Int {
        return R.layout.activity_member_info_transfer_rx
    }
}
