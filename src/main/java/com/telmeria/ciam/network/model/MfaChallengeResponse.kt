/*
 * Wrapper that Gson fills from the reply's top-level "data" object.
 */
package com.telmeria.ciam.network.model

import com.google.gson.annotations.SerializedName

data class MfaChallengeResponse(@SerializedName("data") var data: MfaChallengeResponseData)
