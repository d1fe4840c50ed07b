/*
 * Describes a selectable supply item that Jackson builds through the annotated constructor and
 * that Android passes between components as a Parcelable. equals and hashCode cover all three
 * properties, including isSelected, so an instance used as a hash key must keep its selection
 * unchanged while stored.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class Supply @JsonCreator constructor(@JsonProperty("ndc") var ndc: String? = null,
                                      @JsonProperty("label") var label: String? = null,
                                      @JsonProperty("isSelected") var isSelected: Boolean = false) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Supply

        if (ndc != other.ndc) return false
        if (label != other.label) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ndc?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false; with null ndc and label and
        // isSelected false, the result is 31*(31*0+0)+1237 = 1237.
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Values are written in the same order createFromParcel reads them back, so the two must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ndc)
        parcel.writeString(label)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Supply> {
        override fun createFromParcel(parcel: Parcel): Supply {
            return Supply(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Supply?> {
            return arrayOfNulls(size)
        }
    }
}
