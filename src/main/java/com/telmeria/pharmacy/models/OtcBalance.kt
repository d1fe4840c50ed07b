/*
 * Holds balance figures, an expiration and a type string with value equality. The class is not
 * Parcelable, and equals and hashCode both use all four properties.
 */
package com.telmeria.pharmacy.models

class OtcBalance {
    var otcBalance: Double? = null
    var amountPurchased: Double? = null
    var balanceExpiration: String? = null
    var type: String? = null
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val that = o as OtcBalance
        // A null value matches only null. Non-null Double values are compared with Kotlin
        // equality.
        if (if (otcBalance != null) otcBalance != that.otcBalance else that.otcBalance != null) {
            return false
        }
        if (if (amountPurchased != null) amountPurchased != that.amountPurchased else that.amountPurchased != null) {
            return false
        }
        if (if (balanceExpiration != null) balanceExpiration != that.balanceExpiration else that.balanceExpiration != null) {
            return false
        }
        // The result is true only if every earlier check passed and type also matches.
        return if (if (type != null) type != that.type else that.type != null) {
            false
        } else true
    }

    /**
     * Combines the four hashes with the multiplier 31. A null value adds 0.
     */
    override fun hashCode(): Int {
        var result = if (otcBalance != null) otcBalance.hashCode() else 0
        result = 31 * result + if (amountPurchased != null) amountPurchased.hashCode() else 0
        result = 31 * result + if (balanceExpiration != null) balanceExpiration.hashCode() else 0
        result = 31 * result + if (type != null) type.hashCode() else 0
        return result
    }
}
