/*
 * Carries a guest's name, birth date, member phone, member id and optional address between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on one order:
 * an int presence flag, then the address when present, then the five strings in constructor order.
 * equals and hashCode use the same six fields, so equal guests hash alike.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable

class GuestTransfer(var address: UserAddress?, var lastName: String, var firstName: String,
                    var dateOfBirth: String, var memberPhone: String, var memberId: String) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match is required, so an instance of a subclass never equals a
        // GuestTransfer.
        if (javaClass != other?.javaClass) return false

        other as GuestTransfer

        if (address != other.address) return false
        if (lastName != other.lastName) return false
        if (firstName != other.firstName) return false
        if (dateOfBirth != other.dateOfBirth) return false
        if (memberPhone != other.memberPhone) return false
        if (memberId != other.memberId) return false

        return true
    }

    /**
     * Folds fields in the same order equals checks them, with multiplier 31; a null address
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + lastName.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + dateOfBirth.hashCode()
        result = 31 * result + memberPhone.hashCode()
        result = 31 * result + memberId.hashCode()
        return result
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 1 followed by the address, or only 0, so the reader knows whether to parse an address
     * before the strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val address = this.address
        if (address != null) {
            parcel.writeInt(1)
            address.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.lastName)
        parcel.writeString(this.firstName)
        parcel.writeString(this.dateOfBirth)
        parcel.writeString(this.memberPhone)
        parcel.writeString(this.memberId)
        }

    companion object CREATOR : Parcelable.Creator<GuestTransfer> {
        /**
         * Reads in exactly the order writeToParcel wrote; each string is forced non-null, so a
         * parcel holding a null string makes this throw.
         */
        override fun createFromParcel(parcel: Parcel): GuestTransfer {
            // A leading int flag tells whether an address follows
            return GuestTransfer(
                if (parcel.readInt() != 0) UserAddress.CREATOR.createFromParcel(parcel) as UserAddress else null,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Required by the Parcelable.Creator contract; returns an array of the given size with
         * every slot null.
         */
        override fun newArray(size: Int): Array<GuestTransfer?> {
            return arrayOfNulls(size)
        }
    }
}
