/*
 * Describes one product variant that Jackson builds from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the same
 * fields in the same order, because a parcel carries no field names.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson maps each JSON key onto its constructor parameter, so the key "nDC" fills ndc, and keys
 * that are left out keep these defaults.
 */
class ProductVariant @JsonCreator constructor(
    @JsonProperty("nDC") var ndc: String? = "",
    @JsonProperty("image") var image: String? = "",
    @JsonProperty("price") var price: Double? = null,
    @JsonProperty("size") var size: Double? = null,
    @JsonProperty("isCountable") var countable: Boolean = false,
    @JsonProperty("unitOfMeasurement") var unitOfMeasurement: String? = "",
    @JsonProperty("largeImageUrl") var largeImageUrl: String? = "",
    @JsonProperty("quantity") var quantity: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ndc)
        parcel.writeString(image)
        // A nullable Double is written as a flag and then the value, so 5.0 becomes 1 followed by
        // 5.0, while null becomes just 0.
        price?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        size?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeInt(if (countable) 1 else 0)
        parcel.writeString(unitOfMeasurement)
        parcel.writeString(largeImageUrl)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductVariant> {
        override fun createFromParcel(parcel: Parcel): ProductVariant {
            // Arguments are read in write order, and each readInt before a readDouble consumes the
            // presence flag.
            return ProductVariant(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProductVariant?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductVariant> = Creator()
    }
}
