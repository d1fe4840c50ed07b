/*
 * Robolectric tests against StubBackend for the checks behind ordering. They cover cart refusals
 * and confirmations, filling the new-card form from a card scan, and matching numbers for delivery
 * texts. They also cover order issues left unresolved or settled by a copay denial, an OTC total
 * over the allowance, and store categories loading across a pause. Screens are reached through
 * OrderSteps and OrderJobsTest's companion helpers. Outcomes are checked both on screen and by
 * reading the backend through services(). Each test resets the stub and the static logged-in flag
 * first.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.AppSteps.dialogText
import com.telmeria.pharmacy.AppSteps.nextStarted
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.AppSteps.texts
import com.telmeria.pharmacy.OrderJobsTest.Companion.approveCopay
import com.telmeria.pharmacy.OrderJobsTest.Companion.chooseCard
import com.telmeria.pharmacy.OrderJobsTest.Companion.openOtcProducts
import com.telmeria.pharmacy.OrderJobsTest.Companion.openTracking
import com.telmeria.pharmacy.OrderJobsTest.Companion.viewIssues
import com.telmeria.pharmacy.OrderSteps.layout
import com.telmeria.pharmacy.OrderSteps.open
import com.telmeria.pharmacy.OrderSteps.order
import com.telmeria.pharmacy.OrderSteps.orderDetail
import com.telmeria.pharmacy.OrderSteps.services
import com.telmeria.pharmacy.OrderSteps.sheet
import com.telmeria.pharmacy.OrderSteps.tab
import com.telmeria.pharmacy.OrderSteps.tap
import com.telmeria.pharmacy.OrderSteps.waitForText
import com.telmeria.pharmacy.fragments.RxRequestOrdersFragment
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.RxRequest
import io.card.payment.CardIOActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response
import java.io.IOException

/** The checks the order paths rest on: cart refusals and confirmations, card scan, delivery texts, order issues, the OTC allowance. */
@RunWith(StandInTestRunner::class)
class OrderChecksTest {
    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    /**
     * Signs in, adds the refill shown on home to the cart and opens the cart.
     */
    private fun cartWithARefill(): CartActivity {
        val home = signInToHome("alice")
        waitForText(home, "Lisinopril 10 MG Tablet")
        tap(home, "Lisinopril 10 MG Tablet")
        tap(home, "Add to cart")
        home.findViewById<AppCompatImageView>(R.id.cartButton).performClick()
        val cart = open(CartActivity::class.java).get()
        // The cart is returned only once submit is both shown and enabled, the state the callers'
        // later clicks need.
        StubBackend.waitFor { cart.findViewById<TextView>(R.id.submitOrderButton).run { isShown && isEnabled } }
        return cart
    }

    /** The message of the dialog now showing; its [button] is then pressed. */
    private fun answerDialog(button: Int): String {
        var dialog: android.app.Dialog? = null
        // Polls until a dialog is showing, since it may open after asynchronous work.
        StubBackend.waitFor {
            dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            dialog != null
        }
        // The message is read before the button is pressed.
        return dialog!!.findViewById<TextView>(android.R.id.message).text.toString().also {
            dialog!!.findViewById<View>(button).performClick()
        }
    }

    @Test
    fun rxRequestsShowWhenThereAreNoneAndAReplyAfterTheScreenClosesIsDropped() {
        val home = signInToHome("alice")
        tab(home, R.id.nav_orders)
        waitForText(home, "Rx Requests")
        tap(home, "Rx Requests")
        waitForText(home, "REQUEST #RQ1001")
        // Walks the fragment tree depth-first through each child fragment manager. single() then
        // expects exactly one requests fragment anywhere in it.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val requests = all(home.supportFragmentManager.fragments).filterIsInstance<RxRequestOrdersFragment>().single()
        val call = services().orderService.getRxRequests()
        // A success reply with an empty map is fed to the fragment by hand, and the screen must
        // then show the no-requests text.
        requests.onResponse(call, Response.success(ApiResponse<Map<String, List<RxRequest>>>().apply { data = mutableMapOf() }))
        layout(home)
        assertTrue(texts(home).contains(home.getString(R.string.no_rx_requests)))

        // The home screen is destroyed before a failure reply arrives. The test passes only if
        // handling that reply after the screen is gone throws nothing.
        AppSteps.homeScreen.pause().stop().destroy()
        requests.onFailure(call, IOException())
    }

