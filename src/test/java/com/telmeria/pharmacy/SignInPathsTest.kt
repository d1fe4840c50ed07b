/*
 * Walks each way into the app under Robolectric, with StubBackend answering: CIAM second-factor
 * set-up, the older terms screen, fingerprint registration and sign-in, web links chosen by the
 * backend, the first-login tour, the pre-effective welcome, sign-out, push notifications and a
 * launcher shortcut. Robolectric records started activities without running them, so each test
 * takes the next started intent, checks its target and builds that activity itself; CIAM results
 * are handed back the same way. The Steps object at the end holds the shared moves, most of them
 * polling through StubBackend.waitFor, and SignInChecksTest reuses it. Fingerprint touches are
 * simulated by reaching into the androidx biometric prompt's view model by reflection.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.EditText
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.telmeria.ciam.ui.CiamActivity
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.nextStarted
import com.telmeria.pharmacy.AppSteps.openLogin
import com.telmeria.pharmacy.AppSteps.signIn
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.AppSteps.texts
import com.telmeria.pharmacy.managers.AuthenticationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS
import com.telmeria.ciam.R as C

/** The ways into the app, from the launcher, against the stand-in backend. */
@RunWith(StandInTestRunner::class)
class SignInPathsTest {
    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    @Test
    fun newMemberSetsUpTextMessageCodesThenSignsIn() {
        val login = openLogin()
        val setup = Steps.textMessageSetUp(login)
        // A full ten-digit number in a common written form passes the phone check.
        Steps.type(setup, C.id.ciam_enter_phone_input_et, "(502) 555-0123")
        Steps.tap(setup, C.id.ciam_enter_phone_continue_button)
        // Enters the code the set-up actually sent, as read from StubBackend.
        Steps.type(setup, C.id.ciam_enter_sms_code_input_et, Steps.lastCode("nomfa"))
        Steps.tap(setup, C.id.ciam_enter_sms_code_continue_button)
        Steps.type(setup, C.id.ciam_enter_password_input_et, "Pharmacy1!")
        Steps.tap(setup, C.id.ciam_enter_password_next_button)
        // CIAM finishes after the password step. The login screen receives its result and launches
        // CIAM again, this time for the success screen.
        Steps.handBack(login, setup)
        val success = Steps.ciam(login)
        Steps.tap(success, C.id.ciam_success_continue_button)
        Steps.handBack(login, success)

        assertEquals(OnboardingMainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(AuthenticationManager.isLoggedIn)
        // StubBackend's record holds the phone number as bare digits.
        assertTrue(StubBackend.codes("nomfa", "mfa-setup").contains("5025550123"))
    }

    @Test
    fun oldSignInAcceptsTermsOnTheirScreenAndStaysSignedIn() {
        // The older sign-in opens the terms as a screen rather than a dialog.
        StubBackend.call("POST", "/_stub/experience?newLogin=false")
        signIn(openLogin(), "terms")
        val termsIntent = nextStarted()
        assertEquals(TermsAndConditionsActivity::class.java.name, termsIntent.component!!.className)
        val terms = Robolectric.buildActivity(TermsAndConditionsActivity::class.java, termsIntent).setup().get()
        terms.findViewById<View>(R.id.acceptTermsAndConditionsButton).performClick()

        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, nextStarted()).setup().get()
        // Home has loaded once the greeting shows; after that, no other screen may be started.
        StubBackend.waitFor { texts(home).any { it.startsWith("Hi, Tara") } }
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(AuthenticationManager.isLoggedIn)
    }

