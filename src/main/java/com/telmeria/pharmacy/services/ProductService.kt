package com.telmeria.pharmacy.services

import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.OtcCategory
import com.telmeria.pharmacy.models.OtcSearchResponse
import com.telmeria.pharmacy.models.Product
import com.telmeria.pharmacy.services.interfaces.PharmacyProductMicroServiceInterface

import retrofit2.Call

/**
 * The Retrofit instance is built once, at construction, so every request from this service goes to
 * the base URL chosen here.
 */
open class ProductService(private var retrofitInterfaceFactory: RetrofitInterfaceFactory) {

	/**
	 * Built here rather than per request, so a later build() on the shared factory for another
	 * service does not move these calls.
	 */
	private val build = retrofitInterfaceFactory.build(PHARMACY_PRODUCT_V3)

	/**
	 * Gets OTC Categories
	 * @return Call object of type [ApiResponse]<[ArrayList]<[OtcCategory]>> (success or error response)
	 */
	open val otcCategories: Call<ApiResponse<ArrayList<OtcCategory>>> get() {
		// Returns an unexecuted Call; a Retrofit Call runs once, so the caller must execute or
		// enqueue it, or clone it to retry.
		return build.create(PharmacyProductMicroServiceInterface::class.java).getOtcCategories()
	}

	/**
	 * Gets list of Otc products in a category based on given category Id.
	 * @param categoryId category Id of the category whose products to be fetched.
	 * @return Call object of type [ApiResponse]<[ArrayList]<[Product]>> (success or error response)
	 */
	open fun getOtcProducts(categoryId: Int): Call<ApiResponse<ArrayList<Product>>> {
		return build.create(PharmacyProductMicroServiceInterface::class.java).getOtcProducts(categoryId)
	}

	/**
	 * Search products and categories based on provided query param
	 * @param query search query text
	 * @return Call object of type [ApiResponse]<[OtcSearchResponse]> (success or error response)
	 */
	open fun search(query:String): Call<ApiResponse<OtcSearchResponse>>{
		return build.create(PharmacyProductMicroServiceInterface::class.java).searchOtcStore(query)
	}

	companion object {
		private const val PHARMACY_PRODUCT_V3 = "pharmacy-product-v3"
	}
}
