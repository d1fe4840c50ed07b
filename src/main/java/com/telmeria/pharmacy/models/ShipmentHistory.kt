/*
 * ShipmentHistory is one event in a shipment's tracking history, filled by Jackson from JSON and
 * parcelled as an element of Shipment.history. Four strings are written first, then a presence
 * flag and, only if that flag is set, the nested ShipmentLocation record. Reading uses the same
 * order, so any change to one method must be mirrored in the other.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ShipmentHistory @JsonCreator constructor(
    @JsonProperty("message")
    var message: String? = null,
    @JsonProperty("status")
    var status: String? = null,
    @JsonProperty("date")
    var date: String? = null,
    @JsonProperty("time")
    var time: String? = null,
    @JsonProperty("location")
    var location: ShipmentLocation? = null
) : Parcelable {

    /**
     * This constructor reads fields in the order writeToParcel writes them. It leaves the parcel
     * positioned just after this record, which lets Shipment read the next entry.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // location is preceded by a presence flag
        if (parcel.readInt() != 0) ShipmentLocation.CREATOR.createFromParcel(parcel) else null
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the same runtime class can match. location is compared through
        // ShipmentLocation.equals.
        if (javaClass != other?.javaClass) return false

        other as ShipmentHistory

        if (message != other.message) return false
        if (status != other.status) return false
        if (date != other.date) return false
        if (time != other.time) return false
        if (location != other.location) return false

        return true
    }

    /**
     * The hash uses the same five properties as equals in the same order, with 0 for each null.
     */
    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(status)
        parcel.writeString(date)
        parcel.writeString(time)
        // The local copy lets location be smart cast. A null location writes just 0 and no nested
        // record.
        val location = location
        if (location != null) {
            parcel.writeInt(1)
            location.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator must be named CREATOR for Android to find it when unparcelling this type.
     */
    companion object CREATOR : Parcelable.Creator<ShipmentHistory> {
        override fun createFromParcel(parcel: Parcel): ShipmentHistory {
            return ShipmentHistory(parcel)
        }

        override fun newArray(size: Int): Array<ShipmentHistory?> {
            return arrayOfNulls(size)
        }
    }
}
