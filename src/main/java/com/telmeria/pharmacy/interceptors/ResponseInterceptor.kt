/*
 * An OkHttp interceptor that rewrites each outgoing request and inspects each response. intercept
 * first lets apiGuard transform a copy of the request. It then merges the resulting headers with
 * fixed app, session and API-key headers and sends the request. Finally it hands the response
 * headers back to apiGuard and restarts or ends the session timer based on the response status.
 */
package com.telmeria.pharmacy.interceptors

import android.os.Build
import com.apiguard3.AGRequest
import com.apiguard3.AGResponse
import com.apiguard3.APIGuard
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.providers.ApiKeyProvider
import com.telmeria.pharmacy.services.LogoutService
import javax.inject.Inject
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class ResponseInterceptor @Inject constructor(
    private val application: PharmacyApplication,
    private val apiKeyProvider: ApiKeyProvider,
    private val authenticationManager: AuthenticationManager,
    private val apiGuard: APIGuard
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val transformedRequest = this.apiGuardTransformRequest(originalRequest)
        val response = chain.proceed(transformedRequest)
        this.apiGuardParseResponse(response)
        this.restartSessionTimeout(response)
        return response
    }

    private fun buildUserAgentHeader(appName: String, appVersion: String, osVersion: String, buildDisplay: String): String {
        // For example, SDK 34 and display ABC.1 give "HP Android/6.0.1 (Android 34; Build/ABC.1)".
        return String.format("%s/%s (%s %s; %s/%s)", appName, appVersion, "Android", osVersion, "Build", buildDisplay)
    }

    private val osVersion: String
        get() = Build.VERSION.SDK_INT.toString()

    private val buildDisplay: String
        get() = Build.DISPLAY

    private fun apiGuardTransformRequest(originalRequest: Request): Request {
        val agRequest = this.apiGuardBuildRequest(originalRequest)
        try {
            apiGuard.transformRequest(agRequest)
        } catch (e: Exception) {
            // APIGuard failures are ignored
        }

        // The builder starts from the original request, so its headers stay and addHeader appends
        // rather than replaces; a name present in both ends up twice.
        val newRequest = originalRequest.newBuilder()
        val headers = Headers.of(agRequest?.headers)
        // Headers.get returns only the last value for a name, so a repeated header is copied once.
        for (name in headers.names()) {
            newRequest.addHeader(name, headers[name]!!)
        }

        // The session id header is sent empty when no session is active, and the API key is looked
        // up by the request's host.
        newRequest.addHeader(
            "User-Agent",
            buildUserAgentHeader(
                applicationName,
                appVersion,
                osVersion,
                buildDisplay
            )
        ).addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json")
            .addHeader(
                "x-humana-mobile-session-id",
                authenticationManager.getActiveSessionId() ?: ""
            )
            .addHeader("x-humana-mobile-device-os", deviceOS)
            .addHeader(
                "x-humana-mobile-api-key",
                apiKeyProvider.getApiKey(originalRequest.url().host())
            )

        if (originalRequest.url().host().contains("pharmacy-session")) {
            newRequest.addHeader("Cache-Control", "no-store")
        }

        return newRequest.build()
    }

    private fun apiGuardBuildRequest(originalRequest: Request): AGRequest {
        val agRequestBuilder = AGRequest.Builder().url(originalRequest.url().toString())
        for (name in originalRequest.headers().names()) {
            agRequestBuilder.addHeader(name, originalRequest.headers()[name])
        }

        // POST and PUT bodies are copied into a byte array through an okio Buffer, and either
        // method without a body throws a NullPointerException. Methods other than the four listed
        // set no method on the builder.
        when (originalRequest.method().toLowerCase()) {
            "get" -> {
                agRequestBuilder.get()
            }

            "post" -> {
                agRequestBuilder.post(Buffer().also { originalRequest.body()!!.writeTo(it) }.readByteArray())
            }

            "put" -> {
                agRequestBuilder.put(Buffer().also { originalRequest.body()!!.writeTo(it) }.readByteArray())
            }

            "delete" -> {
                agRequestBuilder.delete()
            }
        }

        return agRequestBuilder.build()
    }

    /**
     * A successful response with a body restarts the shared LogoutService timer by cancelling and
     * starting it, which resets the countdown. A 419 cancels the timer and signs the user out, and
     * any other status leaves the timer alone.
     */
    private fun restartSessionTimeout(response: Response) {
        if (response.isSuccessful && response.body() != null) {
            if (LogoutService.timer != null) {
                LogoutService.timer?.cancel()
                LogoutService.timer?.start()
            }
        } else if (response.code() == 419) {
            if (LogoutService.timer != null) {
                LogoutService.timer?.cancel()
            }
            AuthenticationManager.signOut(application, true)
        }
    }

    private fun apiGuardParseResponse(response: Response) {
        val headers = HashMap<String, String>()
        // Each header name keeps only its last value here, since Headers.get returns the last one.
        for (name in response.headers().names()) {
            headers[name] = response.headers()[name]!!
        }

        val agResponse = AGResponse.Builder()
            .headers(headers)
            .build()

        apiGuard.parseResponse(agResponse)
    }

    private val appVersion: String
        get() = "6.0.1"

    private val applicationName: String
        get() = "HP Android"

    private val deviceOS: String
        get() = "1"
}
