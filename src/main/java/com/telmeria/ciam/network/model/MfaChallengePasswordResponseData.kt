/*
 * Payload inside a password challenge reply.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor for Gson, and fields
 * absent from the JSON keep -1 or an empty string.
 */
data class MfaChallengePasswordResponseData(@SerializedName("responseTemplateType") var responseTemplateType: Int = -1,
                                            @SerializedName("authId") var authId: String = "",
                                            @SerializedName("tokenId") var tokenId: String = "")
