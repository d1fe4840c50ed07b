/*
 * Robolectric tests, run under StandInTestRunner against StubBackend, that sign in through
 * AppSteps and then exercise several screens. They check the dashboard's OTC balance and banners,
 * the notification rows' action labels and the OTC allowance screen with its shop action. They
 * also cover adding, editing and deleting alternate addresses. StubBackend.waitFor is used
 * wherever a screen fills in asynchronously. The stored address list is read back through
 * PaymentsTest's services to confirm what reached the backend.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.AppSteps.texts
import com.telmeria.pharmacy.fragments.AddAddressSheet
import com.telmeria.pharmacy.fragments.EditAddressSheet
import com.telmeria.pharmacy.managers.AuthenticationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The dashboard, notifications, OTC allowance and alternate addresses. */
@RunWith(StandInTestRunner::class)
class DashboardAndAccountTest {
    @Before
    fun backend() {
        StubBackend.reset()
        // The stub and the static logged-in flag are shared, so both are reset for every test to
        // start signed out.
        AuthenticationManager.isLoggedIn = false
    }

    @Test
    fun dashboardLabelsTheOtcBalanceAndGivesEveryBannerAnIcon() {
        val home = signInToHome("alice")
        // signInToHome waits only for the greeting, so the banner text is awaited before the
        // balance and banners are checked.
        StubBackend.waitFor { texts(home).contains("Flu shots") }
        assertTrue(texts(home).containsAll(listOf("OTC balance", "$120.00")))
        val banners = home.findViewById<ViewGroup>(R.id.fragment_banners_container)
        // Two banners are expected, and each must carry a background on its icon view.
        assertEquals(2, banners.childCount)
        (0 until banners.childCount).forEach {
            assertNotNull(banners.getChildAt(it).findViewById<View>(R.id.banner_message_iv).background)
        }
    }

