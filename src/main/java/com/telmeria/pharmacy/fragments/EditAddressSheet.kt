/*
 * Shows a bottom sheet for editing one saved address (alternate, home, shipping or billing), and
 * for deleting an alternate one. newInstance packs flags into the arguments. toolbarTitle reads
 * them back, and onViewCreated uses them to pick the address from userManager, fill the form and
 * wire the buttons. Updating validates the fields and then calls addOrUpdateAddress; deleting
 * passes a confirmation view and then calls deleteAddress. Both requests report to this class's
 * own Callback methods, where isDeleting tells them apart. Success stores the returned addresses
 * and notifies the host listener; failure shows an error view from which the form can be restored.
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.constants.ExtraKeys
import com.telmeria.pharmacy.listeners.EditAddressSheetListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.UpdateAddressResponse
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.services.UserService
import java.text.MessageFormat
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own Retrofit callback, so one pair of onResponse/onFailure handles both the update
 * and the delete request.
 */
class EditAddressSheet : ToolbarEnabledSheet(), Callback<ApiResponse<UpdateAddressResponse>> {
    private lateinit var editTextFilledExposedDropdown: AppCompatAutoCompleteTextView
    /**
     * Index into the alternate address list; it is only used when isAlternate is true.
     */
    private var alternatePosition = 0
    /**
     * Set in onViewCreated to "alternate", "home", "shipping" or "billing". It stays empty when no
     * flag is set, and it is passed on to error messages and the success listener.
     */
    var type = ""
    /**
     * Assigned only in onAttach when the host context implements the listener, so hosts must
     * implement it before a response arrives.
     */
    lateinit var editAddressDialogListener: EditAddressSheetListener

    var addressToEdit: UserAddress? = null
    private var isAlternate = false
    private var isHome = false
    private var isBilling = false
    private var isShipping = false
    /**
     * True from the moment the delete confirmation is accepted until its response is handled. It
     * selects the delete branch in onResponse and showError.
     */
    var isDeleting = false

    @Inject
    lateinit var userService: UserService
    override fun toolbarTitle(): String {
        // Missing argument keys fall back to false. These flags are assigned only here, so this
        // method must run before onViewCreated branches on them, or every flag stays false.
        isAlternate = arguments?.get(ALTERNATE_ADDRESS) as Boolean? ?: false
        isHome = arguments?.get(HOME_ADDRESS) as Boolean? ?: false
        isShipping = arguments?.get(SHIPPING_ADDRESS) as Boolean? ?: false
        isBilling = arguments?.get(BILLING_ADDRESS) as Boolean? ?: false

        // If several flags were set, the first in this order wins. For example, isHome=true with
        // isBilling=true gives "Edit home address".
        return if (isAlternate) {
            "Edit alternate address"
        } else if (isHome) {
            "Edit home address"
        } else if (isShipping) {
            "Edit shipping address"
        } else if (isBilling) {
            "Edit billing address"
        } else {
            ""
        }
    }

    override fun analyticTitle(): String {
        return "Edit address"
    }

