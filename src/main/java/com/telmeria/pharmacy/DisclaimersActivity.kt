/*
 * Builds the privacy and disclaimers screen. Each text row opens a fixed web page through the
 * injected UrlHelper, and the analytics row starts AnalyticsActivity. The toolbar overrides turn
 * on the back button and the cart, and use the same string for the toolbar title and the analytics
 * title.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.telmeria.pharmacy.helpers.UrlHelper
import javax.inject.Inject

class DisclaimersActivity : ToolbarEnabledActivity() {

    /**
     * Set by component.inject in onCreate; the row listeners read it only when clicked, which
     * comes after injection.
     */
    @Inject
    lateinit var urlHelper: UrlHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // The first four rows open pages under one provider site; the accessibility row uses a
        // different host.
        findViewById<AppCompatTextView>(R.id.legalDisclaimerRow).setOnClickListener {
            urlHelper.openUrl(
                this,
                "https://www.rx-provider.example/RxProvider/information/LegalDisclaimer.cmd"
            )
        }
        findViewById<AppCompatTextView>(R.id.privacyNoticeRow).setOnClickListener {
            urlHelper.openUrl(
                this,
                "https://www.rx-provider.example/RxProvider/information/privacy-notice.cmd"
            )
        }
        findViewById<AppCompatTextView>(R.id.internetPrivacyRow).setOnClickListener {
            urlHelper.openUrl(
                this,
                "https://www.rx-provider.example/RxProvider/information/InternetPrivacy.cmd"
            )
        }
        findViewById<AppCompatTextView>(R.id.licensureStatementRow).setOnClickListener {
            urlHelper.openUrl(
                this,
                "https://www.rx-provider.example/RxProvider/information/LicensureInfo.cmd"
            )
        }
        findViewById<AppCompatTextView>(R.id.accessibilityRow).setOnClickListener {
            urlHelper.openUrl(this, "https://www.health-provider.example/accessibility-resources")
        }
        // Unlike the other rows, this one stays inside the app, using an explicit intent with no
        // extras.
        findViewById<AppCompatTextView>(R.id.analyticsRow).setOnClickListener {
            val intent = Intent(this, AnalyticsActivity::class.java)
            startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_disclaimers
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun showCart(): Boolean {
        return true
    }

    override fun toolbarTitle(): String {
        return getString(R.string.privacyAndDisclaimers)
    }

    override fun analyticTitle(): String {
        return getString(R.string.privacyAndDisclaimers)
    }
}
