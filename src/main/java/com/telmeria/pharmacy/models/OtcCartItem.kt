package com.telmeria.pharmacy.models

/**
 * One OTC line sent for pricing; NDC is written under the key "ndc".
 */
class OtcCartItem {
    var name: String = ""
    var productId: String? = null
    var NDC: String = ""
    var price: Double = 0.0
    var quantity: Int = 0
}
