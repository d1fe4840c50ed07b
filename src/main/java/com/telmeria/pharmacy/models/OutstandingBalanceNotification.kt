/*
 * Holds a balance together with the type, title and body of a message about it. Equality and
 * hashing compare those four values, so two separately built notifications with the same content
 * count as equal in sets and maps.
 */
package com.telmeria.pharmacy.models

class OutstandingBalanceNotification {

    var balance: OutstandingBalance? = null

    var messageType: String? = null

    var messageBody: String? = null

    var messageTitle: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OutstandingBalanceNotification

        if (balance != other.balance) return false
        if (messageType != other.messageType) return false
        if (messageBody != other.messageBody) return false
        if (messageTitle != other.messageTitle) return false

        return true
    }

    /**
     * Combines the same four fields that equals checks, each null counting as 0, so equal objects
     * always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = balance?.hashCode() ?: 0
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + (messageBody?.hashCode() ?: 0)
        result = 31 * result + (messageTitle?.hashCode() ?: 0)
        return result
    }


}
