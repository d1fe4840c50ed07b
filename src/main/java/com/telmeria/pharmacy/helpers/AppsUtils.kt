/*
 * Detects whether two companion apps, given by the package IDs in the companion object, are
 * installed, then launches the installed app or opens its store page. The caller passes the result
 * of the matching has check into openOrInstallApp together with that app's ID and URL.
 */
package com.telmeria.pharmacy.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import javax.inject.Inject

class AppsUtils @Inject constructor(val packageManager: PackageManager) {
    companion object {
        val MYHUMANA_APP_ID: String = "com.telmeria.myhumana"
        val GO365_APP_ID: String  = "com.telmeria.go365.app"
        val GO365_URL =
            "https://play.google.com/store/apps/details?id=com.telmeria.go365.app&hl=en"
        val MYHUMANA_URL =
            "https://play.google.com/store/apps/details?id=com.telmeria.myhumana&hl=en"
    }

    fun hasMyHumana(): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is not installed or not
            // visible to this app, which maps to false.
            packageManager.getPackageInfo(MYHUMANA_APP_ID, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun hasGo365(): Boolean {
        return try {
            packageManager.getPackageInfo(GO365_APP_ID, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun openOrInstallApp(context: Context, hasApp: Boolean, appID: String, appUrl: String) {

        val intent = if (hasApp) {
            // The !! throws NullPointerException if hasApp is true but the package has no launch
            // intent.
            context.packageManager.getLaunchIntentForPackage(appID)!!.apply {
                // NEW_TASK together with CLEAR_TASK clears the target app's existing task, so it
                // opens at its launch screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(appUrl))
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        }
        context.startActivity(intent)
    }


}
