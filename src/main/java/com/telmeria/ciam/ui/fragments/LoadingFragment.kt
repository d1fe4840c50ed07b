/*
 * Shows a loading screen while a multi-factor code is sent or resent, then moves on according to
 * the server's reply. onViewCreated reads an Argument from the navigation Bundle, and its resend
 * flag picks the path: the first send goes through the add-MFA call with this fragment as the
 * callback, while a resend uses the validate or challenge call with anonymous callbacks. Every
 * reply handler first copies a non-empty authId and callbackIds into CiamManager, where later
 * requests read them, then branches on the reply's template type. Success shows a check mark and
 * then pops back or navigates, and failure shows a dialog whose OK pops the back stack.
 */
package com.telmeria.ciam.ui.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.telmeria.ciam.R
import com.telmeria.ciam.managers.CiamManager
import com.telmeria.ciam.network.CiamRetrofitService
import com.telmeria.ciam.network.ResponseTemplateTypes
import com.telmeria.ciam.network.model.AddMfaRequest
import com.telmeria.ciam.network.model.AddMfaResponse
import com.telmeria.ciam.network.model.MfaChallengeRequest
import com.telmeria.ciam.network.model.MfaChallengeResponse
import com.telmeria.ciam.network.model.ValidateMfaRequest
import com.telmeria.ciam.network.model.ValidateMfaResponse
import com.telmeria.ciam.ui.viewmodel.CiamViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is itself the Retrofit callback for the add-MFA call, so sendTfaSetupCode can pass
 * this to enqueue and the reply lands in onResponse or onFailure below.
 */
