/*
 * Carries a net price and a tax as optional Doubles defaulting to 0.0, built by Jackson from the
 * netPrice and tax keys and passed between Android components as a Parcelable, with both values
 * used for equality and hashing.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This is a model class for cost object
 */
class Cost @JsonCreator constructor(
    @param:JsonProperty("netPrice") var netPrice: Double? = 0.0,
    @param:JsonProperty("tax") var tax: Double? = 0.0
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Cost

        if (netPrice != other.netPrice) return false
        if (tax != other.tax) return false

        return true
    }

    override fun hashCode(): Int {
        var result = netPrice?.hashCode() ?: 0
        result = 31 * result + (tax?.hashCode() ?: 0)
        return result
    }


    /**
     * Each value goes out as a presence flag, then the double only if present, so null survives
     * the round trip; netPrice 5.0 with tax null writes 1, 5.0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (netPrice != null) {
            parcel.writeInt(1)
            parcel.writeDouble(netPrice!!)
        } else parcel.writeInt(0)
        if (tax != null) {
            parcel.writeInt(1)
            parcel.writeDouble(tax!!)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel must read in the exact order writeToParcel writes: flag, optional double,
     * flag, optional double.
     */
    companion object CREATOR : Parcelable.Creator<Cost> {
        override fun createFromParcel(parcel: Parcel): Cost {
            val netPrice = if (parcel.readInt() != 0) {
                parcel.readDouble()
            } else null
            val tax = if (parcel.readInt() != 0) {
                parcel.readDouble()
            } else null
            return Cost(netPrice, tax)
        }

        override fun newArray(size: Int): Array<Cost?> {
            return arrayOfNulls(size)
        }
    }
}