    @Test
    fun notificationRowsKeepTheirActionsAfterATap() {
        val home = signInToHome("alice")
        val row = home.findViewById<View>(R.id.dashboard_hi_notifications_ll)
        // The row is clicked only once it is enabled.
        StubBackend.waitFor { row.isEnabled }
        row.performClick()
        val notifications = started(NotificationActivity::class.java)
        val list = notifications.findViewById<RecyclerView>(R.id.notificationRecyclerView)
        // Labels are the visible action texts, read after a layout pass so the RecyclerView has
        // bound its rows.
        val labels = actionLabels(list)
        assertTrue(labels.containsAll(listOf("PAY BALANCE NOW", "UPDATE NOW", "SHOP OTC")))

        // The row is picked by its label rather than by its position.
        val payRow = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.notificationActionButtonTV).text == "PAY BALANCE NOW" }
        payRow.findViewById<View>(R.id.notificationActionButton).performClick()
        assertEquals(OutstandingBalanceActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // After the tap, the same labels must still show in the same order, so tapping one row's
        // action must leave the others' actions in place.
        assertEquals(labels, actionLabels(list))
    }

    @Test
    fun otcRowShowsTheAllowanceAndShopsTheStore() {
        val home = signInToHome("alice")
        home.findViewById<View>(R.id.nav_account).performClick()
        StubBackend.waitFor { texts(home).contains("$120.00") }
        assertTrue(texts(home).contains("OTC balance"))

        home.findViewById<View>(R.id.otc_balance_row).performClick()
        // The intent the home activity started is kept so the result can be delivered back to it.
        val request = shadowOf(home).nextStartedActivity
        val balance = Robolectric.buildActivity(OtcBenefitBalanceActivity::class.java, request).setup().get()
        // The 150.00 allowance less 30.00 spent gives the 120.00 balance the dashboard shows.
        assertTrue(texts(balance).containsAll(listOf("Quarterly allowance", "$150.00", "-$30.00", "$120.00")))
        balance.findViewById<View>(R.id.shopOtcButton).performClick()
        // Robolectric does not pass activity results back on its own, so the balance screen's
        // result is handed to home by hand. Home must then select the OTC tab.
        shadowOf(home).receiveResult(request, shadowOf(balance).resultCode, shadowOf(balance).resultIntent)
        StubBackend.waitFor { home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId == R.id.nav_otc }
    }

    @Test
    fun alternateAddressIsListedEditedAndDeleted() {
        val screen = alternateAddresses()
        StubBackend.waitFor { texts(screen).contains("PO Box 77") }

        // The edit must reach the stub's stored list, not only the screen.
        val sheet = editFirstAlternate(screen)
        sheet.requireView().findViewById<TextInputEditText>(R.id.edit_address_line_one_ET).setText("PO Box 78")
        sheet.requireView().findViewById<View>(R.id.edit_address_update_button).performClick()
        StubBackend.waitFor { texts(screen).contains("PO Box 78") }
        assertEquals(listOf("PO Box 78"), storedAlternates())

        val again = editFirstAlternate(screen)
        again.requireView().findViewById<View>(R.id.edit_address_delete_button).performClick()
        // Delete goes through a confirmation sheet, and the test presses its positive button.
        again.requireView().findViewById<View>(R.id.bottomsheet_confirmation_pos_button).performClick()
        // With no address left, the screen shows its empty message and the stored list must be
        // empty.
        StubBackend.waitFor { texts(screen).contains("You do not have any alternate addresses on file.") }
        assertEquals(emptyList<String>(), storedAlternates())
    }

    @Test
    fun addressSheetsWantAFiveDigitZip() {
        val screen = alternateAddresses()
        StubBackend.waitFor { texts(screen).contains("PO Box 77") }
        screen.findViewById<View>(R.id.addAddressButton).performClick()
        // The add sheet is a fragment added after the click, so it is awaited before its view is
        // used.
        StubBackend.waitFor { sheet<AddAddressSheet>(screen) != null }
        val add = sheet<AddAddressSheet>(screen)!!.requireView()
        add.findViewById<TextView>(R.id.add_address_line_one_ET).text = "12 Elm Street"
        add.findViewById<TextView>(R.id.add_address_city_ET).text = "Louisville"
        add.findViewById<TextView>(R.id.add_address_state_ET).text = "KY"
        val zip = add.findViewById<TextInputLayout>(R.id.add_address_zip_TIL)
        val save = add.findViewById<View>(R.id.add_address_update_button)
        save.performClick()
        // With every field but ZIP filled, an empty ZIP gives the required message. A four-digit
        // "4020" gives the five-digit message instead.
        assertEquals("ZIP code is required", zip.error)
        add.findViewById<TextView>(R.id.add_address_zip_ET).text = "4020"
        save.performClick()
        assertEquals("Please enter a 5-digit ZIP code", zip.error)

        val edit = editFirstAlternate(screen).requireView()
        // The edit sheet applies the same empty-ZIP rule, and the rejected edit leaves the stored
        // address unchanged.
        edit.findViewById<TextView>(R.id.edit_address_zip_ET).text = ""
        edit.findViewById<View>(R.id.edit_address_update_button).performClick()
        assertEquals("ZIP code is required", edit.findViewById<TextInputLayout>(R.id.edit_address_zip_TIL).error)
        assertEquals(listOf("PO Box 77"), storedAlternates())
    }

    /** From the Account tab: Addresses, then "Manage alternate addresses" once the primary ones have loaded. */
    private fun alternateAddresses(): ManageAlternateAddressesActivity {
        val home = signInToHome("alice")
        home.findViewById<View>(R.id.nav_account).performClick()
        // The Account tab's content is built after the tab switch, so the addresses row is awaited
        // before the click.
        StubBackend.waitFor { home.findViewById<View>(R.id.addresses_row) != null }
        home.findViewById<View>(R.id.addresses_row).performClick()
        val addresses = started(ManageAddressesActivity::class.java)
        StubBackend.waitFor { texts(addresses).contains("100 Main St") }
        addresses.findViewById<View>(R.id.manage_alternate_addresses_TV).performClick()
        return started(ManageAlternateAddressesActivity::class.java)
    }

    private fun editFirstAlternate(screen: ManageAlternateAddressesActivity): EditAddressSheet {
        val list = screen.findViewById<RecyclerView>(R.id.alternateAddressesRV)
        // A layout pass runs first so the RecyclerView has a child view to click.
        layOut(screen)
        list.getChildAt(0).performClick()
        // The wait is for the sheet's view and not just the fragment, since its fields are read
        // right after.
        StubBackend.waitFor { sheet<EditAddressSheet>(screen)?.view != null }
        return sheet<EditAddressSheet>(screen)!!
    }

    /**
     * lastOrNull picks the sheet of that type added last, when the fragment manager still holds an
     * earlier one.
     */
    private inline fun <reified T> sheet(activity: AppCompatActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    private fun storedAlternates(): List<String?> =
        PaymentsTest.services().userService.getAddresses().execute().body()!!.data!!.alternateAddresses!!.map { it.addressLine1 }

    /** The action labels the member sees on the notification rows, top to bottom. */
    private fun actionLabels(list: RecyclerView): List<String> {
        layOut(list.context as Activity)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.notificationActionButtonTV) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    private fun <T : Activity> started(type: Class<T>): T {
        val intent: Intent = AppSteps.nextStarted()
        // Fails at once if a different screen was started, before the expected activity is built
        // from the intent.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun layOut(activity: Activity) = PaymentsTest.layOut(activity)
}
