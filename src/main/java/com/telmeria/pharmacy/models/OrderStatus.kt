/*
 * Holds an order's status texts and a numeric stage, built by Jackson or restored from a Parcel.
 * The nullable stage is parcelled as a presence flag followed by its value, and the Parcel
 * constructor reads the three strings and then that flag in the same order as writeToParcel. Stage
 * lists the known stage numbers.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class OrderStatus @JsonCreator constructor(
    @JsonProperty("name")
    var name: String? = "",
    @JsonProperty("shortDescription")
    var shortDescription: String? = "",
    @JsonProperty("longDescription")
    var longDescription: String? = "",
    @JsonProperty("stage")
    var stage: Int? = Stage.CANCELLED.stage
) : Parcelable {
    /**
     * The flag is read first. The stage int is read only when the flag is non-zero, which matches
     * the two-int layout written for a non-null stage.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(shortDescription)
        dest.writeString(longDescription)
        // A null stage writes a single 0, while a non-null stage such as 3 writes 1 then 3.
        if (stage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stage!!)
        }
    }

    /**
     * Enum to define Order Status Stage and their respective values
     */
    enum class Stage(val stage: Int) {
        /**
         * The stage numbers run from 0 to 3 in declaration order, and the stage field holds these
         * numbers rather than the enum itself.
         */
        CANCELLED(0),
        IN_PROGRESS(1),
        ON_HOLD(2),
        SHIPPED(3)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatus> = object : Parcelable.Creator<OrderStatus> {
            override fun createFromParcel(source: Parcel): OrderStatus? {
                return OrderStatus(source)
            }

            override fun newArray(size: Int): Array<OrderStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
