/*
 * Runs the terms-and-conditions step of a login: tapping accept sends the login request passed in
 * the intent to the accept endpoint, with the activity itself as the callback. A successful accept
 * then requests a session with the same request, through one of two inner callbacks chosen by
 * isNewLogin. Either session callback stores the session, starts LogoutService, sets the static
 * AuthenticationManager flags and the active user, and opens BottomNavigationActivity. Every
 * failure path goes through displayError, which makes the accept button usable again.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.listeners.RememberUsernameCheckedListener
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.managers.UserManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.ApplicationVersionInformation
import com.telmeria.pharmacy.models.LoginRequestCiam
import com.telmeria.pharmacy.models.LoginSession
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.UserSessionCiam
import com.telmeria.pharmacy.services.LogoutService

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is the Callback for the accept call, so onResponse and onFailure below receive that
 * call's result.
 */
class TermsAndConditionsActivity : PharmacyBaseActivity(), Callback<ApiResponse<SuccessResponse>> {

    companion object {
        /**
         * Intent extra keys: callers put a parcelable LoginRequestCiam under LOGIN_REQUEST and a
         * Boolean under IS_NEW_LOGIN.
         */
        const val LOGIN_REQUEST = "com.telmeria.pharmacy.TermsAndConditionsActivity.LOGIN_REQUEST"
        const val IS_NEW_LOGIN = "isNewLogin"
    }

    @Inject
    lateinit var versionInformation: ApplicationVersionInformation

    @Inject
    lateinit var urlHelper: UrlHelper

    @Inject
    lateinit var rememberUsernameCheckedListener: RememberUsernameCheckedListener

    @Inject
    lateinit var userManager: UserManager

    /**
     * Set in onCreate from the intent and reused for both the accept call and the later getSession
     * call.
     */
    private var loginRequest: LoginRequestCiam? = null

    /**
     * Chooses GetCiamLoginCallback when true and GetLoginCallback when false.
     */
    private var isNewLogin = true

    override fun analyticTitle(): String {
        return getString(R.string.terms_and_conditions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as PharmacyApplication).component.inject(this)
        // Injection runs before the views are set up, so the lateinit fields are ready before any
        // listener below can use them.
        setContentView(R.layout.activity_terms_and_conditions)

        // This is null when the extra is absent, and the accept click then throws instead of
        // sending a request.
        loginRequest = intent.getParcelableExtra(LOGIN_REQUEST)
        isNewLogin = intent.getBooleanExtra(IS_NEW_LOGIN, true)

        findViewById<MaterialButton>(R.id.acceptTermsAndConditionsButton).setOnClickListener {
            // The progress bar is shown and the button disabled until a callback finishes.
            // displayError reverses both, so a failed attempt can be retried without a second
            // request running at the same time.
            findViewById<ProgressBar>(R.id.acceptTermsAndConditionsProgressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.acceptTermsAndConditionsButton).isEnabled = false
            // The call is enqueued asynchronously, and its result arrives in this class's
            // onResponse or onFailure.
            loginService.acceptTermsAndConditions(loginRequest
                ?: throw NullPointerException("null cannot be cast to non-null type com.telmeria.pharmacy.models.LoginRequestCiam")).enqueue(
                this
            )
        }

        findViewById<MaterialButton>(R.id.declineTermsAndConditionsButton).setOnClickListener {
            // Declining makes no request and only closes the screen.
            finish()
        }

        findViewById<LinearLayout>(R.id.termsAndConditionsLabel).setOnClickListener {
            urlHelper.openUrl(this, "https://www.pharmacy-portal.example/responsive/registration/register_terms_and_conditions.jsp")
        }
    }

    override fun onResponse(call: Call<ApiResponse<SuccessResponse>>, response: Response<ApiResponse<SuccessResponse>>) {
        // The response needs both a body and a 2xx status before its data flag is checked.
        if (response.body() != null && response.isSuccessful) {
            // A session is requested only when data.isSuccessful is true. A false flag goes to
            // displayError.
            if (response.body()!!.data?.isSuccessful!!) {
                // New logins also remember the encrypted username once the session is created
                if(isNewLogin) {
                    loginService.getSession(loginRequest!!).enqueue(
                        GetCiamLoginCallback()
                    )
                } else {
                    loginService.getSession(loginRequest!!).enqueue(
                        GetLoginCallback()
                    )
                }
            } else {
                displayError()
            }
        } else {
            displayError()
        }
    }

