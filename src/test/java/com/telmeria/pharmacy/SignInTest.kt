/*
 * Drives the sign-in screen through the shared AppSteps helpers against the StubBackend server and
 * checks where each attempt leads. Each test opens the login screen, types credentials with
 * signIn, then reads the next started intent, the error on each field, or the dialog text. A first
 * sign-in goes through the onboarding tour, while a sign-in with a remembered username goes
 * straight to the dashboard. Both the server's seed data and the login flag on
 * AuthenticationManager are reset before every test.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.view.View
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.dialogText
import com.telmeria.pharmacy.AppSteps.nextStarted
import com.telmeria.pharmacy.AppSteps.openLogin
import com.telmeria.pharmacy.AppSteps.signIn
import com.telmeria.pharmacy.AppSteps.texts
import com.telmeria.pharmacy.managers.AuthenticationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Sign in with username and password, from the launcher, against the stand-in backend. */
@RunWith(StandInTestRunner::class)
class SignInTest {
    @Before
    fun backend() {
        // The seed data must come back because earlier tests can lock accounts or change what the
        // server holds.
        StubBackend.reset()
        // The flag lives on AuthenticationManager rather than on any instance, so without this a
        // sign-in from one test would carry into the next.
        AuthenticationManager.isLoggedIn = false
    }

    @Test
    fun memberSignsInThroughTheTourToTheDashboard() {
        val login = openLogin()
        signIn(login, "alice")

        // nextStarted returns the intent the login screen fired and consumes it, so each call sees
        // the next screen in turn.
        val tour = nextStarted()
        assertEquals(OnboardingMainActivity::class.java.name, tour.component!!.className)
        assertTrue(AuthenticationManager.isLoggedIn)
        val onboarding = Robolectric.buildActivity(OnboardingMainActivity::class.java, tour).setup().get()
        var dashboard: Intent? = null
        // The tour is tapped through one page at a time, up to four taps, stopping as soon as a
        // tap starts the dashboard.
        repeat(4) {
            if (dashboard == null) {
                onboarding.findViewById<View>(R.id.continueButton).performClick()
                // nextStartedActivity stays null while a tap only moves to another tour page.
                dashboard = shadowOf(app).nextStartedActivity
            }
        }
        assertEquals(BottomNavigationActivity::class.java.name, dashboard!!.component!!.className)

        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, dashboard).setup().get()
        // The greeting is filled from a network answer on another thread, so waitFor keeps running
        // the main looper until a text starting "Hi, Alice" appears, for up to 15 seconds.
        StubBackend.waitFor { texts(home).any { it.startsWith("Hi, Alice") } }
    }

    @Test
    fun fieldsAreCheckedBeforeAnyCall() {
        val login = openLogin()
        val usernameLayout = login.findViewById<TextInputLayout>(R.id.usernameLayout)
        val passwordLayout = login.findViewById<TextInputLayout>(R.id.passwordLayout)

        // With both fields blank, each layout shows its own required message.
        signIn(login, "", "")
        assertEquals(login.getString(R.string.username_required), usernameLayout.error)
        assertEquals(login.getString(R.string.password_required), passwordLayout.error)

        // A two-letter username is refused for being too short before any request is made.
        signIn(login, "al")
        assertEquals(login.getString(R.string.username_error_not_enough_chars), usernameLayout.error)
        // No screen was started by any of the failed attempts.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun wrongPasswordsAndLockedAccountsAreTurnedAway() {
        val login = openLogin()
        // The first wrong password only asks the member to check their credentials.
        signIn(login, "alice", "wrong-password")
        assertTrue(dialogText().contains("verify your username and password"))
        signIn(login, "alice", "wrong-password")
        // The second dialog is read so that it is cleared, but its text is not checked.
        dialogText()
        // The third wrong password in a row locks the account.
        signIn(login, "alice", "wrong-password")
        assertTrue(dialogText().contains("locked"))

        // An account seeded as locked is refused as well.
        signIn(login, "locked")
        assertTrue(dialogText().contains("locked"))
        assertTrue(!AuthenticationManager.isLoggedIn)
    }

    @Test
    fun rememberedUsernameComesBackRedactedAndStillSignsIn() {
        val login = openLogin()
        // With remember ticked, the username is kept for the next visit to the login screen.
        login.findViewById<MaterialCheckBox>(R.id.rememberUsernameCB).isChecked = true
        signIn(login, "alice")
        // Consumes the tour intent so the next nextStarted call reads the second sign-in.
        nextStarted()

        val again = openLogin()
        val username = again.findViewById<TextInputEditText>(R.id.usernameEditText).text.toString()
        // Only the first and last letters are shown, as in "a***e" for "alice".
        assertEquals("a***e", username)
        // The redacted text is submitted as is, and the sign-in still has to succeed with it.
        signIn(again, username)
        // A member who has already seen the tour goes straight to the dashboard.
        assertEquals(BottomNavigationActivity::class.java.name, nextStarted().component!!.className)
    }
}
