/*
 * Groups a home, billing and shipping address with an optional list of alternates, read from JSON
 * by Jackson and sent between Android components as a Parcelable. Each address is written by
 * delegating to UserAddress.writeToParcel and read back through UserAddress.CREATOR, so
 * UserAddress's parcel layout is nested inline in this one. Equality and hashing cover all four
 * fields and depend on UserAddress's own equals and hashCode.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class UserAddresses @JsonCreator constructor(
    @JsonProperty("homeAddress")
    var homeAddress: UserAddress? = null,
    @JsonProperty("billingAddress")
    var billingAddress: UserAddress? = null,
    @JsonProperty("shippingAddress")
    var shippingAddress: UserAddress? = null,
    @JsonProperty("alternateAddresses")
    var alternateAddresses: List<UserAddress>? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserAddresses

        if (homeAddress != other.homeAddress) return false
        if (billingAddress != other.billingAddress) return false
        if (shippingAddress != other.shippingAddress) return false
        // List equality compares element by element in order, using UserAddress.equals. A null
        // list equals only another null list.
        return alternateAddresses == other.alternateAddresses
    }

    override fun hashCode(): Int {
        var result = homeAddress?.hashCode() ?: 0
        result = 31 * result + (billingAddress?.hashCode() ?: 0)
        result = 31 * result + (shippingAddress?.hashCode() ?: 0)
        result = 31 * result + (alternateAddresses?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable address is preceded by a 1 or 0 presence flag, and createFromParcel reads the
     * same flags in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (homeAddress != null) {
            dest.writeInt(1)
            homeAddress?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (billingAddress != null) {
            dest.writeInt(1)
            billingAddress?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (shippingAddress != null) {
            dest.writeInt(1)
            shippingAddress?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // The list is written as a flag, a count, then each address. Two alternates give 1, 2,
        // address, address; an empty list gives 1, 0; null gives just 0. So empty and null survive
        // the round trip as different values.
        if (alternateAddresses != null) {
            dest.writeInt(1)
            dest.writeInt(alternateAddresses?.size ?: 0)
            alternateAddresses!!.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAddresses> {
            // Each field reads its flag first and calls UserAddress.CREATOR only when the flag is
            // nonzero. This consumes exactly the ints and strings that writeToParcel produced for
            // that field.
            override fun createFromParcel(parcel: Parcel): UserAddresses {
                return UserAddresses(
                    homeAddress = if (parcel.readInt() != 0) {
                        UserAddress.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    billingAddress = if (parcel.readInt() != 0) {
                        UserAddress.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    shippingAddress = if (parcel.readInt() != 0) {
                        UserAddress.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    alternateAddresses = if (parcel.readInt() != 0) {
                        // The count read here is the size written earlier. The loop counts it down
                        // to 0, adding one address on each pass, so a count of 0 yields an empty
                        // list.
                        var items: Int = parcel.readInt()
                        val temp = ArrayList<UserAddress>(items)
                        while (items != 0) {
                            temp.add(UserAddress.CREATOR.createFromParcel(parcel))
                            items--
                        }
                        temp
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<UserAddresses?> {
                return arrayOfNulls(size)
            }
        }
    }
}
