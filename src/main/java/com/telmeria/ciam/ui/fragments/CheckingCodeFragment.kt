/*
 * Sends the code the user entered to the MFA validate service and acts on the reply, while a
 * loading screen titled for code checking is shown. Once the view exists, the navigation arguments
 * fill code and isEmail, and the request is queued straight after. The callback first copies any
 * non-empty authId and callbackIds into the shared CiamManager state, then branches on the
 * response template type. A completed setup leads to the password step, a SETUPOTP reply counts as
 * a wrong code, and anything else falls to a generic error dialog. The wrong-code count lives in
 * the activity-scoped view model, so it carries across visits to this screen.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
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
import com.telmeria.ciam.network.model.ValidateMfaRequest
import com.telmeria.ciam.network.model.ValidateMfaResponse
import com.telmeria.ciam.ui.viewmodel.CiamViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A simple [Fragment] subclass.
 * Use the [CheckingCodeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CheckingCodeFragment : Fragment() {
    /**
     * Scoped to the hosting activity, so errorCount outlives this fragment and is shared with
     * other fragments using the same view model.
     */
    private val viewModel: CiamViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated before callMfaValidate reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var code: String
    var isEmail: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the generic loading layout and only replaces its title text.
        val view = inflater.inflate(R.layout.fragment_ciam_loading, container, false)
        val title = view.findViewById<TextView>(R.id.ciam_loading_title)
        title.text = getString(R.string.ciam_checking_code)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fromBundle throws IllegalArgumentException when isEmail is absent, so reaching this
        // screen without it fails at view creation.
        val safeArgs = CheckingCodeFragmentArgs.fromBundle(requireArguments())
        code = safeArgs.enteredCode
        isEmail = safeArgs.isEmail
        callMfaValidate()
    }

    /**
     * The request takes the session values from CiamManager plus the entered code, with
     * sendNewConfirmationCode false so the code is checked and no new one is requested.
     */
    private fun callMfaValidate() {
        CiamRetrofitService.service.mfa_validate(
            ValidateMfaRequest(
                authId = CiamManager.authId,
                confirmationCode = code,
                sendNewConfirmationCode = false,
                callbackIds = CiamManager.callbackIds,
                default = if (isEmail) "email" else "sms",
                encryptedUsername = CiamManager.encryptedUsername,
                deviceCheck = CiamManager.deviceCheck
            )
        ).enqueue(object : Callback<ValidateMfaResponse> {
            // A transport or parsing failure ends in the same generic dialog as an unexpected
            // reply.
            override fun onFailure(call: Call<ValidateMfaResponse>, t: Throwable) {
                showServerErrorScreen()
            }

            override fun onResponse(call: Call<ValidateMfaResponse>, response: Response<ValidateMfaResponse>) {
                if(response.isSuccessful){
                    // The stored authId is replaced only by a non-empty value, so a reply lacking
                    // one keeps the previous id for later calls.
                    if(!response.body()?.data?.authId.isNullOrEmpty()){
                        CiamManager.authId = response.body()?.data?.authId ?: ""
                    }
                    if(!response.body()?.data?.callbackIds.isNullOrEmpty()){
                        CiamManager.callbackIds = response.body()?.data?.callbackIds ?: ""
                    }
                    // Setup complete means the code was accepted.
                    if(response.body()?.data?.responseTemplateType == ResponseTemplateTypes.MFASETUPCOMPLETE){
                        goToEnterPassword()
                        return
                    }
                    if(response.body()?.data?.responseTemplateType == ResponseTemplateTypes.SETUPOTP){
                        showErrorScreen()
                        return
                    }
                    // Reached for any other template type, including a missing body or data.
                    showServerErrorScreen()
                }else{
                    showServerErrorScreen()
                }
            }
        })
    }

    /**
     * Swaps the spinner's animation for the check icon, copying the old bounds so the icon takes
     * the spinner's size and place; the view must still exist, because requireView throws
     * otherwise.
     */
    private fun showCheckDrawable(){
        val bounds = requireView().findViewById<ProgressBar>(R.id.ciam_loading_progress).indeterminateDrawable.bounds
        requireView().findViewById<ProgressBar>(R.id.ciam_loading_progress).indeterminateDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_ciam_check)
        requireView().findViewById<ProgressBar>(R.id.ciam_loading_progress).indeterminateDrawable.bounds = bounds
    }

    private fun goToEnterPassword(){
        lifecycleScope.launch {
            // Runs in lifecycleScope, so destroying the fragment during the 800 ms pause cancels
            // the check icon and the navigation.
            delay(800)
            showCheckDrawable()
            findNavController().navigate(R.id.actionEnterPassword)
        }
    }

    private fun showServerErrorScreen(){
        // The network callback can arrive after the fragment is removed, when requireContext would
        // throw.
        if (!isAdded) return
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setPositiveButton(R.string.ciam_ok) { _, _ ->
            findNavController().popBackStack()
        }
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.ciam_error))
        builder.setMessage(getString(R.string.ciam_there_was_an_error))
        builder.show()
    }

    private fun showErrorScreen(){
        if (!isAdded) return
        // The count rises before the check, so the first and second wrong codes (count 1, 2) pop
        // back for another try, and the third (count 3) shows the final message, where OK resets
        // the count and finishes the activity.
        viewModel.errorCount++
        if(viewModel.errorCount < 3){
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setPositiveButton(R.string.ciam_ok) { _, _ ->
                findNavController().popBackStack()
            }
            builder.setCancelable(false)
            builder.setTitle(getString(R.string.ciam_invalid_code_title))
            builder.setMessage(getString(R.string.ciam_invalid_code_text))
            builder.show()
        }else{
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setPositiveButton(R.string.ciam_ok) { _, _ ->
                viewModel.errorCount = 0
                requireActivity().finish()
            }
            builder.setCancelable(false)
            builder.setTitle(getString(R.string.ciam_invalid_code_title))
            builder.setMessage(getString(R.string.ciam_invalid_code_text2))
            builder.show()
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         * @return A new instance of fragment CheckingCodeFragment.
         */
        @JvmStatic
        fun newInstance() =
            CheckingCodeFragment()
    }
}
