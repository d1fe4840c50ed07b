/*
 * Wraps the MFA validation reply, which Gson reads from the JSON "data" key.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

data class ValidateMfaResponse(
    @SerializedName("data") var data: ValidateMfaResponseData
)
