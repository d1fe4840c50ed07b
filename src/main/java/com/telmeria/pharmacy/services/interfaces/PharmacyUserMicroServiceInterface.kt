/*
 * Retrofit declarations for the user service, covering addresses, payment cards, SMS phone
 * registration, push tokens, communication preferences, health information, price alerts, account
 * and cart data, and UPS My Choice enrollment. Each method yields an unsent Call. The converter
 * configured on the Retrofit instance serializes @Body arguments and decodes the ApiResponse
 * payloads. Deletion and enrollment are GET requests whose action is chosen by the path alone.
 */
package com.telmeria.pharmacy.services.interfaces

import com.telmeria.pharmacy.models.AccountInformation
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.BillingAndShippingInformationResponse
import com.telmeria.pharmacy.models.CommunicationPreferences
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.CreditCardList
import com.telmeria.pharmacy.models.Healthinformation
import com.telmeria.pharmacy.models.HighPriceAlert
import com.telmeria.pharmacy.models.MemberEmail
import com.telmeria.pharmacy.models.MobilePhone
import com.telmeria.pharmacy.models.PayOutstandingBalanceRequest
import com.telmeria.pharmacy.models.Preference
import com.telmeria.pharmacy.models.PushToken
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.UpdateAddressResponse
import com.telmeria.pharmacy.models.UpdatePaymentResponse
import com.telmeria.pharmacy.models.UpsMyChoiceResponse
import com.telmeria.pharmacy.models.User
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.models.UserAddresses
import com.telmeria.pharmacy.models.VerifyPhoneRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PharmacyUserMicroServiceInterface {
    /**
     * setPrimary is sent as setPrimary=true or setPrimary=false. The path has no leading slash, so
     * it resolves against the base URL's path.
     */
    @POST("v2/address")
    fun addOrUpdateAddress(
        @Body userAddress: UserAddress,
        @Query("setPrimary") setPrimary: Boolean
    ): Call<ApiResponse<UpdateAddressResponse>>

    @POST("/payment")
    fun addPayment(@Body creditCard: CreditCard): Call<ApiResponse<UpdatePaymentResponse>>

    /**
     * key is an Int placed in {id}, e.g. 7 gives v2/address/7/delete relative to the base URL's
     * path.
     */
    @GET("v2/address/{id}/delete")
    fun deleteAddress(@Path("id") key: Int): Call<ApiResponse<UpdateAddressResponse>>

    /**
     * Removal is a GET request keyed by the card's Int id.
     */
    @GET("/payments/{id}/delete ")
    fun deletePayment(@Path("id") key: Int): Call<ApiResponse<UpdatePaymentResponse>>

    @POST("/sms/unregisterphone")
    fun deleteSMSNumber(@Body mobilePhone: MobilePhone): Call<ApiResponse<SuccessResponse>>

    /**
     * The card data travels in the body while key fills {id} in the URL, so both are needed.
     */
    @POST("/payments/{id}/edit")
    fun editPayment(
        @Body creditCard: CreditCard,
        @Path("id") key: Int
    ): Call<ApiResponse<UpdatePaymentResponse>>

    @GET("/upsmychoice/enroll")
    fun enrollUpsMyChoice(): Call<ApiResponse<SuccessResponse>>

    @GET("/account")
    fun getAccountInformationAsync(): Call<ApiResponse<AccountInformation>>

    @GET("/v2/addresses")
    fun getAddresses(): Call<ApiResponse<UserAddresses>>

    @GET("/billing-and-shipping-information")
    fun getBillingAndShippingInformation(): Call<ApiResponse<BillingAndShippingInformationResponse>>

    /**
     * The response type matches getBillingAndShippingInformation, though it comes from a different
     * endpoint.
     */
    @GET("/cart-information")
    fun getCartInformationAsync(): Call<ApiResponse<BillingAndShippingInformationResponse>>

    @GET("/communicationpreferences")
    fun getCommPrefs(): Call<ApiResponse<CommunicationPreferences>>

    @GET("/payments")
    fun getCreditCardList(): Call<ApiResponse<CreditCardList>>

    @GET("/upsmychoice")
    fun getUpsMyChoiceStatus(): Call<ApiResponse<UpsMyChoiceResponse>>

    @GET("/user")
    fun getUser(): Call<ApiResponse<User>>

    @POST("/balance")
    fun payOutstandingBalance(@Body payOutstandingBalanceRequest: PayOutstandingBalanceRequest): Call<ApiResponse<SuccessResponse>>

    @POST("/pushdevicetoken")
    fun registerPushToken(@Body pushToken: PushToken): Call<ApiResponse<SuccessResponse>>

    /**
     * The whole preference list is serialized as the body of a single request.
     */
    @POST("/communicationpreferences")
    fun setCommPrefs(@Body preferences: List<Preference>): Call<ApiResponse<SuccessResponse>>

    /**
     * This call and setHighPriceAlert return their own request type inside ApiResponse, unlike
     * most other writes here, which return SuccessResponse.
     */
    @POST("/healthinformation")
    fun setHealthInformation(@Body healthinformation: Healthinformation): Call<ApiResponse<Healthinformation>>

    @POST("/highpricealert")
    fun setHighPriceAlert(@Body highPriceAlert: HighPriceAlert): Call<ApiResponse<HighPriceAlert>>

    @POST("/sms/registerphone")
    fun setSMSNumber(@Body mobilePhone: MobilePhone): Call<ApiResponse<SuccessResponse>>

    @POST("/edit/email")
    fun updateMemberEmail(@Body email: MemberEmail): Call<ApiResponse<SuccessResponse>>

    /**
     * Push tokens have separate register and update endpoints sharing the PushToken body.
     */
    @POST("/pushdevicetoken/update")
    fun updatePushToken(@Body pushToken: PushToken): Call<ApiResponse<SuccessResponse>>

    /**
     * Verification takes a VerifyPhoneRequest rather than the MobilePhone used to register or
     * unregister a number.
     */
    @POST("/sms/verifyphone")
    fun verifySMSNumber(@Body verifyPhoneRequest: VerifyPhoneRequest): Call<ApiResponse<SuccessResponse>>
}
