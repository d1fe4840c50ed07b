/*
 * Builds Retrofit Calls for the pharmacy-order-v3 service: prescriptions, auto refills, orders,
 * prescription requests, shipment tracking, drug images, transfers, archiving and order edits. The
 * factory supplies the Retrofit instance once at construction. Every method creates the orders
 * interface from it, forwards its arguments and returns the Call without executing it. Apart from
 * setAutoRefill and getOrderDetails, which reshape their arguments first, each method passes its
 * parameters through unchanged, so the interface and the server decide the request shape and any
 * errors.
 */
package com.telmeria.pharmacy.services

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
import com.telmeria.pharmacy.services.interfaces.PharmacyOrdersMicroServiceInterface
import retrofit2.Call
import retrofit2.Retrofit

/**
 * The class and its methods are open, so any call can be overridden to return a different Call.
 */
open class OrderService(private var retrofitInterfaceFactory: RetrofitInterfaceFactory) {

    /**
     * The order service name. Every method below goes through the Retrofit instance built from it.
     */
    private val PHARMACY_ORDER_V3 = "pharmacy-order-v3"

    init {
        this.retrofitInterfaceFactory = retrofitInterfaceFactory
    }

    /**
     * Built once from the service name. If the factory returns null, every method below throws at
     * its !! rather than failing here.
     */
    private var build: Retrofit? = retrofitInterfaceFactory.build(PHARMACY_ORDER_V3)

    open fun getPrescriptions(): Call<ApiResponse<Prescriptions>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .getPrescriptions()
    }

    open fun getAutoRefills(): Call<ApiResponse<Prescriptions>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .getAutoRefills()
    }

    open fun setAutoRefill(rxNumber: String, isEnabled: Boolean): Call<Void> {

        // The flag reaches the interface as the text true or false rather than as a Boolean.
        val flag: String = if (isEnabled) "true" else "false"

        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .setAutoRefill(rxNumber, flag)
    }

    open fun setMultipleAutoRefill(autoRefillRequest: AutoRefillRequest): Call<ApiResponse<SuccessResponse>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .setMultipleAutoRefill(autoRefillRequest)
    }

    /**
     * This is a getter, so each read makes a new Call; keep a reference if the same Call must be
     * executed and then cancelled or inspected.
     */
    open val refills: Call<ApiResponse<Prescriptions>> get() {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .getRefills()
    }

    open fun submitOrder(submitOrderRequest: SubmitOrderRequest): Call<ApiResponse<SubmitResponse>> {
        return build!!
            .create(PharmacyOrdersMicroServiceInterface::class.java)
            .submitOrder(submitOrderRequest)
    }

    /**
     * pageNumber goes to the interface as given; no bounds are checked here.
     */
    open fun getOrders(pageNumber: Int): Call<ApiResponse<UserOrders>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .getOrders(pageNumber)
    }

    /**
     * The payload is a map from a String key to a list of RxRequest, as parsed by the converter.
     */
    open fun getRxRequests(): Call<ApiResponse<Map<String, List<RxRequest>>>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .getRxRequests()
    }

    open fun getRecentOrders(): Call<ApiResponse<RecentUserOrders>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .getRecentOrders()
    }

    /**
     * Named getShipment here, but it calls getShipmentHistory on the interface with the same
     * tracking number.
     */
    open fun getShipment(trackingNumber: String): Call<ApiResponse<Shipment>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .getShipmentHistory(trackingNumber)
    }

    open fun unsubscribeOrder(trackingNumber: String): Call<ApiResponse<SuccessResponse>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .unsubscribeOrder(trackingNumber)
    }

    /**
     * Subscribing needs a TrackOrderRequest body as well as the tracking number, while
     * unsubscribeOrder above takes only the number.
     */
    open fun subscribeOrder(trackingNumber: String, trackOrderRequest: TrackOrderRequest): Call<ApiResponse<SuccessResponse>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .subscribeOrder(trackingNumber, trackOrderRequest)
    }

    open fun getImage(ndc: String): Call<ApiResponse<ImageData>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .getImage(ndc)
    }

    open fun transferRx(transferRxRequest: TransferRxRequest): Call<ApiResponse<SuccessResponse>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .transferrx(transferRxRequest)
    }

    open fun setArchivePrescription(scriptKey: String): Call<ApiResponse<ArchiveResponse>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .setArchivePrescription(scriptKey)
    }

    open fun setUnarchivePrescription(scriptKey: String): Call<ApiResponse<ArchiveResponse>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .setUnarchivePrescription(scriptKey)
    }

    /**
     * Unlike transferRx, this returns Call<Void>, so success shows only in the response status and
     * not in a SuccessResponse.
     */
    open fun guestTransferRx(transferRxRequest: TransferRxRequest): Call<Void> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .guestTransferRx(transferRxRequest)
    }

    open fun submitEditedOrder(editOrderRequest: EditOrderRequest): Call<ApiResponse<SuccessResponse>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .submitEditedOrder(editOrderRequest)
    }

    /**
     * The three parts are joined with hyphens into one identifier. For example, dependentCode A,
     * orderId 100 and platform P give A-100-P.
     */
    open fun getOrderDetails(dependentCode: String, orderId: String, platform: String): Call<ApiResponse<Order>> {
        return build!!
                .create(PharmacyOrdersMicroServiceInterface::class.java)
                .getOrderDetails(dependentCode + "-" + orderId + "-" + platform)
    }

}
