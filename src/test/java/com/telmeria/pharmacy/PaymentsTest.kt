/*
 * Covers the outstanding-balance payment and the card forms of the payments screen. Each test
 * signs in as alice and reaches its screen from the Account tab, with StubBackend reset
 * beforehand. It then asserts on the screen or reads the account and stored cards back through an
 * injected LoginActivity's userService. Screens the app starts are built from the started intent
 * by started(). The add-card sheet is found as the topmost fragment, and the edit sheet is found
 * by its tag through OrderSteps.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.AppSteps.texts
import com.telmeria.pharmacy.fragments.AddPaymentSheet
import com.telmeria.pharmacy.managers.AuthenticationManager
import io.card.payment.CardIOActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Pay the outstanding balance, add a scanned card; the amount and card checks. */
@RunWith(StandInTestRunner::class)
class PaymentsTest {
    /**
     * Resets StubBackend and signs out before every test, so the balance starts at $42.50 and card
     * counts start from the same data.
     */
    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    @Test
    fun fullBalanceIsChosenOnOpeningAndPaid() {
        val screen = outstandingBalance()
        // The full-amount option is expected to be selected as soon as the screen opens, without
        // any tap.
        assertTrue(screen.findViewById<RadioButton>(R.id.outstanding_balance_full_amount_rb).isChecked)
        screen.findViewById<View>(R.id.submitPaymentButton).performClick()
        val confirmation = started(OutstandingBalanceConfirmationActivity::class.java)
        assertTrue(texts(confirmation).contains("We received your payment of $42.50."))
        // Paying the whole $42.50 brings the stored balance to 0.0, compared within 0.001.
        assertEquals(0.0, services().userService.getAccountInformation().execute().body()!!.data!!.outstandingBalance, 0.001)
    }

    @Test
    fun otherAmountMustBeAboveZeroWithinTheBalanceAndInCents() {
        val screen = outstandingBalance()
        val amount = screen.findViewById<TextInputEditText>(R.id.balance_amount_ET)
        val submit = screen.findViewById<View>(R.id.submitPaymentButton)
        // Clicks the amount field first; the field is filled in afterwards.
        amount.performClick()
        // Each typed value must keep submit disabled: 0.00 is not above zero, 50.00 is more than
        // the $42.50 balance, and 12.5 lacks a cents digit, so only the first two check an error
        // message.
        for ((typed, message) in listOf("0.00" to "Please enter an amount greater than $0.00.",
                "50.00" to "The amount cannot be more than your outstanding balance.", "12.5" to null)) {
            amount.setText(typed)
            assertFalse(typed, submit.isEnabled)
            message?.let { assertTrue(texts(screen).contains(it)) }
        }
        amount.setText("12.50")
        assertTrue(submit.isEnabled)
        submit.performClick()
        started(OutstandingBalanceConfirmationActivity::class.java)
        // The balance falls from 42.50 to 42.50 − 12.50 = 30.00.
        assertEquals(30.0, services().userService.getAccountInformation().execute().body()!!.data!!.outstandingBalance, 0.001)
    }

    @Test
    fun scannedCardIsSavedWithItsFullNumber() {
        val payments = managePayments()
        payments.findViewById<View>(R.id.addPaymentButton).performClick()
        sheet(payments).requireView().findViewById<View>(R.id.add_cc_scan_card_button).performClick()
        val scan = shadowOf(payments).nextStartedActivity
        assertEquals(CardIOActivity::class.java.name, scan.component!!.className)
        // Plays the result of card.io with card 4242424242424242, expiring month 7 of 2030.
        // RESULT_SCAN_SUPPRESSED is the result code the sheet receives here.
        val result = Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, io.card.payment.CreditCard("4242424242424242", 7, 2030, null, null, null))
        shadowOf(payments).receiveResult(scan, CardIOActivity.RESULT_SCAN_SUPPRESSED, result)

