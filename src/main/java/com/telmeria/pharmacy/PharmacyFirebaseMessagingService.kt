/*
 * Handles Firebase Cloud Messaging callbacks: it stores a refreshed push token and shows each
 * incoming data message as a notification. A new token is saved together with the previous one and
 * a flag marking it as needing update. These go into encrypted preferences when they can be
 * opened, or into the default preferences otherwise. A received message's view_id travels in the
 * notification's tap intent to NotificationBroadcastReceiver, and the notification channel is
 * created on demand before posting.
 */
package com.telmeria.pharmacy

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import java.security.GeneralSecurityException

class PharmacyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(refreshedToken: String) {
        var sharedPreferences: SharedPreferences

        try {
            val masterKey = MasterKey.Builder(application)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()

            // Either exception path falls back to default preferences, so the token is still
            // saved, but in a separate, unencrypted store rather than the encrypted one.
            sharedPreferences = EncryptedSharedPreferences.create(application,
                    "HP-MOBILE-PREFS",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        } catch (generalSecurityException: GeneralSecurityException) {
            // Fall back to the default preferences when encrypted ones are unavailable
            sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(application)

        } catch (ioException: IOException) {
            sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(application)

        }

        // The previous token is read before it is overwritten, so the old and new tokens and the
        // flag are all written in one apply.
        val oldToken = sharedPreferences.getString(PUSH_TOKEN, "")
        val editor = sharedPreferences.edit()
        editor.putString(PUSH_TOKEN, refreshedToken)
        editor.putBoolean(UPDATE_PUSH_TOKEN, true)
        editor.putString(OLD_PUSH_TOKEN, oldToken)
        editor.apply()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Either value is null when the message lacks that key; a null view_id is passed on as a
        // null extra, and a null message gives a notification with no text.
        val viewId = remoteMessage.data["view_id"]
        val message = remoteMessage.data["message"]

        val pendingIntent: PendingIntent

        val pendingIntentIntent = Intent(applicationContext, NotificationBroadcastReceiver::class.java)
        pendingIntentIntent.putExtra(VIEW_TO_SHOW, viewId)
        // Because the request code is always 0 and FLAG_CANCEL_CURRENT is set, each new message
        // cancels the previous pending intent, so only the latest view_id reaches the receiver.
        pendingIntent = PendingIntent.getBroadcast(
            applicationContext, 0, pendingIntentIntent, PendingIntent.FLAG_CANCEL_CURRENT
        )

        val ctx = applicationContext
        // On Android O and later the channel must exist before posting, or the notification is not
        // shown.
        initChannels(ctx)

        val builder = NotificationCompat.Builder(this, getString(R.string.default_channel))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Acme Rx")
                .setContentText(message)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(this)

        // Because the id is fixed, each new message replaces any earlier notification from here
        // that is still showing.
        notificationManager.notify(123, builder.build())

    }

    private fun initChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Returning early when the channel already exists means its name, importance and
        // description are set only when it is first created.
        if (notificationManager.getNotificationChannel(getString(R.string.default_channel)) != null) {
            return
        }
        val channel = NotificationChannel(getString(R.string.default_channel),
                "Default",
                NotificationManager.IMPORTANCE_HIGH)
        channel.description = "Default channel"
        notificationManager.createNotificationChannel(channel)
    }

    companion object {
        const val VIEW_IDENTIFIER = "view_id"
        const val MESSAGE = "message"
        const val VIEW_TO_SHOW = "com.telmeria.pharmacy.PharmacyFirebaseMessagingService.VIEW_TO_SHOW"
        var PUSH_TOKEN = "com.telmeria.pharmacy.PharmacyFirebaseMessagingService.PUSH_TOKEN"
        var UPDATE_PUSH_TOKEN = "com.telmeria.pharmacy.PharmacyFirebaseMessagingService.UPDATE_PUSH_TOKEN"
        var OLD_PUSH_TOKEN = "com.telmeria.pharmacy.PharmacyFirebaseMessagingService.OLD_PUSH_TOKEN"
    }

}
