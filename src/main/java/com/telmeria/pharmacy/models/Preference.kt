/*
 * Models one option a user can opt into, with its text, its selection rules and any attached
 * media, and it can be passed around as Serializable. Equality and hashing cover every stored
 * field. A derived display name removes a fixed prefix from displayName. Reading that derived name
 * throws NullPointerException when displayName is null, and returns the text unchanged when the
 * prefix is absent.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

class Preference : Serializable {

    var displayName: String? = null

    var description: String? = null

    var required: Boolean = false

    var multiSelect: Boolean = false

    var masterListId: Int? = null

    var hasOpted = false

    var mediaList: ArrayList<MediaList>? = null

    // The stored value is never read; the getter always derives it from displayName.
    var getDisplayName: String? = null
        get() = displayName!!.removePrefix("Humana Pharmacy:")

    /**
     * Compares every stored field except the derived name. mediaList is compared through ArrayList
     * equality, element by element and in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Preference

        if (displayName != other.displayName) return false
        if (description != other.description) return false
        if (required != other.required) return false
        if (multiSelect != other.multiSelect) return false
        if (masterListId != other.masterListId) return false
        if (hasOpted != other.hasOpted) return false
        if (mediaList != other.mediaList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = displayName?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + required.hashCode()
        result = 31 * result + multiSelect.hashCode()
        // masterListId is added as its own Int value, or 0 when null, instead of through hashCode.
        result = 31 * result + (masterListId ?: 0)
        result = 31 * result + hasOpted.hashCode()
        result = 31 * result + (mediaList?.hashCode() ?: 0)
        return result
    }

}
