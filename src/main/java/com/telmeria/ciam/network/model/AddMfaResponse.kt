/*
 * Wraps the add-MFA payload under the "data" key. Gson can leave data null when that key is
 * absent.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

data class AddMfaResponse (
        @SerializedName("data")
        var data: AddMfaResponseData
)
