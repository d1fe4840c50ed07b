/*
 * Offers three feedback cards, and each tap first logs an analytics event. Two cards open an email
 * draft through EmailHelper, each with its own recipient and subject. The third opens the app's
 * store listing as a view intent, and if starting it throws, it falls back to UrlHelper.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.telmeria.pharmacy.helpers.EmailHelper
import com.telmeria.pharmacy.helpers.UrlHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_app_feedback.*

class AppFeedbackActivity : ToolbarEnabledActivity() {

    @Inject
    lateinit var emailHelper: EmailHelper

    @Inject
    lateinit var urlHelper: UrlHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (application as PharmacyApplication).component
        // Injection must finish before any click, because the listeners below use emailHelper and
        // urlHelper.
        component.inject(this)

        technical_issue_card.setOnClickListener {
            analyticsHelper.logEvent("Technical Issue Feedback", "Tapped")
            emailHelper.sendAppFeedBack(
                "developers@mobileapp.example",
                "Humana Pharmacy App Technical Issue - Android",
                applicationContext,
                userManager
            )
        }

        app_comment_card.setOnClickListener {
            analyticsHelper.logEvent("App Feedback", "Tapped")
            emailHelper.sendAppFeedBack(
                "feedback@mobileapp.example",
                "Humana Pharmacy App Feedback - Android",
                applicationContext,
                userManager
            )
        }

        play_store_rate_card.setOnClickListener {
            analyticsHelper.logEvent("Play Store Rating", "Tapped")
            // The listing URL ends with BuildConfig.APPLICATION_ID as its id parameter.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID))).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // startActivity throws ActivityNotFoundException when no app handles the intent. Any
            // exception is caught here and sends the user to the fallback.
            try {
                startActivity(intent)
            } catch (ignored: Exception) {
                // The fallback builds its URL from the runtime package name over http and opens it
                // through UrlHelper.
                urlHelper.openUrl(this, "http://play.google.com/store/apps/details?id=" + baseContext.packageName)
            }
        }
    }

    override fun analyticTitle(): String {
        return getString(R.string.app_feedback)
    }

    override fun toolbarTitle(): String {
        return getString(R.string.app_feedback)
    }

    override fun backEnabled(): Boolean = true

    override fun layoutId(): Int = R.layout.activity_app_feedback

    override fun showCart(): Boolean = true
}
