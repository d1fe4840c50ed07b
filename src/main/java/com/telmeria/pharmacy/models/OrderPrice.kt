/*
 * Holds a price result with value equality across price, ndc, key, error and isHighPrice. The
 * explicit JSON name binds the key "isHighPrice" to the is-prefixed property. hashCode mixes the
 * same five fields, so equal instances hash alike.
 */
package com.telmeria.pharmacy.models

import com.fasterxml.jackson.annotation.JsonProperty

class OrderPrice {
    var price: String? = null
    var ndc: String? = null
    var key: String? = null
    var error: String? = null

    @JsonProperty("isHighPrice")
    var isHighPrice = false
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val that = o as OrderPrice
        // A null field matches only another null. Otherwise the two values are compared with
        // equals.
        if (if (price != null) price != that.price else that.price != null) {
            return false
        }
        if (if (ndc != null) ndc != that.ndc else that.ndc != null) {
            return false
        }
        if (if (key != null) key != that.key else that.key != null) {
            return false
        }
        return if (if (error != null) error != that.error else that.error != null) {
            false
        } else isHighPrice == that.isHighPrice
    }

    /**
     * The multiplier 31 is applied in field order. A null string contributes 0.
     */
    override fun hashCode(): Int {
        var result = if (price != null) price.hashCode() else 0
        result = 31 * result + if (ndc != null) ndc.hashCode() else 0
        result = 31 * result + if (key != null) key.hashCode() else 0
        result = 31 * result + if (error != null) error.hashCode() else 0
        result = 31 * result + isHighPrice.hashCode()
        return result
    }
}
