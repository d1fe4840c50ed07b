/*
 * Immediately opens LoginActivity with this launch intent's extras, then finishes so the splash
 * screen leaves the back stack.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle

class SplashActivity : PharmacyBaseActivity() {

    override fun analyticTitle() = "Splash screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, LoginActivity::class.java).putExtras(intent))
        finish()
    }
}