    @Test
    fun fingerprintIsRegisteredAtSignInThenSignsInAlone() {
        // The device reports a secure lock and an enrolled fingerprint.
        Steps.fingerprintEnrolled()
        val login = openLogin()
        signIn(login, "alice")
        // After the password, the touch registers the fingerprint and sign-in goes on to the tour.
        Steps.touchSensor(login)
        assertEquals(OnboardingMainActivity::class.java.name, nextStarted().component!!.className)

        // Clears the signed-in flag so the next login screen starts signed out; the touch alone
        // must then reach home.
        AuthenticationManager.isLoggedIn = false
        val again = openLogin()
        Steps.touchSensor(again)
        assertEquals(BottomNavigationActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(AuthenticationManager.isLoggedIn)
    }

    @Test
    fun fingerprintIsRegisteredOnAPhoneWithoutAFingerprintSensor() {
        Steps.fingerprintEnrolled()
        // With the fingerprint system service removed, registration still has to work through
        // BiometricManager.
        Shadow.extract<ShadowContextImpl>(app.baseContext).removeSystemService(Context.FINGERPRINT_SERVICE)
        val login = openLogin()
        signIn(login, "alice")
        Steps.touchSensor(login)
        assertEquals(OnboardingMainActivity::class.java.name, nextStarted().component!!.className)

        AuthenticationManager.isLoggedIn = false
        Steps.touchSensor(openLogin())
        assertEquals(BottomNavigationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun registerAndForgotLinksOpenTheWebPagesTheBackendChooses() {
        val login = openLogin()
        login.findViewById<View>(R.id.registerButton).performClick()
        // Without the experience flags, the register link opens the default web page.
        assertEquals("https://www.rx-store.example/register.cmd", nextStarted().dataString)

        // With both flags on, the register and forgot-password links open other pages. For the
        // forgot-username page, only the end of the address is checked.
        StubBackend.call("POST", "/_stub/experience?newRegistration=true&newForgotPwd=true")
        val again = openLogin()
        again.findViewById<View>(R.id.registerButton).performClick()
        assertEquals("https://account.rx-store.example/registration", nextStarted().dataString)
        again.findViewById<View>(R.id.forgotPasswordLink).performClick()
        assertEquals("https://account.rx-store.example/forgot-password", nextStarted().dataString)
        again.findViewById<View>(R.id.forgotUsernameLink).performClick()
        assertTrue(nextStarted().dataString!!.endsWith("/ForgetUserIDPage.aspx"))
    }

    @Test
    fun firstSignInThroughTheTermsDialogStillGetsTheTour() {
        // Biometric authentication is reported unavailable for this run, so the accept alone must
        // lead to the tour.
        Steps.biometrics().setCanAuthenticate(false)
        val login = openLogin()
        signIn(login, "terms")
        Steps.termsDialogButton(login, R.id.terms_and_conditions_accept).performClick()

        val tour = nextStarted()
        assertEquals(OnboardingMainActivity::class.java.name, tour.component!!.className)
        assertEquals(BottomNavigationActivity::class.java.name, Steps.throughTour(tour).component!!.className)
    }

    @Test
    fun preEffectiveMemberIsWelcomedUntilATransferIsSent() {
        signIn(openLogin(), "preeffective")
        // After the tour, this member is sent to the welcome screen instead of home.
        val welcome = Steps.throughTour(nextStarted())
        assertEquals(PreEffectiveWelcomeActivity::class.java.name, welcome.component!!.className)
        val screen = Robolectric.buildActivity(PreEffectiveWelcomeActivity::class.java, welcome).setup().get()
        // Records a successful transfer in the screen's shared preferences, and the next sign-in
        // must then reach home.
        screen.sharedPreferences.edit().putBoolean(TransferRxVerifyPictureActivity.SUCCESSFUL_RX_TRANSFER, true).apply()

        Steps.fingerprintEnrolled()
        AuthenticationManager.isLoggedIn = false
        val login = openLogin()
        signIn(login, "preeffective")
        Steps.touchSensor(login)
        assertEquals(BottomNavigationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun signOutFromTheMoreTabEndsTheSession() {
        val home = signInToHome()
        // Opens the More tab, taps sign out and confirms with the dialog's positive button.
        home.findViewById<View>(R.id.nav_more).performClick()
        ShadowLooper.idleMainLooper()
        home.findViewById<View>(R.id.more_app_settings_sign_out_tv).performClick()
        Steps.dialogButton(android.R.id.button1).performClick()

        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The default of true makes the check fail if the extra is missing, so sign-out must set
        // forced to false.
        assertFalse(login.getBooleanExtra("forced", true))
        assertFalse(AuthenticationManager.isLoggedIn)
    }

    @Test
    fun pushMessagesOpenTheOrders() {
        // While the app is in the background the system shows the message itself: the launcher intent carries it.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("view_id", "RIGHTSOURCE_ORDER_HOME")
        // The launch intent carries the view id through sign-in.
        signIn(openLogin(launch), "alice")
        // Home, built from the screen that follows the tour, must then open the orders.
        Robolectric.buildActivity(BottomNavigationActivity::class.java, Steps.throughTour(nextStarted())).setup()
        assertEquals(OrderHistoryActivity::class.java.name, nextStarted().component!!.className)

        // Signed in: the app's messaging service posts the notification, and the member taps it.
        val messaging = Robolectric.buildService(PharmacyFirebaseMessagingService::class.java).create().get()
        // The data message is passed straight to the service, whose notification must then hold
        // the message text.
        messaging.onMessageReceived(RemoteMessage.Builder("pharmacy@fcm").addData("view_id", "RIGHTSOURCE_ORDER_DETAILS")
            .addData("message", "Your order has shipped").build())
        // Reads the notification the service posted under id 123, taking its text from the
        // standard android.text extra.
        val tray = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(123)
        assertEquals("Your order has shipped", tray.extras.getCharSequence("android.text").toString())
        // Sending the content intent starts home, which opens the orders again once it is built.
        tray.contentIntent.send()
        val home = nextStarted()
        assertEquals(BottomNavigationActivity::class.java.name, home.component!!.className)
        Robolectric.buildActivity(BottomNavigationActivity::class.java, home).setup()
        assertEquals(OrderHistoryActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun viewOrdersShortcutOpensTheOrdersTabAfterSignIn() {
        signInToHome()
        // Sign-in published a dynamic shortcut with id viewOrders, and its intent is kept for use
        // after signing out.
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.first { it.id == "viewOrders" }
        AuthenticationManager.isLoggedIn = false

        // The shortcut's intent must target the login screen. After sign-in, home must open on the
        // Orders tab.
        val login = Steps.loginFrom(shortcut.intent)
        signIn(login, "alice")
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java, nextStarted()).setup().get()
        assertEquals(R.id.nav_orders, home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    /** The steps these jobs share beyond AppSteps. */
    object Steps {
        /** Finds a view once it shows, running the main looper (and its clock) meanwhile. */
        fun <T : View> find(activity: Activity, id: Int): T {
            var view: T? = null
            StubBackend.waitFor {
                // Each poll moves the clock 100 milliseconds so that delayed posts run. isShown
                // also requires the view and all its parents to be visible and attached.
                ShadowLooper.idleMainLooper(100, MILLISECONDS)
                view = activity.findViewById(id)
                view?.isShown == true
            }
            // Cannot be null here, because the wait only ends once a shown view has been found.
            return view!!
        }

        /**
         * Both tap and type wait through find, so a view that has not appeared yet is awaited
         * rather than missed.
         */
        fun tap(activity: Activity, id: Int) = find<View>(activity, id).performClick()

        fun type(activity: Activity, id: Int, text: String) = find<EditText>(activity, id).setText(text)

        /** The CIAM screen the login screen started for its result, launched. */
        fun ciam(login: LoginActivity): CiamActivity {
            var next: Intent? = null
            StubBackend.waitFor {
                // Each poll takes one recorded start off the queue, so earlier starts are dropped.
                // A CIAM start with the first-time dialog action is skipped as well.
                next = shadowOf(app).nextStartedActivity
                next?.component?.className == CiamActivity::class.java.name && next!!.action != "launch_first_time_dialog_action"
            }
            return Robolectric.buildActivity(CiamActivity::class.java, next).setup().get()
        }

        /** `nomfa` signs in and chooses codes by text message on CIAM's set-up: the phone screen. */
        fun textMessageSetUp(login: LoginActivity): CiamActivity {
            signIn(login, "nomfa")
            val setup = ciam(login)
            // Each tap waits for its button, so the screen changes inside CIAM are awaited.
            tap(setup, C.id.ciam_welcome_continue_button)
            tap(setup, C.id.ciam_tfa_preference_choice_sms_rb)
            tap(setup, C.id.ciam_tfa_preference_continue_button)
            return setup
        }

        /** CIAM has finished: its result goes back to the login screen, as the system hands it. */
        fun handBack(login: LoginActivity, ciam: CiamActivity) {
            StubBackend.waitFor { ciam.isFinishing }
            // Passes CIAM's own starting intent as the request, together with the result code and
            // data CIAM set before finishing.
            shadowOf(login).receiveResult(ciam.intent, shadowOf(ciam).resultCode, shadowOf(ciam).resultIntent)
        }

        /** The last second-factor code the stand-in sent to [user]. */
        fun lastCode(user: String): String {
            var codes = emptyList<String>()
            StubBackend.waitFor {
                // Pulls every digit run quoted after code in the sent-codes text. If two codes
                // were sent, say 111111 and then 222222, the second is returned.
                codes = Regex("\"code\":\"(\\d+)\"").findAll(StubBackend.codes(user, "mfa-setup")).map { it.groupValues[1] }.toList()
                codes.isNotEmpty()
            }
            return codes.last()
        }

        /** A device with a secure lock screen and a fingerprint enrolled. */
        fun fingerprintEnrolled() {
            shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
            biometrics().setCanAuthenticate(true)
        }

        fun biometrics(): ShadowBiometricManager = Shadow.extract(app.getSystemService(BiometricManager::class.java))

        /** The member touches the sensor: the prompt's answer reaches the app's callback with the app's own cipher. */
        fun touchSensor(activity: FragmentActivity) {
            // This is the same view model the androidx prompt uses for this activity, since both
            // come from the activity's ViewModelProvider.
            val model = ViewModelProvider(activity)[BiometricViewModel::class.java]
            var crypto: BiometricPrompt.CryptoObject? = null
            // The prompt stores the crypto object when the app calls authenticate, so its presence
            // shows that authentication has started.
            StubBackend.waitFor {
                // getCryptoObject and getClientCallback are not public, hence the reflection.
                crypto = BiometricViewModel::class.java.getDeclaredMethod("getCryptoObject").apply { isAccessible = true }
                    .invoke(model) as BiometricPrompt.CryptoObject?
                crypto != null
            }
            val callback = BiometricViewModel::class.java.getDeclaredMethod("getClientCallback").apply { isAccessible = true }
                .invoke(model) as BiometricPrompt.AuthenticationCallback
            // AuthenticationResult's constructor is not public either. The result carries the
            // app's own crypto object, so the app works with its own cipher.
            val result = BiometricPrompt.AuthenticationResult::class.java
                .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
                .apply { isAccessible = true }.newInstance(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
            // Called directly on the app's callback, on the test thread.
            callback.onAuthenticationSucceeded(result)
        }

        /** Pages through the first-login tour; the screen it hands on to. */
        fun throughTour(tour: Intent): Intent {
            val onboarding = Robolectric.buildActivity(OnboardingMainActivity::class.java, tour).setup().get()
            var next: Intent? = null
            // Each click on continue pages once. The loop stops at the first started screen and
            // takes it off the queue.
            while (next == null) {
                onboarding.findViewById<View>(R.id.continueButton).performClick()
                next = shadowOf(app).nextStartedActivity
            }
            return next
        }

        /** The login screen as started by something other than the launcher (a receiver, a shortcut). */
        fun loginFrom(intent: Intent): LoginActivity {
            assertEquals(LoginActivity::class.java.name, intent.component!!.className)
            val controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
            // Waits until the login screen has settled on a login type.
            StubBackend.waitFor { controller.get().loginType != LoginActivity.LoginType.Unknown }
            // This check consumes the next recorded start. When that start was CIAM, the login
            // screen is paused and resumed before it is returned.
            if (shadowOf(app).nextStartedActivity?.component?.className == CiamActivity::class.java.name) {
                controller.pause().resume()
            }
            return controller.get()
        }

        fun termsDialogButton(login: LoginActivity, id: Int): View {
            var button: View? = null
            StubBackend.waitFor {
                // Only the first terms dialog is searched, and only once its view exists.
                button = login.supportFragmentManager.fragments.filterIsInstance<TermsAndConditionsDialog>()
                    .firstOrNull()?.view?.findViewById(id)
                button != null
            }
            return button!!
        }

        fun dialogButton(id: Int): View {
            var button: View? = null
            StubBackend.waitFor {
                // Looks only at the latest dialog, and only while it is showing.
                button = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id)
                button != null
            }
            return button!!
        }
    }
}
