/*
 * Handles the broadcast sent when a push notification is tapped. It logs the tap and stores the
 * view to show with DeepLinkManager. It then opens the navigation screen when a session id exists,
 * and the login screen otherwise.
 */
package com.telmeria.pharmacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.managers.DeepLinkManager
import javax.inject.Inject

class NotificationBroadcastReceiver : BroadcastReceiver() {

    @Inject lateinit var analyticsHelper: AnalyticsHelper
    @Inject lateinit var authenticationManager: AuthenticationManager
    @Inject lateinit var deepLinkManager: DeepLinkManager
    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as PharmacyApplication).component.inject(this)
        analyticsHelper.logEvent("Push-Notification", "Tapped")
        val intentViewToShow = intent.getStringExtra("com.telmeria.pharmacy.PharmacyFirebaseMessagingService.VIEW_TO_SHOW")
        deepLinkManager.set(intentViewToShow)
        // A null session id sends the user to LoginActivity.
        val intentActivity = if (authenticationManager.getActiveSessionId() != null) BottomNavigationActivity::class.java else LoginActivity::class.java
        val activityToLaunch = Intent(context, intentActivity)
        // NEW_TASK is needed because the start comes from a receiver's Context, not from an
        // Activity.
        activityToLaunch.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(activityToLaunch)
    }

}
