/*
 * Retrofit declarations for the product service: listing over-the-counter categories, listing
 * products of one category, looking up a product image from a request body, and searching the
 * store.
 */
package com.telmeria.pharmacy.services.interfaces

import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.ImageRequest
import com.telmeria.pharmacy.models.ImageResponse
import com.telmeria.pharmacy.models.OtcCategory
import com.telmeria.pharmacy.models.OtcSearchResponse
import com.telmeria.pharmacy.models.Product
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PharmacyProductMicroServiceInterface {
    @GET("/v2/categories")
    fun getOtcCategories(): Call<ApiResponse<ArrayList<OtcCategory>>>

    /**
     * categoryId fills the path, e.g. 12 gives /v3/categories/12/products.
     */
    @GET("/v3/categories/{id}/products")
    fun getOtcProducts(@Path("id") categoryId: Int): Call<ApiResponse<ArrayList<Product>>>

    @POST("/image")
    fun getProductImage(@Body imageRequest: ImageRequest): Call<ApiResponse<ImageResponse>>

    /**
     * searchTerm is URL-encoded into the query parameter.
     */
    @GET("/v2/search")
    fun searchOtcStore(@Query("query") searchTerm: String): Call<ApiResponse<OtcSearchResponse>>
}
