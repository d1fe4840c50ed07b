/*
 * Request body, serialized by Gson under the annotated JSON keys, that answers an MFA challenge
 * with a password for the given authId.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

/**
 * Unless the caller overrides them, portalId is sent as "55" and rememberDevice as true.
 */
data class MfaChallengePasswordRequest(@SerializedName("authId") var authId: String,
                                       @SerializedName("password") var password: String = "",
                                       @SerializedName("encryptedPassword") var encryptedPassword: String = "",
                                       @SerializedName("portalId") var portalId: String = "55",
                                       @SerializedName("rememberDevice") var rememberDevice: Boolean = true)
