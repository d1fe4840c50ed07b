/*
 * Base for activities that injects shared dependencies from the application's component and
 * applies the stored night-mode choice before the superclass builds the activity. It logs a page
 * view under each subclass's analyticTitle, which is called during onCreate. On every resume, it
 * signs out a user who is still marked logged in but whose session is no longer valid.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.os.Bundle
import android.content.SharedPreferences
import android.content.res.Configuration
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.services.LoginService
import javax.inject.Inject

/**
 * Base activity class for all pharmacy activities to extend.
 */
abstract class PharmacyBaseActivity : AppCompatActivity() {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var loginService: LoginService

    @Inject
    lateinit var materialAlertDialogHelper: MaterialAlertDialogHelper

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Injection comes first because sharedPreferences and analyticsHelper are read below, and the
     * night mode is set before super.onCreate so the activity is created with the chosen mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as PharmacyApplication).component.inject(this)

        // Priority order: the stored night, light and battery-saver flags, then system dark theme
        // unless follow-system is stored.
        // With none of these set, the current default mode is left unchanged.
        if (sharedPreferences.getBoolean("com.telmeria.pharmacy.fragments.MoreFragment.NIGHT_MODE", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else if (sharedPreferences.getBoolean("com.telmeria.pharmacy.fragments.MoreFragment.LIGHT_MODE", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else if (sharedPreferences.getBoolean("com.telmeria.pharmacy.fragments.MoreFragment.BATTERY_SAVER_MODE", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
        } else if (isDarkTheme(this) && !sharedPreferences.getBoolean("com.telmeria.pharmacy.fragments.MoreFragment.FOLLOW_SYSTEM_MODE", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        super.onCreate(savedInstanceState)

        analyticsHelper.logEvent(analyticTitle(), "Page View")

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    private fun isDarkTheme(activity: Activity): Boolean {
        val resources = activity.resources
        val config = resources.configuration
        // Masking uiMode down to its night bits means only UI_MODE_NIGHT_YES counts as dark; NO
        // and UNDEFINED return false.
        val darkModeFlag = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return darkModeFlag == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onResume() {
        super.onResume()

        // Sign-out happens only when the session has lapsed while the user is still marked logged
        // in; both flags are read from AuthenticationManager statics, not the injected instance.
        if (!AuthenticationManager.sessionValid && AuthenticationManager.isLoggedIn) {
            AuthenticationManager.signOut(application, true)
        }
    }

    /**
     * Analytics title identifier for the activity.
     * @return Unique ID.
     */
    abstract fun analyticTitle(): String

}
