/*
 * An amount to pay, zero by default, and the card to charge.
 */
package com.telmeria.pharmacy.models

class PayOutstandingBalanceRequest {
    var amount: Double = 0.0
    var creditCard: CreditCard? = null
}