    @Test
    fun cartRefusesExpeditedToAPoBoxAndAsksBeforeRemoving() {
        val cart = cartWithARefill()
        cart.findViewById<View>(R.id.shippingView).performClick()
        // Picks the PO box in the sheet found by its tag, then saves the choice.
        tap(sheet(cart, "selectAddressSheet"), "PO Box 77")
        sheet(cart, "selectAddressSheet").findViewById<View>(R.id.save_address_button).performClick()
        waitForText(cart, "expedited")
        // Choosing expedited shows its 12.95 price. Submitting to a PO box then brings up the
        // expedited-orders refusal dialog.
        tap(cart, "expedited")
        waitForText(cart, "12.95")
        StubBackend.waitFor { cart.findViewById<TextView>(R.id.submitOrderButton).run { isShown && isEnabled } }
        cart.findViewById<TextView>(R.id.submitOrderButton).performClick()
        assertEquals(cart.getString(R.string.expedited_orders), dialogText())

        layout(cart)
        // Remove asks for confirmation first. Confirming must take order 700100 out of the list
        // returned by getOrders(1) and leave the cart empty.
        cart.findViewById<View>(R.id.removeButton).performClick()
        assertEquals(cart.getString(R.string.do_you_want_to_remove_from_cart), answerDialog(android.R.id.button1))
        assertTrue(services().orderService.getOrders(1).execute().body()!!.data!!.orders.none { it.id == "700100" })
        waitForText(cart, cart.getString(R.string.you_have_no_items))
    }