class LoadingFragment : Fragment(), Callback<AddMfaResponse> {
    /**
     * Scoped to the host activity, so isFirstSetup and phoneOrEmailState are shared with other
     * fragments that obtain the view model the same way.
     */
    private val viewModel: CiamViewModel by activityViewModels()
    /**
     * Set in onViewCreated before any request starts, and every callback reads it later; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var args: Argument
    /**
     * isEmail picks the email or SMS branch everywhere, arg carries the address or number sent to
     * the server and to the next screen, and resend picks resendCode over the first send.
     */
    data class Argument(val isEmail: Boolean = false, val arg: String = "", val resend: Boolean = false):
        Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them (byte, string, byte); any
         * non-zero byte becomes true and a null string becomes an empty one.
         */
        constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Booleans go out as one byte each; for example, Argument(true, "a", false) writes 1,
            // "a", 0.
            parcel.writeByte(if (isEmail) 1 else 0)
            parcel.writeString(arg)
            parcel.writeByte(if (resend) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion must be named CREATOR so that Android can rebuild an Argument from a
         * Bundle.
         */
        companion object CREATOR : Parcelable.Creator<Argument> {
            override fun createFromParcel(parcel: Parcel): Argument {
                return Argument(parcel)
            }

            override fun newArray(size: Int): Array<Argument?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One request object is reused and mutated in place; sendTfaSetupCode sets every field before
     * each send, so no stale value from an earlier send is left in it.
     */
    var addMfaRequest: AddMfaRequest = AddMfaRequest()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_ciam_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without a Bundle, so an instance
        // needs its tfaDestination argument before its view is created.
        args = LoadingFragmentArgs.fromBundle(requireArguments()).tfaDestination
        if (args.resend) {
            resendCode()
        } else {
            sendTfaSetupCode()
        }
    }

    private fun sendTfaSetupCode() {
        // Both branches fill the same fields: the email branch sets the address, clears the phone
        // and sends 0 for both method fields, while the phone branch does the reverse and sends 1.
        if (args.isEmail) {
            addMfaRequest.authId = CiamManager.credentialsAuthId
            addMfaRequest.emailAddress = args.arg
            addMfaRequest.phoneNumber = ""
            addMfaRequest.mfaMethod = 0
            addMfaRequest.selectedMethodType = 0
            addMfaRequest.callbackIds = CiamManager.callbackIds
            // True whenever stored callbackIds is non-empty; for example, "" gives false and any
            // other string gives true.
            addMfaRequest.isUserChangingMfa = addMfaRequest.callbackIds != ""
            CiamRetrofitService.service.mfa_add(addMfaRequest).enqueue(this)
        } else {
            addMfaRequest.authId = CiamManager.credentialsAuthId
            addMfaRequest.emailAddress = ""
            addMfaRequest.phoneNumber = args.arg
            addMfaRequest.mfaMethod = 1
            addMfaRequest.selectedMethodType = 1
            addMfaRequest.callbackIds = CiamManager.callbackIds
            addMfaRequest.isUserChangingMfa = addMfaRequest.callbackIds != ""
            CiamRetrofitService.service.mfa_add(addMfaRequest).enqueue(this)
        }
    }

    /**
     * Picks the endpoint from viewModel.isFirstSetup: the validate call carries "email" or "sms"
     * chosen by args, and the challenge call carries portalId. Both accept only
     * VALIDATEMFARESENDSUCCESS as success.
     */
    private fun resendCode() {
        if(viewModel.isFirstSetup) {
            CiamRetrofitService.service.mfa_validate(ValidateMfaRequest(
                CiamManager.authId,
                "",
                true,
                CiamManager.callbackIds,
                "Login",
                if(args.isEmail) "email" else "sms",
                CiamManager.encryptedUsername,
                CiamManager.deviceCheck
            )).enqueue(object: Callback<ValidateMfaResponse> {
                override fun onResponse(call: Call<ValidateMfaResponse>, response: Response<ValidateMfaResponse>) {
                    if (response.isSuccessful) {
                        // Same keep-the-stored-value rule as in onResponse: only a non-empty
                        // authId or callbackIds overwrites CiamManager.
                        if (!response.body()?.data?.authId.isNullOrEmpty()) {
                            CiamManager.authId = response.body()?.data?.authId ?: ""
                        }
                        if (!response.body()?.data?.callbackIds.isNullOrEmpty()) {
                            CiamManager.callbackIds = response.body()?.data?.callbackIds ?: ""
                        }
                        // A missing body or data gives null here, which falls to the error dialog
                        // like any other template type.
                        when (response.body()?.data?.responseTemplateType) {
                            ResponseTemplateTypes.VALIDATEMFARESENDSUCCESS -> {
                                codeResent()
                            }
                            else -> showErrorScreen()
                        }
                    } else
                        showErrorScreen()
                }

                override fun onFailure(call: Call<ValidateMfaResponse>, t: Throwable) {
                    showErrorScreen()
                }
            })
        } else {
            CiamRetrofitService.service.mfa_challenge(
                MfaChallengeRequest(
                    CiamManager.authId,
                    "",
                    "",
                    true,
                    CiamManager.callbackIds,
                    CiamManager.portalId
                )
            ).enqueue(object : Callback<MfaChallengeResponse> {
                override fun onResponse(
                    call: Call<MfaChallengeResponse>,
                    response: Response<MfaChallengeResponse>
                ) {
                    if (response.isSuccessful) {
                        // Updates CiamManager before branching, so the stored ids change even when
                        // the branch below ends on the error dialog.
                        if (!response.body()?.data?.authId.isNullOrEmpty()) {
                            CiamManager.authId = response.body()?.data?.authId ?: ""
                        }
                        if (!response.body()?.data?.callbackIds.isNullOrEmpty()) {
                            CiamManager.callbackIds = response.body()?.data?.callbackIds ?: ""
                        }
                        when (response.body()?.data?.responseTemplateType) {
                            ResponseTemplateTypes.VALIDATEMFARESENDSUCCESS -> {
                                codeResent()
                            }
                            else -> showErrorScreen()
                        }
                    } else
                        showErrorScreen()
                }

                override fun onFailure(call: Call<MfaChallengeResponse>, t: Throwable) {
                    showErrorScreen()
                }
            })
        }
    }

    /**
     * Waits 800 ms with the spinner, shows "Code Sent" and the check, waits 200 ms more, then pops
     * back to the screen that asked for the resend. lifecycleScope cancels this if the fragment is
     * destroyed meanwhile.
     */
    private fun codeResent() {
        lifecycleScope.launch {
            delay(800)
            requireView().findViewById<TextView>(R.id.ciam_loading_title).text = "Code Sent"
            showCheckDrawable()
            delay(200)
            findNavController().popBackStack()
        }
    }

    private fun emailSent() {
        // The action is built before the coroutine starts and passes args.arg on to the email
        // screen.
        val action = LoadingFragmentDirections.actionEmailSent(args.arg)
        lifecycleScope.launch {
            delay(800)
            requireView().findViewById<TextView>(R.id.ciam_loading_title).text = "Code Sent"
            showCheckDrawable()
            delay(200)
            findNavController().navigate(action)
        }
    }

    private fun smsSent() {
        // Same timing as emailSent, but the action passes args.arg on to the SMS screen.
        val action = LoadingFragmentDirections.actionSmsSent(args.arg)
        lifecycleScope.launch {
            delay(800)
            requireView().findViewById<TextView>(R.id.ciam_loading_title).text = "Code Sent"
            showCheckDrawable()
            delay(200)
            findNavController().navigate(action)
        }
    }

    // Swaps the spinner for a check mark, keeping the spinner's bounds
    private fun showCheckDrawable() {
        // The old drawable's bounds are kept so that the check mark is drawn in the same area the
        // spinner took.
        val preDrawable: Drawable = requireView().findViewById<ProgressBar>(R.id.ciam_loading_progress).indeterminateDrawable
        val bounds = preDrawable.bounds
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_ciam_check)
        requireView().findViewById<ProgressBar>(R.id.ciam_loading_progress).indeterminateDrawable = drawable
        requireView().findViewById<ProgressBar>(R.id.ciam_loading_progress).indeterminateDrawable.bounds = bounds
    }