    /**
     * set up your views for the user
     *
     * @param view - the view created from you defined layout id inflation.
     * @param savedInstanceState - saved states of this view
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as PharmacyApplication).component.inject(this)


        // newInstance stores the position as a Serializable Int?, so a null position reads back as
        // null here and becomes 0.
        alternatePosition = arguments?.get(SELECTED_ALTERNATE_ADDRESS_POS) as Int? ?: 0
        // Same precedence as toolbarTitle. With no flag set, addressToEdit stays null and the form
        // opens empty.
        if (isAlternate) {
            val userAddresses = userManager.userAddresses
            addressToEdit = userAddresses?.alternateAddresses?.get(alternatePosition)
            // Alternate addresses hide the primary-address area and show the delete button; the
            // other types leave both as the layout defines them.
            requireView().findViewById<LinearLayout>(R.id.edit_address_primary_address_ll).visibility =
                View.GONE
            requireView().findViewById<MaterialButton>(R.id.edit_address_delete_button).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.bottomsheet_confirm_title_tv).text =
                "Are you sure you want to delete this address?"
            type = "alternate"
        } else if (isHome) {
            val userAddresses = userManager.userAddresses
            addressToEdit = userAddresses?.homeAddress
            type = "home"
        } else if (isShipping) {
            val userAddresses = userManager.userAddresses
            addressToEdit = userAddresses?.shippingAddress
            type = "shipping"
        } else if (isBilling) {
            val userAddresses = userManager.userAddresses
            addressToEdit = userAddresses?.billingAddress
            type = "billing"
        }

        setFocusChangeListeners()
        setUpStateDropDownAdapter()
        val stateEditText = requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edit_address_state_ET)
        // Appends to the existing filters rather than replacing them, so any filters set in the
        // layout still apply and typed state codes become upper case.
        stateEditText.filters = stateEditText.filters + InputFilter.AllCaps()
        requireView().findViewById<TextInputEditText>(R.id.edit_address_line_one_ET)
            .setText(addressToEdit?.addressLine1)
        requireView().findViewById<TextInputEditText>(R.id.edit_address_line_two_ET)
            .setText(addressToEdit?.addressLine2 ?: "")
        requireView().findViewById<TextInputEditText>(R.id.edit_address_city_ET)
            .setText(addressToEdit?.city)
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edit_address_state_ET)
            .setText(addressToEdit?.stateCode)
        requireView().findViewById<TextInputEditText>(R.id.edit_address_zip_ET)
            .setText(addressToEdit?.zipCode)

        // Delete does not send anything yet; it only swaps the form for the confirmation view.
        requireView().findViewById<MaterialButton>(R.id.edit_address_delete_button)
            .setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.edit_address_content_ll).visibility =
                    View.INVISIBLE
                requireView().findViewById<View>(R.id.edit_sheet_confirmation_view).visibility =
                    View.VISIBLE
            }
        requireView().findViewById<MaterialButton>(R.id.bottomsheet_confirmation_pos_button)
            .setOnClickListener {
                // The request is sent from here. Cancelling is blocked and the close icon hidden
                // until onResponse or onFailure re-enables them.
                setAsCancelable(false)
                requireView().findViewById<View>(R.id.edit_sheet_confirmation_view).visibility =
                    View.GONE
                startLoadingAnimation()
                // Must be set before the request is enqueued so that the callback takes the delete
                // branch.
                isDeleting = true
                userService.deleteAddress(addressToEdit?.key!!)?.enqueue(this@EditAddressSheet)
            }
        requireView().findViewById<MaterialButton>(R.id.bottomsheet_confirmation_neg_button)
            .setOnClickListener {
                requireView().findViewById<View>(R.id.edit_sheet_confirmation_view).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.edit_address_content_ll).visibility =
                    View.VISIBLE
            }

        // Invalid input leaves the sheet untouched except for the field errors that
        // validateAllTextViews shows.
        requireView().findViewById<MaterialButton>(R.id.edit_address_update_button)
            .setOnClickListener {
                if (validateAllTextViews()) {
                    setAsCancelable(false)
                    // Disabling the button prevents a second submission while the first request
                    // runs. showError and the error button enable it again.
                    requireView().findViewById<MaterialButton>(R.id.edit_address_update_button).isEnabled =
                        false
                    requireView().findViewById<LinearLayout>(R.id.edit_address_content_ll).visibility =
                        View.INVISIBLE
                    startLoadingAnimation()
                    submitAddress()
                }
            }
        // Returns from the error view to the filled form so the user can retry without re-entering
        // data.
        requireView().findViewById<MaterialButton>(R.id.bottomsheet_error_button)
            .setOnClickListener {
                requireView().findViewById<View>(R.id.edit_sheet_error_view).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.edit_address_content_ll).visibility =
                    View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.edit_address_update_button).isEnabled =
                    true
            }
    }

    override fun dismissEnabled(): Boolean = true

    override fun backEnabled(): Boolean = false

    private fun setUpStateDropDownAdapter() {
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, ExtraKeys.states)
        editTextFilledExposedDropdown =
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edit_address_state_ET)
        // Suggestions from ExtraKeys.states appear after one typed character.
        editTextFilledExposedDropdown.threshold = 1
        editTextFilledExposedDropdown.setAdapter(adapter)
    }

    private fun startLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.edit_address_lottie).visibility =
            View.VISIBLE
    }

    fun stopLoadingAnimation() {
        requireView().findViewById<LottieAnimationView>(R.id.edit_address_lottie).visibility =
            View.GONE
    }

    override fun layoutId(): Int {
        return R.layout.bottom_sheet_edit_address
    }

    /**
     * The listener comes only from the attaching context; there is no other assignment path.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EditAddressSheetListener) {
            editAddressDialogListener = context
        }
    }

    /**
     * Gives live feedback. Focusing a field clears its error, and leaving it empty sets the
     * message. A field that is left non-empty keeps whatever error it had until it gains focus
     * again.
     */
    private fun createFocusChangedListener(
        editTextView: EditText,
        errorTextView: TextInputLayout,
        errorLabelText: String,
    ) {
        editTextView.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    errorTextView.error = null
                } else {
                    val text = editTextView.text
                    if (text.isNullOrEmpty()) {
                        errorTextView.error = errorLabelText
                    }
                }
            }
    }

    /**
     * Address line two gets no listener because it is optional.
     */
    private fun setFocusChangeListeners() {
        createFocusChangedListener(
            requireView().findViewById<TextInputEditText>(R.id.edit_address_line_one_ET),
            requireView().findViewById(R.id.edit_address_line_one_TIL),
            getString(R.string.street_address_required),
        )
        createFocusChangedListener(
            requireView().findViewById<TextInputEditText>(R.id.edit_address_city_ET),
            requireView().findViewById(R.id.edit_address_city_TIL),
            "City is required",
        )
        createFocusChangedListener(
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edit_address_state_ET),
            requireView().findViewById(R.id.edit_address_state_TIL),
            "State is required",
        )
        createFocusChangedListener(
            requireView().findViewById<TextInputEditText>(R.id.edit_address_zip_ET),
            requireView().findViewById(R.id.edit_address_zip_TIL),
            getString(R.string.zip_code_required),
        )
    }

    /**
     * Every field is checked even after one fails, so all missing fields show their errors at
     * once. For example, with only the city empty the chain runs true, false, false, false,
     * returns false, and only the city shows an error.
     */
    private fun validateAllTextViews(): Boolean {
        var allValidated = true
        allValidated = validateTextView(
            requireView().findViewById<TextInputEditText>(R.id.edit_address_line_one_ET),
            requireView().findViewById(R.id.edit_address_line_one_TIL),
            getString(R.string.street_address_required),
            allValidated,
        )
        allValidated = validateTextView(
            requireView().findViewById<TextInputEditText>(R.id.edit_address_city_ET),
            requireView().findViewById(R.id.edit_address_city_TIL),
            "City is required",
            allValidated,
        )
        allValidated = validateTextView(
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edit_address_state_ET),
            requireView().findViewById(R.id.edit_address_state_TIL),
            "State is required",
            allValidated,
        )
        allValidated = validateTextView(
            requireView().findViewById<TextInputEditText>(R.id.edit_address_zip_ET),
            requireView().findViewById(R.id.edit_address_zip_TIL),
            getString(R.string.zip_code_required),
            allValidated,
        )
        return allValidated
    }

    /*
       cascade validation on one text view so that all that need to be shown are shown
      */
    private fun validateTextView(
        editTextView: EditText,
        errorView: TextInputLayout,
        errorLabelText: String,
        validated: Boolean,
    ): Boolean {
        // A field can only turn the result to false, never back to true, so one failure carries
        // through the rest of the chain.
        var validated = validated
        val text = editTextView.text
        if (text.isNullOrEmpty()) {
            // Also forces the error layout visible in case it was hidden, before setting the
            // message.
            errorView.visibility = View.VISIBLE
            errorView.error = errorLabelText
            validated = false
        } else {
            errorView.error = null
        }
        return validated
    }

    private fun submitAddress() {
        // Builds a fresh address instead of changing addressToEdit, reusing its key and type so
        // the server updates the existing record.
        val address = UserAddress()
        address.key = addressToEdit?.key
        address.addressLine1 =
            requireView().findViewById<TextInputEditText>(R.id.edit_address_line_one_ET).text.toString()
        address.addressLine2 =
            requireView().findViewById<TextInputEditText>(R.id.edit_address_line_two_ET).text.toString()
        address.city =
            requireView().findViewById<TextInputEditText>(R.id.edit_address_city_ET).text.toString()
        address.stateCode =
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edit_address_state_ET).text.toString()
        address.zipCode =
            requireView().findViewById<TextInputEditText>(R.id.edit_address_zip_ET).text.toString()
        address.addressType = addressToEdit?.addressType!!
        // Every submitted address is marked active.
        address.isActive = true
        // The primary-address checkbox state goes with the request; for alternate addresses its
        // area is hidden but its value is still read.
        userService.addOrUpdateAddress(address, requireView().findViewById<CheckBox>(R.id.edit_address_primary_address_cb).isChecked)
            ?.enqueue(this@EditAddressSheet)
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field.
     */
    fun showError(type: String = "") {
        // isDeleting picks both the analytics tag and the message. Alternate addresses get a
        // generic message, while the other types pass type as the first MessageFormat argument, so
        // a failed home update formats problem_saving_type_address with "home".
        val errorText =
            if (isDeleting) {
                // toolbarTitle is called again here only to build the analytics screen name; it
                // re-reads the same arguments, so the flags do not change.
                analyticsHelper.logEvent(toolbarTitle() + " sheet", getString(R.string.tag_delete_address_button), getString(R.string.tag_action_failure))
                if (isAlternate) {
                    getString(R.string.problem_deleting_address)
                } else {
                    MessageFormat.format(getString(R.string.problem_deleting_type_address), type)
                }
            } else {
                analyticsHelper.logEvent(toolbarTitle() + " sheet", getString(R.string.tag_submit_address_button), getString(R.string.tag_action_failure))
                if (isAlternate) {
                    getString(R.string.problem_saving_address)
                } else {
                    MessageFormat.format(getString(R.string.problem_saving_type_address), type)
                }
            }
        requireView().findViewById<View>(R.id.edit_sheet_error_view).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.edit_address_update_button).isEnabled = true
        requireView().findViewById<AppCompatTextView>(R.id.bottomsheet_error_tv).text = errorText
        // Reset so that a later update attempt after this failed delete is treated as an update.
        isDeleting = false
    }

    /**
     * Keeps the close icon and the dialog's cancelable state in step, so a request in flight
     * cannot be abandoned by either route.
     */
    private fun setAsCancelable(isCancelable: Boolean) {
        if (isCancelable) requireView().findViewById<LinearLayout>(R.id.bottomsheet_toolbar)
            .findViewById<AppCompatImageView>(R.id.bottomsheet_toolbar_close_iv).visibility =
                View.VISIBLE
        else requireView().findViewById<LinearLayout>(R.id.bottomsheet_toolbar)
            .findViewById<AppCompatImageView>(R.id.bottomsheet_toolbar_close_iv).visibility =
                View.GONE

        this.isCancelable = isCancelable
    }

    /**
     * Network or conversion failures get the same error view as an unsuccessful response, and
     * cancelling becomes possible again.
     */
    override fun onFailure(call: Call<ApiResponse<UpdateAddressResponse>>?, t: Throwable?) {
        stopLoadingAnimation()
        showError(type)
        setAsCancelable(true)
    }

    override fun onResponse(call: Call<ApiResponse<UpdateAddressResponse>>?, response: Response<ApiResponse<UpdateAddressResponse>>) {
        stopLoadingAnimation()
        setAsCancelable(true)
        // Success needs all four checks: an HTTP success, a body, its data, and data.isSuccessful
        // true. Anything else, including a 200 whose data reports failure, falls through to
        // showError.
        if (response.isSuccessful &&
            response.body() != null &&
            response.body()?.data != null &&
            response.body()?.data?.isSuccessful == true
        ) {
            // The server's full address list replaces the stored one, for both deletes and
            // updates.
            userManager.setAddresses(response.body()?.data?.addresses)
            if (isDeleting) {
                editAddressDialogListener.onDeleteAddressSuccess()
                analyticsHelper.logEvent(toolbarTitle() + " sheet", getString(R.string.tag_delete_address_button), getString(R.string.tag_action_success))
                isDeleting = false
            } else {
                editAddressDialogListener.onEditAddressSuccess(
                    addressToEdit?.key ?: 0,
                    type,
                    requireView().findViewById<CheckBox>(R.id.edit_address_primary_address_cb).isChecked
                )
                analyticsHelper.logEvent(toolbarTitle() + " sheet", getString(R.string.tag_submit_address_button), getString(R.string.tag_action_success))
            }
        } else {
            showError(type)
        }
    }

    companion object {
        /**
         * These keys are the contract between newInstance and the reads in toolbarTitle and
         * onViewCreated; renaming one side alone silently turns the flags off.
         */
        const val SELECTED_ALTERNATE_ADDRESS_POS =
            "com.telmeria.pharmacy.EditAddressBottomSheetDialog.SELECTED_ALTERNATE_ADDRESS_POS"
        const val ALTERNATE_ADDRESS = "com.telmeria.pharmacy.EditAddressBottomSheetDialog.ALTERNATE_ADDRESS"
        const val HOME_ADDRESS = "com.telmeria.pharmacy.EditAddressBottomSheetDialog.HOME_ADDRESS"
        const val SHIPPING_ADDRESS = "com.telmeria.pharmacy.EditAddressBottomSheetDialog.SHIPPING_ADDRESS"
        const val BILLING_ADDRESS = "com.telmeria.pharmacy.EditAddressBottomSheetDialog.BILLING_ADDRESS"

        /**
         * Callers normally set one flag. Setting none opens an empty form with a blank title, and
         * setting several follows the precedence in toolbarTitle.
         */
        fun newInstance(
            alternatePosition: Int? = 0,
            isAlternate: Boolean = false,
            isHome: Boolean = false,
            isShipping: Boolean = false,
            isBilling: Boolean = false,
        ): EditAddressSheet {
            val editAddressBottomSheetDialog = EditAddressSheet()
            val args = Bundle(4)
            args.putSerializable(SELECTED_ALTERNATE_ADDRESS_POS, alternatePosition)
            args.putBoolean(ALTERNATE_ADDRESS, isAlternate)
            args.putBoolean(HOME_ADDRESS, isHome)
            args.putBoolean(SHIPPING_ADDRESS, isShipping)
            args.putBoolean(BILLING_ADDRESS, isBilling)
            editAddressBottomSheetDialog.arguments = args
            return editAddressBottomSheetDialog
        }
    }
}
