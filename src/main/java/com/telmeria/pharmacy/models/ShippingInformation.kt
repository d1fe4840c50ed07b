/*
 * ShippingInformation holds delivery and carrier details for an order, deserialized by Jackson and
 * moved between Android components as a Parcelable. writeToParcel and the Parcel constructor share
 * one fixed field order of eleven values. Only the nested Cost carries an explicit presence flag.
 * Strings and the string list rely on Parcel's own null handling, and the two non-null Booleans
 * travel as plain ints. The Cost record is written and read by Cost itself, so its layout sits
 * inside this one.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Holds the shipping information.
 */
class ShippingInformation @JsonCreator constructor(
    /**
     * Delivery instructions for the shipment
     */
    @JsonProperty("deliveryInstruction")
    var deliveryInstruction: String? = null,

    /**
     * Defines the type of shipper
     */
    @JsonProperty("shipperType")
    var shipperType: String? = null,

    /**
     * Shipping charges associated with the shipment
     */
    @JsonProperty("shippingCost")
    var shippingCost: Cost? = null,

    /**
     * Human-readable form of [shippingMethodCode]
     */
    @JsonProperty("shippingMethod")
    var shippingMethod: String? = null,

    /**
     * Machine-readable code that represents the shipping method referenced
     * in [shippingMethod]
     */
    @JsonProperty("shippingMethodCode")
    var shippingMethodCode: String? = null,

    /**
     * Shipping priority value
     */
    @JsonProperty("shippingPriority")
    var shippingPriority: Boolean = false,

    /**
     * Shipping tracking number reference assigned by the carrier to the shipment
     */
    @JsonProperty("shippingTrackingNumber")
    var shippingTrackingNumber: String? = null,

    /**
     * URL to the carrier's tracking system
     */
    @JsonProperty("shippingURL")
    var shippingURL: String? = null,

    /**
     * Collection of available delivery dates
     */
    @JsonProperty("deliveryAvailableDates")
    var deliveryAvailableDates: List<String>? = null,

    /**
     * Delivery date
     */
    @JsonProperty("deliveryDate")
    var deliveryDate: String? = null,

    /**
     * Flag to indicate if signature is required at the time of delivery
     */
    @JsonProperty("isSignatureRequired")
    var isSignatureRequired: Boolean = false
) : Parcelable {

    /**
     * The two Booleans are read as plain ints, with nonzero meaning true and no presence flag,
     * because they cannot be null. createStringArrayList pairs with writeStringList, and a list
     * written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // shippingCost is preceded by a presence flag
        if (parcel.readInt() != 0) Cost.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    /**
     * Every property takes part in the comparison. shippingCost uses Cost.equals, and the date
     * list is compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShippingInformation

        if (deliveryInstruction != other.deliveryInstruction) return false
        if (shipperType != other.shipperType) return false
        if (shippingCost != other.shippingCost) return false
        if (shippingMethod != other.shippingMethod) return false
        if (shippingMethodCode != other.shippingMethodCode) return false
        if (shippingPriority != other.shippingPriority) return false
        if (shippingTrackingNumber != other.shippingTrackingNumber) return false
        if (shippingURL != other.shippingURL) return false
        if (deliveryAvailableDates != other.deliveryAvailableDates) return false
        if (deliveryDate != other.deliveryDate) return false
        if (isSignatureRequired != other.isSignatureRequired) return false

        return true
    }

    /**
     * Nullable properties add 0 when null. The two Booleans are hashed directly because they are
     * never null, and the order matches equals.
     */
    override fun hashCode(): Int {
        var result = deliveryInstruction?.hashCode() ?: 0
        result = 31 * result + (shipperType?.hashCode() ?: 0)
        result = 31 * result + (shippingCost?.hashCode() ?: 0)
        result = 31 * result + (shippingMethod?.hashCode() ?: 0)
        result = 31 * result + (shippingMethodCode?.hashCode() ?: 0)
        result = 31 * result + shippingPriority.hashCode()
        result = 31 * result + (shippingTrackingNumber?.hashCode() ?: 0)
        result = 31 * result + (shippingURL?.hashCode() ?: 0)
        result = 31 * result + (deliveryAvailableDates?.hashCode() ?: 0)
        result = 31 * result + (deliveryDate?.hashCode() ?: 0)
        result = 31 * result + isSignatureRequired.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deliveryInstruction)
        parcel.writeString(shipperType)
        // The copy lets shippingCost be smart cast. Null writes only 0, so the constructor skips
        // Cost.CREATOR entirely.
        val shippingCost = shippingCost
        if (shippingCost != null) {
            parcel.writeInt(1)
            shippingCost.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(shippingMethod)
        parcel.writeString(shippingMethodCode)
        // shippingPriority is written as 1 or 0 with no flag, unlike Shipment.hasSubscription,
        // because this property is not nullable.
        parcel.writeInt(if (shippingPriority) 1 else 0)
        parcel.writeString(shippingTrackingNumber)
        parcel.writeString(shippingURL)
        // writeStringList records null as its own marker, so no separate presence flag is needed
        // here.
        parcel.writeStringList(deliveryAvailableDates)
        parcel.writeString(deliveryDate)
        // This must stay the last value written, since the constructor reads it last.
        parcel.writeInt(if (isSignatureRequired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ShippingInformation> {
        override fun createFromParcel(parcel: Parcel): ShippingInformation {
            return ShippingInformation(parcel)
        }

        override fun newArray(size: Int): Array<ShippingInformation?> {
            return arrayOfNulls(size)
        }
    }
}