        val form = sheet(payments).requireView()
        form.findViewById<TextView>(R.id.add_cc_first_name_et).text = "Alice"
        form.findViewById<TextView>(R.id.add_cc_last_name_et).text = "Walker"
        assertTrue(form.findViewById<View>(R.id.add_cc_save_payment_button).isEnabled)
        form.findViewById<View>(R.id.add_cc_save_payment_button).performClick()
        // Saving is asynchronous, so the test waits until the stored card list holds the scanned
        // card's last four digits and expiry.
        StubBackend.waitFor { storedCards().any { it.endsWith("4242 07/2030") } }
    }

    @Test
    fun invalidCardNumbersAndStrayExpirySlashesAreTurnedAway() {
        val payments = managePayments()
        payments.findViewById<View>(R.id.addPaymentButton).performClick()
        val form = sheet(payments).requireView()
        form.findViewById<TextView>(R.id.add_cc_first_name_et).text = "Alice"
        form.findViewById<TextView>(R.id.add_cc_last_name_et).text = "Walker"
        val expiry = form.findViewById<TextInputEditText>(R.id.add_cc_expiration_date_et)
        "12/2030".forEach { expiry.text!!.append(it) }
        assertEquals("12/2030", expiry.text.toString())
        val number = form.findViewById<TextInputEditText>(R.id.add_cc_card_number_et)
        val save = form.findViewById<View>(R.id.add_cc_save_payment_button)
        // The two numbers differ only in their last digit. Their Luhn digit sums are 79 and 80,
        // and only the second is expected to enable save.
        number.setText("4242424242424241")
        assertFalse(save.isEnabled)
        assertEquals("Card number invalid", form.findViewById<TextInputLayout>(R.id.add_cc_card_number_til).error)
        number.setText("4242424242424242")
        assertTrue(save.isEnabled)
        // No save happened, so the member's card count is unchanged at three.
        assertEquals(3, storedCards().size)
    }

    @Test
    fun anEditedExpiryNeedsAMonthFrom1To12() {
        val payments = managePayments()
        OrderSteps.tap(payments, "1111")
        val form = OrderSteps.sheet(payments, "editPayment")
        val expiry = form.findViewById<TextInputEditText>(R.id.edit_cc_expiration_date_et)
        // "1/2030" has a one-digit month and "13/2030" a month above 12; "122030", typed with no
        // slash, is expected to enable save.
        for ((typed, valid) in listOf("1/2030" to false, "13/2030" to false, "122030" to true)) {
            // Clears the field so each case starts empty.
            expiry.setText("")
            typed.forEach { expiry.text!!.append(it) }
            assertEquals(typed, valid, form.findViewById<View>(R.id.edit_cc_save_payment_button).isEnabled)
        }
    }

    @Test
    fun aCardNotificationOpensTheCardOnceAndNotAgainOnReturn() {
        val home = signInToHome("alice")
        val row = home.findViewById<View>(R.id.dashboard_hi_notifications_ll)
        StubBackend.waitFor { row.isEnabled }
        row.performClick()
        // UPDATE NOW is expected to open the payments screen, which shows the card's editPayment
        // sheet by itself.
        OrderSteps.tap(OrderSteps.open(NotificationActivity::class.java).get(), "UPDATE NOW")
        val payments = OrderSteps.open(ManagePaymentsActivity::class.java)
        OrderSteps.sheet(payments.get(), "editPayment").findViewById<View>(R.id.bottomsheet_toolbar_close_iv).performClick()
        // Pausing and resuming reruns the screen's resume work; the sheet must not come back once
        // it has been closed.
        payments.pause().resume()
        StubBackend.waitFor { payments.get().findViewById<View>(R.id.progress_bar_view).visibility == View.GONE }
        // Runs the tasks still queued, so a sheet that resume had posted would be added before the
        // check.
        ShadowLooper.idleMainLooper()
        assertNull(payments.get().supportFragmentManager.findFragmentByTag("editPayment"))
    }

    /** The cards the stand-in holds for the member, as "last four MM/YYYY". */
    private fun storedCards(): List<String> = services().userService.creditCardList.execute().body()!!.data!!.creditCards!!
        .map { "${it.tokenKey!!.takeLast(4)} ${it.expirationMonth}/${it.expirationYear}" }

    /**
     * Waits until the add-card sheet is the topmost fragment, so last() is never called on an
     * empty list.
     */
    private fun sheet(payments: ManagePaymentsActivity): AddPaymentSheet {
        StubBackend.waitFor { payments.supportFragmentManager.fragments.lastOrNull() is AddPaymentSheet }
        return payments.supportFragmentManager.fragments.last() as AddPaymentSheet
    }

    private fun managePayments(): ManagePaymentsActivity {
        val home = signInToHome("alice")
        home.findViewById<View>(R.id.nav_account).performClick()
        // The payments row is queried until the Account tab's content holds it.
        StubBackend.waitFor { home.findViewById<View>(R.id.payments_row) != null }
        home.findViewById<View>(R.id.payments_row).performClick()
        val payments = started(ManagePaymentsActivity::class.java)
        StubBackend.waitFor { payments.findViewById<View>(R.id.addPaymentButton).visibility == View.VISIBLE }
        return payments
    }

    private fun outstandingBalance(): OutstandingBalanceActivity {
        val home = signInToHome("alice")
        home.findViewById<View>(R.id.nav_account).performClick()
        // The Account tab has loaded the balance once $42.50 shows.
        StubBackend.waitFor { texts(home).contains("$42.50") }
        home.findViewById<View>(R.id.outstanding_balance_row).performClick()
        val screen = started(OutstandingBalanceActivity::class.java)
        // The card view becomes visible once the member's card has loaded, and only then is the
        // screen returned.
        StubBackend.waitFor { screen.findViewById<View>(R.id.view_single_cc_cl).visibility == View.VISIBLE }
        return screen
    }

    private fun <T : Activity> started(type: Class<T>): T {
        val intent: Intent = AppSteps.nextStarted()
        assertEquals(type.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    companion object {
        /** The app's own services, as its Dagger graph gives them to every screen, with the member's session. */
        fun services(): LoginActivity = LoginActivity().also { (app as PharmacyApplication).component.inject(it) }

        /** A measure and layout pass of the whole screen, so that lists bind their rows. */
        fun layOut(activity: Activity) {
            // Measures at an exact 1080 × 1920 before layout, because layout needs the measured
            // size.
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
        }
    }
}
