/*
 * Shows either the sign-up layout or the how-it-works layout, depending on a stored enrollment
 * flag. The manage button sets that flag to true, opens AutoRefillsActivity and closes this
 * screen. Any later visit then shows the how-it-works layout and title.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.activity_auto_refill_sign_up.*

class AutoRefillsInformationActivity : ToolbarEnabledActivity() {

    companion object {
        const val HAS_ENROLLED = "com.telmeria.pharmacy.AutoRefillsInformationActivity.HAS_ENROLLED"
    }

    private var hasEnrolled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag defaults to false, so a first visit shows the sign-up layout.
        hasEnrolled = sharedPreferences.getBoolean(HAS_ENROLLED, false)
        if (hasEnrolled) {
            auto_refills_how_it_works_layout.visibility = View.VISIBLE
        } else {
            auto_refills_sign_up_layout.visibility = View.VISIBLE
        }
        manageAutoRefillsButton.setOnClickListener {
            sharedPreferences.edit().apply {
                putBoolean(HAS_ENROLLED, true)
                apply()
            }
            val intent = Intent(this, AutoRefillsActivity::class.java)
            startActivity(intent)
            // Finishing removes this screen from the back stack, so pressing back from
            // AutoRefillsActivity does not return to sign-up.
            finish()
        }
    }

    override fun toolbarTitle(): String {
        // The flag is read again here rather than taken from the field, so the title is correct
        // even if it is requested before onCreate sets hasEnrolled.
        hasEnrolled = sharedPreferences.getBoolean(HAS_ENROLLED, false)
        return (if (hasEnrolled) "How auto-refill works" else "Automatic refills")
    }

    override fun analyticTitle(): String {
        // The analytics title stays the same whatever the enrollment state.
        return "Automatic refills"
    }

    override fun backEnabled(): Boolean = true

    override fun layoutId(): Int = R.layout.activity_auto_refill_sign_up

    override fun showCart(): Boolean = true
}
