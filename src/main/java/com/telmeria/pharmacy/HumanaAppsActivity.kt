/*
 * Shows a screen that links to two companion apps. Each link's label and click action depend on
 * whether that app is installed and whether the active user is flagged medicare. onCreate injects
 * the helpers and sets the labels and the disclaimer's visibility once. It then wires click
 * listeners that either open a web page through the URL helper or pass the app's ID and fallback
 * URL to openOrInstallApp.
 */
package com.telmeria.pharmacy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.telmeria.pharmacy.helpers.AppsUtils
import com.telmeria.pharmacy.helpers.UrlHelper
import javax.inject.Inject

class HumanaAppsActivity : ToolbarEnabledActivity() {

    val VISIT_GO365_URL: String = "https://www.rewards-program.example/"

    @Inject
    lateinit var appsUtil: AppsUtils

    @Inject
    lateinit var urlHelper: UrlHelper

    override fun backEnabled(): Boolean {
        return true
    }

    override fun analyticTitle(): String {
        return getString(R.string.humana_apps)
    }

    override fun toolbarTitle(): String {
        return getString(R.string.humana_apps)
    }

    override fun showCart(): Boolean {
        return true
    }

    override fun layoutId(): Int = R.layout.activity_humana_apps

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        val hasMyHumana = appsUtil.hasMyHumana()

        if (appsUtil.hasGo365()) {
            val user = userManager.activeUser
            if (null != user && user.medicare) {
                findViewById<TextView>(R.id.humana_apps_go365_link).text = "VISIT REWARDS-PROGRAM.EXAMPLE"
                findViewById<TextView>(R.id.humana_apps_go365_medicare_disclaimer).visibility =
                    View.VISIBLE
            } else {
                findViewById<TextView>(R.id.humana_apps_go365_link).text = "OPEN GO365"
                findViewById<TextView>(R.id.humana_apps_go365_medicare_disclaimer).visibility =
                    View.GONE
            }
        } else {
            // When the app is absent and the user is missing or not medicare, the label and
            // disclaimer keep whatever the layout defines.
            val user = userManager.activeUser
            if (null != user && user.medicare) {
                findViewById<TextView>(R.id.humana_apps_go365_link).text = "VISIT REWARDS-PROGRAM.EXAMPLE"
                findViewById<TextView>(R.id.humana_apps_go365_medicare_disclaimer).visibility =
                    View.VISIBLE
            }
        }


        if (hasMyHumana) {
            findViewById<TextView>(R.id.humana_apps_myhumana_link).text = "OPEN MYHUMANA"
        }

        // The user and install state are read again at click time, so the action can differ from
        // the label set above if either changed after onCreate.
        findViewById<TextView>(R.id.humana_apps_go365_link).setOnClickListener {

            val user = userManager.activeUser
            if (null != user && user.medicare) {
                urlHelper.openUrl(this@HumanaAppsActivity, VISIT_GO365_URL)
            } else {
                appsUtil.openOrInstallApp(
                    this.applicationContext,
                    appsUtil.hasGo365(),
                    AppsUtils.GO365_APP_ID,
                    AppsUtils.GO365_URL
                )
            }
        }

        findViewById<TextView>(R.id.humana_apps_myhumana_link).setOnClickListener {
            appsUtil.openOrInstallApp(
                this.applicationContext,
                appsUtil.hasMyHumana(),
                AppsUtils.MYHUMANA_APP_ID,
                AppsUtils.MYHUMANA_URL
            )
        }
    }
}
