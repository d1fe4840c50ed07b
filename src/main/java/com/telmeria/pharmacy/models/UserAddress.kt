/*
 * Models one postal address that Jackson builds from JSON through the annotated constructor and
 * that Android passes between components as a Parcelable. equals and hashCode cover the same
 * sixteen properties, so an address stored in a set or used as a map key must not be changed while
 * stored. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order and encoding, because a parcel carries no field names.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every parameter has a Kotlin default, so code can build an address by naming only the fields it
 * needs. CREATOR names all of them.
 */
class UserAddress @JsonCreator constructor(
    @JsonProperty("key:")
    var key: Int? = 0,
    @JsonProperty("isAddressKeySpecified")
    var isAddressKeySpecified: Boolean = false,
    @JsonProperty("addressLine1")
    var addressLine1: String? = "",
    @JsonProperty("addressLine2")
    var addressLine2: String? = "",
    @JsonProperty("addressName")
    var addressName: String? = "",
    @JsonProperty("addressType")
    var addressType: List<String> = emptyList(),
    @JsonProperty("city")
    var city: String? = "",
    @JsonProperty("countryCode")
    var countryCode: String? = "",
    @JsonProperty("countyCode")
    var countyCode: String? = "",
    @JsonProperty("isActive")
    var isActive: Boolean = true,
    @JsonProperty("isActiveSpecified")
    var isActiveSpecified: Boolean = true,
    @JsonProperty("overrideReasonCode")
    var overrideReasonCode: String? = null,
    @JsonProperty("stateCode")
    var stateCode: String? = "",
    @JsonProperty("isUspsValidate")
    var isUspsValidate: Boolean = false,
    @JsonProperty("isUspsValidateSpecified")
    var isUspsValidateSpecified: Boolean = false,
    @JsonProperty("zipCode")
    var zipCode: String? = ""

) : Parcelable {
    /**
     * Two addresses are equal only when they are of exactly the same class and every property
     * matches. addressType is compared as a list, so both the order and each string count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserAddress

        if (key != other.key) return false
        if (isAddressKeySpecified != other.isAddressKeySpecified) return false
        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (addressName != other.addressName) return false
        if (addressType != other.addressType) return false
        if (city != other.city) return false
        if (countryCode != other.countryCode) return false
        if (countyCode != other.countyCode) return false
        if (isActive != other.isActive) return false
        if (isActiveSpecified != other.isActiveSpecified) return false
        if (overrideReasonCode != other.overrideReasonCode) return false
        if (stateCode != other.stateCode) return false
        if (isUspsValidate != other.isUspsValidate) return false
        if (isUspsValidateSpecified != other.isUspsValidateSpecified) return false
        if (zipCode != other.zipCode) return false

        return true
    }

    /**
     * Folds each property into the result with the usual multiply-by-31 step, and null strings add
     * 0. It uses the same properties equals checks, so equal addresses hash alike. A null key and
     * a key of 0 both start at 0, which only makes those hashes collide; equals still tells them
     * apart.
     */
    override fun hashCode(): Int {
        var result = key ?: 0
        result = 31 * result + isAddressKeySpecified.hashCode()
        result = 31 * result + (addressLine1?.hashCode() ?: 0)
        result = 31 * result + (addressLine2?.hashCode() ?: 0)
        result = 31 * result + (addressName?.hashCode() ?: 0)
        result = 31 * result + addressType.hashCode()
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (countyCode?.hashCode() ?: 0)
        result = 31 * result + isActive.hashCode()
        result = 31 * result + isActiveSpecified.hashCode()
        result = 31 * result + (overrideReasonCode?.hashCode() ?: 0)
        result = 31 * result + (stateCode?.hashCode() ?: 0)
        result = 31 * result + isUspsValidate.hashCode()
        result = 31 * result + isUspsValidateSpecified.hashCode()
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        return result
    }


    /**
     * Writes in the order CREATOR reads. The key goes out as a presence flag and then a value. The
     * inner writeInt(1) runs while the outer call's argument is evaluated, so key 42 produces 1
     * then 42, and a null key produces a single 0. Booleans go out as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (key != null) {
            parcel.writeInt(1)
            key ?: 0
        } else 0)
        parcel.writeInt(if (isAddressKeySpecified) 1 else 0)
        parcel.writeString(this.addressLine1)
        parcel.writeString(this.addressLine2)
        parcel.writeString(this.addressName)
        // addressType is non-null, so a list, possibly empty, is always written here; the !! in
        // createFromParcel relies on this.
        parcel.writeStringList(this.addressType)
        parcel.writeString(this.city)
        parcel.writeString(this.countryCode)
        parcel.writeString(this.countyCode)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (isActiveSpecified) 1 else 0)
        parcel.writeString(this.overrideReasonCode)
        parcel.writeString(this.stateCode)
        parcel.writeInt(if (isUspsValidate) 1 else 0)
        parcel.writeInt(if (isUspsValidateSpecified) 1 else 0)
        parcel.writeString(this.zipCode)
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAddress> {
            // Reads values back in the order writeToParcel wrote them. For the key it reads a flag
            // first and reads a second int only when the flag is nonzero, so a 0 flag yields a
            // null key rather than 0.
            override fun createFromParcel(parcel: Parcel): UserAddress {
                return UserAddress(
                    key = if(parcel.readInt() != 0) parcel.readInt() else null,
                    isAddressKeySpecified = parcel.readInt() != 0,
                    addressLine1 = parcel.readString(),
                    addressLine2 = parcel.readString(),
                    addressName = parcel.readString(),
                    addressType = parcel.createStringArrayList()!!,
                    city = parcel.readString(),
                    countryCode = parcel.readString(),
                    countyCode = parcel.readString(),
                    isActive = parcel.readInt() != 0,
                    isActiveSpecified = parcel.readInt() != 0,
                    overrideReasonCode = parcel.readString(),
                    stateCode = parcel.readString(),
                    isUspsValidate = parcel.readInt() != 0,
                    isUspsValidateSpecified = parcel.readInt() != 0,
                    zipCode = parcel.readString(),
                )
            }

            // Parcelable.Creator needs this to build typed arrays whose slots are filled later.
            override fun newArray(size: Int): Array<UserAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
