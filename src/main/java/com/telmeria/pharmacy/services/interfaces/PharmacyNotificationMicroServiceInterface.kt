/*
 * Retrofit declarations for reading banner messages and notifications; each returns an unsent Call
 * wrapping an ApiResponse, executed or enqueued by the caller.
 */
package com.telmeria.pharmacy.services.interfaces

import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.BannerMessages
import com.telmeria.pharmacy.models.Notifications
import retrofit2.Call
import retrofit2.http.GET

interface PharmacyNotificationMicroServiceInterface {
    @GET("/banners")
    fun getBannerMessages(): Call<ApiResponse<BannerMessages>>

    @GET("/notifications")
    fun getNotifications(): Call<ApiResponse<Notifications>>
}
