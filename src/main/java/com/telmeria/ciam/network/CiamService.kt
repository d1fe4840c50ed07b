/*
 * Declares four POST endpoints that Retrofit turns into calls on CiamRetrofitService.service. The
 * paths have no leading slash, so they resolve beneath the base URL's path. Each method returns an
 * unexecuted Call that the caller must execute or enqueue, with bodies converted by Gson.
 */
package com.telmeria.ciam.network

import com.telmeria.ciam.network.model.AddMfaRequest
import com.telmeria.ciam.network.model.AddMfaResponse
import com.telmeria.ciam.network.model.MfaChallengePasswordRequest
import com.telmeria.ciam.network.model.MfaChallengePasswordResponse
import com.telmeria.ciam.network.model.MfaChallengeRequest
import com.telmeria.ciam.network.model.MfaChallengeResponse
import com.telmeria.ciam.network.model.ValidateMfaRequest
import com.telmeria.ciam.network.model.ValidateMfaResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CiamService {
    /**
     * The response model's template type, compared against ResponseTemplateTypes, tells which step
     * follows.
     */
    @POST("mfa/addmfa")
    fun mfa_add(@Body addMfaRequest: AddMfaRequest): Call<AddMfaResponse>

    @POST("login/mfachallenge")
    fun mfa_challenge(@Body mfaChallengeRequest: MfaChallengeRequest): Call<MfaChallengeResponse>

    @POST("login/mfapasswordchallenge")
    fun mfa_challenge_password(@Body mfaChallengePasswordRequest: MfaChallengePasswordRequest): Call<MfaChallengePasswordResponse>

    @POST("mfa/mfavalidate")
    fun mfa_validate(@Body validateMfaRequest: ValidateMfaRequest): Call<ValidateMfaResponse>
}
