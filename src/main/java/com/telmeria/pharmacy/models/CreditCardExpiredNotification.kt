package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Notification about an expired credit card
 */
class CreditCardExpiredNotification {

    /*
    This stores the message body for notification relative to the payment
     */
    var messageBody: String? = null

    /*
    This stores the message title
    */
    var messageTitle: String? = null

    /*
    This stores the message type
    */
    var messageType: String? = null

    /*
    This param is used to check card validity
    */
    @JsonProperty("isExpired")
    var isExpired: Boolean = false

    /**
     * Equality covers all four fields and needs the exact same class, so an instance of a subclass
     * never equals this type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CreditCardExpiredNotification

        if (isExpired != other.isExpired) return false
        if (messageType != other.messageType) return false
        if (messageBody != other.messageBody) return false
        if (messageTitle != other.messageTitle) return false

        return true
    }

    /**
     * Mixes the same four fields as equals, so equal notifications hash alike; null strings add 0.
     */
    override fun hashCode(): Int {
        var result = isExpired.hashCode()
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + (messageBody?.hashCode() ?: 0)
        result = 31 * result + (messageTitle?.hashCode() ?: 0)
        return result
    }
}
