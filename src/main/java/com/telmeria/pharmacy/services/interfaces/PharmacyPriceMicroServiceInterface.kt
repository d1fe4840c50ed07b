/*
 * Retrofit declaration of the pricing call: the PriceRequest is serialized as the POST body, and
 * the answer arrives in the ApiResponse envelope.
 */
package com.telmeria.pharmacy.services.interfaces

import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.PriceRequest
import com.telmeria.pharmacy.models.PricingResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PharmacyPriceMicroServiceInterface {
    /**
     * The leading slash makes the path resolve against the host root, which drops any path in the
     * base URL.
     */
    @POST("/price")
    fun getPrice(@Body priceRequest: PriceRequest): Call<ApiResponse<PricingResponse>>
}
