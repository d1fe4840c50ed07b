/*
 * Wraps the pharmacy-messages-v3 service and exposes notifications and banner messages as Retrofit
 * Calls, created from one Retrofit instance built at construction.
 */
package com.telmeria.pharmacy.services

import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.BannerMessages
import com.telmeria.pharmacy.models.Notifications
import com.telmeria.pharmacy.services.interfaces.PharmacyNotificationMicroServiceInterface
import retrofit2.Call
import retrofit2.Retrofit

open class NotificationService(private var retrofitInterfaceFactory: RetrofitInterfaceFactory){

    private val PHARMACY_MESSAGES_V3 = "pharmacy-messages-v3"

    init {
        this.retrofitInterfaceFactory = retrofitInterfaceFactory
    }

    private var build: Retrofit? = retrofitInterfaceFactory.build(PHARMACY_MESSAGES_V3)

    /**
     * Both properties are getters, so each read creates the interface again and returns a fresh,
     * unexecuted Call that the caller must enqueue or execute.
     */
    open val notifications: Call<ApiResponse<Notifications>> get() {
        return build!!
            .create(PharmacyNotificationMicroServiceInterface::class.java)
            .getNotifications()
    }

    open val bannerMessages: Call<ApiResponse<BannerMessages>> get() {
        return build!!
            .create(PharmacyNotificationMicroServiceInterface::class.java)
            .getBannerMessages()
    }
}
