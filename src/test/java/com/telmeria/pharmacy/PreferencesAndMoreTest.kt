/*
 * Tests the Account tab's settings and the More tab's screens as alice, or as basic for the Go365
 * test. Each test goes from home through tapRow to a screen opened from its started intent. A
 * screen's result is routed back to its caller with receiveResult, and what StubBackend stores is
 * read back through an injected LoginActivity's userService. The @After step clears AppCompat's
 * record of live activities before resetting night mode, so the dark-theme test cannot recreate
 * screens from other tests. Text-alert passcodes are taken from what StubBackend reports as sent.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.nextStarted
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.helpers.AppsUtils
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.services.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Account tab's preferences, text alerts, high-copay alert and caps, and the More tab. */
@RunWith(StandInTestRunner::class)
class PreferencesAndMoreTest {
    /**
     * Resets StubBackend and signs out before each test, so stored preferences, alerts and
     * passcodes start the same every time.
     */
    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    /**
     * Resets night mode after every test so later tests open in the default theme; the delegates
     * are cleared first so that reset recreates none of them.
     */
    @After
    fun dayTheme() {
        forgetActivities()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    /**
     * AppCompat recreates every activity it knows of when the night mode changes; it still knows those that earlier
     * tests left running in this JVM, which the host would long have destroyed.
     */
    private fun forgetActivities() {
        // Reads AppCompat's private static sActivityDelegates by reflection and empties it. If
        // that field does not exist, getDeclaredField throws and the test fails.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
    }

    /** What the stand-in now holds, read through the app's own service (signed in as the screens are). */
    private val users: UserService
        get() = LoginActivity().also { (app as PharmacyApplication).component.inject(it) }.userService

    /** Clicks a bottom-navigation tab, then a row of that tab. */
    private fun tapRow(home: BottomNavigationActivity, tab: Int, row: Int) {
        // Lets the tab's content be posted and built before the row inside it is clicked.
        home.findViewById<View>(tab).performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        home.findViewById<View>(row).performClick()
    }

    /** The screen the app has just started, opened as Android would, with the intent that started it. */
    private inline fun <reified T : Activity> open(): Pair<Intent, T> {
        val intent = nextStarted()
        assertEquals(T::class.java.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * The cast throws if the latest dialog is not an AppCompat AlertDialog.
     */
    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** Taps a button of the dialog now showing: the dialog hands the tap on through the main looper. */
    private fun tapDialogButton(which: Int, label: String? = null) {
        dialog().getButton(which).also { if (label != null) assertEquals(label, it.text.toString()) }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The !! throws if the dialog has no title view.
     */
    private fun dialogTitle(): String = dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    private fun openPreferences(home: BottomNavigationActivity): Pair<CommunicationPreferenceActivity, RecyclerView> {
        tapRow(home, R.id.nav_account, R.id.communication_preferences)
        val prefs = open<CommunicationPreferenceActivity>().second
        val list = prefs.findViewById<RecyclerView>(R.id.recyclerViewCommPrefs)
        // Waits until the preference list has its adapter, which is set once the preferences have
        // loaded.
        StubBackend.waitFor { list.adapter != null }
        // The height is at most 1920, so the list's rows are laid out and getChildAt returns them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return prefs to list
    }

    /** On the text-alerts screen: switch alerts on, type the number twice and submit. */
    private fun submitPhone(alerts: SmsAlertsActivity, number: String, confirm: String) {
        alerts.findViewById<SwitchMaterial>(R.id.switchSmsAlert).performClick()
        alerts.findViewById<TextInputEditText>(R.id.editTextMobileNumber).setText(number)
        alerts.findViewById<TextInputEditText>(R.id.editTextConfirmMobileNumber).setText(confirm)
        alerts.findViewById<View>(R.id.submitNumberButton).performClick()
    }

    /**
     * Takes the digits of the last "code":"…" entry in what StubBackend reports for alice's SMS
     * codes. With "code":"123456" last, it returns "123456"; if there are no codes, last() throws.
     */
    private fun lastPasscode(): String = Regex("\"code\":\"(\\d+)\"").findAll(StubBackend.codes("alice", "sms")).last().groupValues[1]

    @Test
    fun memberTakesRefillRemindersByTextAndRegistersAPhone() {
        val (prefs, list) = openPreferences(signInToHome())
        // Picks the phone option in the second preference row.
        list.getChildAt(1).findViewById<RadioButton>(R.id.commPref_options_phone).performClick()
        prefs.findViewById<View>(R.id.updateCommPrefsButton).performClick()
        // The update has finished once its progress bar is gone.
        StubBackend.waitFor { prefs.findViewById<View>(R.id.updateCommPrefsPB).visibility == View.GONE }

        prefs.findViewById<View>(R.id.layoutTextAlerts).performClick()
        val (toAlerts, alerts) = open<SmsAlertsActivity>()
        submitPhone(alerts, "5025550123", "5025550123")
        val (toConfirm, confirm) = open<SmsConfirmationActivity>()
        confirm.findViewById<TextInputEditText>(R.id.editTextVerifyCode).setText(lastPasscode())
        confirm.findViewById<View>(R.id.confirmPasscodeButton).performClick()
        val (toDone, done) = open<SmsAlertConfirmationActivity>()
        done.findViewById<View>(R.id.doneButton).performClick()
        // Results are handed back from the innermost screen outwards, each with the intent that
        // started that screen. Each screen therefore has its child's result before its own result
        // is passed on.
        shadowOf(confirm).receiveResult(toDone, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        shadowOf(alerts).receiveResult(toConfirm, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        shadowOf(prefs).receiveResult(toAlerts, shadowOf(alerts).resultCode, shadowOf(alerts).resultIntent)
        // The preferences screen is expected to show text alerts as On once the chain of results
        // has reached it.
        assertEquals("On", prefs.findViewById<TextView>(R.id.textViewAlert).text.toString())

        val stored = users.getCommPrefs().execute().body()!!.data!!
        assertEquals("5025550123", stored.smsAlertPreference!!.phoneNumber)
        // The phone option chosen on screen is expected as the second medium of the second
        // preference, and the first medium is expected unselected.
        assertTrue(stored.preferences!![1].mediaList!![1].isSelected)
        assertFalse(stored.preferences!![1].mediaList!![0].isSelected)
    }

    @Test
    fun memberRaisesTheHighCopayAlert() {
        val home = signInToHome()
        tapRow(home, R.id.nav_account, R.id.high_price_alert)
        val (toAlert, alert) = open<HighCopayAlertActivity>()
        val amount = alert.findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue)
        // The alert is expected to open at 50.00 before the member changes it.
        assertEquals("50.00", amount.text.toString())
        amount.setText("75.00")
        alert.findViewById<View>(R.id.buttonSubmitHighPrice).performClick()
        // The screen finishes once the backend has saved the amount.
        StubBackend.waitFor { alert.isFinishing }
        shadowOf(home).receiveResult(toAlert, shadowOf(alert).resultCode, shadowOf(alert).resultIntent)
        // The home screen is expected to show the new amount as "$75.00" after receiving the alert
        // screen's result.
        assertEquals("$75.00", home.findViewById<TextView>(R.id.high_price_alert_value).text.toString())

        val stored = users.getAccountInformation().execute().body()!!.data!!.highPriceAlert!!
        assertEquals(75.0, stored.amount, 0.001)
        assertTrue(stored.enabled)
    }

    @Test
    fun memberChoosesChildResistantCaps() {
        val home = signInToHome()
        home.findViewById<View>(R.id.nav_account).performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val spinner = home.findViewById<Spinner>(R.id.bottleCapSpinner)
        // The spinner is expected to start on its first entry.
        assertEquals(0, spinner.selectedItemPosition)
        // The member picks the second type; the spinner reports it once laid out.
        spinner.setSelection(1, false)
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
        spinner.layout(0, 0, 1080, 150)
        // Runs the selection callback the layout posted; the stored caps are checked only after
        // the progress bar is gone.
        ShadowLooper.idleMainLooper()
        StubBackend.waitFor { home.findViewById<View>(R.id.bottleCapProgressBarView).visibility == View.GONE }

        val caps = users.getAccountInformation().execute().body()!!.data!!.caps!!
        // Exactly one cap is expected selected, the one with key "2".
        assertEquals(listOf("2"), caps.filter { it.isSelected }.map { it.key })
    }

    @Test
    fun darkThemeTurnsTheScreenDark() {
        // Clears the list first, so the mode change below recreates only activities this test
        // made.
        forgetActivities()
        val home = signInToHome()
        var shown: Activity = home
        // Records each BottomNavigationActivity that resumes, so the test can reach the home
        // screen AppCompat recreates.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { if (activity is BottomNavigationActivity) shown = activity }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        tapRow(home, R.id.nav_more, R.id.more_app_theme_tv)
        // Picks the theme dialog's second item; the choice takes effect only on the positive
        // button.
        shadowOf(dialog().listView).performItemClick(1)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The home screen is made again in the new mode.
        assertTrue(shown !== home)
        // Resolves colorBackground from the recreated screen's theme. For example, 0xFF121212 has
        // red 0x12, below 0x80, so it counts as dark.
        val background = TypedValue().also { shown.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        assertTrue("background ${Integer.toHexString(background)}", Color.red(background) < 0x80)
    }

    @Test
    fun memberCallsGeneralInformation() {
        // Tells the shadow package manager that the device can make calls, before the app is
        // signed into.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val home = signInToHome()
        tapRow(home, R.id.nav_more, R.id.more_app_contact_us_tv)
        val contact = open<ContactUsActivity>().second
        contact.findViewById<View>(R.id.generalInformation).performClick()
        assertEquals(contact.getString(R.string.pharmacy_phone_number), dialogTitle())
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)

        val dial = nextStarted()
        // Confirming the dialog is expected to start a tel: dial intent that holds the
        // general-information number.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
        assertTrue(dial.data.toString().contains(contact.getString(R.string.phone_generalInfo)))
    }

    @Test
    fun memberReadsThePrivacyNoticeAndTurnsAnalyticsOff() {
        val home = signInToHome()
        tapRow(home, R.id.nav_more, R.id.more_app_settings_disclaimers_tv)
        val disclaimers = open<DisclaimersActivity>().second
        disclaimers.findViewById<View>(R.id.privacyNoticeRow).performClick()
        val page = nextStarted()
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The privacy notice is expected to open as a URL viewed outside the app.
        assertTrue(page.dataString!!.endsWith("/privacy-notice.cmd"))

        disclaimers.findViewById<View>(R.id.analyticsRow).performClick()
        val analytics = open<AnalyticsActivity>().second
        assertTrue(analytics.findViewById<SwitchMaterial>(R.id.analyticsSwitch).isChecked)
        analytics.findViewById<SwitchMaterial>(R.id.analyticsSwitch).performClick()
        // Opening analytics again from the disclaimers shows whether the switch's off state lasted
        // beyond that screen.
        disclaimers.findViewById<View>(R.id.analyticsRow).performClick()
        assertFalse(open<AnalyticsActivity>().second.findViewById<SwitchMaterial>(R.id.analyticsSwitch).isChecked)
    }

    @Test
    fun memberRatesTheAppAndAsksToBeRemindedLater() {
        val home = signInToHome()
        tapRow(home, R.id.nav_more, R.id.more_app_feedback_tv)
        open<AppFeedbackActivity>().second.findViewById<View>(R.id.play_store_rate_card).performClick()
        val store = nextStarted()
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link is built from the app's own application id.
        assertEquals("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID, store.dataString)

        // After an order is placed, the cart opens the confirmation, which asks for a rating.
        val confirmation = Robolectric.buildActivity(OrderConfirmationActivity::class.java, Intent(home, OrderConfirmationActivity::class.java)).setup().get()
        assertEquals("Rate our App", dialogTitle())
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE, "REMIND ME LATER")
        // REMIND ME LATER is expected to set remind_me_later and leave dont_show_again false.
        assertTrue(confirmation.sharedPreferences.getBoolean("remind_me_later", false))
        assertFalse(confirmation.sharedPreferences.getBoolean("dont_show_again", false))

        // An order within three months of the answer asks no more; one after them asks again.
        val answered = dialog()
        // A second confirmation straight after the answer is expected to show no new dialog, so
        // the latest dialog is still the answered one.
        Robolectric.buildActivity(OrderConfirmationActivity::class.java, Intent(home, OrderConfirmationActivity::class.java)).setup()
        assertSame(answered, ShadowDialog.getLatestDialog())
        // Moves last_shown_date 183 days back, past the three months, with a synchronous commit so
        // the next confirmation reads it.
        confirmation.sharedPreferences.edit().putLong("last_shown_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(183)).commit()
        Robolectric.buildActivity(OrderConfirmationActivity::class.java, Intent(home, OrderConfirmationActivity::class.java)).setup()
        assertTrue(dialog() !== answered && dialog().isShowing)
    }

    @Test
    fun nonMedicareMemberIsSentToTheStoreForGo365() {
        val home = signInToHome("basic")
        tapRow(home, R.id.nav_more, R.id.more_app_humana_apps_tv)
        val apps = open<HumanaAppsActivity>().second
        // The Medicare disclaimer is hidden for the basic member.
        assertEquals(View.GONE, apps.findViewById<View>(R.id.humana_apps_go365_medicare_disclaimer).visibility)
        apps.findViewById<View>(R.id.humana_apps_go365_link).performClick()

        val store = nextStarted()
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The link is expected to open AppsUtils.GO365_URL as a view intent.
        assertEquals(AppsUtils.GO365_URL, store.dataString)
    }

    @Test
    fun phoneMustMatchAndPasscodeMustBeGivenAndRight() {
        val prefs = openPreferences(signInToHome()).first
        prefs.findViewById<View>(R.id.layoutTextAlerts).performClick()
        val alerts = open<SmsAlertsActivity>().second
        // The confirmation differs from the number in its last digit, which must block the submit.
        submitPhone(alerts, "5025550123", "5025550124")
        assertEquals("The mobile numbers you entered do not match.", alerts.findViewById<TextInputLayout>(R.id.confirmMobileNumberLayout).error)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)
        // No screen was started and StubBackend holds no codes for alice, so nothing was sent.
        assertEquals("[]", StubBackend.codes("alice", "sms"))

        // The member corrects the last digit of the confirmation.
        alerts.findViewById<TextInputEditText>(R.id.editTextConfirmMobileNumber).text!!.let { it.replace(it.length - 1, it.length, "3") }
        alerts.findViewById<View>(R.id.submitNumberButton).performClick()
        val confirm = open<SmsConfirmationActivity>().second
        val passcodeLayout = confirm.findViewById<TextInputLayout>(R.id.verifyCodeLayout)
        // Confirming with an empty passcode is expected to set an error without any code being
        // typed.
        confirm.findViewById<View>(R.id.confirmPasscodeButton).performClick()
        assertEquals("Passcode cannot be empty.", passcodeLayout.error)

        // Types whichever of 000000 or 111111 differs from the code sent, so the entry is always
        // wrong.
        confirm.findViewById<TextInputEditText>(R.id.editTextVerifyCode).setText(if (lastPasscode() == "000000") "111111" else "000000")
        confirm.findViewById<View>(R.id.confirmPasscodeButton).performClick()
        StubBackend.waitFor { passcodeLayout.error == "Incorrect passcode. Please try again." }
        // A rejected passcode leaves no phone number stored for the member.
        assertNull(users.getCommPrefs().execute().body()!!.data!!.smsAlertPreference!!.phoneNumber)
    }
}
