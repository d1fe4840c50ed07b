/*
 * Carries the payload of an MFA validation reply, mapped by Gson from the annotated keys.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so fields missing from the JSON keep -1 or an empty string.
 */
data class ValidateMfaResponseData(
    @SerializedName("responseTemplateType") var responseTemplateType: Int = -1,
    @SerializedName("authId") var authId: String = "",
    @SerializedName("callbackIds") var callbackIds: String = ""
)
