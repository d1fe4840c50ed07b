/*
 * Shows the screen where the user types the code sent by SMS to a phone number taken from the
 * navigation arguments. onViewCreated formats that number into the prompt, builds and starts a
 * five-minute expiry timer and wires the continue, help and resend buttons. onViewStateRestored
 * then adjusts the screen from CiamViewModel: isFirstSetup decides which buttons show, and
 * errorCount decides between an error message and the expiry helper text. The timer is shared by
 * setTimeout, startTimeout and cancelTimeout. It is cancelled on resend, on view destruction and
 * on detach, so the expiry dialog cannot appear after the user has left.
 */
package com.telmeria.ciam.ui.fragments

import android.annotation.SuppressLint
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
import kotlin.jvm.JvmStatic

class SmsCodeFragment : Fragment() {

    private val viewModel: CiamViewModel by activityViewModels()

    lateinit var phone: String
    /**
     * Must be assigned by setTimeout before startTimeout or cancelTimeout touch it.
     */
    lateinit var countDownTimer: CountDownTimer


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ciam_sms_code, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        phone = SmsCodeFragmentArgs.fromBundle(requireArguments()).phone
        // Two dashes are inserted, the second index counting the first dash, so "1234567890"
        // becomes "123-4567890" and then "123-456-7890"; phone needs at least six characters or
        // the second insert throws.
        val fullPhone = "Enter the code sent to \n" + StringBuilder(phone).insert(3, "-").insert(7, "-").toString() + "."

        // The timer must be built before it is started, because startTimeout reads the lateinit
        // field.
        setTimeout()
        startTimeout()

        requireView().findViewById<TextView>(
            R.id.ciam_enter_sms_code_text
        ).text = fullPhone

        requireView().findViewById<TextView>(
            R.id.ciam_enter_code_sms_help_text
        ).setOnClickListener {
            showHelpDialog()
        }

        requireView().findViewById<MaterialButton>(
            R.id.ciam_enter_sms_code_continue_button
        ).setOnClickListener {
            // Both branches read the same input field; during first setup the text goes on as a
            // code with a false flag, otherwise it is passed on as a password.
            val directions = if (viewModel.isFirstSetup) {
                val code = requireView().findViewById<TextInputEditText>(R.id.ciam_enter_sms_code_input_et).text.toString()
                SmsCodeFragmentDirections.actionCheckSmsCode(code, false)
            } else {
                val password = requireView().findViewById<TextInputEditText>(R.id.ciam_enter_sms_code_input_et).text.toString()
                SmsCodeFragmentDirections.actionSmsPassword(password)
            }
            findNavController().navigate(directions)
        }

        requireView().findViewById<MaterialButton>(
            R.id.ciam_enter_sms_code_resend_button
        ).setOnClickListener {
            resendCode()
        }
    }

    override fun onResume() {
        super.onResume()
        val codeLayout = requireView().findViewById<TextInputLayout>(R.id.ciam_enter_sms_code_linear_layout)
        // The watcher attached in onViewStateRestored clears the error on any text change,
        // including the setText("") below, so the error is saved first and put back afterwards.
        val shownError = codeLayout.error
        requireView().findViewById<TextInputEditText>(R.id.ciam_enter_sms_code_input_et).setText("")
        if (shownError != null) codeLayout.error = shownError
    }
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // In first setup the help link is hidden and the new-phone button resets the error count
        // and phone state, then pops back to enterPhoneFragment while keeping it on the stack;
        // otherwise help shows and that button is hidden.
        if(viewModel.isFirstSetup){
            (requireView().findViewById<TextView>(
                R.id.ciam_enter_code_sms_help_text
            )).visibility = View.GONE

            (requireView().findViewById<MaterialButton>(
                R.id.ciam_enter_code_new_phone_button
            )).setOnClickListener {
                viewModel.errorCount = 0
                viewModel.phoneOrEmailState = CiamViewModel.PhoneOrEmailState.PHONE_OR_EMAIL_ERASE
                findNavController().popBackStack(R.id.enterPhoneFragment, false)
            }
        } else{
            (requireView().findViewById<TextView>(
                R.id.ciam_enter_code_sms_help_text
            )).visibility = View.VISIBLE

            (requireView().findViewById<MaterialButton>(
                R.id.ciam_enter_code_new_phone_button
            )).visibility = View.GONE
        }
        // A prior failed attempt shows the error, which stays until the user next edits the field;
        // with no errors the expiry hint is shown instead.
        if(viewModel.errorCount > 0) {
            requireView().findViewById<TextInputLayout>(
                R.id.ciam_enter_sms_code_linear_layout
            ).apply{
                    error = "Invalid passcode. Please try again"
                requireView().findViewById<TextInputEditText>(R.id.ciam_enter_sms_code_input_et).addTextChangedListener(object:
                    TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        requireView().findViewById<TextInputLayout>(R.id.ciam_enter_sms_code_linear_layout).error = null

                    }

                    })

                }

        }else{
            requireView().findViewById<TextInputLayout>(R.id.ciam_enter_sms_code_linear_layout).apply {
                helperText = getString(R.string.ciam_code_will_expire)
            }
        }
    }

    /**
     * Builds the dialog and the timer but does not start it; the dialog is not cancelable, so only
     * its Resend or Cancel button dismisses it.
     */
    private fun setTimeout(){

        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setPositiveButton(R.string.ciam_resend) { _, _ ->
            resendCode()
        }
        builder.setNeutralButton(R.string.ciam_cancel) { _, _ ->
            //Do nothing so it disappears
        }
        builder.setCancelable(false)
        builder.setTitle("Code Expired")
        builder.setMessage("Your code has expired, please request a new one")
        // Shows the expiry dialog once, after five minutes
        countDownTimer = object: CountDownTimer(
            300000,
            300000
        ){
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                builder.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops the expiry dialog from opening over a view that no longer exists.
        cancelTimeout()
    }

    override fun onDetach() {
        super.onDetach()
        cancelTimeout()
    }

    private fun startTimeout(){
        countDownTimer.start()

    }

    private fun cancelTimeout(){
        countDownTimer.cancel()
    }

    private fun showHelpDialog() {
        NeedHelpModalFragment
            .newInstance().show(requireActivity().supportFragmentManager, "need_help_dialog_fragment")
    }


    private fun resendCode() {
        // The timer is cancelled before navigating so the old code's expiry dialog cannot appear
        // after a resend.
        cancelTimeout()
        findNavController().navigate(
            SmsCodeFragmentDirections.actionResendSmsCode(LoadingFragment.Argument(false, phone, true))
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() = SmsCodeFragment()
    }
}
