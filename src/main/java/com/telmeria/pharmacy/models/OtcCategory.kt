/*
 * Pairs a category id with its name and passes it between components as a Parcelable. The Parcel
 * constructor reads the int and then the string, the same order writeToParcel writes them.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable

class OtcCategory(
    var categoryId: Int = 0,
    var categoryName: String = ""
) : Parcelable {
    /**
     * The non-null assertion holds because writeToParcel always writes the non-null categoryName.
     * A parcel lacking that string would throw here.
     */
    constructor(inputSource: Parcel) : this(
        inputSource.readInt(),
        inputSource.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryId)
        dest.writeString(categoryName)
    }

    companion object {
        /**
         * The value is this class's fully qualified name.
         */
        const val OTC_CATEGORY_ITEM_TYPE = "com.telmeria.pharmacy.models.OtcCategory"

        @JvmField
        val CREATOR: Parcelable.Creator<OtcCategory> = object : Parcelable.Creator<OtcCategory> {
            override fun createFromParcel(source: Parcel): OtcCategory {
                return OtcCategory(source)
            }

            override fun newArray(size: Int): Array<OtcCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
