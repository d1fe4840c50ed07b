/*
 * The body sent for pricing: the address, OTC lines, prescriptions, shipping option and high-price
 * alert.
 */
package com.telmeria.pharmacy.models

class PriceRequest {
    var address: UserAddress? = null
    var otcs: List<OtcCartItem>? = null
    var prescriptions: List<Prescription>? = null
    var shipping: PriceShipping? = null
    var highPriceAlert: HighPriceAlert? = null
}
