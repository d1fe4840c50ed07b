/*
 * Holds the three strings of an order-tracking request, each starting empty and never null, so
 * hashCode needs no null checks and two requests are equal only when every string matches exactly.
 */
package com.telmeria.pharmacy.models

class TrackOrderRequest {
    var orderId: String = ""
    var mobileNumber = ""
    var mobileNumberConfirmation = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackOrderRequest

        if (orderId != other.orderId) return false
        if (mobileNumber != other.mobileNumber) return false
        if (mobileNumberConfirmation != other.mobileNumberConfirmation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + mobileNumber.hashCode()
        result = 31 * result + mobileNumberConfirmation.hashCode()
        return result
    }
}
