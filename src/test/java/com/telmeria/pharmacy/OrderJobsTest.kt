/*
 * Drives the order, tracking, Rx request and OTC store flows under Robolectric. Each test signs
 * in, moves through the screens by tapping visible text or view ids, and then checks what shows or
 * what StubBackend now holds, read back through the app's own injected services. Screens the app
 * starts are built from the intent it started them with. A finished screen's result is handed back
 * to its caller with receiveResult. The companion helpers reach the deeper screens, and several
 * tests build on them.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.dialogText
import com.telmeria.pharmacy.AppSteps.nextStarted
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.AppSteps.texts
import com.telmeria.pharmacy.OrderSteps.layout
import com.telmeria.pharmacy.OrderSteps.open
import com.telmeria.pharmacy.OrderSteps.order
import com.telmeria.pharmacy.OrderSteps.orderDetail
import com.telmeria.pharmacy.OrderSteps.services
import com.telmeria.pharmacy.OrderSteps.sheet
import com.telmeria.pharmacy.OrderSteps.tab
import com.telmeria.pharmacy.OrderSteps.tap
import com.telmeria.pharmacy.OrderSteps.tapInRow
import com.telmeria.pharmacy.OrderSteps.tapInSheet
import com.telmeria.pharmacy.OrderSteps.waitForText
import com.telmeria.pharmacy.managers.AuthenticationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Refills, orders, tracking, order issues, Rx requests and the OTC store, one test each, from the launcher against the stand-in backend. */
@RunWith(StandInTestRunner::class)
class OrderJobsTest {
    /**
     * Runs before every test, so each one starts signed out against freshly reset StubBackend
     * data, whatever an earlier test in the same JVM changed.
     */
    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    @Test
    fun refillFromTheDashboardIsOrderedFromTheCart() {
        val home = signInToHome("alice")
        waitForText(home, "Lisinopril 10 MG Tablet")
        tap(home, "Lisinopril 10 MG Tablet")
        tap(home, "Add to cart")
        // The cart button only starts CartActivity; open() then builds it from that started intent
        // and fails if another screen was started.
        home.findViewById<AppCompatImageView>(R.id.cartButton).performClick()
        val cart = open(CartActivity::class.java).get()
        // The cart fills in asynchronously, so the submit button is clicked only once it is both
        // shown and enabled.
        StubBackend.waitFor { cart.findViewById<TextView>(R.id.submitOrderButton).run { isShown && isEnabled } }
        cart.findViewById<TextView>(R.id.submitOrderButton).performClick()
        assertEquals(OrderConfirmationActivity::class.java.name, nextStarted().component!!.className)

        // Reads page 1 of the member's orders and picks the new order by its id; first throws if
        // that page does not hold it.
        val placed = services().orderService.getOrders(1).execute().body()!!.data!!.orders.first { it.id == "700100" }
        assertEquals("RX1001", placed.orderItems!!.single().scriptKey)
    }

    @Test
    fun recentOrdersAndHistoryPages() {
        val home = signInToHome("alice")
        tab(home, R.id.nav_orders)
        waitForText(home, "Order #700002")
        tap(home, "View all orders")
        val history = open(OrderHistoryActivity::class.java).get()
        waitForText(history, "Order #700001")
        // The history's first page shows order 700001; 700007 appears only after Load more has
        // fetched the next page.
        tap(history, "Load more")
        waitForText(history, "Order #700007")
    }

