/*
 * An order submission: prescriptions, OTC products, an optional address and card, and the name of
 * the shipping option.
 */
package com.telmeria.pharmacy.models

class SubmitOrderRequest(
        var prescriptions: List<Prescription>,
        var otcs: List<Product>,
        var address: UserAddress?,
        var creditCard: CreditCard?,
        var shippingOption: String
)
