/*
 * Loads remote images into ImageViews with Glide and adds session, API-key and client headers to
 * every request. loadImage chooses an API key name from the URL and builds the header set. It
 * shows a placeholder while loading and an error image when the load fails. The User-Agent is
 * built from a fixed app name and version, plus the device's SDK level and build display string.
 */
package com.telmeria.pharmacy.helpers

import android.content.Context
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.providers.ApiKeyProvider
import javax.inject.Inject

/**
 * Loads images with Glide, sending the app's request headers.
 */
open class GlideHelper @Inject constructor(private val context: Context,
                                      private val apiKeyProvider: ApiKeyProvider,
                                      private val authenticationManager: AuthenticationManager) {

    open fun loadImage(imageUrl: String?, imageView: ImageView) {
        // clipToOutline crops the image to the view's outline, such as rounded background corners.
        imageView.clipToOutline = true

        // A URL that contains pharmacy-product uses that key name. Any other URL, including a null
        // one, uses pharmacy-order.
        val api = when {
            imageUrl?.contains("pharmacy-product") == true -> {
                "pharmacy-product"
            }
            else -> {
                "pharmacy-order"
            }
        }

        // The session id and API key are read each time loadImage runs, so every load sends the
        // current session.
        val header: Headers = LazyHeaders.Builder()
            .addHeader("User-Agent", buildUserAgentHeader(getApplicationName(), getAppVersion(), getOsVersion(), getBuildDisplay()))
            .addHeader("x-humana-mobile-session-id", authenticationManager.getActiveSessionId().toString())
            .addHeader("x-humana-mobile-api-key", apiKeyProvider.getApiKey(api))
            .addHeader("Accept", "application/json")
            .addHeader("x-humana-mobile-device-os", "1")
            .addHeader("Content-Type", "application/json")
            .build()

        // A null or empty URL becomes a null model. With no fallback drawable set, Glide then
        // shows the error image.
        val url = if (imageUrl.isNullOrEmpty()) null else GlideUrl(imageUrl, header)

        // The images are loaded with the helper's injected context rather than the view's.
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.mipmap.ic_no_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
            )
            .into(imageView)
    }

    private fun buildUserAgentHeader(appName: String, appVersion: String, osVersion: String, buildDisplay: String): String {
        // For example, SDK level 33 and build display X give "HP Android/6.0.1 (Android 33;
        // Build/X)".
        return String.format("%s/%s (%s %s; %s/%s)",
            appName,
            appVersion,
            "Android",
            osVersion,
            "Build",
            buildDisplay)
    }

    private fun getOsVersion(): String {
        // Sends the numeric API level, such as 33, not the release name.
        return Build.VERSION.SDK_INT.toString()
    }

    private fun getBuildDisplay(): String {
        return Build.DISPLAY
    }

    private fun getAppVersion(): String {
        return "6.0.1"
    }

    private fun getApplicationName(): String {
        return "HP Android"
    }
}
