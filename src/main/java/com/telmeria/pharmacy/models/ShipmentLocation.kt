/*
 * A city and state pair that Jackson builds through the annotated constructor and that is
 * parcelled between Android components. equals and hashCode use both fields, so two locations with
 * the same city and state match each other in sets and maps.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ShipmentLocation @JsonCreator constructor(
    @JsonProperty("city")
    var city: String? = null,
    @JsonProperty("state")
    var state: String? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShipmentLocation

        if (city != other.city) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = city?.hashCode() ?: 0
        result = 31 * result + (state?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShipmentLocation> {
        override fun createFromParcel(parcel: Parcel): ShipmentLocation {
            // Reads the city and then the state, in the order writeToParcel writes them, directly
            // into the constructor; the class has no separate parcel constructor.
            return ShipmentLocation(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ShipmentLocation?> {
            return arrayOfNulls(size)
        }
    }
}