    @Test
    fun aScannedCardFillsTheNewCardForm() {
        val cart = cartWithARefill()
        cart.findViewById<View>(R.id.billingView).performClick()
        sheet(cart, "selectPaymentSheet").findViewById<View>(R.id.addPaymentButton).performClick()
        // The scan button must start CardIOActivity, checked by class name.
        sheet(cart, "addPayment").findViewById<View>(R.id.add_cc_scan_card_button).performClick()
        val scan = nextStarted()
        assertEquals(CardIOActivity::class.java.name, scan.component!!.className)

        // A scanned card with month 8 and year 2031 is delivered back to the cart by hand as the
        // scan result.
        val scanned = io.card.payment.CreditCard("4111111111111111", 8, 2031, "123", null, null)
        shadowOf(cart).receiveResult(scan, CardIOActivity.RESULT_CARD_INFO, Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, scanned))
        val form = sheet(cart, "addPayment")
        // The number is shown grouped in fours. The expiry is written as a two-digit month, a
        // slash and the full year, so 8 and 2031 give 08/2031.
        assertEquals("4111 1111 1111 1111", form.findViewById<TextInputEditText>(R.id.add_cc_card_number_et).text.toString())
        assertEquals("08/2031", form.findViewById<TextInputEditText>(R.id.add_cc_expiration_date_et).text.toString())
    }

    @Test
    fun deliveryTextsNeedTheSameNumberTwice() {
        val track = openTracking()
        track.findViewById<TextView>(R.id.textAlertButton).performClick()
        val sms = open(SmsAlertsActivity::class.java).get()
        sms.findViewById<TextInputEditText>(R.id.editTextMobileNumber).setText("5025550123")
        // The two numbers differ only in the last digit. The confirm field must show the mismatch
        // error, the screen must stay open, and the shipment must still have no subscription.
        sms.findViewById<TextInputEditText>(R.id.editTextConfirmMobileNumber).setText("5025550124")
        sms.findViewById<TextView>(R.id.submitNumberButton).performClick()
        assertEquals("The mobile numbers you entered do not match.",
            sms.findViewById<TextInputLayout>(R.id.confirmMobileNumberLayout).error.toString())
        assertFalse(sms.isFinishing)
        assertFalse(services().orderService.getShipment("1Z999AA10123456784").execute().body()!!.data!!.hasSubscription!!)
    }

    @Test
    fun anIssueLeftUnresolvedKeepsTheOrderOnHold() {
        val detail = orderDetail(signInToHome("alice"), "700001")
        val issues = open(OrderIssuesActivity::class.java, viewIssues(detail)).get()
        // Choosing "0002" does not settle the payment issue. After the copay is approved one issue
        // is still left, update stays off and the order remains On Hold.
        chooseCard(issues, "0002")
        approveCopay(issues)
        waitForText(issues, issues.getString(R.string.order_issues_one_issue_left_message))
        assertFalse(issues.findViewById<TextView>(R.id.order_issues_update_button).isEnabled)
        assertEquals("On Hold", order("700001").status!!.name)
    }

    @Test
    fun anExpiredCardChosenAfterAGoodOneTurnsTheUpdateOffAgain() {
        val detail = orderDetail(signInToHome("alice"), "700001")
        val issues = open(OrderIssuesActivity::class.java, viewIssues(detail)).get()
        // With "1111" and an approved copay, everything is resolved. Choosing "0002" afterwards
        // must switch update off again.
        chooseCard(issues, "1111")
        approveCopay(issues)
        waitForText(issues, issues.getString(R.string.order_issues_all_resolved_message))
        chooseCard(issues, "0002")
        assertFalse(issues.findViewById<TextView>(R.id.order_issues_update_button).isEnabled)
    }

    @Test
    fun aDeniedHighCopayCancelsTheOrderAndItsDetailNoLongerOffersEdits() {
        // Puts order 700003 on hold in the stub with a copay-approval exception before the app
        // loads it.
        StubBackend.call("POST", "/_stub/orders/700003/hold?exception=copayApprovalRequired")
        val detail = orderDetail(signInToHome("alice"), "700003")
        val issuesIntent = viewIssues(detail)
        val issues = open(OrderIssuesActivity::class.java, issuesIntent).get()
        tap(issues, "View and approve")
        // Denying the copay items and updating leads to the resolved screen. Its order-details
        // button ends the flow, and the issues screen's OK result is handed back to the detail by
        // hand.
        sheet(issues, "approveCopayItemsSheet").findViewById<TextView>(R.id.copay_disapprove_button).performClick()
        issues.findViewById<TextView>(R.id.order_issues_update_button).performClick()
        val resolved = open(OrderIssuesResolvedActivity::class.java).get()
        resolved.findViewById<TextView>(R.id.order_issues_resolved_order_details_mb).performClick()
        shadowOf(detail).receiveResult(issuesIntent, Activity.RESULT_OK, null)

        waitForText(detail, "Cancelled")
        // A cancelled order's detail must offer none of these actions, and the backend must hold
        // the order as Cancelled.
        assertFalse(texts(detail).any { it in listOf("View issues", "Add supplies", "Submit order", "Action required") })
        assertEquals("Cancelled", order("700003").status!!.name)
    }

    @Test
    fun anOtcTotalOverTheAllowanceIsPaidByCard() {
        val products = openOtcProducts()
        // Ten multivitamins and two vitamin D bottles are added. The spinner is zero-based, so
        // quantity minus one is selected.
        for ((name, quantity) in listOf("Daily Multivitamin" to 10, "Vitamin D3 1000 IU Softgels" to 2)) {
            waitForText(products, name)
            tap(products, name)
            val detail = open(OtcProductDetailActivity::class.java).get()
            detail.findViewById<AppCompatSpinner>(R.id.productQuantitySpinner).setSelection(quantity - 1)
            detail.findViewById<TextView>(R.id.addToCartButton).performClick()
            // Each detail screen is finished before the next product is chosen from the list.
            detail.finish()
        }
        products.findViewById<AppCompatImageView>(R.id.cartButton).performClick()
        val cart = open(CartActivity::class.java).get()
        StubBackend.waitFor { cart.findViewById<TextView>(R.id.submitOrderButton).run { isShown && isEnabled } }
        cart.findViewById<TextView>(R.id.submitOrderButton).performClick()
        // The total exceeds the remaining allowance, and the dialog must name the 7.88 excess.
        // Accepting it must open the confirmation screen and leave 0 allowance, within 0.001.
        assertTrue(answerDialog(android.R.id.button1).contains("by $7.88"))
        assertEquals(OrderConfirmationActivity::class.java.name, nextStarted().component!!.className)
        assertEquals(0.0, services().userService.user.execute().body()!!.data!!.otcBenefits!!.otcAmountAvailable!!, 0.001)
    }

    @Test
    fun storeCategoriesLoadWhenTheMemberLeavesAndReturnsWhileTheyLoad() {
        val home = signInToHome("alice")
        tab(home, R.id.nav_otc)
        // The OTC tab's pending transaction is run at once. Home then pauses and resumes while the
        // categories load, and the categories must still appear.
        home.supportFragmentManager.executePendingTransactions()
        AppSteps.homeScreen.pause().resume()
        waitForText(home, "Vitamins, Minerals, and Supplements")
    }
}
