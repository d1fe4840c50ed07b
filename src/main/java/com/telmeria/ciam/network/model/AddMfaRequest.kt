/*
 * Holds the JSON body for mfa_add, each property written under its SerializedName key. With every
 * default in place, AddMfaRequest() sends empty strings, zero codes, requestSource "Login" and
 * isUserChangingMfa false. The callback IDs travel as one string.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

data class AddMfaRequest (
        @SerializedName("authId")
        var authId: String = "",
        @SerializedName("emailAddress")
        var emailAddress: String = "",
        @SerializedName("phoneNumber")
        var phoneNumber: String = "",
        @SerializedName("selectedMethodType")
        var selectedMethodType: Int = 0,
        @SerializedName("mfaMethod")
        var mfaMethod: Int = 0,
        @SerializedName("requestSource")
        var requestSource: String = "Login",
        @SerializedName("isUserChangingMfa")
        var isUserChangingMfa: Boolean = false,
        @SerializedName("callbackIds")
        var callbackIds: String = "")
