/*
 * A confirmation screen shown once order issues are resolved. If the account has a positive
 * outstanding balance, it shows that amount and a button that opens OutstandingBalanceActivity for
 * a result. An OK result from that screen, or a tap on the order-details button, sets RESULT_OK
 * and finishes, returning to the caller. Back navigation is turned off, so those two paths are the
 * intended ways to leave.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import java.text.MessageFormat
import kotlinx.android.synthetic.main.activity_order_issues_resolved.*

class OrderIssuesResolvedActivity : ToolbarEnabledActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // Missing account information or a missing balance counts as 0.0, which keeps the balance
        // section hidden.
        val outstandingBalance = userManager.accountInformation?.outstandingBalance ?: 0.0

        if (outstandingBalance > 0) {
            order_issues_resolved_outstanding_balance_ll.visibility = View.VISIBLE
            // MessageFormat places the balance into the string resource's pattern.
            order_issues_resolved_outstanding_balance_tv.text = MessageFormat.format(
                    getString(R.string.order_issues_resolved_balance_title), outstandingBalance.toDouble())
            order_issues_resolved_outstanding_balance_mb.setOnClickListener {
                val intent = Intent(this@OrderIssuesResolvedActivity, OutstandingBalanceActivity::class.java)
                intent.putExtra("com.telmeria.pharmacy.OutstandingBalanceActivity.COMING_FROM_ORDER_ISSUES", true)
                // Request code 2: result of the outstanding balance screen
                startActivityForResult(intent, 2)
            }
        }

        order_issues_resolved_order_details_mb.setOnClickListener {
            goBackToOrderDetails()
        }
    }

    private fun goBackToOrderDetails() {
        // The caller gets RESULT_OK on both exit paths.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode) {
            2 -> {
                // A cancelled or other result from the balance screen keeps the user on this
                // screen.
                if (resultCode == Activity.RESULT_OK) {
                    goBackToOrderDetails()
                }
            }
        }
    }

    override fun analyticTitle(): String {
        return getString(R.string.order_issues_resolved_title)
    }

    override fun toolbarTitle(): String {
        return getString(R.string.order_issues_resolved_title)
    }

    override fun backEnabled() = false

    override fun layoutId() = R.layout.activity_order_issues_resolved

    override fun showCart() = true
}
