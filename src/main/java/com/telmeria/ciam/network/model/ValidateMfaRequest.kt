/*
 * Holds the request body for validating an MFA confirmation code. Gson writes each property under
 * the JSON key named in its @SerializedName annotation.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

/**
 * Callers must supply authId, confirmationCode, default, encryptedUsername and deviceCheck; the
 * others default to false, an empty string and "Login".
 */
data class ValidateMfaRequest(@SerializedName("authId") var authId: String,
                              @SerializedName("confirmationCode") var confirmationCode: String,
                              @SerializedName("sendNewConfirmationCode") var sendNewConfirmationCode: Boolean = false,
                              @SerializedName("callbackIds") var callbackIds: String = "",
                              @SerializedName("requestSource") var requestSource: String = "Login",
                              @SerializedName("default") var default: String,
                              @SerializedName("encryptedUsername") var encryptedUsername: String,
                              @SerializedName("deviceCheck") var deviceCheck: String
)
