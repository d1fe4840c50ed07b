/*
 * Shipment is a shipment-tracking model that Jackson builds from JSON through the annotated
 * constructor and that Android passes between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the eight properties in the same order, because a Parcel has no
 * field names. Strings rely on writeString and readString to carry null. The nullable Boolean and
 * the history list are each preceded by an int presence flag. History entries are written and read
 * by ShipmentHistory itself, so that class's layout is nested inside this one.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class Shipment @JsonCreator
constructor(
    @JsonProperty("trackingNumber")
    var trackingNumber: String? = null,
    @JsonProperty("hasSubscription")
    var hasSubscription: Boolean? = false,
    @JsonProperty("carrier")
    var carrier: String? = null,
    @JsonProperty("status")
    var status: String? = null,
    @JsonProperty("history")
    var history: ArrayList<ShipmentHistory>? = null,
    @JsonProperty("deliveredDate")
    var deliveredDate: String? = null,
    @JsonProperty("estimatedDeliveryDate")
    var estimatedDeliveryDate: String? = null,
    @JsonProperty("trackingUrl")
    var trackingUrl: String? = null
) : Parcelable {

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The size is only read when the flag is 1. Each entry then consumes exactly the
            // fields ShipmentHistory wrote, so two entries are read as 1, 2, record, record.
            val size = parcel.readInt()
            val list = ArrayList<ShipmentHistory>(size)
            repeat(size) { list.add(ShipmentHistory.CREATOR.createFromParcel(parcel)) }
            list
        } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // Objects of different runtime classes, subclasses included, are never equal. The history
    // lists are compared element by element through ShipmentHistory.equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Shipment

        if (trackingNumber != other.trackingNumber) return false
        if (hasSubscription != other.hasSubscription) return false
        if (carrier != other.carrier) return false
        if (status != other.status) return false
        if (history != other.history) return false
        if (deliveredDate != other.deliveredDate) return false
        if (estimatedDeliveryDate != other.estimatedDeliveryDate) return false
        if (trackingUrl != other.trackingUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Properties are combined with a multiplier of 31 in the same order as equals, and a null
        // adds 0. A Shipment whose properties are all null hashes to 0.
        var result = trackingNumber?.hashCode() ?: 0
        result = 31 * result + (hasSubscription?.hashCode() ?: 0)
        result = 31 * result + (carrier?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (history?.hashCode() ?: 0)
        result = 31 * result + (deliveredDate?.hashCode() ?: 0)
        result = 31 * result + (estimatedDeliveryDate?.hashCode() ?: 0)
        result = 31 * result + (trackingUrl?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackingNumber)
        // The local copy lets the smart cast work on a var property. The output is true → 1,1;
        // false → 1,0; null → 0 alone, which is what the constructor's nested readInt expects.
        val hasSubscription = hasSubscription
        if (hasSubscription != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (hasSubscription) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(carrier)
        parcel.writeString(status)
        // When the list is null only the flag 0 is written, so an empty list (1,0) and a null list
        // stay distinct after unparcelling.
        val history = history
        if (history != null) {
            parcel.writeInt(1)
            parcel.writeInt(history.size)
            for (item in history) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(deliveredDate)
        parcel.writeString(estimatedDeliveryDate)
        parcel.writeString(trackingUrl)
    }

    // No file descriptors are written, so there are no special contents to report.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up a Parcelable's creator by the static field name CREATOR, so the companion
    // must keep this name.
    companion object CREATOR : Parcelable.Creator<Shipment> {
        override fun createFromParcel(parcel: Parcel): Shipment {
            return Shipment(parcel)
        }

        override fun newArray(size: Int): Array<Shipment?> {
            return arrayOfNulls(size)
        }
    }
}
