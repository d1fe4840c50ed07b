/*
 * Holds an order's cost breakdown, with subtotal, tax, shipping, total and OTC discount as strings
 * plus an estimated flag. Jackson builds it from JSON, and it travels through Parcels on its own
 * or inside Order. writeToParcel writes the flag first and then the five strings, and
 * Creator.createFromParcel reads them in the same order to rebuild the object.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class OrderCosts @JsonCreator constructor(
    @param:JsonProperty("isEstimated") var estimated: Boolean = true,
    @param:JsonProperty("subTotal") var subTotal: String? = "",
    @param:JsonProperty("tax") var tax: String? = "",
    @param:JsonProperty("shipping") var shipping: String? = "",
    @param:JsonProperty("total") var total: String? = "",
    @param:JsonProperty("otcDiscount") var otcDiscount: String? = ""
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OrderCosts

        if (estimated != other.estimated) return false
        if (subTotal != other.subTotal) return false
        if (tax != other.tax) return false
        if (shipping != other.shipping) return false
        if (total != other.total) return false
        return otcDiscount == other.otcDiscount
    }

    override fun hashCode(): Int {
        // The hash starts from the estimated flag and folds in each string with the multiplier 31;
        // a null string adds 0.
        var result = estimated.hashCode()
        result = 31 * result + (subTotal?.hashCode() ?: 0)
        result = 31 * result + (tax?.hashCode() ?: 0)
        result = 31 * result + (shipping?.hashCode() ?: 0)
        result = 31 * result + (total?.hashCode() ?: 0)
        result = 31 * result + (otcDiscount?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the flag as 1 or 0, followed by subTotal, tax, shipping, total and otcDiscount; null
     * strings round-trip as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans
        dest.writeInt(if (this.estimated) 1 else 0)

        // Strings
        dest.writeString(this.subTotal)
        dest.writeString(this.tax)
        dest.writeString(this.shipping)
        dest.writeString(this.total)
        dest.writeString(this.otcDiscount)
    }

    class Creator : Parcelable.Creator<OrderCosts> {
        /**
         * Reads the flag back as true for any non-zero int, then the five strings in the order
         * they were written.
         */
        override fun createFromParcel(parcel: Parcel): OrderCosts {
            // Booleans
            val isEstimated: Boolean = parcel.readInt() != 0

            // Strings
            val subTotal = parcel.readString()
            val tax = parcel.readString()
            val shipping = parcel.readString()
            val total = parcel.readString()
            val otcDiscount = parcel.readString()

            // Return Object
            return OrderCosts(isEstimated, subTotal, tax, shipping, total, otcDiscount)
        }

        /**
         * Supplies an array of nulls of the requested size for reading arrays of OrderCosts.
         */
        override fun newArray(size: Int): Array<OrderCosts?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderCosts> = Creator()
    }
}
