/*
 * Builds a feedback email and opens it in an email app through a chooser. The body holds the
 * active user's member ID, the device name, the platform version and the app version. If no
 * activity can handle the mailto intent, or anything throws while the email is built or started, a
 * long toast is shown instead. The caller gives the recipient, the subject and a UserManager.
 */
package com.telmeria.pharmacy.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.managers.UserManager

open class EmailHelper {
    open fun sendAppFeedBack(
        extraEmail: String,
        subject: String,
        context: Context,
        userManager: UserManager
    ) {
        try {
            // If there is no active user, the !! in the body text throws. The catch then shows the
            // same toast as when no email app is found.
            val user = userManager.getActiveUser()
            /* Create the Intent */
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            /* User data variable */
            val content =
                "Member ID: " + user!!.memberId + "\n" + "Device name: " + DeviceInfoUtil.getDeviceName() + "\n" + "Platform version: " + DeviceInfoUtil.getAndroidVersion() + "\n" + "App version: " + DeviceInfoUtil.getAppVersion(
                    context
                ) + "\n" + "\n" + "\n"
            /* Fill it with Data */
            emailIntent.setData(Uri.parse("mailto:"))
            //to set the email address
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(extraEmail))
            //to set the subject
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            //to set the email text
            emailIntent.putExtra(Intent.EXTRA_TEXT, content)
            //verify if we have a Application who can manage this intent
            if (checkEmailApps(emailIntent, context)) {
                // The chooser has an empty title.
                val intent = Intent.createChooser(emailIntent, "")
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                Toast.makeText(context, R.string.no_apps_can_perform_this_action, Toast.LENGTH_LONG)
                    .show()
            }
        } catch (e: java.lang.Exception) {
            Toast.makeText(context, R.string.no_apps_can_perform_this_action, Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun checkEmailApps(intent: Intent, context: Context): Boolean {
        val packageManager = context.packageManager
        // With no flags, this lists every activity that accepts the SENDTO mailto intent. An empty
        // list means the toast path is taken.
        val activities = packageManager.queryIntentActivities(intent, 0)
        return activities.size > 0
    }
}
