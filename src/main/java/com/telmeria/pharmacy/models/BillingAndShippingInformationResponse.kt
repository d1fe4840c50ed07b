package com.telmeria.pharmacy.models

/**
 * The member's address and payment lists, with the shipping options offered for the cart.
 */
class BillingAndShippingInformationResponse {
    var addresses: UserAddresses? = null
    var creditCards: ArrayList<CreditCard>? = null
    var shippingOptions: ArrayList<PriceShipping>? = null
}
