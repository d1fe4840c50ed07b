/*
 * Holds three optional lists of allergies, diseases and caps, each null until assigned. equals
 * compares the lists by content through List equality, and hashCode combines them with the 31
 * multiplier, a null list counting as 0.
 */
package com.telmeria.pharmacy.models

class Healthinformation {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Healthinformation

        if (allergies != other.allergies) return false
        if (diseases != other.diseases) return false
        if (caps != other.caps) return false

        return true
    }

    override fun hashCode(): Int {
        var result = allergies?.hashCode() ?: 0
        result = 31 * result + (diseases?.hashCode() ?: 0)
        result = 31 * result + (caps?.hashCode() ?: 0)
        return result
    }

    var allergies: List<Allergy>? = null
    var diseases: List<Disease>? = null
    var caps: List<Cap>? = null
}
