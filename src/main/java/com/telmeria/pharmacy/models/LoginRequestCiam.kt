/*
 * Carries login credentials, client and device details, and terms-acceptance fields, and can be
 * parcelled between Android components. The nine constructor strings go into the parcel first,
 * followed by the acceptance flag as an int and then the three terms strings.
 */
package com.telmeria.pharmacy.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Body of the login and terms requests. Either username or encryptedUsername carries the member,
 * or loginToken alone on a biometric login.
 */
class LoginRequestCiam(
        var username: String? = null,
        var password: String? = null,
        var encryptedUsername: String? = null,
        var encryptedPassword: String? = null,
        var clientVersion: String? = null,
        var osVersion: String? = null,
        var platform: String? = null,
        var loginToken: String? = null,
        var devId: String? = null
) : Parcelable {

    /**
     * The terms fields sit outside the primary constructor, so callers set them after creating the
     * request; false means the terms are not accepted.
     */
    var acceptTermsAndConditions: Boolean = false
    var termsAndConditionsContentUrl: String? = null
    var termsAndConditionsVersion: String? = null
    var frTermsAndConditionsVersion: String? = null

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
        // The flag travels as an int, so any nonzero value reads back as true and 0 reads back as
        // false.
        acceptTermsAndConditions = parcel.readInt() != 0
        termsAndConditionsContentUrl = parcel.readString()
        termsAndConditionsVersion = parcel.readString()
        frTermsAndConditionsVersion = parcel.readString()
    }

    /**
     * A new field must be written here and read in the parcel constructor at the same position;
     * otherwise every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(password)
        parcel.writeString(encryptedUsername)
        parcel.writeString(encryptedPassword)
        parcel.writeString(clientVersion)
        parcel.writeString(osVersion)
        parcel.writeString(platform)
        parcel.writeString(loginToken)
        parcel.writeString(devId)
        // Written as 1 or 0 to match the nonzero test used when reading it back.
        parcel.writeInt(if (acceptTermsAndConditions) 1 else 0)
        parcel.writeString(termsAndConditionsContentUrl)
        parcel.writeString(termsAndConditionsVersion)
        parcel.writeString(frTermsAndConditionsVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR, so Kotlin exposes it as the static CREATOR field that
     * the Parcelable contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<LoginRequestCiam> {
        override fun createFromParcel(parcel: Parcel): LoginRequestCiam {
            return LoginRequestCiam(parcel)
        }

        override fun newArray(size: Int): Array<LoginRequestCiam?> {
            return arrayOfNulls(size)
        }
    }
}
