/*
 * Describes a stored payment card with holder name parts, expiry month and year, a token key and
 * status flags. Jackson fills it from JSON keys such as isExpired, and it is passed between
 * Android components as a Parcelable. The is-prefixed keys also sit on the getters, so JSON output
 * uses the same keys that input reads. The parcel holds no field names, only order, so
 * writeToParcel and Creator.createFromParcel must list fields in the same sequence. As a data
 * class, its equality and hashing cover all thirteen constructor properties.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * creditCard class implemented from Parcelable
 */
data class CreditCard @JsonCreator constructor(
    @param:JsonProperty("key") var key: Int = 0,
    @param:JsonProperty("type") var type: String? = "",
    @param:JsonProperty("expirationMonth") var expirationMonth: String? = "",
    @param:JsonProperty("expirationYear") var expirationYear: String? = "",
    @param:JsonProperty("firstName") var firstName: String? = "",
    @param:JsonProperty("lastName") var lastName: String? = "",
    @param:JsonProperty("middleName") var middleName: String? = "",
    @param:JsonProperty("tokenKey") var tokenKey: String? = "",
    @param:JsonProperty("isExpired") @get:JsonProperty("isExpired") var expired: Boolean = false,
    @param:JsonProperty("isExpiringSoon") @get:JsonProperty("isExpiringSoon") var expiringSoon: Boolean = false,
    @param:JsonProperty("isActive") @get:JsonProperty("isActive") var active: Boolean? = true,
    @param:JsonProperty("isAutoCharge") @get:JsonProperty("isAutoCharge") var autoCharge: Boolean = false,
    @param:JsonProperty("isSpendingAccount") @get:JsonProperty("isSpendingAccount") var spendingAccount: Boolean = false
) :
    Parcelable {

    companion object {
        /**
         * creator used for parceling a credit card
         */
        @JvmField
        val CREATOR = Creator()
        const val CC_ITEM_TYPE = "com.telmeria.pharmacy.models.CreditCard"

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes key, the seven strings, expired and expiringSoon as ints, then active with a presence
     * flag, then autoCharge and spendingAccount.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(key)
        parcel.writeString(type)
        parcel.writeString(expirationMonth)
        parcel.writeString(expirationYear)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(middleName)
        parcel.writeString(tokenKey)
        parcel.writeInt(if (expired) 1 else 0)
        parcel.writeInt(if (expiringSoon) 1 else 0)
        // A set active takes two ints, 1 and then its value, so false writes 1, 0; a null writes a
        // single 0, which the reader takes as absent.
        if (active != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (active == true) 1 else 0)
        } else {
            parcel.writeInt(active.let { 0 })
        }
        parcel.writeInt(if (autoCharge) 1 else 0)
        parcel.writeInt(if (spendingAccount) 1 else 0)
    }

    class Creator : Parcelable.Creator<CreditCard> {
        override fun createFromParcel(parcel: Parcel): CreditCard {
            return CreditCard(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                // a presence flag precedes the value of active
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CreditCard?> {
            return arrayOfNulls(size)
        }
    }

}
