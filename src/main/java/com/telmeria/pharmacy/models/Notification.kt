/*
 * A notification with its type, text, phone number, request count and an optional card and order.
 * It is read from JSON and parcelled between Android components. The nested card and order use
 * their own Parcelable handling. The icon id is left out of JSON and is parcelled after a presence
 * flag.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

class Notification() : Parcelable {
    var notificationType: String? = null
    var notificationTitle: String? = null
    var notificationBody: String? = null
    /**
     * This field is non-null and defaults to an empty string; when read from a parcel, a null is
     * turned back into the empty string.
     */
    var notificationSubtitle: String = ""
    var notificationPhoneNumber: String? = null
    var requestCount: Int = 0
    var creditCard: CreditCard? = null
    var order: Order? = null

    /**
     * Drawable id picked on the device from notificationType; not part of the JSON.
     */
    @JsonIgnore
    var notificationIconTypeId: Int? = null

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        notificationType = parcel.readString()
        notificationTitle = parcel.readString()
        notificationBody = parcel.readString()
        notificationSubtitle = parcel.readString() ?: ""
        notificationPhoneNumber = parcel.readString()
        requestCount = parcel.readInt()
        // Passes the class's own loader so readParcelable can find CreditCard's creator; a card
        // written as null reads back as null.
        creditCard = parcel.readParcelable(CreditCard::class.java.classLoader)
        order = parcel.readParcelable(Order::class.java.classLoader)
        // For example, an id of 7 is stored as 1 followed by 7 and reads back as 7, while a null
        // id is stored as a single 0 and reads back as null.
        notificationIconTypeId = if (parcel.readInt() != 0) parcel.readInt() else null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notificationType)
        parcel.writeString(notificationTitle)
        parcel.writeString(notificationBody)
        parcel.writeString(notificationSubtitle)
        parcel.writeString(notificationPhoneNumber)
        parcel.writeInt(requestCount)
        parcel.writeParcelable(creditCard, flags)
        parcel.writeParcelable(order, flags)
        // A presence flag precedes the icon id so that null reads back as null.
        notificationIconTypeId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(parcel)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
}