    /**
     * This is reached when no HTTP response was received or it could not be converted.
     */
    override fun onFailure(call: Call<ApiResponse<SuccessResponse>>, t: Throwable) {
        displayError()
    }

    /**
     * Runs for every failure, including failures of the session callbacks.
     */
    private fun displayError() {
        findViewById<ProgressBar>(R.id.acceptTermsAndConditionsProgressBar).visibility = View.GONE
        findViewById<MaterialButton>(R.id.acceptTermsAndConditionsButton).isEnabled = true
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, "Failed", "Failed to accept terms and conditions, please try again.", null)
        }
    }

    /**
     * Handles the session for new logins. It matches GetLoginCallback except that it also saves
     * the encrypted username.
     */
    inner class GetCiamLoginCallback : Callback<ApiResponse<UserSessionCiam>> {

        override fun onResponse(call: Call<ApiResponse<UserSessionCiam>>, response: Response<ApiResponse<UserSessionCiam>>) {
            // The progress bar is hidden on every response. On the success path the accept button
            // stays disabled.
            findViewById<ProgressBar>(R.id.acceptTermsAndConditionsProgressBar).visibility = View.GONE

            if (response.body() != null && response.isSuccessful) {
                val session = LoginSession()
                session.sessionId = response.body()?.data?.sessionId
                session.encryptedUsername = response.body()?.data?.encryptedUsername
                session.encryptedGenKey = response.body()?.data?.encryptedGenKey

                // A 2xx response without a sessionId still counts as a failure.
                if (session.sessionId != null) {
                    // The session is stored before LogoutService starts and before the logged-in
                    // flags are set.
                    authenticationManager.setSession(session)
                    startService(Intent(this@TermsAndConditionsActivity, LogoutService::class.java))
                    AuthenticationManager.sessionValid = true
                    AuthenticationManager.isLoggedIn = true
                    userManager.activeUser = response.body()!!.data?.user
                        ?: throw NullPointerException("null cannot be cast to non-null type com.telmeria.pharmacy.models.User")

                    // A null encrypted username or null request username is passed as an empty
                    // string.
                    rememberUsernameCheckedListener.saveEncryptedUsername(session.encryptedUsername
                        ?: "", loginRequest?.username ?: "")

                    val intent = Intent(this@TermsAndConditionsActivity, BottomNavigationActivity::class.java)
                    startActivity(intent)
                } else {
                    displayError()
                }
            } else {
                displayError()
            }
        }

        override fun onFailure(call: Call<ApiResponse<UserSessionCiam>>, t: Throwable) {
            displayError()
        }
    }

    /**
     * Handles the session for returning logins, which do not save a username.
     */
    inner class GetLoginCallback : Callback<ApiResponse<UserSessionCiam>> {

        override fun onResponse(call: Call<ApiResponse<UserSessionCiam>>, response: Response<ApiResponse<UserSessionCiam>>) {
            findViewById<ProgressBar>(R.id.acceptTermsAndConditionsProgressBar).visibility = View.GONE

            if (response.body() != null && response.isSuccessful) {
                val session = LoginSession()
                session.sessionId = response.body()?.data?.sessionId
                session.encryptedUsername = response.body()?.data?.encryptedUsername
                session.encryptedGenKey = response.body()?.data?.encryptedGenKey

                // A null sessionId leads to displayError, as it does in the new-login callback.
                if (session.sessionId != null) {
                    authenticationManager.setSession(session)
                    startService(Intent(this@TermsAndConditionsActivity, LogoutService::class.java))
                    AuthenticationManager.sessionValid = true
                    AuthenticationManager.isLoggedIn = true
                    userManager.activeUser = response.body()!!.data?.user
                        ?: throw NullPointerException("null cannot be cast to non-null type com.telmeria.pharmacy.models.User")

                    val intent = Intent(this@TermsAndConditionsActivity, BottomNavigationActivity::class.java)
                    startActivity(intent)
                } else {
                    displayError()
                }
            } else {
                displayError()
            }
        }

        /**
         * A failed session request reuses the same error message as a failed accept.
         */
        override fun onFailure(call: Call<ApiResponse<UserSessionCiam>>, t: Throwable) {
            displayError()
        }
    }
}
