package com.telmeria.pharmacy.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object DeviceInfoUtil {
    /**
     * Manufacturer and model, for example "Google Pixel 7". A model that already starts with the
     * manufacturer is not prefixed again.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        val name = if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
        return name.replaceFirstChar { it.uppercase() }
    }

    fun getAndroidVersion(): String {
        return Build.VERSION.RELEASE ?: ""
    }

    /**
     * The app's version name, or "" when it cannot be read.
     */
    fun getAppVersion(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
