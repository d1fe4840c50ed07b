/*
 * Shows a password re-entry step of a multi-factor sign-in and submits the password together with
 * a code passed in through navigation arguments. In first-setup mode the password goes to a
 * callback on the activity-scoped view model; otherwise checkPassword sends an MFA challenge whose
 * listener navigates to the success destination on SUCCESS or TERMS_AND_CONDITIONS, and every
 * other outcome falls through to sendNewOtp, which asks for a fresh code. Each request is built
 * from shared CiamManager state (authId, callbackIds, portalId), and each successful response
 * writes non-empty authId and callbackIds back into it. showError uses
 * CiamManager.passwordErrorCount to choose between returning the user to the previous screen to
 * retry and finishing the activity.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.telmeria.ciam.R
import com.telmeria.ciam.managers.CiamManager
import com.telmeria.ciam.network.CiamRetrofitService
import com.telmeria.ciam.network.CiamService
import com.telmeria.ciam.network.ResponseTemplateTypes
import com.telmeria.ciam.network.model.MfaChallengeRequest
import com.telmeria.ciam.network.model.MfaChallengeResponse
import com.telmeria.ciam.ui.viewmodel.CiamViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EnterPasswordFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): EnterPasswordFragment {
            return EnterPasswordFragment()
        }
    }

    /**
     * Scoped to the hosting activity, so this is the same CiamViewModel instance that other
     * fragments of that activity get.
     */
    val viewModel: CiamViewModel by activityViewModels()
    /**
     * Set in onViewCreated from the navigation arguments; checkPassword reads it, so calling
     * checkPassword before the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var code: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ciam_enter_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val usernameTV: TextView = requireView().findViewById(R.id.ciam_enter_password_text)
        // An empty username selects the message without a name.
        usernameTV.text = if (CiamManager.username != "") {
            "To finish signing in as user, " + CiamManager.username + ", please enter your password again."
        } else {
            "To finish signing in as user, please enter your password again."
        }

        val args: EnterPasswordFragmentArgs by navArgs()
        code = args.code

        val cancel: Button = requireView().findViewById(R.id.ciam_enter_password_cancel)
        cancel.setOnClickListener {
            requireActivity().finish()
        }

        val showButton: Button = requireView().findViewById(R.id.ciam_enter_password_show_button)
        showButton.setOnClickListener {
            // The selection is saved before the transformation method is swapped and restored at
            // the end of the handler, so the cursor stays where the user left it.
            val start = requireView().findViewById<TextInputEditText>(R.id.ciam_enter_password_input_et).selectionStart
            val end = requireView().findViewById<TextInputEditText>(R.id.ciam_enter_password_input_et).selectionEnd

            // The button's own label holds the toggle state: if it reads ciam_show, the password
            // is currently masked and gets revealed, and the label flips to ciam_hide.
            if (showButton.text.toString() == getString(R.string.ciam_show)) {
                requireView().findViewById<TextInputEditText>(R.id.ciam_enter_password_input_et).transformationMethod = HideReturnsTransformationMethod.getInstance()
                requireView().findViewById<Button>(R.id.ciam_enter_password_show_button).text = getString(R.string.ciam_hide)
            } else {
                requireView().findViewById<TextInputEditText>(R.id.ciam_enter_password_input_et).transformationMethod  = PasswordTransformationMethod.getInstance()
                requireView().findViewById<Button>(R.id.ciam_enter_password_show_button).text = getString(R.string.ciam_show)
            }

            requireView().findViewById<TextInputEditText>(R.id.ciam_enter_password_input_et).setSelection(start, end)
        }

        // Only shown on entry when first setup is active and an earlier error was counted; the
        // count grows only when the user confirms the retry dialog in showError.
        if (CiamManager.passwordErrorCount > 0 && viewModel.isFirstSetup) {
            showNotSetupPasswordError()
        }

        val next: Button = requireView().findViewById(R.id.ciam_enter_password_next_button)
        next.setOnClickListener {
          // First setup skips the network entirely and shows no progress bar; the view model's
          // callback decides what happens next.
          if (viewModel.isFirstSetup) {
              viewModel.onPasswordCheck.invoke(requireView().findViewById<TextInputEditText>(R.id.ciam_enter_password_input_et).text.toString())
          }
          else {
              showProgressBar()
              checkPassword()
          }
        }
    }

    fun showProgressBar() {
        val pb: ProgressBar = requireView().findViewById(R.id.ciam_enter_password_progress_bar)
        pb.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE blocks all touches on the activity window while a request runs; it
        // stays set until hideProgressBar clears it, so the two calls must be paired.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    fun hideProgressBar() {
        val pb: ProgressBar = requireView().findViewById(R.id.ciam_enter_password_progress_bar)
        pb.visibility = View.GONE
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun checkPassword() {
        val service: CiamService = CiamRetrofitService.service
        val authId = CiamManager.authId
        val password = requireView().findViewById<TextInputEditText>(R.id.ciam_enter_password_input_et).text.toString()
        val portalId = CiamManager.portalId
        val callbackIds = CiamManager.callbackIds


        // The fourth argument is false here with the user's code, and true in sendNewOtp with an
        // empty code; that pair is what separates a verification from a request for a new code.
        service.mfa_challenge(MfaChallengeRequest(authId,code,password,false,callbackIds,portalId)).enqueue(checkPasswordListener)
    }

    /**
     * Every callback first checks isAdded because requireView, findNavController and
     * requireContext throw once the fragment is detached.
     */
    var checkPasswordListener = object : Callback<MfaChallengeResponse> {
        override fun onResponse(
            call: Call<MfaChallengeResponse>,
            response: Response<MfaChallengeResponse>
        ) {
            if (!isAdded) return
            if (response.isSuccessful) {
                // A null or empty body or field keeps the previous value.
                if (!response.body()?.data?.callbackIds.isNullOrEmpty()) {
                    CiamManager.callbackIds = response.body()?.data?.callbackIds ?: ""
                }
                if (!response.body()?.data?.authId.isNullOrEmpty()) {
                    CiamManager.authId = response.body()?.data?.authId ?: ""
                }
                // TERMS_AND_CONDITIONS and SUCCESS lead to the same destination. A null body gives
                // a null template, which also falls to the else branch; there the progress bar
                // stays up until sendNewOtp's listener hides it.
                when (response.body()?.data?.responseTemplateType) {
                    ResponseTemplateTypes.TERMS_AND_CONDITIONS -> {
                        hideProgressBar()
                        findNavController().navigate(R.id.actionSuccessFragment)
                    }
                    ResponseTemplateTypes.SUCCESS -> {
                        hideProgressBar()
                        findNavController().navigate(R.id.actionSuccessFragment)
                    }
                    else -> {
                        // Any other template: request a new code and let the user try again
                        sendNewOtp()
                    }
                }
            } else {
                sendNewOtp()
            }
        }

        // A transport failure is handled the same way as a rejected password.
        override fun onFailure(call: Call<MfaChallengeResponse>, t: Throwable) {
            if (!isAdded) return
            sendNewOtp()
        }

    }


    fun sendNewOtp() {

        // With counts 0, 1 or 2 a new code is requested; at 3 or more no request is made and
        // showError shows the final dialog.
        if (CiamManager.passwordErrorCount > 2) {
            showError(false)
            return
        }

        val service: CiamService = CiamRetrofitService.service
        val authId = CiamManager.authId
        // The password currently in the field is sent again with the resend request.
        val password = requireView().findViewById<TextInputEditText>(R.id.ciam_enter_password_input_et).text.toString()
        val portalId = CiamManager.portalId
        val callbackIds = CiamManager.callbackIds

        service.mfa_challenge(MfaChallengeRequest(authId, "", password, true, callbackIds, portalId)).enqueue(sendNewOtpListener)
    }

    var sendNewOtpListener = object : Callback<MfaChallengeResponse> {
        override fun onResponse(
            call: Call<MfaChallengeResponse>,
            response: Response<MfaChallengeResponse>
        ) {
            if (!isAdded) return
            if (response.isSuccessful) {
                    // The progress bar is hidden before any branch, so each dialog below appears
                    // over a touchable window.
                    hideProgressBar()

                    if (!response.body()?.data?.callbackIds.isNullOrEmpty()) {
                        CiamManager.callbackIds = response.body()?.data?.callbackIds ?: ""
                    }
                    if (!response.body()?.data?.authId.isNullOrEmpty()) {
                        CiamManager.authId = response.body()?.data?.authId ?: ""
                    }
                    // Only VALIDATEMFARESENDSUCCESS reports that a new code went out; any other
                    // template, including a null one from an empty body, gives the generic
                    // message.
                    when (response.body()?.data?.responseTemplateType) {
                        ResponseTemplateTypes.VALIDATEMFARESENDSUCCESS -> { // Type 20: a new code was sent
                            showError(true)
                        }
                        else -> {
                            showError(false)
                        }
                    }
                } else {
                    // An unsuccessful HTTP status also gives the generic message.
                    hideProgressBar()
                    showError(false)
                }

        }

        override fun onFailure(call: Call<MfaChallengeResponse>, t: Throwable) {
            if (!isAdded) return
            hideProgressBar()
            showError(false)
        }

    }

    /**
     * Informational only: the OK handler does nothing, so the user stays on this screen and can
     * type the password again.
     */
    fun showNotSetupPasswordError() {
        val d = MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(R.string.ciam_ok) { dialog, id ->

            }
            .setCancelable(false)
            .setTitle("Error")
            .setMessage(getString(R.string.password_incorrect_try_again))

        d.show()
    }

    fun showError(newSent: Boolean) {
        // Uses the same limit as sendNewOtp; past it, the only way out is OK, which finishes the
        // whole activity.
        if (CiamManager.passwordErrorCount > 2) {
            val d = MaterialAlertDialogBuilder(requireContext())
                .setPositiveButton(R.string.ciam_ok) { dialog, id ->
                    requireActivity().finish()
                }
                .setCancelable(false)
                .setTitle("Error")
                .setMessage(getString(R.string.password_code_incorrect_try_again))

            d.show()
        }
        else {
            // The count is incremented inside the OK handler, so it only grows once the user
            // acknowledges. For example, at count 2 this dialog appears, OK makes it 3 and pops
            // back; the next failure then reaches the finishing dialog.
            val d = MaterialAlertDialogBuilder(requireContext())
                .setPositiveButton(R.string.ciam_ok) { dialog, id ->
                    CiamManager.passwordErrorCount++
                    findNavController().popBackStack()
                }
                .setCancelable(false)
                .setTitle("Error")
            // newSent is true only when the resend response was VALIDATEMFARESENDSUCCESS, so the
            // message tells the user a new code is on its way.
            if (!newSent) {
                d.setMessage(getString(R.string.something_went_wrong_try_again))
            } else {
                d.setMessage(getString(R.string.something_went_wrong_new_code))
            }

            d.show()
        }
    }
}
