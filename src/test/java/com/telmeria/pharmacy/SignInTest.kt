package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.ciam.ui.CiamActivity
import com.telmeria.pharmacy.managers.AuthenticationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 1: sign in with username and password, from the launcher, against the stand-in backend. */
@RunWith(StandInTestRunner::class)
class SignInTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    /** The launcher starts SplashActivity, which hands on to LoginActivity once its lookup has answered. */
    private fun openLogin(): LoginActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val controller = Robolectric.buildActivity(LoginActivity::class.java, nextStarted()).setup()
        val login = controller.get()
        StubBackend.waitFor { login.loginType != LoginActivity.LoginType.Unknown }
        // The first start also shows CIAM's security notice over the login, and the biometric notice:
        // the member closes both and is back on the login screen.
        if (shadowOf(app).nextStartedActivity?.component?.className == CiamActivity::class.java.name) {
            controller.pause().resume()
        }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(android.R.id.button1)?.performClick()
        return login
    }

    /** The next screen the app starts, passing over the one-time security notice CIAM shows over the login. */
    private fun nextStarted(): Intent {
        var next: Intent? = null
        StubBackend.waitFor {
            next = shadowOf(app).nextStartedActivity
            next != null && next!!.component?.className != CiamActivity::class.java.name
        }
        return next!!
    }

    private fun signIn(login: LoginActivity, username: String, password: String) {
        login.findViewById<TextInputEditText>(R.id.usernameEditText).setText(username)
        login.findViewById<TextInputEditText>(R.id.passwordEditText).setText(password)
        login.findViewById<MaterialButton>(R.id.signInButton).performClick()
    }

    private fun dialogText(): String {
        var text = ""
        StubBackend.waitFor {
            val dialog = ShadowDialog.getLatestDialog()
            text = dialog?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""
            text.isNotEmpty()
        }
        ShadowDialog.getLatestDialog().dismiss()
        return text
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun memberSignsInThroughTheTourToTheDashboard() {
        val login = openLogin()
        signIn(login, "alice", "Pharmacy1!")

        val tour = nextStarted()
        assertEquals(OnboardingMainActivity::class.java.name, tour.component!!.className)
        assertTrue(AuthenticationManager.isLoggedIn)
        val onboarding = Robolectric.buildActivity(OnboardingMainActivity::class.java, tour).setup().get()
        var dashboard: Intent? = null
        repeat(4) {
            if (dashboard == null) {
                onboarding.findViewById<View>(R.id.continueButton).performClick()
                dashboard = shadowOf(app).nextStartedActivity
            }
        }
        assertEquals(BottomNavigationActivity::class.java.name, dashboard!!.component!!.className)

        val home: Activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, dashboard).setup().get()
        StubBackend.waitFor { texts(home.window.decorView).any { it.startsWith("Hi, Alice") } }
    }

    @Test
    fun fieldsAreCheckedBeforeAnyCall() {
        val login = openLogin()
        val usernameLayout = login.findViewById<TextInputLayout>(R.id.usernameLayout)
        val passwordLayout = login.findViewById<TextInputLayout>(R.id.passwordLayout)

        signIn(login, "", "")
        assertEquals(login.getString(R.string.username_required), usernameLayout.error)
        assertEquals(login.getString(R.string.password_required), passwordLayout.error)

        signIn(login, "al", "Pharmacy1!")
        assertEquals(login.getString(R.string.username_error_not_enough_chars), usernameLayout.error)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun wrongPasswordsAndLockedAccountsAreTurnedAway() {
        val login = openLogin()
        signIn(login, "alice", "wrong-password")
        assertTrue(dialogText().contains("verify your username and password"))
        signIn(login, "alice", "wrong-password")
        dialogText()
        signIn(login, "alice", "wrong-password")
        assertTrue(dialogText().contains("locked"))

        signIn(login, "locked", "Pharmacy1!")
        assertTrue(dialogText().contains("locked"))
        assertTrue(!AuthenticationManager.isLoggedIn)
    }

    @Test
    fun rememberedUsernameComesBackRedactedAndStillSignsIn() {
        val login = openLogin()
        login.findViewById<MaterialCheckBox>(R.id.rememberUsernameCB).isChecked = true
        signIn(login, "alice", "Pharmacy1!")
        nextStarted()

        val again = openLogin()
        val username = again.findViewById<TextInputEditText>(R.id.usernameEditText).text.toString()
        assertEquals("a***e", username)
        signIn(again, username, "Pharmacy1!")
        assertEquals(BottomNavigationActivity::class.java.name, nextStarted().component!!.className)
    }
}
