package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.helpers.StringHelper
import java.text.MessageFormat

/**
 * Activity for displaying a confirmation of an outstanding balance payment.
 */
class OutstandingBalanceConfirmationActivity : ToolbarEnabledActivity() {

    private var comingFromOrderIssues = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extras bundle or missing key both give false, so Done then opens the bottom
        // navigation screen.
        comingFromOrderIssues =
                intent.extras?.getBoolean("com.telmeria.pharmacy.OutstandingBalanceActivity.COMING_FROM_ORDER_ISSUES")
                        ?: false

        // Callers must put AMOUNT_PAID as a Double. The non-null cast throws if it is absent or of
        // another type.
        val amountPaid: Double =
                intent.extras?.get("com.telmeria.pharmacy.OutstandingBalanceActivity.AMOUNT_PAID") as Double

        findViewById<TextView>(R.id.outstanding_balance_confirmation_amount).text =
                MessageFormat.format(
                        getString(R.string.payment_received_confirmation),
                        StringHelper.getDecimalString(amountPaid)
                )

        findViewById<MaterialButton>(R.id.doneButton).setOnClickListener { doneTapped() }
    }

    private fun doneTapped() {
        // When launched from order issues, Done hands RESULT_OK back to the caller instead of
        // opening a new screen.
        if (comingFromOrderIssues) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            val intent = Intent(this@OutstandingBalanceConfirmationActivity,
                    BottomNavigationActivity::class.java)
            // If BottomNavigationActivity is already in the task, the activities above it,
            // including this one, are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * Analytics title identifier for the activity.
     * @return Unique ID.
     */
    override fun analyticTitle(): String {
        return getString(R.string.outstanding_balanca_payment_confirmation)
    }

    /**
     * Title to be displayed in the toolbar.
     * @return toolbar title.
     */
    override fun toolbarTitle(): String {
        return getString(R.string.payment_confirmation)
    }

    /**
     * Boolean flag indicating whether back navigation should be enabled in the toolbar.
     * @return back navigation flag.
     */
    override fun backEnabled(): Boolean {
        // There is no toolbar back arrow here, so Done is the exit this screen offers.
        return false
    }

    /**
     * Boolean flag indicating whether or not the cart functionality should be shown.
     * @return cart toggle.
     */
    override fun showCart(): Boolean {
        return true
    }

    /**
     * Layout id for the layout that this activity will inflate.
     * @return layout id.
     */
    override fun layoutId(): Int {
        return R.layout.activity_outstanding_balance_confirmation
    }

}
