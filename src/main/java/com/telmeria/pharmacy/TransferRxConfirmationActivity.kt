/*
 * Shows the last screen of a prescription transfer, whose extra text and buttons depend on two
 * flags taken from the launching intent. The flags are set only while analyticTitle picks a title,
 * and onCreate reads them to show or hide views. The done and transfer-another buttons then lead
 * to the next screen.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import java.text.MessageFormat

/**
 * [TransferRxConfirmationActivity] class that confirms to the member that they have submitted a
 * transfer request
 */
class TransferRxConfirmationActivity : ToolbarEnabledActivity() {

    /**
     * Set only in analyticTitle; when true, onCreate shows a third disclaimer line with the active
     * user's start date.
     */
    private var isPreEffectiveUser = false
    /**
     * Set only in analyticTitle; when true, onCreate shows the transfer-another button, two extra
     * texts and the order status layout, and doneTapped goes to login.
     */
    private var isUnauthenticatedTransfer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<MaterialButton>(R.id.doneButton).setOnClickListener {
            doneTapped()
        }

        findViewById<MaterialButton>(R.id.transferAnotherButton).setOnClickListener {
            transferAnotherTapped()
        }

        // Nothing but analyticTitle sets these flags, so these branches see true only if it ran
        // before this point.
        if (isPreEffectiveUser) {
            findViewById<TextView>(R.id.confirmationTextView3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.confirmationTextView3).text = MessageFormat.format(getString(R.string.transfer_rx_disclaimer_3), userManager.activeUser?.startDate)
        } else {
            findViewById<TextView>(R.id.confirmationTextView3).visibility = View.GONE
        }

        if (isUnauthenticatedTransfer) {
            findViewById<MaterialButton>(R.id.transferAnotherButton).visibility = View.VISIBLE
            findViewById<TextView>(R.id.confirmationTextView4).visibility = View.VISIBLE
            findViewById<TextView>(R.id.confirmationTextView5).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.statusOfOrderLayout).visibility = View.VISIBLE
        } else {
            findViewById<MaterialButton>(R.id.transferAnotherButton).visibility = View.GONE
            findViewById<TextView>(R.id.confirmationTextView4).visibility = View.GONE
            findViewById<TextView>(R.id.confirmationTextView5).visibility = View.GONE
            findViewById<LinearLayout>(R.id.statusOfOrderLayout).visibility = View.GONE
        }
    }

    override fun showCart(): Boolean {
        return false
    }

    /**
     * Overwrites the activity's own intent property before starting. Guests go to login; members
     * return to the bottom navigation screen, where CLEAR_TOP closes any activities above an
     * existing instance.
     */
    private fun doneTapped() {
        if (isUnauthenticatedTransfer) {
            intent = Intent(this, LoginActivity::class.java)
        } else {
            intent = Intent(this, BottomNavigationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }

    private fun transferAnotherTapped() {
        intent = Intent(this, TransferRxMemberInformationActivity::class.java)
        // CLEAR_TOP returns to an existing member information screen in the task, closing the
        // transfer screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun backEnabled(): Boolean {
        return false
    }

    override fun toolbarTitle(): String {
        return getString(R.string.transfer_confirmation)
    }

    override fun analyticTitle(): String {
        // Branches are checked in order, so at most one flag is set: with both extras true, only
        // isPreEffectiveUser becomes true. Missing extras count as false and give the plain title.
        return when {
            intent.getBooleanExtra("com.telmeria.pharmacy.TransferRxVerifyPictureActivity.IS_PREEFFECTIVE_USER", false) -> {
                isPreEffectiveUser = true
                getString(R.string.pre_effective_transfer_confirmation)
            }
            intent.getBooleanExtra("com.telmeria.pharmacy.TransferRxVerifyPictureActivity.IS_UNAUTHENTICATED_TRANSFER", false) -> {
                isUnauthenticatedTransfer = true
                getString(R.string.guest_transfer_confirmation)
            }
            else -> {
                getString(R.string.transfer_confirmation)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_transfer_rx_confirmation
    }
}