    private fun showErrorScreen() {
        // A reply can arrive after the fragment has left its activity; requireContext would then
        // throw, so the dialog is skipped.
        if (!isAdded) return
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        dialogBuilder.setPositiveButton(R.string.ciam_ok) { _, _ ->
            findNavController().popBackStack()
        }
        // Not cancelable, so OK is the only way out, and it always pops the back stack.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setTitle(R.string.ciam_code_failed_to_send)
        dialogBuilder.setMessage(R.string.ciam_please_try_again)
        dialogBuilder.show()
    }

    /**
     * Unlike the phone variant, this dialog uses the generic error title.
     */
    private fun showEmailRepeatedScreen() {
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        dialogBuilder.setPositiveButton(R.string.ciam_ok) { _, _ ->
            findNavController().popBackStack()
        }
        dialogBuilder.setCancelable(false)
        dialogBuilder.setTitle(R.string.ciam_error)
        dialogBuilder.setMessage(R.string.ciam_email_already_in_use)
        dialogBuilder.show()
    }

    private fun showPhoneRepeatedScreen() {
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        dialogBuilder.setPositiveButton(R.string.ciam_ok) { _, _ ->
            findNavController().popBackStack()
        }
        dialogBuilder.setCancelable(false)
        dialogBuilder.setTitle(R.string.ciam_code_failed_to_send)
        dialogBuilder.setMessage(R.string.ciam_phone_already_in_use)
        dialogBuilder.show()
    }

    /**
     * A network failure or an unreadable reply ends on the same error dialog as an unsuccessful
     * response.
     */
    override fun onFailure(call: Call<AddMfaResponse>, t: Throwable) {
        showErrorScreen()
    }

    override fun onResponse(call: Call<AddMfaResponse>, response: Response<AddMfaResponse>) {
        if (response.isSuccessful) {
            // An empty authId or callbackIds in the reply keeps the stored value, and so does a
            // missing body or data.
            if (!response.body()?.data?.authId.isNullOrEmpty()) {
                CiamManager.authId = response.body()?.data?.authId ?: ""
            }
            if (!response.body()?.data?.callbackIds.isNullOrEmpty()) {
                CiamManager.callbackIds = response.body()?.data?.callbackIds ?: ""
            }
            // Template type 11 leads to the email or SMS sent screen, chosen by args. Type 47 shows
            // the email or phone in use dialog, chosen by args. Every other type, and any
            // unsuccessful response, ends on the same error dialog.
            if (!isAdded) return
            when (response.body()?.data?.responseTemplateType) {
                ResponseTemplateTypes.SETUPOTP -> {
                    if(args.isEmail) {
                        emailSent()
                    } else smsSent()
                }
                ResponseTemplateTypes.REPEATED_EMAIL_OR_SMS -> {
                    // Records the repeated state in the shared view model before the dialog, so
                    // the screen that is popped back to can read it.
                    viewModel.phoneOrEmailState = CiamViewModel.PhoneOrEmailState.PHONE_OR_EMAIL_REPEATED
                    if (args.isEmail) showEmailRepeatedScreen() else showPhoneRepeatedScreen()
                }
                else -> showErrorScreen()
            }
        } else
            showErrorScreen()
    }

    /**
     * Builds the fragment without arguments; onViewCreated still needs a tfaDestination Bundle set
     * on it first.
     */
    companion object {
        @JvmStatic
        fun newInstance() = LoadingFragment()
    }
}
