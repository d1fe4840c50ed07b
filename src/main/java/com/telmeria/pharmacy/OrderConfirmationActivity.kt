/*
 * Shows the order confirmation and routes the user onward. `onCreate` adjusts the text for the
 * `FROM_SPECIALTY` extra, an outstanding account balance and specialty users. It also records
 * whether a balance is owed, which decides where the second button leads. Every exit starts its
 * target with `FLAG_ACTIVITY_CLEAR_TOP`, and the rate-us prompt is offered on each resume.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telmeria.pharmacy.helpers.AppReviewHelper
import kotlinx.android.synthetic.main.activity_order_confirmation.*
import javax.inject.Inject

open class OrderConfirmationActivity : ToolbarEnabledActivity() {

    companion object {
        const val FROM_SPECIALTY =
            "com.telmeria.pharmacy.OrderConfirmationActivity.FROM_SPECIALTY"

    }

    /**
     * Set only in `onCreate`; it switches `ordersButton` between order history and balance
     * payment.
     */
    private var hasOutstandingBalance = false

    private var isFromSpecialty = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        isFromSpecialty = intent.getBooleanExtra(FROM_SPECIALTY, false)
        if (isFromSpecialty) {
            confirmationGeneralTextView.visibility = View.GONE
            confirmationTitle.text = getString(R.string.thank_you_for_scheduling_your_order)
        }

        // A missing account or balance counts as 0.0, so only a strictly positive balance shows
        // the balance text and relabels the button.
        if ((userManager.getAccountDetails()?.outstandingBalance ?: 0.0) > 0) {
            confirmationBalanceTextView.visibility = View.VISIBLE
            hasOutstandingBalance = true
            ordersButton.text = getString(R.string.pay_outstanding_balance)
        }

        if (userManager.getActiveUser()?.specialty == true) {
            specialtyDisclaimerTextView.visibility = View.VISIBLE
        }

        doneButton.setOnClickListener {
            doneTapped()
        }

        // The same button was relabelled above when a balance is owed, so its label and target
        // stay in step.
        ordersButton.setOnClickListener {
            if (!hasOutstandingBalance)
                viewOrdersTapped()
            else payOutstandingBalanceTapped()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including on return from a screen opened here.
        appReviewHelper.showRateUs(this)
    }

    @Inject
    lateinit var appReviewHelper: AppReviewHelper

    override fun layoutId(): Int = R.layout.activity_order_confirmation

    override fun analyticTitle(): String =
        getString(R.string.order_confirmation)

    override fun toolbarTitle(): String =
        getString(R.string.order_confirmation)

    override fun backEnabled(): Boolean = false

    override fun showCart(): Boolean = true

    private fun doneTapped() {
        val intent = Intent(this, BottomNavigationActivity::class.java)
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are removed rather than a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun viewOrdersTapped() {
        val intent = Intent(this, OrderHistoryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun payOutstandingBalanceTapped() {
        val intent = Intent(this, OutstandingBalanceActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
