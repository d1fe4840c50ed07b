/*
 * Retrofit maps each method here to an HTTP endpoint of the orders service: reading prescriptions,
 * refills, orders, requests and shipment history, and posting orders, edits, transfers,
 * auto-refill changes and tracking subscriptions. Each method returns an unsent Call, which goes
 * out only on execute() or enqueue() and can run once. Path arguments are substituted into the URL
 * template and query arguments appended. @Body objects are serialized by the converter configured
 * on the Retrofit instance.
 */
package com.telmeria.pharmacy.services.interfaces

import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.ArchiveResponse
import com.telmeria.pharmacy.models.AutoRefillRequest
import com.telmeria.pharmacy.models.EditOrderRequest
import com.telmeria.pharmacy.models.ImageData
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.Prescriptions
import com.telmeria.pharmacy.models.RecentUserOrders
import com.telmeria.pharmacy.models.RxRequest
import com.telmeria.pharmacy.models.Shipment
import com.telmeria.pharmacy.models.SubmitOrderRequest
import com.telmeria.pharmacy.models.SubmitResponse
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.TrackOrderRequest
import com.telmeria.pharmacy.models.TransferRxRequest
import com.telmeria.pharmacy.models.UserOrders
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PharmacyOrdersMicroServiceInterface {
    /**
     * The filter is a fixed query in the template, so this reads the same resource as
     * getPrescriptions but always with autoRefillEligible=true.
     */
    @GET("/v2/prescriptions?autoRefillEligible=true")
    fun getAutoRefills(): Call<ApiResponse<Prescriptions>>

    @GET("/image/{ndc}")
    fun getImage(@Path("ndc") ndc: String): Call<ApiResponse<ImageData>>

    @GET("/order/{orderKey}/details")
    fun getOrderDetails(@Path("orderKey") orderKey: String): Call<ApiResponse<Order>>

    /**
     * pageNumber is appended as the page query, e.g. 2 yields /orders?page=2.
     */
    @GET("/orders")
    fun getOrders(@Query("page") pageNumber: Int): Call<ApiResponse<UserOrders>>

    @GET("/v2/prescriptions")
    fun getPrescriptions(): Call<ApiResponse<Prescriptions>>

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's own path rather
     * than the host root.
     */
    @GET("v2/orders/recent")
    fun getRecentOrders(): Call<ApiResponse<RecentUserOrders>>

    @GET("/v2/refills")
    fun getRefills(): Call<ApiResponse<Prescriptions>>

    /**
     * The payload is decoded as a map from string keys to lists of requests, so callers get groups
     * rather than one flat list.
     */
    @GET("/requests")
    fun getRxRequests(): Call<ApiResponse<Map<String, List<RxRequest>>>>

    @GET("/order/{trackingNumber}/history")
    fun getShipmentHistory(@Path("trackingNumber") trackingNumber: String): Call<ApiResponse<Shipment>>

    /**
     * Call<Void> discards any response body, so callers see only the HTTP status.
     */
    @POST("/switchRxNoAuth")
    fun guestTransferRx(@Body submitOrderRequest: TransferRxRequest): Call<Void>

    @GET("/archive/{scriptKey}")
    fun setArchivePrescription(@Path("scriptKey") scriptKey: String): Call<ApiResponse<ArchiveResponse>>

    /**
     * isEnabled is a String, so whatever text the caller passes is sent as the enable query value.
     */
    @POST("/enableAutoRefill/{rxNumber}")
    fun setAutoRefill(@Path("rxNumber") rxNumber: String, @Query("enable") isEnabled: String): Call<Void>

    @POST("/v2/enableAutoRefill")
    fun setMultipleAutoRefill(@Body autoRefillRequest: AutoRefillRequest): Call<ApiResponse<SuccessResponse>>

    @GET("/unarchive/{scriptKey}")
    fun setUnarchivePrescription(@Path("scriptKey") scriptKey: String): Call<ApiResponse<ArchiveResponse>>

    @POST("/order/edit")
    fun submitEditedOrder(@Body editOrderRequest: EditOrderRequest): Call<ApiResponse<SuccessResponse>>

    @POST("/order")
    fun submitOrder(@Body submitOrderRequest: SubmitOrderRequest): Call<ApiResponse<SubmitResponse>>

    @POST("/order/{trackingNumber}/subscribe")
    fun subscribeOrder(@Path("trackingNumber") trackingNumber: String, @Body trackOrderRequest: TrackOrderRequest): Call<ApiResponse<SuccessResponse>>

    @POST("/switchrx")
    fun transferrx(@Body submitOrderRequest: TransferRxRequest): Call<ApiResponse<SuccessResponse>>

    @POST("/order/{trackingNumber}/unsubscribe")
    fun unsubscribeOrder(@Path("trackingNumber") trackingNumber: String): Call<ApiResponse<SuccessResponse>>
}
