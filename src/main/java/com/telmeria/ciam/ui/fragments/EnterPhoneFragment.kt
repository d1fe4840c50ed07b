/*
 * Drives the phone-number entry screen, where the field is formatted as the user types. Continue
 * strips the text to digits and navigates to the loading screen once the formatted text reaches 14
 * characters. Empty or short input sets an error on the layout and disables Continue, then
 * installs a watcher that re-enables it once the text is long enough. onResume reads
 * phoneOrEmailState from the activity-scoped CiamViewModel to clear the field or to show the
 * already-in-use error. The back button and every watched edit reset that state to
 * PHONE_OR_EMAIL_NULL.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.ciam.R
import com.telmeria.ciam.ui.viewmodel.CiamViewModel
import com.telmeria.ciam.ui.viewmodel.CiamViewModel.PhoneOrEmailState.PHONE_OR_EMAIL_ERASE
import com.telmeria.ciam.ui.viewmodel.CiamViewModel.PhoneOrEmailState.PHONE_OR_EMAIL_NULL
import com.telmeria.ciam.ui.viewmodel.CiamViewModel.PhoneOrEmailState.PHONE_OR_EMAIL_REPEATED

/**
 * Entering phone number fragment, where
 * user enters his phone number.
 */
class EnterPhoneFragment : Fragment(){

    /**
     * Scoped to the host activity, so phoneOrEmailState outlives this fragment's view and is
     * shared with any other fragment in the activity that uses activityViewModels.
     */
    val viewModel: CiamViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance() = EnterPhoneFragment()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ciam_enter_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resetting the state before popping means a later return to this screen takes the default
        // branch of onResume, which enables Continue.
        requireView().findViewById<MaterialButton>(R.id.ciam_enter_phone_back_button).setOnClickListener {
            viewModel.phoneOrEmailState= PHONE_OR_EMAIL_NULL
            findNavController().popBackStack()
        }
        // Enter on key-down submits through the Continue button so the same validation runs; when
        // the button is disabled the key is still consumed and nothing happens.
        requireView().findViewById<TextInputEditText>(R.id.ciam_enter_phone_input_et).setOnKeyListener { _, keyCode, keyEvent ->
            if((keyEvent.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)){
                with(requireView().findViewById<MaterialButton>(R.id.ciam_enter_phone_continue_button)){
                    if (this.isEnabled) {
                        this.performClick()
                    }
                }
                return@setOnKeyListener true
            }
            false
        }

        requireView().findViewById<MaterialButton>(R.id.ciam_enter_phone_continue_button).setOnClickListener {
            with(requireView().findViewById<TextInputEditText>(R.id.ciam_enter_phone_input_et)){
                // Only digits are passed on, so "555-123-4567" becomes "5551234567".
                val editTextPhone = this.text.toString().replace("[^0-9]".toRegex(), "")
                // The length is taken from the formatted text, not the digits, so separators count
                // toward the 14-character minimum; "555-123-4567" has 12 characters and is
                // rejected.
                val textLength = this.text?.length
                if (textLength!! >= 14) {
                    with(requireView().findViewById<TextInputLayout>(R.id.ciam_enter_phone_input_layout)) {
                        this.error = null
                        // The digit string goes to the loading screen wrapped in
                        // LoadingFragment.Argument, with false as its first value.
                        val phoneDestination = EnterPhoneFragmentDirections.actionEnterPhoneLoading(LoadingFragment.Argument(false, editTextPhone))
                        findNavController().navigate(phoneDestination)
                    }
                }else{
                    with(requireView().findViewById<TextInputLayout>(R.id.ciam_enter_phone_input_layout)) {
                        // An empty field gets a prompt, and any other short text gets the format
                        // hint.
                        this.error = if (requireView().findViewById<TextInputEditText>(R.id.ciam_enter_phone_input_et).text.isNullOrEmpty()) {
                            "Please enter your mobile number"
                        } else {
                            "Invalid mobile number (use format 000-000-0000)"
                        }
                    }
                    // Here it is the Continue button, which stays disabled until the watcher from
                    // addChangeListener sees 14 or more characters.
                    it.isEnabled = false
                    addChangeListener()
                }
            }
        }
        with(requireView().findViewById<TextInputEditText>(R.id.ciam_enter_phone_input_et)){
            // This formatting watcher is attached on each view creation and runs before the length
            // checks in any watcher added later.
            this.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first, so the state decides the button and error
        // setup each time the screen is shown.
        when(viewModel.phoneOrEmailState) {
            PHONE_OR_EMAIL_ERASE -> {
                with(requireView().findViewById<MaterialButton>(R.id.ciam_enter_phone_continue_button)) {
                    this.isEnabled = true
                }
                with(requireView().findViewById<TextInputEditText>(R.id.ciam_enter_phone_input_et)) {
                    // If a watcher from addChangeListener is already attached, clearing the text
                    // runs it, which resets the state, sets the format error and disables Continue
                    // again.
                    this.setText("")
                }
            }
            PHONE_OR_EMAIL_REPEATED -> {
                with(requireView().findViewById<TextInputLayout>(R.id.ciam_enter_phone_input_layout)){
                    // Continue stays disabled until an edit reaches 14 characters, and the
                    // watcher's first edit clears the state so this error is not restored on the
                    // next resume.
                    this.error = "Phone number is already in use"
                }
                with(requireView().findViewById<MaterialButton>(R.id.ciam_enter_phone_continue_button)){
                    this.isEnabled = false
                }
                addChangeListener()
            }
            else -> {
                with(requireView().findViewById<MaterialButton>(R.id.ciam_enter_phone_continue_button)){
                    this.isEnabled = true
                }
            }
        }
    }

    /**
     * Add text change listener, to every enter phone text field
     * change.
     */
    private fun addChangeListener(){
        with(requireView().findViewById<TextInputEditText>(R.id.ciam_enter_phone_input_et)){
            // Extends the formatting watcher and calls super first, so the text is formatted
            // before its length is checked.
            this.addTextChangedListener(object : PhoneNumberFormattingTextWatcher(){
                override fun afterTextChanged(text: Editable?) {
                    super.afterTextChanged(text)
                    // Any edit drops the erase or repeated state, so the next onResume takes the
                    // default branch.
                    viewModel.phoneOrEmailState = PHONE_OR_EMAIL_NULL

                    // At 14 or more characters the error clears and Continue is enabled; shorter
                    // text shows the format hint and disables it, so the button follows the field
                    // after each change.
                    if (text!!.length >= 14) {
                        with(requireView().findViewById<TextInputLayout>(R.id.ciam_enter_phone_input_layout)){
                            this.error = null
                            with(requireView().findViewById<MaterialButton>(R.id.ciam_enter_phone_continue_button)){
                                this.isEnabled = true
                            }

                        }
                    }else {
                        with(requireView().findViewById<TextInputLayout>(R.id.ciam_enter_phone_input_layout)){
                            this.error = "Invalid mobile number (use format 000-000-0000)"
                            with(requireView().findViewById<MaterialButton>(R.id.ciam_enter_phone_continue_button)){
                                this.isEnabled = false
                            }
                        }
                    }
                }
            })
        }
    }

}
