/*
 * A screen where the user types an email address and continues to the loading screen once the text
 * matches Android's email pattern. A failed check disables the continue button, shows an error and
 * attaches a text watcher that checks the text again after every edit and re-enables the button
 * when it passes. The activity-scoped view model's `phoneOrEmailState` is shared with other
 * screens. `onResume` reads it to clear the input or to flag an email that is already in use, and
 * the back button and text edits reset it to PHONE_OR_EMAIL_NULL.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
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
import com.telmeria.ciam.ui.viewmodel.CiamViewModel.PhoneOrEmailState

class EnterEmailFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = EnterEmailFragment()
    }

    /**
     * The view model is scoped to the activity, so its state survives navigating to the loading
     * screen and back, where `onResume` reads it.
     */
    val viewModel: CiamViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ciam_enter_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.ciam_enter_email_back_button).setOnClickListener {
          // The state is reset before popping, so the next `onResume` takes the default branch and
          // enables the button.
          viewModel.phoneOrEmailState = PhoneOrEmailState.PHONE_OR_EMAIL_NULL
          findNavController().popBackStack()
        }

        view.findViewById<TextInputEditText>(R.id.ciam_enter_email_input_et).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (view.findViewById<MaterialButton>(R.id.ciam_enter_email_continue_button).isEnabled) {
                    view.findViewById<MaterialButton>(R.id.ciam_enter_email_continue_button).performClick()
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        view.findViewById<MaterialButton>(R.id.ciam_enter_email_continue_button).setOnClickListener {
            val input: TextInputEditText =
                view.findViewById<TextInputEditText>(R.id.ciam_enter_email_input_et)
            if (isEmailValid(input.text.toString())) {
                // The error is cleared before navigating, so an earlier message is not still
                // showing when the user returns.
                view.findViewById<TextInputLayout>(R.id.ciam_enter_email_input_layout).error =
                    null

                val action = EnterEmailFragmentDirections
                .actionEnterEmailLoading(
                    LoadingFragment.Argument(
                        true,
                        input.text.toString()
                    )
                )
              findNavController().navigate(action)

            } else {
                // Empty and malformed input follow the same path: the button is disabled and a
                // watcher is attached. Only the error text differs.
                if (input.text.isNullOrEmpty()) {
                    it.isEnabled = false
                    view.findViewById<TextInputLayout>(R.id.ciam_enter_email_input_layout).error =
                        "Please enter your email address"

                    addChangeListener()
                } else {
                    it.isEnabled = false
                    view.findViewById<TextInputLayout>(R.id.ciam_enter_email_input_layout).error =
                        "Invalid Email (use email@host.com)"

                    addChangeListener()
                }
            }
        }
    }

    override fun onResume() {
      super.onResume()

        // This branch runs on first display and again on return from the loading screen. There,
        // the view model may ask for the field to be erased, or report that the address is already
        // taken.
        when (viewModel.phoneOrEmailState) {
            PhoneOrEmailState.PHONE_OR_EMAIL_ERASE -> {
              requireView().findViewById<MaterialButton>(R.id.ciam_enter_email_continue_button).isEnabled = true
              requireView().findViewById<TextInputEditText>(R.id.ciam_enter_email_input_et).setText("")
            }
            PhoneOrEmailState.PHONE_OR_EMAIL_REPEATED -> {
                requireView().findViewById<TextInputLayout>(R.id.ciam_enter_email_input_layout).error =
                  "Email is already in use"

                // The button stays disabled until an edit makes the watcher re-validate the text.
                requireView().findViewById<MaterialButton>(R.id.ciam_enter_email_continue_button).isEnabled = false

                addChangeListener()
            }
            else -> {
              requireView().findViewById<MaterialButton>(R.id.ciam_enter_email_continue_button).isEnabled = true
            }
        }
    }

    /**
     * Each call adds another watcher to the field, and every watcher attached this way runs the
     * same check.
     */
    private fun addChangeListener() {
      requireView().findViewById<TextInputEditText>(R.id.ciam_enter_email_input_et).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the shared state, so a stale PHONE_OR_EMAIL_REPEATED is not
                // acted on by the next `onResume`.
                viewModel.phoneOrEmailState = PhoneOrEmailState.PHONE_OR_EMAIL_NULL

                if (isEmailValid(s.toString())) {
                  requireView().findViewById<TextInputLayout>(R.id.ciam_enter_email_input_layout).error =
                    null
                  requireView().findViewById<MaterialButton>(R.id.ciam_enter_email_continue_button).isEnabled =
                    true
                } else {
                  requireView().findViewById<TextInputLayout>(R.id.ciam_enter_email_input_layout).error =
                    "Invalid Email (use email@host.com)"
                  requireView().findViewById<MaterialButton>(R.id.ciam_enter_email_continue_button).isEnabled =
                    false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun isEmailValid(email: CharSequence): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
