/*
 * Wraps one optional balance amount and passes it between components as a Parcelable with value
 * equality. A presence flag written before the amount lets null be restored as null rather than
 * 0.0.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable

class OutstandingBalance(
    var outstandingBalance: Double? = null

) : Parcelable {
    /**
     * A flag of 0 means no double follows. Any other flag reads the amount.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        }
    )

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val that = o as OutstandingBalance
        // Null equals only null. Otherwise the amounts must be equal.
        if (if (outstandingBalance != null) outstandingBalance != that.outstandingBalance else that.outstandingBalance != null) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null balance hashes to 0, and equal amounts hash alike.
        return if (outstandingBalance != null) outstandingBalance.hashCode() else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A balance of 12.5 writes 1 followed by 12.5, while null writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (outstandingBalance != null) {
            dest.writeInt(1)
            dest.writeDouble(outstandingBalance!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutstandingBalance> =
            object : Parcelable.Creator<OutstandingBalance> {
                override fun createFromParcel(parcel: Parcel): OutstandingBalance {
                    return OutstandingBalance(parcel)
                }

                override fun newArray(size: Int): Array<OutstandingBalance?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
