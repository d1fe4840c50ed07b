/*
 * Collects the code emailed to the user, shows the address it went to, and runs a five-minute
 * countdown that opens an expiry dialog offering a resend. onViewCreated reads the email from the
 * arguments, builds the timer and then starts it, and wires the Continue, Resend and Help
 * controls. onViewStateRestored then sets the help and new-email buttons and the error or helper
 * text from the shared CiamViewModel's isFirstSetup and errorCount. Continue and resend both
 * cancel the timer before navigating, and onDetach cancels it too, so the dialog cannot appear
 * once the user has moved on.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.ciam.R
import com.telmeria.ciam.ui.viewmodel.CiamViewModel

class EmailCodeFragment : Fragment() {
    private val viewModel: CiamViewModel by activityViewModels()
    lateinit var email: String
    /**
     * Assigned in setTimeout and only started afterwards; reading it before setTimeout runs
     * throws, because the property is lateinit.
     */
    lateinit var countDownTimer: CountDownTimer

    companion object {
        @JvmStatic
        fun newInstance() = EmailCodeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = R.layout.fragment_ciam_email_code
        return inflater.inflate(layout, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = EmailCodeFragmentArgs.fromBundle(requireArguments())

        email = args.email
        // The newline puts the address on its own line beneath the sentence in the title view.
        val titleString = "A code has been sent to \n$email."
        setTimeout()
        startTimeout()
        val titleTextView = requireView().findViewById<TextView>(R.id.ciam_enter_email_code_text)
        titleTextView.text = titleString
        val helpTextView = requireView().findViewById<TextView>(R.id.ciam_enter_code_email_help_text)
        helpTextView.setOnClickListener {
            showHelpDialog()
        }

        val button  = requireView().findViewById<MaterialButton>(R.id.ciam_enter_email_code_continue_button)
        button.setOnClickListener {
            // Stops the countdown first so the expiry dialog cannot pop up over the next
            // destination.
            cancelTimeout()
            val et = requireView().findViewById<TextInputEditText>(R.id.ciam_enter_email_code_input_et)
            val code = et.text.toString()
            // During first setup the code goes to the check-code destination with the flag set to
            // true; otherwise it is passed on to the email password step.
            if (viewModel.isFirstSetup) {
                val action = EmailCodeFragmentDirections.actionCheckEmailCode(code,true)
                findNavController().navigate(action)
            } else {
                val action = EmailCodeFragmentDirections.actionEmailPassword(code)
                findNavController().navigate(action)
            }
        }

        val resendButton = requireView().findViewById<MaterialButton>(R.id.ciam_enter_email_code_resend_button)
        resendButton.setOnClickListener {
            resendCode()
        }

    }

    override fun onResume() {
        super.onResume()

        val et = requireView().findViewById<TextInputEditText>(R.id.ciam_enter_email_code_input_et)
        val codeLayout = requireView().findViewById<TextInputLayout>(R.id.ciam_enter_email_code_linear_layout)
        val shownError = codeLayout.error
        // Clearing the field fires the TextWatcher added in onViewStateRestored, which wipes the
        // error, so the saved error is put back on the next line.
        et.setText("")
        if (shownError != null) codeLayout.error = shownError
    }

    override fun onDetach() {
        super.onDetach()
        cancelTimeout()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if(viewModel.isFirstSetup) {
            val helpButton = requireView().findViewById<TextView>(R.id.ciam_enter_code_email_help_text)
            helpButton.visibility = View.GONE
            val newEmailButton = requireView().findViewById<MaterialButton>(R.id.ciam_enter_code_new_email_button)
            newEmailButton.setOnClickListener {
                // Resets the error count and marks the entered address for erasing before
                // returning to the email entry screen, so the new attempt starts with no leftover
                // error.
                viewModel.errorCount = 0
                viewModel.phoneOrEmailState = CiamViewModel.PhoneOrEmailState.PHONE_OR_EMAIL_ERASE
                // Passing false keeps enterEmailFragment itself on the back stack and removes only
                // the screens above it.
                findNavController().popBackStack(R.id.enterEmailFragment, false)
            }
        } else {
            val helpButton = requireView().findViewById<TextView>(R.id.ciam_enter_code_email_help_text)
            helpButton.visibility = View.VISIBLE
            val newEmailButton = requireView().findViewById<MaterialButton>(R.id.ciam_enter_code_new_email_button)
            newEmailButton.visibility = View.GONE
        }

        // A positive errorCount means an earlier code was rejected, so the error text is shown and
        // removed again as soon as the user edits the field; with zero errors only the expiry
        // helper text appears.
        if (viewModel.errorCount > 0) {
            val passwordEditText = requireView().findViewById<TextInputLayout>(R.id.ciam_enter_email_code_linear_layout)
            passwordEditText.error =
                "Invalid passcode. Please try again"
            val et = requireView().findViewById<TextInputEditText>(R.id.ciam_enter_email_code_input_et)
            et.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val passwordEditText = requireView().findViewById<TextInputLayout>(R.id.ciam_enter_email_code_linear_layout)
                    passwordEditText.error =
                        null
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }  else {

            val passwordEditText = requireView().findViewById<TextInputLayout>(R.id.ciam_enter_email_code_linear_layout)
            passwordEditText.helperText =
                getString(R.string.ciam_code_will_expire)
        }
    }

    private fun showHelpDialog() {
        val helpFragment = NeedHelpModalFragment.newInstance()
        helpFragment.show(requireActivity().supportFragmentManager, "need_help_dialog_fragment")
    }

    private fun setTimeout() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setPositiveButton(R.string.ciam_resend) { _, _ -> resendCode()}
        builder.setNeutralButton(R.string.ciam_cancel) { _, _ -> }
        builder.setCancelable(false)

        builder.setTitle("Code Expired")
        builder.setMessage("Your code has expired, please request a new one")

        // Shows the expiry dialog once the five-minute code lifetime has run out
        countDownTimer = object : CountDownTimer(300000, 300000) {
            // With the interval equal to the full 300000 ms, ticks serve no purpose and only
            // onFinish matters.
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // The builder is created once in setTimeout, and each show call builds a fresh
                // non-cancelable dialog from it.
                builder.show()
            }
        }
    }

    private fun startTimeout() {
        countDownTimer.start()
    }

    private fun cancelTimeout() {
        countDownTimer.cancel()
    }

    private fun resendCode() {
        // Stops any pending expiry dialog before leaving for the loading screen, which is given
        // the stored email.
        cancelTimeout()
        val action = EmailCodeFragmentDirections.actionResendEmailCode(LoadingFragment.Argument(true, email, true))
        findNavController().navigate(action)
    }
}
