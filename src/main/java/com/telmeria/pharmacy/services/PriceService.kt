/*
 * Prices a cart by packing prescriptions, OTC items, address, shipping and high price alert data
 * into one PriceRequest, then sends it to the pharmacy-price-v3 service as a Retrofit Call.
 */
package com.telmeria.pharmacy.services

import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.HighPriceAlert
import com.telmeria.pharmacy.models.OtcCartItem
import com.telmeria.pharmacy.models.Prescription
import com.telmeria.pharmacy.models.PriceRequest
import com.telmeria.pharmacy.models.PriceShipping
import com.telmeria.pharmacy.models.PricingResponse
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.services.interfaces.PharmacyPriceMicroServiceInterface
import retrofit2.Call
import retrofit2.Retrofit

open class PriceService(private var retrofitInterfaceFactory: RetrofitInterfaceFactory) {

    /**
     * Holds the price service name.
     */
    private val PHARMACY_PRICE_V3 = "pharmacy-price-v3"

    init {
        this.retrofitInterfaceFactory = retrofitInterfaceFactory
    }

    private var build: Retrofit? = retrofitInterfaceFactory.build(PHARMACY_PRICE_V3)

    open fun getPrice(prescriptions: List<Prescription>?, otcs: List<OtcCartItem>?, address: UserAddress?, shipping: PriceShipping, highPriceAlert: HighPriceAlert): Call<ApiResponse<PricingResponse>> {
        val ppmsi = build!!
            .create(PharmacyPriceMicroServiceInterface::class.java)
        // A fresh request is built for each call, so nothing carries over between pricing
        // requests.
        val request = PriceRequest()

        // The nullable lists and address are stored as given, null included; shipping and
        // highPriceAlert are non-null by type.
        request.apply {
            this.address = address
            this.otcs = otcs
            this.prescriptions = prescriptions
            this.shipping = shipping
            this.highPriceAlert = highPriceAlert
        }

        // Returns the Call unexecuted; the caller runs it.
        return ppmsi.getPrice(request)
    }

}
