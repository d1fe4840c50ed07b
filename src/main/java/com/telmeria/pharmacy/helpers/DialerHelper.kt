/*
 * Opens the system dialer with a number already filled in. It does nothing on devices without
 * telephony, or when the number is null or empty. ACTION_DIAL only fills in the number and does
 * not place the call.
 */
package com.telmeria.pharmacy.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.telmeria.pharmacy.R
import java.text.MessageFormat
import javax.inject.Inject

/**
 * Helper to use the app user's dialer to dial out
 */
open class DialerHelper @Inject constructor(val packageManager: PackageManager) {
    open fun openDialer(context: Context, phoneNumberId: String?){
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            if(!phoneNumberId.isNullOrEmpty()) {
                // MessageFormat puts the number into the R.string.tel pattern to make the URI the
                // dial intent opens.
                val formattedPhone = Uri.parse(MessageFormat.format(context.getString(R.string.tel), phoneNumberId))
                val intent = Intent(Intent.ACTION_DIAL, formattedPhone)
                context.startActivity(intent)
            }
        }
    }
}
