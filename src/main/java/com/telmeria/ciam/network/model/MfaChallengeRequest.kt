/*
 * Request body that answers an MFA challenge with a confirmation code and password, or asks for a
 * new one-time code through sendNewOtp.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

/**
 * The caller must supply authId, confirmationCode, password and callbackIds, while portalId
 * defaults to "19" rather than the "55" used by the password request.
 */
data class MfaChallengeRequest(@SerializedName("authId") var authId: String,
                               @SerializedName("confirmationCode") var confirmationCode: String,
                               @SerializedName("password") var password: String,
                               @SerializedName("sendNewOtp") var sendNewOtp: Boolean = false,
                               @SerializedName("callbackIds") var callbackIds: String,
                               @SerializedName("portalId") var portalId: String = "19")
