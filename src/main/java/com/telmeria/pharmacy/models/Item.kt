/*
 * Serializable drug entry with label, type, ndc and vucaHealthUrl, all nullable; equals and
 * hashCode both use all four fields.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

class Item : Serializable {
    var label: String? = ""
    var type: String? = ""
    var ndc: String? = ""
    var vucaHealthUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Item

        if (label != other.label) return false
        if (type != other.type) return false
        if (ndc != other.ndc) return false
        if (vucaHealthUrl != other.vucaHealthUrl) return false

        return true
    }

    /**
     * Folds each field in equals order with multiplier 31, a null field adding 0, so equal items
     * always share a hash.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (ndc?.hashCode() ?: 0)
        result = 31 * result + (vucaHealthUrl?.hashCode() ?: 0)
        return result
    }
}