    @Test
    fun recentOrdersAreLoadedAfreshWhenTheirTabIsShownAgain() {
        val home = signInToHome("alice")
        tab(home, R.id.nav_orders)
        waitForText(home, "ORDERS IN PROCESS")
        tap(home, "Rx Requests")
        // Ships order 700003 in StubBackend while another tab is showing, so the data changes
        // behind the Orders tab.
        StubBackend.call("POST", "/_stub/orders/700003/ship")
        tap(home.findViewById<TabLayout>(R.id.orderTabLayout), "Orders")
        // Each check first runs the main-looper tasks due within 100 ms, so the tab switch and the
        // reload can post their work before the recent-orders layout is checked.
        StubBackend.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); home.findViewById<android.view.View>(R.id.loadRecentOrdersLL).isShown }
        waitForText(home, "Order #700003")
        // A count of exactly one shows the reload replaced the rows rather than adding 700003 a
        // second time.
        assertEquals(1, texts(home).count { it == "Order #700003" })
        assertFalse(texts(home).contains("ORDERS IN PROCESS"))
    }

    @Test
    fun shippedDateAndTheCancelledItemsIcon() {
        val home = signInToHome("alice")
        val shipped = orderDetail(home, "700002", shipped = true)
        // The expected text is built from the shipDate that the order-details service returns, so
        // the test does not hard-code a date.
        waitForText(shipped, "Shipped on " + order("700002").shipDate!!)

        // Finishes the shipped order's detail so the next order is opened from home.
        shipped.finish()
        val cancelled = orderDetail(home, "700005")
        // Lays the screen out so the status icon is bound before its drawable is checked.
        layout(cancelled)
        val icon = cancelled.findViewById<AppCompatImageView>(R.id.orderStatusImageView)
        assertNotNull(icon.drawable)
        icon.performClick()
        assertEquals(cancelled.getString(R.string.for_questions_please_call), dialogText())
    }

    @Test
    fun trackingStepsAndDeliveryTexts() {
        val track = openTracking()
        val steps = texts(track.findViewById<RecyclerView>(R.id.trackOrderStepsRV))
        // The step list itself is the failure message, so a failing run shows which steps were
        // shown.
        assertTrue(steps.toString(), steps.containsAll(listOf("In transit", "Shipped")))

        track.findViewById<TextView>(R.id.textAlertButton).performClick()
        val smsIntent = nextStarted()
        val sms = open(SmsAlertsActivity::class.java, smsIntent).get()
        sms.findViewById<TextInputEditText>(R.id.editTextMobileNumber).setText("5025550123")
        sms.findViewById<TextInputEditText>(R.id.editTextConfirmMobileNumber).setText(
            sms.findViewById<TextInputEditText>(R.id.editTextMobileNumber).text.toString())
        sms.findViewById<TextView>(R.id.submitNumberButton).performClick()
        // The alerts screen finishes once the backend has accepted the number.
        StubBackend.waitFor { sms.isFinishing }
        // Robolectric does not pass a finished activity's result to its caller by itself, so it is
        // handed back here with the intent that started the alerts screen.
        shadowOf(track).receiveResult(smsIntent, Activity.RESULT_OK, shadowOf(sms).resultIntent)
        // The subscription is read back for the tracking number that openTracking waits for.
        assertTrue(services().orderService.getShipment("1Z999AA10123456784").execute().body()!!.data!!.hasSubscription!!)
    }

    @Test
    fun specialtyOrderIsScheduledWithSupplies() {
        val detail = orderDetail(signInToHome("alice"), "700003")
        layout(detail)
        tap(detail, "Add supplies")
        val suppliesIntent = nextStarted()
        val supplies = open(SpecialtySuppliesActivity::class.java, suppliesIntent).get()
        layout(supplies)
        tap(supplies, "Alcohol swabs")
        tap(supplies, "Sharps container")
        supplies.findViewById<TextView>(R.id.saveSuppliesButton).performClick()
        // Hands the supplies screen's result to the detail screen, as the system would on return.
        shadowOf(detail).receiveResult(suppliesIntent, Activity.RESULT_OK, shadowOf(supplies).resultIntent)

        // Picks the spinner's second delivery date; its text is kept to compare with what the
        // order stores.
        detail.findViewById<AppCompatSpinner>(R.id.order_details_specialty_delivery_spinner).setSelection(1)
        val date = detail.findViewById<AppCompatSpinner>(R.id.order_details_specialty_delivery_spinner).selectedItem.toString()
        detail.findViewById<SwitchMaterial>(R.id.order_details_specialty_signature_required_switch).isChecked = false
        detail.findViewById<android.view.View>(R.id.order_details_shipping_view).performClick()
        // The address sheet is found by its fragment tag and laid out by sheet() before the PO Box
        // 77 row is tapped.
        tap(sheet(detail, "selectAddressSheet"), "PO Box 77")
        sheet(detail, "selectAddressSheet").findViewById<android.view.View>(R.id.save_address_button).performClick()
        detail.findViewById<android.view.View>(R.id.order_details_billing_view).performClick()
        tapInSheet(detail, "selectPaymentSheet", "4444")
        sheet(detail, "selectPaymentSheet").findViewById<TextView>(R.id.updatePaymentBtn).performClick()
        detail.findViewById<TextView>(R.id.order_details_submit_order_ll).performClick()
        // Submitting this order is expected to start the UPS My Choice screen rather than an order
        // confirmation.
        assertEquals(UpsMyChoiceActivity::class.java.name, nextStarted().component!!.className)

        val stored = order("700003")
        assertEquals(date, stored.shippingInformation!!.deliveryDate)
        assertFalse(stored.shippingInformation!!.isSignatureRequired)
        // Both rows were tapped, yet the stored flags are expected to be false and then true, in
        // the order the order holds its supplies.
        assertEquals(listOf(false, true), stored.orderItems!!.single().supplies!!.map { it.isSelected })
        // Only the token's last four digits are compared with the card picked in the payment
        // sheet.
        assertTrue(stored.creditCard!!.single().tokenKey!!.endsWith("4444"))
        assertEquals("PO Box 77", stored.address!!.single().addressLine1)
    }

    @Test
    fun resolvedIssuesReloadTheOrder() {
        val detail = orderDetail(signInToHome("alice"), "700001")
        val issuesIntent = viewIssues(detail)
        val issues = open(OrderIssuesActivity::class.java, issuesIntent).get()
        // Resolving the issues takes a card choice and a copay approval before the price line
        // shows.
        chooseCard(issues, "1111")
        approveCopay(issues)
        waitForText(issues, "Apixaban 5 MG Tablet: $95.00")
        issues.findViewById<TextView>(R.id.order_issues_update_button).performClick()

        val resolved = open(OrderIssuesResolvedActivity::class.java).get()
        resolved.findViewById<TextView>(R.id.order_issues_resolved_order_details_mb).performClick()
        // Passes on the resolved screen's result code with no data, which makes the detail screen
        // load order 700001 again.
        shadowOf(detail).receiveResult(issuesIntent, shadowOf(resolved).resultCode, null)
        waitForText(detail, "In progress")
        // Once reloaded, neither issue prompt may remain on the detail screen.
        assertFalse(texts(detail).any { it == "View issues" || it == "Action required" })
        assertEquals("In Process", order("700001").status!!.name)
    }

    @Test
    fun eachRxRequestNamesItsOwnMember() {
        val home = signInToHome("alice")
        tab(home, R.id.nav_orders)
        waitForText(home, "Rx Requests")
        tap(home, "Rx Requests")
        // Only the ids drive the loop; the names are used only to build the expected list.
        val names = listOf("RQ1001" to "Alice Walker", "RQ1002" to "Bob Walker", "RQ1004" to "Carol Walker").map { (id, _) ->
            waitForText(home, "REQUEST #$id")
            tap(home, "REQUEST #$id")
            val details = open(RxRequestDetailsActivity::class.java).get()
            layout(details)
            // The first text that holds "Walker" is the request's member line. Finishing the
            // details screen returns to home before the next request is tapped.
            texts(details).first { it.contains("Walker") }.also { details.finish() }
        }
        assertEquals(listOf("Alice Walker", "Bob Walker", "Carol Walker").map { "For: $it" }, names)
    }

    @Test
    fun anOtcProductIsAddedToTheCartInTheChosenQuantity() {
        val products = openOtcProducts()
        waitForText(products, "Vitamin D3 1000 IU Softgels")
        tap(products, "Vitamin D3 1000 IU Softgels")
        val detail = open(OtcProductDetailActivity::class.java).get()
        // Spinner position 2 is its third entry, and the badge is expected to read " 3 " with a
        // space on each side.
        detail.findViewById<AppCompatSpinner>(R.id.productQuantitySpinner).setSelection(2)
        detail.findViewById<TextView>(R.id.addToCartButton).performClick()
        assertEquals(" 3 ", detail.findViewById<TextView>(R.id.cartBadgeTextView).text.toString())
    }

    companion object {
        /** Signed in as alice, the OTC store tab's vitamins category. */
        fun openOtcProducts(): OtcProductsActivity {
            val home = signInToHome("alice")
            tab(home, R.id.nav_otc)
            waitForText(home, "Vitamins, Minerals, and Supplements")
            tap(home, "Vitamins, Minerals, and Supplements")
            return open(OtcProductsActivity::class.java).get()
        }

        /**
         * Opens tracking for order 700002 from its row's Track button. It waits for the tracking
         * number and then lays the screen out, so the step list has bound its rows before callers
         * read them.
         */
        fun openTracking(): TrackOrderActivity {
            val home = signInToHome("alice")
            tab(home, R.id.nav_orders)
            waitForText(home, "Order #700002")
            tapInRow(home, "Order #700002", "Track")
            val track = open(TrackOrderActivity::class.java).get()
            waitForText(track, "1Z999AA10123456784")
            layout(track)
            return track
        }

        /**
         * Returns the intent that started the issues screen, so the caller can hand that screen's
         * result back to the detail screen.
         */
        fun viewIssues(detail: OrderDetailActivity): android.content.Intent {
            waitForText(detail, "View issues")
            tap(detail, "View issues")
            return nextStarted()
        }

        fun chooseCard(issues: OrderIssuesActivity, lastFour: String) {
            // The edit icon shows only after the current card has loaded, and clicking it opens
            // the payment sheet.
            StubBackend.waitFor { issues.findViewById<android.view.View>(R.id.view_single_cc_info_edit_iv).isShown }
            issues.findViewById<android.view.View>(R.id.view_single_cc_info_edit_iv).performClick()
            tapInSheet(issues, "selectPaymentSheet", lastFour)
            sheet(issues, "selectPaymentSheet").findViewById<TextView>(R.id.updatePaymentBtn).performClick()
        }

        fun approveCopay(issues: OrderIssuesActivity) {
            tap(issues, "View and approve")
            // Checks the copay row and approves it, both inside the approveCopayItemsSheet bottom
            // sheet.
            sheet(issues, "approveCopayItemsSheet").findViewById<android.widget.CompoundButton>(R.id.row_copay_cb).performClick()
            sheet(issues, "approveCopayItemsSheet").findViewById<TextView>(R.id.high_copay_approve_button).performClick()
        }
    }
}
