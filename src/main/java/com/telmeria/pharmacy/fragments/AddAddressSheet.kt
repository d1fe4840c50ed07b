/*
 * A bottom sheet that collects a postal address, checks it on the client, and sends it to the user
 * service. The boolean arguments set by newInstance choose the title, the type string passed back
 * to the listener, and the address type code sent. Pressing the update button runs
 * validateAllTextViews; only if it passes does the sheet lock itself, show the loading animation
 * and enqueue the request with itself as the Retrofit callback. onResponse and onFailure then
 * either store the returned addresses and notify the host listener, or show the error view, whose
 * retry button brings the form back.
 */
package com.telmeria.pharmacy.fragments

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.adapters.PrimaryAddressesRecyclerAdapter
import com.telmeria.pharmacy.constants.ExtraKeys
import com.telmeria.pharmacy.listeners.AddAddressSheetListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.UpdateAddressResponse
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.services.UserService

import java.util.Locale

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddAddressSheet : ToolbarEnabledSheet(), Callback<ApiResponse<UpdateAddressResponse>> {
    @Inject
    lateinit var userService: UserService

    /**
     * Public and never assigned or read in the code shown here.
     */
    lateinit var adapter: PrimaryAddressesRecyclerAdapter
    /**
     * These four flags come from the arguments. Only toolbarTitle assigns all four; onViewCreated
     * assigns just isAlternate.
     */
    private var isAlternate = false
    private var isHome = false
    private var isShipping = false
    private var isBilling = false
    private lateinit var editTextFilledExposedDropdown: AppCompatAutoCompleteTextView
    /**
     * Must be set before a successful response arrives, because onResponse calls it directly.
     * onAttach sets it only when the host context implements the interface.
     */
    lateinit var addAddressSheetListener: AddAddressSheetListener

    /**
     * The value later passed to onAddAddressSuccess. It stays empty when no flag is set.
     */
    private var type = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().application as PharmacyApplication).component.inject(this)

        // isAlternate is read again here, but isHome, isShipping and isBilling are only assigned
        // in toolbarTitle. So this when can pick "home", "shipping" or "billing" only if
        // toolbarTitle has already run.
        isAlternate = arguments?.get(ALTERNATE_ADDRESS) as Boolean? ?: false
        when {
            isAlternate -> type = "alternate"
            isHome -> type = "home"
            isShipping -> type = "shipping"
            isBilling -> type = "billing"
        }
        // Hide primary address checkbox for alternate addresses.
        if (isAlternate) {
            (requireView().findViewById<LinearLayout>(R.id.add_address_primary_address_ll))
                .visibility = View.GONE
        }

        // Both helpers look up views through requireView(), so they must run here, after the view
        // exists, and not in onAttach.
        setFocusChangeListeners()
        setUpStateDropDownAdapter()
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.add_address_state_ET).apply {
            // Appending keeps any filters the field already has, and forces typed state codes to
            // upper case.
            filters = filters.plus(InputFilter.AllCaps())
        }

        requireView().findViewById<MaterialButton>(R.id.add_address_update_button)
            .setOnClickListener {
                // The form is hidden, locked and disabled only after every field passes. This
                // stops a second submit while a request is in flight. showError re-enables the
                // button later.
                if (validateAllTextViews()) {
                    setAsCancelable(false)
                    requireView().findViewById<MaterialButton>(R.id.add_address_update_button).isEnabled =
                        false
                    requireView().findViewById<LinearLayout>(R.id.add_address_content_ll).visibility =
                        View.INVISIBLE
                    startLoadingAnimation()
                    submitAddress()
                }
            }
    }

    /**
     * Shows or hides the toolbar close icon and sets the dialog's cancelable flag together, so the
     * visible control always matches whether the sheet can be dismissed.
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
        this.isCancelable = isCancelable
    }

    /**
     * Fills the state dropdown from ExtraKeys.states. A threshold of 1 means suggestions appear
     * after the first typed character.
     */
    private fun setUpStateDropDownAdapter() {
        val adapter = ArrayAdapter(
            requireContext(), R.layout.dropdown_menu_popup_item, ExtraKeys.states
        )
        editTextFilledExposedDropdown =
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.add_address_state_ET)
        editTextFilledExposedDropdown.threshold = 1
        editTextFilledExposedDropdown.setAdapter(adapter)
    }

    private fun startLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.add_address_lottie).visibility =
            View.VISIBLE
    }

    /**
     * Public because showError and onResponse both call it, and callers outside this class may
     * too.
     */
    fun stopLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.add_address_lottie).visibility =
            View.GONE
    }

    override fun layoutId() = R.layout.bottom_sheet_add_address

    override fun dismissEnabled() = true

    override fun backEnabled() = false

    override fun analyticTitle() = "Add address"

    /**
     * Reads all four flags from the arguments and picks the first that is true, in the order
     * alternate, home, shipping, billing. For example, newInstance(isHome = true, isBilling =
     * true) gives "Add home address". If no flag is set, the title is empty.
     */
    override fun toolbarTitle(): String {
        isAlternate = arguments?.get(ALTERNATE_ADDRESS) as Boolean? ?: false
        isHome = arguments?.get(HOME_ADDRESS) as Boolean? ?: false
        isShipping = arguments?.get(SHIPPING_ADDRESS) as Boolean? ?: false
        isBilling = arguments?.get(BILLING_ADDRESS) as Boolean? ?: false

        return when {
            isAlternate -> "Add alternate address"
            isHome -> "Add home address"
            isShipping -> "Add shipping address"
            isBilling -> "Add billing address"
            else -> {
                ""
            }
        }
    }

    /**
     * Takes the listener from the host only when the host implements AddAddressSheetListener.
     * Otherwise the lateinit field stays unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AddAddressSheetListener) {
            addAddressSheetListener = context
        }
    }

    /**
     * Gaining focus clears the field's error. Losing focus with empty text shows the given error.
     * Losing focus with text leaves any current error as it is.
     */
    private fun createFocusChangedListener(
        editTextView: EditText,
        textInputLayout: TextInputLayout,
        error: String
    ) {
        editTextView.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (hasFocus) {
                    textInputLayout.error = null
                } else if (editTextView.text == null || editTextView.text.length == 0) {
                    textInputLayout.error = error
                }
            }
        }
    }

    /**
     * Sets up the same four required fields that validateAllTextViews checks, with the same error
     * texts, so feedback on blur and on submit match. Address line two is not included and is
     * optional.
     */
    private fun setFocusChangeListeners() {
        val addressLine1ET = requireView().findViewById<TextInputEditText>(
            R.id.add_address_line_one_ET
        )
        val addressLine1TIL = requireView().findViewById<TextInputLayout>(
            R.id.add_address_line_one_TIL
        )
        val addressLine1Error = getString(R.string.street_address_required)
        createFocusChangedListener(addressLine1ET, addressLine1TIL, addressLine1Error)

        val cityET: TextInputEditText = requireView().findViewById(R.id.add_address_city_ET)
        val cityTIL: TextInputLayout = requireView().findViewById(R.id.add_address_city_TIL)
        val cityError = "City is required"
        createFocusChangedListener(cityET, cityTIL, cityError)

        val stateET: AppCompatAutoCompleteTextView =
            requireView().findViewById(R.id.add_address_state_ET)
        val stateTIL: TextInputLayout = requireView().findViewById(R.id.add_address_state_TIL)
        val stateError = "State is required"
        createFocusChangedListener(stateET, stateTIL, stateError)

        val zipET: TextInputEditText = requireView().findViewById(R.id.add_address_zip_ET)
        val zipTIL: TextInputLayout = requireView().findViewById(R.id.add_address_zip_TIL)
        val zipError = getString(R.string.zip_code_required)
        createFocusChangedListener(zipET, zipTIL, zipError)
    }

    /**
     * Every field is validated even after one fails, so all errors show at once. For example, if
     * only the city is empty, line one gives true, city gives false, and that false is carried
     * through state and zip to the result.
     */
    private fun validateAllTextViews(): Boolean {
        val addressLine1ET = requireView().findViewById<TextInputEditText>(
            R.id.add_address_line_one_ET
        )
        val addressLine1TIL = requireView().findViewById<TextInputLayout>(
            R.id.add_address_line_one_TIL
        )
        val addressLine1Error = getString(R.string.street_address_required)
        var isValid = validateTextView(addressLine1ET, addressLine1TIL, addressLine1Error, true)

        val cityET = requireView().findViewById<TextInputEditText>(R.id.add_address_city_ET)
        val cityTIL = requireView().findViewById<TextInputLayout>(R.id.add_address_city_TIL)
        val cityError = "City is required"
        isValid = validateTextView(cityET, cityTIL, cityError, isValid)

        val stateET = requireView().findViewById<AppCompatAutoCompleteTextView>(
            R.id.add_address_state_ET
        )
        val stateTIL = requireView().findViewById<TextInputLayout>(R.id.add_address_state_TIL)
        val stateError = "State is required"
        isValid = validateTextView(stateET, stateTIL, stateError, isValid)

        val zipET = requireView().findViewById<TextInputEditText>(R.id.add_address_zip_ET)
        val zipTIL = requireView().findViewById<TextInputLayout>(R.id.add_address_zip_TIL)
        val zipError = getString(R.string.zip_code_required)
        isValid = validateTextView(zipET, zipTIL, zipError, isValid)


        return isValid
    }

    /**
     * The result is false if the field is empty. Otherwise it is the incoming validated value,
     * which carries earlier failures forward. For example, a filled city after an empty street
     * line still returns false, but its own error is cleared.
     */
    private fun validateTextView(
        editTextView: EditText,
        errorView: TextInputLayout,
        errorLabelText: String?,
        validated: Boolean
    ): Boolean {
        val validate = if (editTextView.text.isNullOrEmpty()) {
            errorView.visibility = View.VISIBLE
            errorView.error = errorLabelText
            false
        } else {
            errorView.error = null
            validated
        }
        // The five-character length check applies only to a field whose error label, lower-cased,
        // contains "zip". It only runs when the result so far is true. For example, "1234" in such
        // a field shows zip_code_invalid and returns false. The !! assumes the label is non-null
        // whenever validate is true.
        return if (validate && errorLabelText!!.lowercase(Locale.getDefault())
            .contains("zip") && editTextView.text.length != 5
        ) {
            errorView.visibility = View.VISIBLE
            errorView.error = getString(R.string.zip_code_invalid)
            false
        } else {
            validate
        }
    }

    private fun submitAddress() {
        val address = UserAddress()

        val user = userManager.activeUser
        val firstName: String? = user?.firstName
        val lastName: String? = user?.lastName
        // Uses the active user's full name when both names are present. Otherwise it uses a fixed
        // fallback label.
        address.addressName =
            if (firstName != null && lastName != null) "$firstName $lastName" else "Humana Pharmacy Address"
        address.addressLine1 =
            requireView().findViewById<TextInputEditText>(R.id.add_address_line_one_ET).text.toString()
        address.addressLine2 =
            requireView().findViewById<TextInputEditText>(R.id.add_address_line_two_ET).text.toString()
        address.city = requireView().findViewById<TextInputEditText>(R.id.add_address_city_ET)
            .text.toString()
        address.stateCode =
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.add_address_state_ET).text.toString()
        address.zipCode = requireView().findViewById<TextInputEditText>(R.id.add_address_zip_ET)
            .text.toString()
        address.isActive = true
        // The type code checks billing first, then shipping, then home, which is a different order
        // from the title. For example, an alternate sheet, or a sheet with no flags set, sends
        // "A". Billing together with home sends "B".
        address.addressType = when {
            isBilling -> arrayListOf("B")
            isShipping -> arrayListOf("S")
            isHome -> arrayListOf("P")
            else -> arrayListOf("A")
        }

        val isPrimary = requireView().findViewById<CheckBox>(R.id.add_address_primary_address_cb)
        // The checkbox value goes with the request. If addOrUpdateAddress returns null, nothing is
        // enqueued and the sheet keeps its loading state.
        userService.addOrUpdateAddress(address, isPrimary.isChecked)?.enqueue(this)
    }

    /**
     * Stops the animation and shows the error view with the message. The retry button only hides
     * the error and restores the form; it does not resend. The user must press update again, which
     * validates again.
     */
    fun showError(errorMessage: String) {
        stopLoadingAnimation()
        requireView().findViewById<View>(R.id.add_sheet_error_view).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.add_address_update_button).isEnabled = true

        requireView().findViewById<AppCompatTextView>(R.id.bottomsheet_error_tv).text =
            errorMessage
        requireView().findViewById<MaterialButton>(R.id.bottomsheet_error_button)
            .setOnClickListener {
                requireView().findViewById<View>(R.id.add_sheet_error_view).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.add_address_content_ll).visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.add_address_update_button).isEnabled =
                    true
            }
    }

    /**
     * The sheet is made cancelable again here, after showError, because the click handler turned
     * cancelling off.
     */
    override fun onFailure(call: Call<ApiResponse<UpdateAddressResponse>>?, t: Throwable?) {
        val errorMessage = getString(R.string.problem_saving_address)
        showError(errorMessage)
        setAsCancelable(true)
    }

    override fun onResponse(
        call: Call<ApiResponse<UpdateAddressResponse>>?,
        response: Response<ApiResponse<UpdateAddressResponse>>
    ) {
        stopLoadingAnimation()
        setAsCancelable(true)
        // Success needs three things: a 2xx HTTP status, a non-null data payload, and that
        // payload's isSuccessful set to true. Any other outcome shows the same
        // problem_saving_address message.
        if (response.isSuccessful && response.body()?.data != null) {
            if (response.body()?.data?.isSuccessful == true) {
                // Stores the returned address list on userManager before any lookup, so the
                // shipping lookup below reads the updated data.
                userManager.addresses = response.body()?.data?.addresses

                // Only shipping sheets change the cart's selected address. They set it to whatever
                // shippingAddress userManager reports after the update.
                if (isShipping) {
                    cartManager.setActiveSelectedAddress(userManager.userAddresses?.shippingAddress)
                }
                val isPrimary =
                    requireView().findViewById<CheckBox>(R.id.add_address_primary_address_cb)
                // The checkbox is read again at response time, not at submit time. The value
                // matches the request only because the form stays disabled while the request runs.
                addAddressSheetListener.onAddAddressSuccess(type, isPrimary.isChecked)
            } else {
                val errorMessage = getString(R.string.problem_saving_address)
                showError(errorMessage)
            }
        } else {
            val errorMessage = getString(R.string.problem_saving_address)
            showError(errorMessage)
        }
    }

    companion object {
        /**
         * Bundle keys for the four flags. newInstance writes them and toolbarTitle and
         * onViewCreated read them, so the names must stay in step on both sides.
         */
        const val ALTERNATE_ADDRESS =
            "com.telmeria.pharmacy.EditAddressBottomSheetDialog.ALTERNATE_ADDRESS"
        const val HOME_ADDRESS =
            "com.telmeria.pharmacy.EditAddressBottomSheetDialog.HOME_ADDRESS"
        const val SHIPPING_ADDRESS =
            "com.telmeria.pharmacy.EditAddressBottomSheetDialog.SHIPPING_ADDRESS"
        const val BILLING_ADDRESS =
            "com.telmeria.pharmacy.EditAddressBottomSheetDialog.BILLING_ADDRESS"

        fun newInstance(
            isAlternate: Boolean = false,
            isHome: Boolean = false,
            isShipping: Boolean = false,
            isBilling: Boolean = false
        ): AddAddressSheet {
            return AddAddressSheet().apply {
                // Capacity 4 matches the four booleans stored. Every flag is always written, false
                // included, so reads never fall back to their default.
                arguments = Bundle(4).apply {
                    putBoolean(ALTERNATE_ADDRESS, isAlternate)
                    putBoolean(HOME_ADDRESS, isHome)
                    putBoolean(SHIPPING_ADDRESS, isShipping)
                    putBoolean(BILLING_ADDRESS, isBilling)
                }
            }
        }
    }
}
