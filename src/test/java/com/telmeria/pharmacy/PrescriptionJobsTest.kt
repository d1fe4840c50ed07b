/*
 * Drives the pharmacy screens end to end under Robolectric, with StubBackend answering the calls.
 * The tests cover refills added from the home list, a medication archived from its details,
 * automatic refills saved, and the email address changed from the automatic refills screen, both
 * before and after that screen is recreated. Each test signs in through AppSteps, reaches its
 * screen by clicking and then building the started activity itself, and waits with
 * StubBackend.waitFor until loaded data or a message shows. Where it can, a test checks the
 * outcome twice: on the screen's texts and on what the app's own service reads back afterwards.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.nextStarted
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.AppSteps.texts
import com.telmeria.pharmacy.fragments.EditEmailAddressSheet
import com.telmeria.pharmacy.fragments.PrescriptionsFragment
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.models.Customer
import com.telmeria.pharmacy.models.Prescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Refills, the medication list, automatic refills and the email address, against the stand-in. */
@RunWith(StandInTestRunner::class)
class PrescriptionJobsTest {
    /**
     * Runs before each test: clearing StubBackend and the static signed-in flag keeps one test's
     * sign-in or saved changes from reaching the next.
     */
    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    /** The rows a list shows once laid out, each as the texts it shows. */
    private fun rows(list: RecyclerView): List<View> {
        // Measures at an exact width of 1080 and an unspecified height, then lays out at the
        // measured height, so the list binds its rows as child views that findViewById and texts
        // can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Throws NoSuchElementException when no laid-out row shows the name.
     */
    private fun row(list: RecyclerView, name: String) = rows(list).first { texts(it).contains(name) }

    /**
     * Goes from home to the automatic refills screen through the account tab, the automatic
     * refills row, the information screen and its manage button. Robolectric only records a start
     * intent, so each started activity is built here by hand.
     */
    private fun autoRefills(): AutoRefillsActivity {
        val home = signInToHome("alice")
        home.findViewById<View>(R.id.nav_account).performClick()
        // Lets the account tab's fragment attach so the automatic refills row can be found.
        ShadowLooper.idleMainLooper()
        home.findViewById<View>(R.id.auto_refills_row).performClick()
        val info = Robolectric.buildActivity(AutoRefillsInformationActivity::class.java, nextStarted()).setup().get()
        info.findViewById<View>(R.id.manageAutoRefillsButton).performClick()
        val screen = Robolectric.buildActivity(AutoRefillsActivity::class.java, nextStarted()).setup().get()
        // The adapter is set once the list's data has arrived, so callers can read rows right
        // away.
        StubBackend.waitFor { screen.findViewById<RecyclerView>(R.id.autoRefillsRecycleView).adapter != null }
        return screen
    }

    private fun emailSheet(screen: AutoRefillsActivity): EditEmailAddressSheet {
        screen.findViewById<View>(R.id.email_address_tv).performClick()
        ShadowLooper.idleMainLooper()
        // The cast throws if no fragment was added under that tag.
        return screen.supportFragmentManager.findFragmentByTag("editEmailAddressSheet") as EditEmailAddressSheet
    }

    /** The screen as Android makes it again when the device turns, with the sheet it had open. */
    private fun turned(screen: AutoRefillsActivity): AutoRefillsActivity {
        // Holds the last activity created while the callbacks are registered; without this, the
        // new instance made by recreate() is out of reach.
        var made: Activity? = null
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { made = activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        // Registered before recreate() so that onActivityCreated sees the new instance, and
        // removed afterwards so the application stops calling it.
        app.registerActivityLifecycleCallbacks(callbacks)
        screen.recreate()
        ShadowLooper.idleMainLooper()
        app.unregisterActivityLifecycleCallbacks(callbacks)
        // Throws if nothing was created or if the created activity is of another type.
        return made as AutoRefillsActivity
    }

    /**
     * again defaults to email, so the two fields differ only when a test passes a second value.
     */
    private fun update(sheet: EditEmailAddressSheet, email: String, again: String = email) {
        sheet.requireView().findViewById<EditText>(R.id.edit_email_address_et).setText(email)
        sheet.requireView().findViewById<EditText>(R.id.verify_email_address_et).setText(again)
        sheet.requireView().findViewById<View>(R.id.update_email_button).performClick()
    }

    /**
     * Reads the error text of the TextInputLayout with that id; it is null when no error is set.
     */
    private fun error(sheet: EditEmailAddressSheet, id: Int) = sheet.requireView().findViewById<TextInputLayout>(id).error

    @Test
    fun tickedRefillsGoToTheCartWithTheirOwnCoverageNotes() {
        val home = signInToHome("alice")
        val list = home.findViewById<RecyclerView>(R.id.dashboard_refills_rv)
        StubBackend.waitFor { list.adapter != null }
        // Ticks two rows for the cart before any note is read.
        row(list, "Lisinopril 10 MG Tablet").performClick()
        row(list, "Omeprazole 20 MG Capsule").performClick()

        // Maps each row that has a name view to its texts ending in covered. Rows without a name
        // view are skipped, and a repeated name keeps its last row.
        fun notes() = rows(list).mapNotNull { row ->
            row.findViewById<TextView>(R.id.prescriptionNameTextView)?.let { it.text.toString() to texts(row).filter { t -> t.endsWith("covered") } }
        }.toMap()
        val before = notes()
        // Before adding, each of two rows carries the note for its own prescription.
        assertEquals(listOf("Last refill covered"), before["Atorvastatin 20 MG Tablet"])
        assertEquals(listOf("No refills covered"), before["Levothyroxine 50 MCG Tablet"])
        assertEquals(2, before.values.count { it.isNotEmpty() })

        home.findViewById<View>(R.id.dashboard_refills_add_to_cart_tv).performClick()
        // Waits for both the added-items message and the cart count, each reading 2 for the two
        // ticked rows.
        StubBackend.waitFor { texts(home).containsAll(listOf("2 items added to your cart", "You have (2) refills in your cart.")) }
        val after = notes()
        // The added row leaves the list, yet the remaining rows keep their own notes and exactly
        // two still carry one.
        assertFalse(after.containsKey("Lisinopril 10 MG Tablet"))
        assertEquals(listOf("No refills covered"), after["Levothyroxine 50 MCG Tablet"])
        assertEquals(2, after.values.count { it.isNotEmpty() })
    }

    @Test
    fun memberArchivesAMedicationFromItsDetails() {
        val home = signInToHome("alice")
        home.findViewById<View>(R.id.dashboard_med_list_mcv).performClick()
        val medications = Robolectric.buildActivity(PrescriptionsActivity::class.java, nextStarted()).setup().get()
        // The fragment's view may not exist right after setup, so the wait comes before the list
        // is read.
        StubBackend.waitFor { medications.supportFragmentManager.fragments.any { it is PrescriptionsFragment && it.view != null } }
        val current = medications.supportFragmentManager.fragments.first { it is PrescriptionsFragment }
        row(current.requireView().findViewById(R.id.dashboard_refills_rv), "Omeprazole 20 MG Capsule").performClick()

        // Kept because the result must be handed back with the same intent that started the
        // details screen.
        val opened = nextStarted()
        val details = Robolectric.buildActivity(PrescriptionDetailActivity::class.java, opened).setup().get()
        assertTrue(texts(details).contains("Omeprazole 20 MG Capsule"))
        details.findViewById<View>(R.id.archiveButton).performClick()
        // Archiving finishes the details screen. Robolectric does not pass results between
        // activities built separately, so the result code is delivered to the medication list by
        // hand.
        StubBackend.waitFor { details.isFinishing }
        shadowOf(medications).receiveResult(opened, shadowOf(details).resultCode, null)
        StubBackend.waitFor { texts(medications).contains("Your medication has been archived.") }

        // Reads back through the details screen's own service, so the check rests on stored data
        // rather than on the list shown.
        val stored = details.orderService.getPrescriptions().execute().body()!!.data!!
        // The archived number must appear only under archived prescriptions, with all groups
        // flattened.
        assertTrue(stored.archivedPrescriptions!!.values.flatten().any { it.rxNumber == "RX1009" })
        assertFalse(stored.currentPrescriptions!!.values.flatten().any { it.rxNumber == "RX1009" })
    }

    @Test
    fun memberTurnsAnAutomaticRefillOn() {
        val screen = autoRefills()
        val list = screen.findViewById<RecyclerView>(R.id.autoRefillsRecycleView)
        row(list, "Lisinopril 10 MG Tablet").findViewById<View>(R.id.autoRefillCheckbox).performClick()
        screen.findViewById<View>(R.id.saveAutoRefillsButton).performClick()
        StubBackend.waitFor { texts(screen).contains("Your auto-refill selections have been updated") }

        // Read back once the save message shows, across every group of current prescriptions.
        val stored = screen.orderService.getAutoRefills().execute().body()!!.data!!.currentPrescriptions!!.values.flatten()
        assertEquals(true, stored.first { it.rxNumber == "RX1001" }.autoRefill)
        assertEquals(true, stored.first { it.rxNumber == "RX1002" }.autoRefill)
    }

    @Test
    fun memberChangesTheirEmailFromTheAutomaticRefillsScreen() {
        val screen = autoRefills()
        val sheet = emailSheet(screen)
        // The sheet opens filled in with the address on file.
        assertEquals("alice@example.com", sheet.requireView().findViewById<EditText>(R.id.edit_email_address_et).text.toString())
        update(sheet, "alice.walker@example.com")
        StubBackend.waitFor { texts(screen).contains("alice.walker@example.com") }
        assertEquals("alice.walker@example.com", screen.userService.user.execute().body()!!.data!!.email)
    }

    @Test
    fun memberChangesTheirEmailInTheSheetAfterTheDeviceTurns() {
        val first = autoRefills()
        // The sheet is opened before the screen is recreated, so the sheet must come back with the
        // new instance under the same tag.
        emailSheet(first)
        val screen = turned(first)
        // The restored sheet belongs to the new activity; the one attached to first is not used
        // again.
        val sheet = screen.supportFragmentManager.findFragmentByTag("editEmailAddressSheet") as EditEmailAddressSheet
        update(sheet, "alice.walker@example.com")
        StubBackend.waitFor { texts(screen).contains("alice.walker@example.com") }
        assertEquals("alice.walker@example.com", screen.userService.user.execute().body()!!.data!!.email)
    }

    @Test
    fun prescriptionsWithoutADependentCodeSortAfterThoseWithOne() {
        fun rx(code: String?) = Prescription(customer = Customer(dependentCode = code))
        // The bare Prescription() is expected to map to a null code too, so two nulls follow 01
        // and 02 in the expected order.
        val sorted = listOf(rx("02"), Prescription(), rx("01"), rx(null)).sorted()
        assertEquals(listOf("01", "02", null, null), sorted.map { it.customer?.dependentCode })
    }

    @Test
    fun emailSheetRefusesAMismatchAnInvalidAddressAndTheOneOnFile() {
        val screen = autoRefills()
        val sheet = emailSheet(screen)
        // Mismatched entries are checked first; the error appears on the verify field.
        update(sheet, "alice.walker@example.com", "alice.w@example.com")
        assertEquals("Email address does not match", error(sheet, R.id.verify_email_address_til))

        // An address with nothing after the domain name gets the invalid-address error on the
        // first field.
        update(sheet, "alice.walker@example")
        assertEquals("Please enter a valid email address", error(sheet, R.id.edit_email_address_til))

        // Submitting the address already on file shows a notice inside the sheet. After the looper
        // idles, the stored address must still be the old one.
        update(sheet, "alice@example.com")
        assertTrue(texts(sheet.requireView()).contains("This email address is already on file."))
        ShadowLooper.idleMainLooper()
        assertEquals("alice@example.com", screen.userService.user.execute().body()!!.data!!.email)
    }
}
