package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.telmeria.ciam.ui.CiamActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The steps the job tests share: from the launcher to the login screen, and signed in to the home screen. */
object AppSteps {
    val app get() = RuntimeEnvironment.getApplication()

    /** The home screen that [signInToHome] opened, to pause and resume it as Android does when the member leaves and returns. */
    lateinit var homeScreen: ActivityController<BottomNavigationActivity>

    /** The login screen that [openLogin] opened, to create it again as Android does after a change of settings. */
    lateinit var loginScreen: ActivityController<LoginActivity>

    /** The launcher starts SplashActivity, which hands on to LoginActivity once its lookup has answered. */
    fun openLogin(launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): LoginActivity {
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val controller = Robolectric.buildActivity(LoginActivity::class.java, nextStarted()).setup()
        loginScreen = controller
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
    fun nextStarted(): Intent {
        var next: Intent? = null
        StubBackend.waitFor {
            next = shadowOf(app).nextStartedActivity
            next != null && next!!.component?.className != CiamActivity::class.java.name
        }
        return next!!
    }

    fun signIn(login: LoginActivity, username: String, password: String = "Pharmacy1!") {
        login.findViewById<TextInputEditText>(R.id.usernameEditText).setText(username)
        login.findViewById<TextInputEditText>(R.id.passwordEditText).setText(password)
        login.findViewById<MaterialButton>(R.id.signInButton).performClick()
    }

    /** From the launcher, signs [username] in and passes the first-login tour: the home screen, once it has loaded. */
    fun signInToHome(username: String = "alice"): BottomNavigationActivity {
        signIn(openLogin(), username)
        var next = nextStarted()
        if (next.component!!.className == OnboardingMainActivity::class.java.name) {
            val onboarding = Robolectric.buildActivity(OnboardingMainActivity::class.java, next).setup().get()
            var dashboard: Intent? = null
            while (dashboard == null) {
                onboarding.findViewById<View>(R.id.continueButton).performClick()
                dashboard = shadowOf(app).nextStartedActivity
            }
            next = dashboard
        }
        check(next.component!!.className == BottomNavigationActivity::class.java.name) { "not home: $next" }
        homeScreen = Robolectric.buildActivity(BottomNavigationActivity::class.java, next).setup()
        val home = homeScreen.get()
        StubBackend.waitFor { texts(home.window.decorView).any { it.startsWith("Hi, ") } }
        return home
    }

    /** The message of the alert dialog now showing, once one shows; the dialog is then closed. */
    fun dialogText(): String {
        var text = ""
        StubBackend.waitFor {
            val dialog = ShadowDialog.getLatestDialog()
            text = dialog?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""
            text.isNotEmpty()
        }
        ShadowDialog.getLatestDialog().dismiss()
        return text
    }

    /** The texts a member sees in [view]: those of its visible text views. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)
}
