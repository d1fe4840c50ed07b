/*
 * Holds a payment update reply: a nullable success flag, a fault message, and the card list or
 * single card returned. All four properties take part in equals and hashCode.
 */
package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

class UpdatePaymentResponse {
    @JsonProperty("isSuccessful")
    var isSuccessful: Boolean? = false
    var faultMessage: String? = ""
    var creditCardList: CreditCardList? = null
    var creditCard: CreditCard? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UpdatePaymentResponse

        if (isSuccessful != other.isSuccessful) return false
        if (faultMessage != other.faultMessage) return false
        if (creditCardList != other.creditCardList) return false
        if (creditCard != other.creditCard) return false

        return true
    }

    override fun hashCode(): Int {
        // A null flag contributes 0 while false contributes 1237, so a reply whose flag is null
        // hashes differently from one whose flag is false.
        var result = isSuccessful?.hashCode() ?: 0
        result = 31 * result + (faultMessage?.hashCode() ?: 0)
        result = 31 * result + (creditCardList?.hashCode() ?: 0)
        result = 31 * result + (creditCard?.hashCode() ?: 0)
        return result
    }
}
