package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable

/**
 * An OTC product. In the cart it keeps only one variant, whose quantity is the cart count.
 */
class Product() : Parcelable {
    var productId: String? = null
    var productName: String? = null
    var productDescription: String? = null
    var specification: String? = null
    var howToUse: String? = null
    var mediumImageUrl: String? = null
    var largeImageUrl: String? = null
    var productCatalogId: String = ""
    // Purchase limits of one or two per period.
    var limitOne: Boolean = false
    var limitTwo: Boolean = false
    var hasReachedAnnualLimit: Boolean = false
    var productVariants: List<ProductVariant>? = null

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        productId = parcel.readString()
        productName = parcel.readString()
        productDescription = parcel.readString()
        specification = parcel.readString()
        howToUse = parcel.readString()
        mediumImageUrl = parcel.readString()
        largeImageUrl = parcel.readString()
        productCatalogId = parcel.readString() ?: ""
        limitOne = parcel.readInt() != 0
        limitTwo = parcel.readInt() != 0
        hasReachedAnnualLimit = parcel.readInt() != 0
        productVariants = parcel.createTypedArrayList(ProductVariant.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(productDescription)
        parcel.writeString(specification)
        parcel.writeString(howToUse)
        parcel.writeString(mediumImageUrl)
        parcel.writeString(largeImageUrl)
        parcel.writeString(productCatalogId)
        parcel.writeInt(if (limitOne) 1 else 0)
        parcel.writeInt(if (limitTwo) 1 else 0)
        parcel.writeInt(if (hasReachedAnnualLimit) 1 else 0)
        // A null list is written as -1 and reads back as null.
        parcel.writeTypedList(productVariants)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
