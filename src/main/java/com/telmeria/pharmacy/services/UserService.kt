package com.telmeria.pharmacy.services

import com.telmeria.pharmacy.managers.AuthenticationManager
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
import com.telmeria.pharmacy.services.interfaces.PharmacyUserMicroServiceInterface

import javax.inject.Inject

import retrofit2.Call

@Suppress("unused")
open class UserService @Inject constructor(retrofitInterfaceFactory: RetrofitInterfaceFactory, private val authenticationManager:AuthenticationManager) {

	/**
	 * Created once when the service is injected. All methods below share this Retrofit instance
	 * and its base URL.
	 */
	private val build = retrofitInterfaceFactory.build(PHARMACY_USER_V3)

	/**
	 * Gets User
	 * @return Call object of type [ApiResponse]<[User]> (success or error response)
	 */
	open val user: Call<ApiResponse<User>> get() {
		// A new interface proxy is made on every call. The returned Call is not yet sent, and a
		// Retrofit Call can run only once.
		return build.create(PharmacyUserMicroServiceInterface::class.java).getUser()
	}

	/**
	 * Gets Billing and Shipping Information
	 * @return Call object of type [ApiResponse]<[BillingAndShippingInformationResponse]> (success or error response)
	 */
	open fun getBillingAndShippingInformation(): Call<ApiResponse<BillingAndShippingInformationResponse>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).getBillingAndShippingInformation()
	}

	/**
	 * Gets Cart Information (Billing and Shipping Information)
	 * @return Call object of type [ApiResponse]<[BillingAndShippingInformationResponse]> (success or error response)
	 */
	open fun getCartInformation(): Call<ApiResponse<BillingAndShippingInformationResponse>> {
		// Returns the same response type as getBillingAndShippingInformation but uses a separate
		// interface method, so the two requests are not interchangeable.
		return build.create(PharmacyUserMicroServiceInterface::class.java).getCartInformationAsync()
	}

	/**
	 * Adds or Update user address
	 * @param address address information to update or add
	 * @param setPrimary optional parameter set to true only if you intent to set this address as primary.
	 * @return Call object of type [ApiResponse]<[UpdateAddressResponse]> (success or error response)
	 */
	open fun addOrUpdateAddress(address: UserAddress, setPrimary:Boolean = false): Call<ApiResponse<UpdateAddressResponse>> {
		// setPrimary is forwarded unchanged and defaults to false, so a caller must pass true to
		// mark the address as primary.
		return build.create(PharmacyUserMicroServiceInterface::class.java).addOrUpdateAddress(address, setPrimary)
	}

	/**
	 * delete User Address
	 * @param key addressKey of the address to delete.
	 * @return Call object of type [ApiResponse]<[UpdateAddressResponse]> (success or error response)
	 */
	open fun deleteAddress(key: Int): Call<ApiResponse<UpdateAddressResponse>> {
		// key is the address's own key, not a position in the list returned by getAddresses.
		return build.create(PharmacyUserMicroServiceInterface::class.java).deleteAddress(key)
	}

	/**
	 * Adds new credit card for the user
	 * @param creditCard Credit card to add.
	 * @return Call object of type [ApiResponse]<[UpdatePaymentResponse]> (success or error response)
	 */
	open fun addPayment(creditCard: CreditCard): Call<ApiResponse<UpdatePaymentResponse>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).addPayment(creditCard)
	}

	/**
	 * Update a credit card of the user based on the key specified in creditCard object.
	 * @param creditCard Credit card to update.
	 * @return Call object of type [ApiResponse]<[UpdatePaymentResponse]> (success or error response)
	 */
	open fun editPayment(creditCard: CreditCard): Call<ApiResponse<UpdatePaymentResponse>> {
		// The card is sent as the body, and its own key is sent as a separate argument. The object
		// must therefore already carry the key of the stored card it replaces.
		return build.create(PharmacyUserMicroServiceInterface::class.java).editPayment(
				creditCard, creditCard.key
		)
	}

	/**
	 * Removes a credit card belonging to the user by a particular key.
	 * @param key This is the payment key for the credit card being removed.
	 * @return Call object of type [ApiResponse]<[UpdatePaymentResponse]> (success or error response)
	 */
	open fun deletePayment(key: Int): Call<ApiResponse<UpdatePaymentResponse>> {
		// Takes the payment key of the stored card, the same key editPayment reads from
		// CreditCard.key.
		return build.create(PharmacyUserMicroServiceInterface::class.java).deletePayment(key)
	}

	/**
	 * Gets Account Information of the User
	 * @return Call object of type [ApiResponse]<[AccountInformation]> (success or error response)
	 */
	open fun getAccountInformation(): Call<ApiResponse<AccountInformation>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).getAccountInformationAsync()
	}

	/**
	 * Set Health Information for the User
	 * @return Call object of type [ApiResponse]<[Healthinformation]> (success or error response)
	 */
	open fun setHealthInformation(healthInformation:Healthinformation): Call<ApiResponse<Healthinformation>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).setHealthInformation(healthInformation)
	}

	/**
	 * Gets Addresses of the User
	 * @return Call object of type [ApiResponse]<[UserAddresses]> (success or error response)
	 */
	open fun getAddresses(): Call<ApiResponse<UserAddresses>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).getAddresses()
	}

	/**
	 * Gets list of credit Cards of the User
	 * @return Call object of type [ApiResponse]<[CreditCardList]> (success or error response)
	 */
	open val creditCardList: Call<ApiResponse<CreditCardList>> get() {
		return build.create(PharmacyUserMicroServiceInterface::class.java).getCreditCardList()
	}

	/**
	 * Pay outstanding balance.
	 * @param request The [PayOutstandingBalanceRequest]
	 * @return Call object of type [ApiResponse]<[SuccessResponse]> (success or error response)
	 */
	open fun payOutstandingBalance(request: PayOutstandingBalanceRequest): Call<ApiResponse<SuccessResponse>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).payOutstandingBalance(request)
	}

	/**
	 * Sets High Price Alert
	 * @return Call object of type [ApiResponse]<[HighPriceAlert]> (success or error response)
	 */
	open fun setHighPriceAlert(request: HighPriceAlert): Call<ApiResponse<HighPriceAlert>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).setHighPriceAlert(request)
	}

	/**
	 * Gets Communication Preferences
	 * @return Call object of type [ApiResponse]<[CommunicationPreferences]> (success or error response)
	 */
	open fun getCommPrefs(): Call<ApiResponse<CommunicationPreferences>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).getCommPrefs()
	}

	/**
	 * Sets Communication Preferences
	 * @return Call object of type [ApiResponse]<[SuccessResponse]> (success or error response)
	 */
	open fun setCommPrefs(preferences: List<Preference>): Call<ApiResponse<SuccessResponse>> {
		// The list is forwarded as given. An empty list still produces a request.
		return build.create(PharmacyUserMicroServiceInterface::class.java).setCommPrefs(preferences)
	}

	/**
	 * Sets Phone number the User
	 * @param mobilePhone mobile phone to set.
	 * @return Call object of type [ApiResponse]<[SuccessResponse]> (success or error response)
	 */
	open fun setSMSNumber(mobilePhone: MobilePhone): Call<ApiResponse<SuccessResponse>> {
		// Uses the same MobilePhone type as deleteSMSNumber, so one object can be used to set a
		// number and later remove it.
		return build.create(PharmacyUserMicroServiceInterface::class.java).setSMSNumber(mobilePhone)
	}

	/**
	 * Verifies Phone number the User
	 * @param verifyPhoneRequest to verify.
	 * @return Call object of type [ApiResponse]<[SuccessResponse]> (success or error response)
	 */
	open fun verifySMSNumber(verifyPhoneRequest: VerifyPhoneRequest): Call<ApiResponse<SuccessResponse>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).verifySMSNumber(verifyPhoneRequest)
	}

	/**
	 * Deletes Phone number of the User
	 * @param mobilePhone mobile phone to delete.
	 * @return Call object of type [ApiResponse]<[SuccessResponse]> (success or error response)
	 */
	open fun deleteSMSNumber(mobilePhone: MobilePhone): Call<ApiResponse<SuccessResponse>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).deleteSMSNumber(mobilePhone)
	}

	/**
	 * Registers Push Token of this device (and user)
	 * @param pushToken push token to register.
	 * @return Call object of type [ApiResponse]<[SuccessResponse]> (success or error response)
	 */
	open fun registerPushToken(pushToken: PushToken): Call<ApiResponse<SuccessResponse>> {
		// Both registering and updating send a PushToken. The choice of method alone decides which
		// endpoint is called.
		return build.create(PharmacyUserMicroServiceInterface::class.java).registerPushToken(pushToken)
	}

	/**
	 * Update Push Token previously registered
	 * @param pushToken push token to update.
	 * @return Call object of type [ApiResponse]<[SuccessResponse]> (success or error response)
	 */
	open fun updatePushToken(pushToken: PushToken): Call<ApiResponse<SuccessResponse>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).updatePushToken(pushToken)
	}

	/**
	 * Get status of user's UPS mychoice program.
	 * @return Call object of type [ApiResponse]<[UpsMyChoiceResponse]> (success or error response)
	 */
	open val upsMyChoiceStatus: Call<ApiResponse<UpsMyChoiceResponse>> get() {
		return build.create(PharmacyUserMicroServiceInterface::class.java).getUpsMyChoiceStatus()
	}

	/**
	 * Enroll User in UPS MyChoice program.
	 * @return Call object of type [ApiResponse]<[SuccessResponse]> (success or error response)
	 */
	open fun enrollUpsMyChoiceResponse(): Call<ApiResponse<SuccessResponse>> {
		// Takes no arguments, so the user being enrolled is decided by the request context, not by
		// anything passed here.
		return build.create(PharmacyUserMicroServiceInterface::class.java).enrollUpsMyChoice()
	}

	/**
	 * Updates user's email
	 * @param email the email to update.
	 * @return Call object of type [ApiResponse]<[SuccessResponse]> (success or error response)
	 */
	open fun updateMemberEmail(email: MemberEmail): Call<ApiResponse<SuccessResponse>> {
		return build.create(PharmacyUserMicroServiceInterface::class.java).updateMemberEmail(email)
	}

	companion object {
		val PHARMACY_USER_V3 = "pharmacy-user-v3"
	}
}
