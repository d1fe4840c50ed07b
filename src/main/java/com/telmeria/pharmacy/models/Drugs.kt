/*
 * A drug's name, quantity and image URL, which Jackson builds through the annotated constructor
 * and which is passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel handle the fields in the same order, and equals and hashCode both use all three
 * fields, so equal instances share a hash.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class Drugs @JsonCreator constructor(
    @JsonProperty("name")
    var name: String? = null,
    @JsonProperty("quantity")
    var quantity: String? = null,
    @JsonProperty("imageUrl")
    var imageUrl: String? = null
) : Parcelable {

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one order without
     * the other would swap field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Drugs

        if (name != other.name) return false
        if (quantity != other.quantity) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31, and a null field counts as 0. For
     * example, a Drugs with all fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(quantity)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Drugs> = object : Parcelable.Creator<Drugs> {
            override fun createFromParcel(parcel: Parcel): Drugs {
                return Drugs(parcel)
            }

            override fun newArray(size: Int): Array<Drugs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
