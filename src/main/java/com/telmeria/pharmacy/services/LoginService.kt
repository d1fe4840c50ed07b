/*
 * Turns login, terms acceptance, MFA, logout and session extension requests into Retrofit Calls
 * for the pharmacy-session-v2 service. The constructor asks the factory for one Retrofit instance.
 * Each method or getter then creates the session interface from that instance and returns an
 * unexecuted Call, leaving the caller to run it and read the response.
 */
package com.telmeria.pharmacy.services

import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.ExperienceMfaResponse
import com.telmeria.pharmacy.models.LoginRequestCiam
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.UserSessionCiam
import com.telmeria.pharmacy.services.interfaces.PharmacySessionMicroServiceInterface
import retrofit2.Call
import retrofit2.Retrofit

open class LoginService(private var retrofitInterfaceFactory: RetrofitInterfaceFactory) {

    companion object {
        const val AcceptTermsAndConditions = "AcceptTermsAndConditions"
        const val InvalidUsernamePassword = "InvalidUsernamePassword"
        const val AccountLockedOut = "AccountLockedOut"
        const val PasswordExpired = "PasswordExpired"
        const val PrePreEffective = "PrePreEffective"
        const val TemporaryPassword = "TemporaryPassword"
        const val Unknown = "Unknown"
    }

    private val PHARMACY_SESSION = "pharmacy-session-v2"

    init {
        this.retrofitInterfaceFactory = retrofitInterfaceFactory
    }

    /**
     * Runs during construction, after the init block. A null result from the factory is not
     * checked here, so the !! in each method throws NullPointerException when that method is
     * called.
     */
    private var build: Retrofit? = retrofitInterfaceFactory.build(PHARMACY_SESSION)


    /**
     * This is a getter, not a stored value, so every read yields a new Call; a Retrofit Call can
     * be executed only once.
     */
    open val experienceMfa: Call<ExperienceMfaResponse> get() {
        return build!!
                .create(PharmacySessionMicroServiceInterface::class.java)
                .experience_mfa()
    }

    open fun getSession(loginRequest: LoginRequestCiam): Call<ApiResponse<UserSessionCiam>> {
        return build!!
                .create(PharmacySessionMicroServiceInterface::class.java)
                .login(loginRequest)
    }

    /**
     * Takes the same request body as getSession but sends it through the login_ciam endpoint.
     */
    open fun getSessionCiam(loginRequest: LoginRequestCiam): Call<ApiResponse<UserSessionCiam>> {
        return build!!
                .create(PharmacySessionMicroServiceInterface::class.java)
                .login_ciam(loginRequest)
    }

    open fun acceptTermsAndConditions(loginRequest: LoginRequestCiam): Call<ApiResponse<SuccessResponse>> {
        return build!!
                .create(PharmacySessionMicroServiceInterface::class.java)
                .acceptTermsAndConditions(loginRequest)
    }

    /**
     * The body type is Void, so callers learn the outcome only from the response status.
     */
    open fun logout(): Call<Void> {
        return build!!.create(PharmacySessionMicroServiceInterface::class.java).logout()
    }

    open fun extendSession(): Call<Void> {
        return build!!.create(PharmacySessionMicroServiceInterface::class.java).extendSession()
    }
}
