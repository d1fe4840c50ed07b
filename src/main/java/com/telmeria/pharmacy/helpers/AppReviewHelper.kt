/*
 * Decides whether to show a three-button rate-the-app dialog and stores the answer in
 * SharedPreferences under last_shown_date, remind_me_later and dont_show_again. showRateUs keeps
 * the activity that the dialog needs and reads those keys to decide. Each button stamps
 * last_shown_date with the current time: "No" also stops every later prompt, "Remind me later"
 * sets remind_me_later, and "Yes" opens the store listing.
 */
package com.telmeria.pharmacy.helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import java.text.SimpleDateFormat
import javax.inject.Inject

class AppReviewHelper @Inject constructor(
    private val materialAlertDialogHelper: MaterialAlertDialogHelper,
    private val dateHelper: DateHelper,
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * Set by showRateUs before showRateDialog reads it.
     */
    private lateinit var activity: Activity

    fun showRateUs(activity: Activity) {
        this.activity = activity
        if (sharedPreferences.getBoolean("dont_show_again", false)) {
            return
        }
        // Zero means no button has been pressed yet, so the dialog shows at once.
        val lastReviewDate = sharedPreferences.getLong("last_shown_date", 0)
        // remind_me_later only blocks the exact-day test; the later-or-equal date test ignores it
        // and still shows the dialog.
        val remindMeLater = sharedPreferences.getBoolean("remind_me_later", false)

        // Apart from the first run, the dialog shows once the date three months after the last
        // answer is the current date or has passed, both as returned by DateHelper.
        if (lastReviewDate == 0L
            || (dateHelper.getDateFromMillisPlusMonths(lastReviewDate, 3) == dateHelper.getCurrentDateMMddYYYY() && !remindMeLater)
            || SimpleDateFormat("MM-dd-yyyy").run { parse(dateHelper.getDateFromMillisPlusMonths(lastReviewDate, 3)) <= parse(dateHelper.getCurrentDateMMddYYYY()) }
        ) {
            showRateDialog()
        }
    }

    private fun showRateDialog() {
        materialAlertDialogHelper.showThreeButtonActionAlertDialog(
            activity,
            "Rate our App",
            "If you enjoy using the Humana Pharmacy® app, would you mind taking a moment to rate it?",
            "YES, RATE APP NOW",
            "REMIND ME LATER",
            "NO, THANKS",
            onPositiveClicked(),
            onNeutralClicked(),
            onNegativeClicked()
        )
    }

    fun onPositiveClicked(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { di, i ->
            val preferenceEditor = sharedPreferences.edit()
            // dont_show_again stays false here, so the prompt comes back three months after
            // rating.
            preferenceEditor.putLong("last_shown_date", dateHelper.getCurrentDateTimeInMillis())
            preferenceEditor.apply()

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            // NEW_TASK lets the store page start from a context that is not an Activity; adding it
            // again on the next line has no further effect.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun onNegativeClicked(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { di, i ->
            val preferenceEditor = sharedPreferences.edit()
            preferenceEditor.putLong("last_shown_date", dateHelper.getCurrentDateTimeInMillis())
            // From now on showRateUs returns at its first check unless this key is removed.
            preferenceEditor.putBoolean("dont_show_again", true)
            preferenceEditor.apply()
        }
    }

    fun onNeutralClicked(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { di, i ->
            val preferenceEditor = sharedPreferences.edit()
            preferenceEditor.putLong("last_shown_date", dateHelper.getCurrentDateTimeInMillis())
            preferenceEditor.putBoolean("dont_show_again", false)
            preferenceEditor.putBoolean("remind_me_later", true)
            preferenceEditor.apply()
        }
    }
}
