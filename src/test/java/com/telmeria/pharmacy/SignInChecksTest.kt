/*
 * Checks the rules that sign-in relies on, under Robolectric against StubBackend. The tests cover
 * phone format and wrong or expired codes during second-factor set-up, declined or interrupted
 * terms, lockout after fingerprint registration, and the session ending on an expiry answer or
 * after idle time. They reuse AppSteps and the Steps object from SignInPathsTest, and advance the
 * main looper's clock to reach the time-based outcomes.
 */
package com.telmeria.pharmacy

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.dialogText
import com.telmeria.pharmacy.AppSteps.nextStarted
import com.telmeria.pharmacy.AppSteps.openLogin
import com.telmeria.pharmacy.AppSteps.signIn
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.SignInPathsTest.Steps
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.services.LogoutService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MINUTES
import com.telmeria.ciam.R as C

/** The checks the sign-in paths rest on: second-factor input and codes, declined terms, the session's end. */
@RunWith(StandInTestRunner::class)
class SignInChecksTest {
    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    @Test
    fun secondFactorSetUpChecksThePhoneAndTheCode() {
        val login = openLogin()
        val setup = Steps.textMessageSetUp(login)
        // A partial number fails the format check, and the error is shown on the input layout.
        Steps.type(setup, C.id.ciam_enter_phone_input_et, "502-555")
        Steps.tap(setup, C.id.ciam_enter_phone_continue_button)
        assertEquals("Invalid mobile number (use format 000-000-0000)",
            setup.findViewById<TextInputLayout>(C.id.ciam_enter_phone_input_layout).error)
        Steps.type(setup, C.id.ciam_enter_phone_input_et, "(502) 555-0123")
        Steps.tap(setup, C.id.ciam_enter_phone_continue_button)

        // Adds one to the last code sent and wraps at a million, so the guess is always six digits
        // and never the real code: 999999 becomes 000000.
        val wrong = String.format("%06d", (Steps.lastCode("nomfa").toInt() + 1) % 1_000_000)
        Steps.type(setup, C.id.ciam_enter_sms_code_input_et, wrong)
        Steps.tap(setup, C.id.ciam_enter_sms_code_continue_button)
        // Waiting for the dialog's button first makes sure the dialog shows before its message is
        // read.
        val ok = Steps.dialogButton(android.R.id.button1)
        assertEquals(setup.getString(C.string.ciam_invalid_code_text), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ok.performClick()

        // After dismissing, the code screen must show again before the clock moves.
        Steps.find<View>(setup, C.id.ciam_enter_sms_code_input_et)
        // Moves the main looper's clock five minutes with no code entered, which brings the expiry
        // message.
        ShadowLooper.idleMainLooper(5, MINUTES)
        assertEquals("Your code has expired, please request a new one", dialogText())
        assertFalse(AuthenticationManager.isLoggedIn)
    }

    @Test
    fun declinedTermsSignNoOneIn() {
        val login = openLogin()
        signIn(login, "terms")
        // Declining in the dialog must start no further screen.
        Steps.termsDialogButton(login, R.id.terms_and_conditions_decline).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)

        // Switches StubBackend to the older sign-in, where the terms open as their own screen.
        StubBackend.call("POST", "/_stub/experience?newLogin=false")
        signIn(openLogin(), "terms")
        val terms = Robolectric.buildActivity(TermsAndConditionsActivity::class.java, nextStarted()).setup().get()
        terms.findViewById<View>(R.id.declineTermsAndConditionsButton).performClick()
        assertTrue(terms.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(AuthenticationManager.isLoggedIn)
    }

    @Test
    fun theTermsCloseWhenTheLoginScreenIsCreatedAgain() {
        val login = openLogin()
        signIn(login, "terms")
        // Only fetches the accept button, which waits until the dialog shows; the button is not
        // clicked.
        Steps.termsDialogButton(login, R.id.terms_and_conditions_accept)
        val again = AppSteps.loginScreen.recreate().get()
        ShadowLooper.idleMainLooper()
        assertTrue(again.supportFragmentManager.fragments.none { it is TermsAndConditionsDialog })
        assertFalse(AuthenticationManager.isLoggedIn)
    }

    @Test
    fun lockoutAfterAPasswordSignInLeavesFingerprintSignInOn() {
        Steps.fingerprintEnrolled()
        val login = openLogin()
        signIn(login, "alice")
        // A touch after the password sign-in registers the fingerprint; the screen started next is
        // consumed.
        Steps.touchSensor(login)
        nextStarted()

        AuthenticationManager.isLoggedIn = false
        StubBackend.call("POST", "/_stub/experience?newLogin=false")
        // The locked user signs in on the older path and gets a dialog that mentions the lock.
        signIn(openLogin(), "locked")
        assertTrue(dialogText().contains("locked"))

        // Back on the newer path, a touch alone must still reach home.
        StubBackend.call("POST", "/_stub/experience?newLogin=true")
        Steps.touchSensor(openLogin())
        assertEquals(BottomNavigationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun sessionEndsOnTheExpiryAnswerAndAfterTwentyIdleMinutes() {
        var home = signInToHome()
        // Makes StubBackend answer the next call as an expired session.
        StubBackend.call("POST", "/_stub/sessions/expire")
        home.findViewById<View>(R.id.nav_orders).performClick()
        // loginFrom asserts that the tab's call sent the member to the login screen.
        Steps.loginFrom(nextStarted())
        assertTrue(dialogText().contains("inactivity"))
        assertFalse(AuthenticationManager.isLoggedIn)

        home = signInToHome()
        // Drains the recorded service starts and keeps the last LogoutService one. Robolectric
        // records the start without running the service, so it is built and started here.
        val started = generateSequence { shadowOf(app).nextStartedService }.last { it.component!!.className == LogoutService::class.java.name }
        Robolectric.buildService(LogoutService::class.java, started).create().startCommand(0, 1)
        // After 19 minutes, a tab tap starts no screen.
        ShadowLooper.idleMainLooper(19, MINUTES)
        home.findViewById<View>(R.id.nav_account).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        // A further 20 minutes pass, so at least twenty have gone even counting from the account
        // tap.
        ShadowLooper.idleMainLooper(20, MINUTES)
        home.findViewById<View>(R.id.nav_more).performClick()
        // With a default of false, the check fails unless the extra is present and true.
        assertTrue(nextStarted().getBooleanExtra("forced", false))
        assertFalse(AuthenticationManager.sessionValid)
    }
}
