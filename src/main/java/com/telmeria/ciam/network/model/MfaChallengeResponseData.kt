/*
 * Payload of an MFA challenge reply, carrying a tokenId plus authId and callbackIds strings that
 * match the fields of MfaChallengeRequest.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so keys missing from the JSON leave -1 or empty strings.
 */
data class MfaChallengeResponseData(@SerializedName("responseTemplateType") var responseTemplateType: Int = -1,
                                    @SerializedName("authId") var authId: String = "",
                                    @SerializedName("callbackIds") var callbackIds: String = "",
                                    @SerializedName("tokenId") var tokenId: String = "")
