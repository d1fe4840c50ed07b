/*
 * Holds one cart entry, either a prescription or an OTC item as set by type, as nullable mutable
 * fields compared by value across all six.
 */
package com.telmeria.pharmacy.models

/**
 * this is a carItem object
 */
class CartItem {
    var name: String? = null
    var quantity: String? = null
    var drugQuantityDescription: String? = null
    var price: String? = null
    var key: String? = null
    var type: CartItemType? = null

    enum class CartItemType {
        // it is a prescription in the cart
        PRESCRIPTION,
        // it is an otc item in the cart
        OTC
    }

    /**
     * Two items are equal only when both are exactly CartItem and every field matches, with null
     * matching null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CartItem

        if (name != other.name) return false
        if (quantity != other.quantity) return false
        if (drugQuantityDescription != other.drugQuantityDescription) return false
        if (price != other.price) return false
        if (key != other.key) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Hashes the same six fields as equals, null counting as 0, so equal items hash alike;
     * changing a field after use as a map key breaks lookups.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (drugQuantityDescription?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }
}
