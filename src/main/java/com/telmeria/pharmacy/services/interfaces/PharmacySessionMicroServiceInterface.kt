/*
 * Retrofit declarations for the session service: two login variants, terms acceptance, MFA
 * experience lookup, session extension and logout.
 */
package com.telmeria.pharmacy.services.interfaces

import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.ExperienceMfaResponse
import com.telmeria.pharmacy.models.LoginRequestCiam
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.UserSessionCiam
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PharmacySessionMicroServiceInterface {
    @POST("/acceptTermsAndConditions")
    fun acceptTermsAndConditions(@Body loginRequest: LoginRequestCiam): Call<ApiResponse<SuccessResponse>>

    /**
     * This relative path lacks a leading slash, so it resolves against the base URL's path, and
     * its response is not wrapped in ApiResponse.
     */
    @GET("experience/mfa")
    fun experience_mfa(): Call<ExperienceMfaResponse>

    /**
     * Extension and logout return Call<Void>, so only the HTTP status is observed.
     */
    @GET("/extend")
    fun extendSession(): Call<Void>

    @POST("/login")
    fun login(@Body loginRequest: LoginRequestCiam): Call<ApiResponse<UserSessionCiam>>

    @POST("/login-2")
    fun login_ciam(@Body loginRequest: LoginRequestCiam): Call<ApiResponse<UserSessionCiam>>

    @GET("/delete")
    fun logout(): Call<Void>
}
