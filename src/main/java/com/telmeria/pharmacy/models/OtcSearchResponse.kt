/*
 * Groups the category and product lists returned by a search. Either list may be null.
 */
package com.telmeria.pharmacy.models

class OtcSearchResponse {
    var categories: ArrayList<OtcCategory>? = null
    var products: ArrayList<Product>? = null
}
