/*
 * callbackIds has no default, so this class has no no-arg constructor. Gson then skips the Kotlin
 * defaults, and a missing responseTemplateType reads as 0, which is UNKNOWN.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

data class AddMfaResponseData (
        @SerializedName("responseTemplateType")
        var responseTemplateType: Int = -1,
        @SerializedName("authId")
        var authId: String = "",
        @SerializedName("callbackIds")
        var callbackIds: String
)
