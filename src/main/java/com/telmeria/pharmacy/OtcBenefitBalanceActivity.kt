/*
 * Shows the active user's over-the-counter benefit totals, a period label and an expiration or
 * rollover note. All values are read in onCreate from userManager and written into TextViews of
 * activity_otc_benefit. The screen reports RESULT_CANCELED unless the shop button is pressed,
 * which sets RESULT_OK with an empty Intent and closes the screen, so the caller decides what
 * follows. Each lifecycle override calls the matching Callback hook before the superclass.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dynatrace.android.callback.Callback
import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.helpers.DateHelper
import java.text.DecimalFormat
import java.text.MessageFormat
import java.util.Locale
import javax.inject.Inject

class OtcBenefitBalanceActivity : ToolbarEnabledActivity() {

    /**
     * Filled by the component inject call in onCreate, which runs before any expiration date is
     * formatted below.
     */
    @Inject
    lateinit var dateHelper: DateHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)

        (application as PharmacyApplication).component.inject(this)

        // Default result, so leaving by back or the toolbar reports canceled; only the shop button
        // replaces it.
        setResult(Activity.RESULT_CANCELED)


        // Display Otc Amounts
        val activeUser = userManager.getActiveUser()
        // Groups thousands and always shows two decimals, so 1234.5 becomes "1,234.50" and 0
        // becomes "0.00"; a missing user or amount gives an empty string rather than "0.00".
        val amountFormat = DecimalFormat("#,##0.00")
        val otcTotalAmount = activeUser?.otcBenefits?.otcAmount?.let { amountFormat.format(it) } ?: ""
        val otcTotalSpent = activeUser?.otcBenefits?.otcAmountSpent?.let { amountFormat.format(it) } ?: ""
        val otcTotalRemaining = activeUser?.otcBenefits?.otcAmountAvailable?.let { amountFormat.format(it) } ?: ""

        // Setup period labels
        val periodicity = userManager.getActiveUser()?.otcPeriodicity?.lowercase(Locale.US)
        if (periodicity != null) {
            // Lowercasing comes first, so "MONTHLY" becomes "monthly" and then "Monthly" for this
            // label; the lowercased value is what the expiration and rollover texts receive.
            val periodicityCapped = periodicity.capitalize()
            findViewById<TextView>(R.id.periodAllowanceLabel).text = MessageFormat.format(getString(R.string.otc_allowance_type), periodicityCapped)
        } else {
            findViewById<TextView>(R.id.periodAllowanceLabel).text = getString(R.string.otc_allowance)
        }

        // Setup balance expiration info labels
        val expirationDate = activeUser?.otcBenefits?.otcEndDate
        // A null and an empty end date both hide the note, so dateHelper is only asked to format a
        // non-empty string.
        if (expirationDate.isNullOrEmpty()) {
            this.findViewById<TextView>(R.id.balanceTextView).visibility = View.GONE
        } else {
            // Four wordings: with or without the period, and isIncommCardHolder users get the
            // card-specific string in each case.
            if (periodicity != null) {
                if (activeUser != null && activeUser.isIncommCardHolder) {
                    this.findViewById<TextView>(R.id.balanceTextView).text =
                            MessageFormat.format(
                                    getString(R.string.incomm_card_balance_expires_on_with_period),
                                    periodicity,
                                    activeUser?.otcBenefits?.otcEndDate?.let { dateHelper.getMMddYYYYFromString(it) }
                            )
                } else {
                    this.findViewById<TextView>(R.id.balanceTextView).text =
                            MessageFormat.format(
                                    getString(R.string.otc_balance_expires_on_with_period),
                                    periodicity,
                                    activeUser?.otcBenefits?.otcEndDate?.let { dateHelper.getMMddYYYYFromString(it) }
                            )
                }
            } else {

                if (activeUser != null && activeUser.isIncommCardHolder) {
                    this.findViewById<TextView>(R.id.balanceTextView).text =
                            MessageFormat.format(
                                    getString(R.string.incomm_card_balance_expires_on),
                                    activeUser?.otcBenefits?.otcEndDate?.let { dateHelper.getMMddYYYYFromString(it) }
                            )
                } else {
                    this.findViewById<TextView>(R.id.balanceTextView).text =
                            MessageFormat.format(
                                    getString(R.string.otc_balance_expires_on),
                                    activeUser?.otcBenefits?.otcEndDate?.let { dateHelper.getMMddYYYYFromString(it) }
                            )
                }
            }
        }



        // Rolled-over allowance replaces the expiration text
        if (activeUser != null) {
            // Runs after the expiration block, so for rollover users it overwrites that text;
            // visibility is not touched, so a view hidden above stays hidden. Nothing is written
            // when periodicity is null.
            if (activeUser.otcBenefits?.otcRollOverFlag == true) {
                if (periodicity != null) {
                    // Only "quarterly" maps to "quarter"; every other periodicity value yields
                    // "month".
                    var _period = "month"
                    when (periodicity) {
                        "quarterly" -> _period = "quarter"
                    }
                    findViewById<TextView>(R.id.balanceTextView).text =
                            MessageFormat.format(
                                    getString(R.string.otc_balance_counter_allownce),
                                    _period
                            )
                }
            }
        }

        // Spent goes through the negative-balance string, while total and remaining share
        // balanceText; empty amounts still pass through the format strings.
        findViewById<TextView>(R.id.periodAllowanceTextView).text = MessageFormat.format(getString(R.string.balanceText), otcTotalAmount)
        findViewById<TextView>(R.id.otcAmountPurchasedTextView).text = MessageFormat.format(getString(R.string.negativeBalanceText), otcTotalSpent)
        findViewById<TextView>(R.id.balanceRemainingTextView).text = MessageFormat.format(getString(R.string.balanceText), otcTotalRemaining)

        findViewById<MaterialButton>(R.id.shopOtcButton).setOnClickListener { view ->
            Callback.onClick_ENTER(view)
            try {
                // The Intent carries no extras, so only the result code distinguishes this exit.
                val result = Intent()
                setResult(Activity.RESULT_OK, result)
                finish()
            } finally {
                Callback.onClick_EXIT()
            }
        }
    }

    override fun layoutId() = R.layout.activity_otc_benefit

    /**
     * A literal title, while analyticTitle reads the otc_allowance resource, so the two can differ
     * across locales.
     */
    override fun toolbarTitle() = "OTC allowance"

    override fun analyticTitle(): String = getString(R.string.otc_allowance)

    override fun backEnabled() = true

    override fun showCart() = true

    /**
     * Like the lifecycle overrides below it, reports to Callback first and then defers to the
     * superclass.
     */
    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }
}
