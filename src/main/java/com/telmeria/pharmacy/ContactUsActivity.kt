/*
 * Shows the contact screen and wires each contact row to a dialog that offers a call. Choosing the
 * call action runs the listener built by onCallClick, which logs an analytics event and then hands
 * the number to DialerHelper. dialerHelper is set by the component injection in onCreate, so the
 * listeners rely on that injection having run before any click.
 */
package com.telmeria.pharmacy

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.telmeria.pharmacy.helpers.DialerHelper
import javax.inject.Inject

class ContactUsActivity : ToolbarEnabledActivity() {

    /**
     * Set by component.inject in onCreate; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dialerHelper: DialerHelper

    override fun layoutId(): Int {
        return R.layout.activity_contact_us
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun showCart(): Boolean {
        return true
    }

    override fun toolbarTitle(): String {
        return getString(R.string.contact_us)
    }

    override fun analyticTitle(): String {
        return getString(R.string.contact_us)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // The health and wellness line is only shown to OTC-eligible users
        userManager.activeUser?.let {
            // The row is hidden only when there is an active user whose otcEligible is false; with
            // no active user the let block is skipped and the row stays visible.
            if (!it.otcEligible) {
                val healthAndWellness = findViewById<LinearLayout>(R.id.healthAndWellness)
                healthAndWellness.visibility = View.GONE
            }
        }

        findViewById<LinearLayout>(R.id.generalInformation).setOnClickListener {
            materialAlertDialogHelper.showTwoButtonActionAlertDialog(this, getString(R.string
                    .pharmacy_phone_number), getString(R.string.contact_hours), getString(R
                    .string.call), null, onCallClick(getString(R.string
                    .phone_generalInfo)), null)
        }
        findViewById<LinearLayout>(R.id.specialty).setOnClickListener {
            materialAlertDialogHelper.showTwoButtonActionAlertDialog(this, getString(R.string
                    .specialty_phone_number), getString(R.string.contact_hours), getString(R
                    .string.call), null, onCallClick(getString(R.string
                    .phone_specialty)), null)
        }
        // The listener is attached even when the row was set to GONE above; a gone view takes no
        // clicks, so it only fires for eligible users.
        findViewById<LinearLayout>(R.id.healthAndWellness).setOnClickListener {
            materialAlertDialogHelper.showTwoButtonActionAlertDialog(this, getString(R.string
                    .health_willness_phone_number), getString(R.string.contact_hours),
                    getString(R.string.call), null, onCallClick(getString(R
                    .string.phone_health)), null)
        }
    }

    /**
     * The event label is "Call-" followed by the number, so a number string 123 is logged as
     * "Call-123". The event is logged before the dialer opens.
     */
    private fun onCallClick(number: String): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            analyticsHelper.logEvent("Contact us", "Call-${number}")
            dialerHelper.openDialer(this, number)
        }
    }
}
