/*
 * Shows a single switch that turns analytics on or off and keeps the choice in shared preferences.
 * The switch starts from the stored flag, which defaults to on when nothing is saved. Each toggle
 * writes the new value, logs an event, and then starts or stops the analytics session.
 */
package com.telmeria.pharmacy

import android.os.Bundle
import android.widget.CompoundButton
import kotlinx.android.synthetic.main.activity_analytics_preference.*

class AnalyticsActivity : ToolbarEnabledActivity(), CompoundButton.OnCheckedChangeListener {
    companion object {
        val ALLOW_ANALYTICS = "com.telmeria.pharmacy.LoginActivity.ALLOW_ANALYTICS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (application as PharmacyApplication).component
        component.inject(this)

        // The state is set before the listener is attached, so restoring the saved value does not
        // fire onCheckedChanged or log a false toggle.
        analyticsSwitch.isChecked = sharedPreferences.getBoolean(ALLOW_ANALYTICS, true)

        analyticsSwitch.setOnCheckedChangeListener(this)

    }

    override fun analyticTitle(): String {
        return getString(R.string.analytics_preferences)
    }

    override fun toolbarTitle(): String {
        return getString(R.string.analytics_preferences)
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        sharedPreferences.edit().apply {
            putBoolean(ALLOW_ANALYTICS, isChecked)
            apply()
        }
        // This reads back the value just written. apply() updates the in-memory preferences at
        // once, so the result matches isChecked.
        if (sharedPreferences.getBoolean(ALLOW_ANALYTICS, true)) {
            analyticsHelper.apply {
                logEvent(getString(R.string.analytics_preferences), getString(R.string.toggled_analytics_switch_on))
                startSession(application as PharmacyApplication)
            }
        } else {
            // The event is logged before stopSession, so turning analytics off is still recorded
            // in the session that is ending.
            analyticsHelper.apply {
                logEvent(getString(R.string.analytics_preferences), getString(R.string.toggled_analytics_switch_off))
                stopSession()
            }
        }

    }

    // Back navigation and the cart are both enabled on this screen.
    override fun backEnabled(): Boolean = true

    override fun layoutId(): Int = R.layout.activity_analytics_preference

    override fun showCart(): Boolean = true
}
