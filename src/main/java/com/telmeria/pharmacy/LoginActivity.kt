/*
 * Runs the pharmacy sign-in screen. It builds a login request from typed credentials, a remembered
 * encrypted username or a token unlocked by biometrics, and sends it to one of two login
 * endpoints. It then routes the user to onboarding, a pre-effective welcome screen, terms
 * acceptance or the main navigation. The endpoint is picked by loginType, which the experience
 * lookup started in onCreate sets asynchronously, so a sign-in tapped before that reply arrives is
 * refused and the lookup is retried. After a successful login, checkBiometric may run a biometric
 * prompt that encrypts the login token with a keystore cipher, and later launches decrypt it to
 * sign in; the steps share state through fields such as loginRequest, sessionCiamResponse, session
 * and token, and through flags in sharedPreferences.
 */
package com.telmeria.pharmacy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import com.dynatrace.android.agent.Dynatrace
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.telmeria.ciam.managers.BuildFlavor
import com.telmeria.ciam.managers.CiamData
import com.telmeria.ciam.managers.CiamManager
import com.telmeria.ciam.managers.CiamStatus
import com.telmeria.ciam.network.ResponseTemplateTypes
import com.telmeria.pharmacy.helpers.BiometricHelper
import com.telmeria.pharmacy.helpers.CryptographyManager
import com.telmeria.pharmacy.helpers.IntentHelper
import com.telmeria.pharmacy.helpers.NetworkUtil
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.interceptors.ResponseInterceptor
import com.telmeria.pharmacy.listeners.RememberUsernameCheckedListener
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.managers.DeepLinkManager
import com.telmeria.pharmacy.managers.UserManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.ApplicationVersionInformation
import com.telmeria.pharmacy.models.ExperienceMfaResponse
import com.telmeria.pharmacy.models.LoginRequestCiam
import com.telmeria.pharmacy.models.LoginSession
import com.telmeria.pharmacy.models.User
import com.telmeria.pharmacy.models.UserSessionCiam
import com.telmeria.pharmacy.services.LogoutService
import com.telmeria.pharmacy.services.UserService

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest

import javax.crypto.Cipher
import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Network callbacks in this class are Retrofit callbacks, which on Android are delivered on the
 * main thread, so they update views and fields directly.
 */
class LoginActivity : PharmacyBaseActivity() {
    /**
     * Selects the login backend in makeLoginCall: NewLogin sends to getSessionCiam and OldLogin to
     * getSession. Unknown is the value until the experience lookup succeeds, and it refuses
     * sign-in with an error.
     */
    enum class LoginType{
        NewLogin,
        OldLogin,
        Unknown
    }

    /**
     * Keys for values kept in sharedPreferences, plus two store URI prefixes, MARKET_BASE and
     * PLAYSTORE_BASE, which onForceUpdateClick completes by appending the package name.
     */
    companion object {
        const val ENCRYPTED_USERNAME = "com.telmeria.pharmacy.LoginActivity.ENCRYPTED_USERNAME_V3"
        const val REDACTED_USERNAME = "com.telmeria.pharmacy.LoginActivity.REDACTED_USERNAME_V3"
        const val FIRST_LOGIN = "com.telmeria.pharmacy.LoginActivity.FIRST_LOGIN"
        const val LOGIN_TOKEN = "com.telmeria.pharmacy.LoginActivity.LOGIN_TOKEN"
        const val BIOMETRIC_LOGIN_ENABLED = "com.telmeria.pharmacy.LoginActivity.BIOMETRIC_LOGIN_ENABLED"
        const val BIOMETRIC_ASK_TO_REGISTER = "com.telmeria.pharmacy.LoginActivity.BIOMETRIC_ASK_TO_REGISTER"
        const val CIPHER_TEXT = "com.telmeria.pharmacy.LoginActivity.CIPHER_TEXT"
        const val INIT_VECTOR = "com.telmeria.pharmacy.LoginActivity.INIT_VECTOR"
        const val LOGIN_TIMES = "com.telmeria.pharmacy.LoginActivity.LOGIN_TIMES"
        const val REFRESH_KEYSTORE = "com.telmeria.pharmacy.LoginActivity.REFRESH_KEYSTORE"
        const val PLAYSTORE_BASE = "http://play.google.com/store/apps/details?id="
        const val MARKET_BASE = "market://details?id="
        const val CIPHER_TEXT2 = "com.telmeria.pharmacy.LoginActivity.CIPHER_TEXT2"
        const val INIT_VECTOR2 = "com.telmeria.pharmacy.LoginActivity.INIT_VECTOR2"
        /**
         * While this flag is not true, every onCreate on biometric hardware wipes the stored
         * biometric data and shows the update dialog. Only tapping that dialog's OK sets it.
         */
        const val BIOMETRIC_REFRESH = "com.telmeria.pharmacy.LoginActivity.LOGIN_REFRESH_V2"
        const val ENCRYPTED_USERNAME_KEYSTORE = "ENCRYPTED_USERNAME_KEYSTORE"
        const val ENCRYPTED_PASSWORD_KEYSTORE = "ENCRYPTED_PASSWORD_KEYSTORE"
        /**
         * RESET_FINGERPRINT is the value written under RESET_FINGERPRINT_FLAG after the first
         * NewLogin experience reply. experienceCallback compares against it so the fingerprint
         * reset and the security dialog run only once.
         */
        const val RESET_FINGERPRINT = "fingerprint_flag_1"
        const val RESET_FINGERPRINT_FLAG = "reset_fingerprint"
    }

    /**
     * True from the start of a request until signInStatus(false). The sign-in and biometric
     * buttons ignore taps while it is set, so a second request is not sent alongside the first.
     */
    private var isSigningIn = false
    /**
     * Set only by signInStatus(true, ...), because signInStatus(false) leaves it alone, so it
     * keeps describing the last attempt that was started. When true, the remembered username is
     * not overwritten and checkBiometric keeps the stored LOGIN_TOKEN.
     */
    private var isBiometricSignIn = false
    /**
     * Filled only by the old-flow AcceptTermsAndConditions error. Once set, startNextActivity
     * sends the user there instead of to the dashboard or the pre-effective screen, unless
     * onboarding is still due.
     */
    private var termsAndConditionsIntent: Intent? = null

    //encryption metadata
    lateinit var token: String

    //initialize in onCreate
    private lateinit var secretKeyName: String
    /**
     * Built once in setupBiometric, which onCreate calls only on API 23 and above. The prompt's
     * callback feeds processData.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    /**
     * Starts as the registration prompt text. onCreate and the biometric button put in the login
     * text before each biometricLogin.
     */
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * True while registering, when the token is encrypted, and false while logging in, when it is
     * decrypted. authenticate sets it; processData, resetBiometric and the prompt's cancel handler
     * read it to decide whether to continue to the next screen.
     */
    private var readyToEncrypt = false
    /**
     * True only for attempts started by biometricLogin. It picks the analytics tag on success, and
     * on an AccountLockedOut error it turns biometric login off.
     */
    var loggedInWithFinger = false
    /**
     * Makes the biometric branch of checkBiometric run at most once per activity instance. A
     * second successful login in the same instance goes straight to navigation.
     */
    var biometricShown = false

    /**
     * Both values come from the experience reply and default to false. Until that reply says
     * otherwise, the register and forgot-password links open their alternative pages.
     */
    var newRegistration=false
    var newForgotPwd=false

    /**
     * Set by every makeLoginCall. When true, loginListener only reports acceptance or rejection to
     * CiamManager.passwordChecked and returns, skipping the attempt counter, session storage and
     * navigation.
     */
    private var isCheckingPassword = false

    @Inject
    lateinit var intentHelper: IntentHelper
    @Inject
    lateinit var networkUtil: NetworkUtil
    @Inject
    lateinit var rememberUsernameCheckedListener: RememberUsernameCheckedListener
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var urlHelper: UrlHelper
    @Inject
    lateinit var deepLinkManager: DeepLinkManager
    @Inject
    lateinit var biometricHelper: BiometricHelper
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var versionInformation: ApplicationVersionInformation
    @Inject
    lateinit var cartManager: CartManager
    @Inject
    lateinit var cryptographyManager: CryptographyManager
    @Inject
    lateinit var responseInterceptor: ResponseInterceptor

    override fun analyticTitle(): String = getString(R.string.login)

    /**
     * Order matters here. Injection must come before any injected field is used. The experience
     * lookup starts at once, and until its reply arrives loginType stays Unknown and sign-in
     * attempts are refused.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        (application as PharmacyApplication).component.inject(this)

        loginService.experienceMfa.enqueue(experienceCallback)

        // Registers this activity with CiamManager. The prod build flavor selects
        // BuildFlavor.RELEASE and every other flavor selects QA.
        CiamManager.attach(this,com.telmeria.ciam.managers.Application.Pharmacy,true,if(BuildConfig.FLAVOR == "prod") BuildFlavor.RELEASE else BuildFlavor.QA)

        // The biometric fields are initialised only on API 23 (M) and above, which matches the
        // guard around the biometric button setup further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setupBiometric()
        }

        // Records the deep-link target from the launch intent's view_id extra and action before
        // the shortcut extras are read.
        deepLinkCheck()

        if (this.intent != null) {
            checkAppShortcuts()
        }

        // Lets the keyboard submit the form. The Done action, or a hardware Enter key on its down
        // event (IME_NULL with ACTION_DOWN), clicks the sign-in button, and matching only the down
        // event keeps the following up event from clicking a second time. Every branch returns
        // false, so the event is never reported as consumed.
        findViewById<TextInputEditText>(R.id.passwordEditText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        findViewById<MaterialButton>(R.id.signInButton).performClick()
                        false
                    }
                    else -> {
                        if (actionId == EditorInfo.IME_NULL && event!!.action == KeyEvent.ACTION_DOWN) {
                            findViewById<MaterialButton>(R.id.signInButton).performClick()
                            false
                        } else {
                            false
                        }
                    }
                }
            }
        })
        // The forced extra marks a launch caused by a logout for inactivity. The isFinishing check
        // avoids showing a dialog on an activity that is closing.
        if (intent.getBooleanExtra("forced", false) && !isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, getString(R.string.logged_out), getString(R.string.you_have_been_logged_out_due_to_inactivity), null)
        }
        //Biometric Setup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The biometric button appears whenever the hardware exists, even if no biometric is
            // enrolled; the click handler covers that case.
            if (biometricHelper.hasBiometricHardware()) {
                findViewById<LinearLayout>(R.id.biometricButton).visibility = View.VISIBLE
                // clearBiometric runs before the dialog, so the stored token is gone whether or
                // not the user taps OK. Only OK stops this from repeating on the next launch.
                if(!sharedPreferences.getBoolean(BIOMETRIC_REFRESH,false)){
                    clearBiometric()
                    materialAlertDialogHelper.showOneButtonNonDismissibleAlertDialog(this,"Biometric update","We have made security enhancements to biometric login. Please sign-in again to re-enable biometric login.","OK", onBiometricRefreshClick())
                }

                // Starts biometric sign-in on launch when the device is eligible and the user
                // registered earlier. promptInfo is first switched from the registration text to
                // the login text.
                if (biometricHelper.isEligibleForBiometric(this) && sharedPreferences.getBoolean(BIOMETRIC_LOGIN_ENABLED, false)) {
                    promptInfo = createLoginPromptInfo()
                    biometricLogin()
                }

                findViewById<LinearLayout>(R.id.biometricButton).setOnClickListener {
                    // There are three outcomes when no request is running. If the user is
                    // registered and eligible, biometric login starts; if a biometric is enrolled
                    // but not registered, a dialog explains that biometric sign-in is off; if
                    // nothing is enrolled, stored biometric data is cleared and the settings
                    // screen is offered. The last two conditions are exact opposites, so one of
                    // the three always runs.
                    if (!isSigningIn) {
                        //biometric button clicked
                        if (biometricHelper.isEligibleForBiometric(this) &&
                                sharedPreferences.getBoolean(BIOMETRIC_LOGIN_ENABLED, false)) {
                            promptInfo = createLoginPromptInfo()
                            biometricLogin()

                        } else if (biometricHelper.hasBiometricEnrolled(this)) {
                            val msgBody = getString(R.string.biometric_sign_in_disabled)
                            materialAlertDialogHelper.showOkAlertDialog(this, "", msgBody, null)
                        } else if (!biometricHelper.hasBiometricEnrolled(this)) {
                            clearBiometric()
                            materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                                    this,
                                    "",
                                    "You currently have no fingerprint enrolled on this device. Go to your settings to enable this functionality.",
                                    "Go to settings",
                                    "No thanks",
                                    goToFingerprintSettings(),
                                    noThanksClick()
                            )
                        }
                    }
                }
            }
        }


        //clear the error when a field gains focus, require text when it loses focus
        findViewById<TextInputEditText>(R.id.usernameEditText).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Gaining focus clears the error, and losing focus with an empty field shows the
                // required message. The password field below follows the same rule.
                findViewById<TextInputLayout>(R.id.usernameLayout).error = null
            } else {
                if (findViewById<TextInputEditText>(R.id.usernameEditText).text.isNullOrEmpty()) {
                    findViewById<TextInputLayout>(R.id.usernameLayout).error = getString(R.string.username_required)
                }
            }
        }

        findViewById<TextInputEditText>(R.id.passwordEditText).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<TextInputLayout>(R.id.passwordLayout).error = null
            } else {
                if (findViewById<TextInputEditText>(R.id.passwordEditText).text.isNullOrEmpty()) {
                    findViewById<TextInputLayout>(R.id.passwordLayout).error = getString(R.string.password_required)
                }
            }
        }

        // Add check box to save username
        findViewById<MaterialCheckBox>(R.id.rememberUsernameCB).setOnCheckedChangeListener(rememberUsernameCheckedListener)
        // The listener gets the checkbox and the username field, so it can save or clear the
        // remembered username and supply getRedactedUsername and encryptedUsername to the sign-in
        // button.
        rememberUsernameCheckedListener.setSwitchCompat(findViewById<MaterialCheckBox>(R.id.rememberUsernameCB))
        rememberUsernameCheckedListener.setUsernameEditField(findViewById(R.id.usernameEditText))

        // transfer rx link
        findViewById<AppCompatTextView>(R.id.transferRxLink).setOnClickListener {
            startActivity(Intent(this, TransferRxMemberInformationActivity::class.java))
        }

        // sign in button
        findViewById<MaterialButton>(R.id.signInButton).setOnClickListener(
                View.OnClickListener() {
                    // Without a network, a dialog offers the system settings and no request is
                    // built. A tap while a request is already running does nothing.
                    if (!networkUtil.isNetworkAvailable()) {
                        materialAlertDialogHelper.showTwoButtonActionAlertDialog(this, getString(R.string.internet_connection_required_title), getString(R.string.internet_connection_required), getString(R.string.go_to_settings), getString(R.string.option_ok), goToSettings(), null)
                    } else {
                        if (!isSigningIn) {
                            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            //hide the keyboard
                            imm.hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.usernameEditText).windowToken, 0)
                            imm.hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.passwordEditText).windowToken, 0)
                            // If the field still holds the redacted username the listener
                            // restored, the user did not retype it, so the request carries the
                            // stored encrypted username in the third argument and null as the
                            // plain username. Example: with redacted value R and field text R the
                            // arguments are (null, password, encrypted); any other field text
                            // gives (text, password, null).
                            var username = findViewById<TextInputEditText>(R.id.usernameEditText).text.toString()
                            if (validUsernameAndPassword()) {
                                signInStatus(true)
                                loggedInWithFinger = false
                                val usernameAutofilled = if (rememberUsernameCheckedListener.getRedactedUsername() == username) {
                                    username = rememberUsernameCheckedListener.encryptedUsername
                                    true
                                } else {
                                    false
                                }

                                val loginRequest = LoginRequestCiam(
                                        if (usernameAutofilled) null else username,
                                        findViewById<TextInputEditText>(R.id.passwordEditText).text.toString(),
                                        if (usernameAutofilled) username else null,
                                        null,
                                        versionInformation.versionNumber,
                                        platform = Build.VERSION.SDK_INT.toString(),
                                        devId = getDeviceCheck()
                                )

                                // Kept in a field because the terms dialog, the CIAM return in
                                // onActivityResult and the terms intent all resend or change this
                                // same request later.
                                this.loginRequest=loginRequest
                                makeLoginCall(false)
                            }
                        }
                    }
                }
        )

        // register button
        findViewById<MaterialButton>(R.id.registerButton).setOnClickListener {
            // newRegistration comes from the experience reply, and until that reply arrives the
            // second page is used.
            if(newRegistration){
                urlHelper.openUrl(this,"https://account.rx-store.example/registration")
            } else{
                urlHelper.openUrl(this, "https://www.rx-store.example/register.cmd")
            }
        }

        // forgot login credential buttons
        findViewById<AppCompatTextView>(R.id.forgotUsernameLink).setOnClickListener { urlHelper.openUrl(this, "https://services.rx-store.example/RsRxPasswordReset/ForgetUserIDPage.aspx") }
        // The same choice for forgot-password, driven by newForgotPwd; forgot-username always
        // opens one fixed page.
        findViewById<AppCompatTextView>(R.id.forgotPasswordLink).setOnClickListener {
            if (newForgotPwd) {
                urlHelper.openUrl(this, "https://account.rx-store.example/forgot-password")
            } else {
                urlHelper.openUrl(this, "https://services.rx-store.example/RsRxPasswordReset/ForgetUserIDPage.aspx")
            }
        }
    }

    /**
     * Turns biometric login off and removes the stored login token, IV and ciphertext. It also
     * sets BIOMETRIC_ASK_TO_REGISTER so the next successful password login offers registration
     * again. The keystore key itself is not removed here.
     */
    private fun clearBiometric() {
        sharedPreferences.edit()
                .remove(BIOMETRIC_LOGIN_ENABLED)
                .putBoolean(BIOMETRIC_ASK_TO_REGISTER, true)
                .remove(LOGIN_TOKEN)
                .remove(INIT_VECTOR)
                .remove(CIPHER_TEXT)
                .apply()
    }

    /**
     * Prepares the key name, prompt and default prompt text that authenticate uses. If
     * REFRESH_KEYSTORE is set, the named key is removed and the flag is deleted, so the removal
     * happens only once.
     */
    private fun setupBiometric() {
        secretKeyName = getString(R.string.biometric_secret_key)
        biometricPrompt = createBiometricPrompt()
        promptInfo = createRegisterPromptInfo()

        if (sharedPreferences.getBoolean(REFRESH_KEYSTORE, false)) {
            cryptographyManager.removeKey(secretKeyName)
            sharedPreferences.edit()
                    .remove(REFRESH_KEYSTORE)
                    .apply()
        }
    }

    private fun createBiometricPrompt(): BiometricPrompt {
        // The main executor delivers prompt callbacks on the UI thread, so processData and
        // startNextActivity can touch views and start activities directly.
        val executor = ContextCompat.getMainExecutor(this)

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(code: Int, errString: CharSequence) {
                super.onAuthenticationError(code, errString)

                // Cancelling the registration prompt still lets the user go on to the next screen.
                // Cancelling a login prompt does nothing and leaves the user on the form. The
                // check matches only when the reported text equals CANCEL.
                if (code == BiometricPrompt.ERROR_NEGATIVE_BUTTON && errString == "CANCEL") {
                    if(readyToEncrypt){
                        startNextActivity()
                    }
                }
            }

            // The CryptoObject carries the cipher that authentication unlocked. processData uses
            // it to encrypt or decrypt, depending on readyToEncrypt.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                processData(result.cryptoObject)
            }
        }

        return BiometricPrompt(this, executor, callback)
    }

    /**
     * Shown when registration is offered after a password login. setConfirmationRequired(false)
     * lets a passive biometric succeed without an extra confirmation tap.
     */
    private fun createRegisterPromptInfo(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_register_header))
                .setDescription(getString(R.string.biometric_description))
                .setNegativeButtonText(getString(R.string.cancel))
                .setConfirmationRequired(false)
                .build()
    }

    /**
     * The same options with login wording; it is put into promptInfo before each biometricLogin.
     */
    private fun createLoginPromptInfo(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_login_header))
                .setDescription(getString(R.string.biometric_confirm))
                .setNegativeButtonText(getString(R.string.cancel))
                .setConfirmationRequired(false)
                .build()
    }

    /**
     * Reached after biometric registration ends in any way: success, cancel, error dialog OK or an
     * exception. A terms-and-conditions reply shows the terms dialog instead. Otherwise the target
     * starts as the main navigation, or the pre-effective welcome screen for a pre-effective user
     * without a successful transfer. A stored terms intent replaces either one, and onboarding
     * overrides all of them while FIRST_LOGIN is unset. Example: a first-ever login by a
     * pre-effective user lands on onboarding and sets FIRST_LOGIN.
     */
    private fun startNextActivity() {

        // A null sessionCiamResponse also passes this check and leads to navigation.
        if(sessionCiamResponse?.responseTemplateType!=ResponseTemplateTypes.TERMS_AND_CONDITIONS){

            var intent: Intent? = termsAndConditionsIntent ?: Intent(this, BottomNavigationActivity::class.java)

            val activeUser = userManager.activeUser
            if (activeUser != null && activeUser.preEffectiveUser && !sharedPreferences.getBoolean("com.telmeria.pharmacy.TransferRxVerifyPictureActivity.SUCCESSFUL_RX_TRANSFER", false)) {
                intent = termsAndConditionsIntent ?: Intent(this, PreEffectiveWelcomeActivity::class.java)
            }

            // Setting FIRST_LOGIN here makes onboarding appear only once.
            if (!sharedPreferences.getBoolean(FIRST_LOGIN, false)) {
                sharedPreferences.edit().putBoolean(FIRST_LOGIN, true).apply()
                intent = Intent(this, OnboardingMainActivity::class.java)
            }
            goToDashboard(intent)
        }else{
            termsAndConditions()
        }
    }

    /**
     * Gets a cipher for the keystore key named secretKeyName and hands it to the biometric prompt.
     * When registering, the cipher is set up for encryption; when logging in, it is set up for
     * decryption with the stored IV. The triple's first item is the cipher and its second is a
     * status string. If the device is not eligible, neither the prompt nor any navigation follows.
     */
    private fun authenticate(encryptData: Boolean) {

        readyToEncrypt = encryptData
        if (biometricHelper.isEligibleForBiometric(this)) {

            // Use the created cipher with the CryptoObject parameter of the
            // authenticate call. This is how Android knows to encrypt or decrypt
            // the data. If the user's fingerprint is rejected by the hardware,
            // authentication fails.
            val triple =
                if (readyToEncrypt) {
                    //encrypt
                    cryptographyManager.getInitializedCipherForEncryption(secretKeyName, false)
                } else {
                    //decrypt
                    val initVector = Base64.decode(sharedPreferences.getString(INIT_VECTOR, ""), Base64.DEFAULT)
                    // processData saved this IV Base64-encoded when it encrypted the token, and
                    // decryption must use the same IV.
                    cryptographyManager.getInitializedCipherForDecryption(secretKeyName, initVector)
                }

            // A missing cipher is handled like an init error: biometric login is turned off and a
            // dialog explains why.
            if (triple.first == null) {
                val msgBody = getString(R.string.biometric_failure)
                resetBiometric(msgBody)
                return
            }

            // These strings must match what CryptographyManager returns. Any other status shows
            // neither the prompt nor a dialog; a registration then goes on to the next screen.
            when (triple.second) {
                "com.telmeria.pharmacy.helpers.CryptographyManager.INIT_SUCCESS" -> {
                    val cipher = triple.first
                    // Authentication is tied to this cipher, and success arrives in
                    // onAuthenticationSucceeded with the cipher unlocked.
                    biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
                }
                "com.telmeria.pharmacy.helpers.CryptographyManager.INIT_ERROR" -> {
                    val msgBody = getString(R.string.biometric_failure)
                    resetBiometric(msgBody)
                }
                "com.telmeria.pharmacy.helpers.CryptographyManager.KEY_INVALIDATED" -> {
                    // A key invalidated after a new biometric was added can no longer decrypt the
                    // stored token, so biometric login is cleared and the user is told why.
                    val msgBody = getString(R.string.new_biometric_added)
                    resetBiometric(msgBody)
                }
                else -> {
                    if (readyToEncrypt) startNextActivity()
                }
            }
        }
    }

    /**
     * Ends the attempt, shows why biometric login is off, and clears the stored biometric data.
     * During registration the dialog's OK continues to the next screen, because the password login
     * already succeeded. During login the dialog only closes and the user stays on the form.
     */
    private fun resetBiometric(msgBody: String) {
        signInStatus(false)
        materialAlertDialogHelper.showOkAlertDialog(this, "Biometric login disabled", msgBody, if (readyToEncrypt) onBiometricMessageOk() else null)
        clearBiometric()
    }

    /**
     * Finishes a biometric step. When registering, it encrypts the login token with the unlocked
     * cipher, records the biometric ids through setStoredBiometricIds, and stores the IV and
     * ciphertext Base64-encoded; it then enables biometric login and continues navigation. When
     * logging in, it decrypts the stored ciphertext back into the token and sends it as a login
     * request without a username or password.
     */
    private fun processData(cryptoObject: BiometricPrompt.CryptoObject?) {
        val decryptedPassword =
            if (readyToEncrypt) {
                //encrypt data
                // Encrypt the data. Any work that requires the Cipher must
                // happen after the user authenticates with their fingerprint.
                val cipher = cryptographyManager.encryptData(token, cryptoObject?.cipher!!)
                biometricHelper.setStoredBiometricIds()
                val initVector = cipher.initializationVector
                val cipherText = cipher.cipherText

                sharedPreferences.edit()
                        .putString(INIT_VECTOR, Base64.encodeToString(initVector, Base64.DEFAULT))
                        .putString(CIPHER_TEXT, Base64.encodeToString(cipherText, Base64.DEFAULT))
                        .apply()
                cipherText.toString(Charset.forName("UTF-8"))
            } else {
                // Reads what the registration branch stored under CIPHER_TEXT. authenticate
                // already set up the cipher with the matching IV.
                val cipherText = Base64.decode(sharedPreferences.getString(CIPHER_TEXT, ""), Base64.DEFAULT)
                cryptographyManager.decryptData(cipherText, cryptoObject?.cipher!!)
            }

        // In the login path, signInStatus(true, true) marks the attempt as biometric, so a success
        // later neither saves the typed username nor replaces LOGIN_TOKEN in checkBiometric.
        if (!readyToEncrypt) {
            //log in with the decrypted data
            signInStatus(true, true)
            val versionNumber = versionInformation.versionNumber

            val platform = android.os.Build.VERSION.SDK_INT
            // Only the version number, platform, decrypted token and device check value are filled
            // in; the token is the argument right after the platform.
            val loginRequest = LoginRequestCiam(
                null,
                null,
                null,
                null,
                versionNumber,
                null,
                platform.toString(),
                decryptedPassword,
                getDeviceCheck()
            )
            this.loginRequest=loginRequest
            makeLoginCall(false)
        } else {
            // Registration succeeded, so biometric login is on and the offer is not repeated.
            sharedPreferences.edit()
                    .putBoolean(BIOMETRIC_ASK_TO_REGISTER, false)
                    .putBoolean(BIOMETRIC_LOGIN_ENABLED, true)
                    .apply()
            startNextActivity()
        }
    }

    /**
     * Copies the five app-shortcut extras into deepLinkManager. An absent extra writes false, so a
     * launch without it clears that shortcut flag.
     */
    private fun checkAppShortcuts() {

        deepLinkManager.fromOtcStoreShortCut = this.intent.getBooleanExtra("com.telmeria.pharmacy.navigation.bottomnavigation.fromOtcStoreShortCut", false)
        deepLinkManager.fromPayBalanceShortCut = this.intent.getBooleanExtra("com.telmeria.pharmacy.navigation.bottomnavigation.fromPayBalanceShortCut", false)
        deepLinkManager.fromTransferShortCut = this.intent.getBooleanExtra("com.telmeria.pharmacy.navigation.bottomnavigation.fromTransferShortCut", false)
        deepLinkManager.fromViewOrdersShortCut = this.intent.getBooleanExtra("com.telmeria.pharmacy.navigation.bottomnavigation.fromViewOrdersShortCut", false)
        deepLinkManager.fromViewMedsShortCut = this.intent.getBooleanExtra("com.telmeria.pharmacy.navigation.bottomnavigation.fromViewMedsShortCut", false)

    }

    /**
     * Marks the attempt as biometric for analytics and lockout handling, then starts the prompt in
     * decrypt mode.
     */
    private fun biometricLogin() {
        loggedInWithFinger = true
        authenticate(false)
    }

    /**
     * Starts registration. Any exception while preparing the cipher or prompt records biometric
     * login as off but still to be offered, and navigation continues so the finished password
     * login is kept.
     */
    fun biometricRegister(){
        try {
            authenticate(true)
        } catch (e: Exception){
            sharedPreferences.edit().putBoolean(BIOMETRIC_ASK_TO_REGISTER, true)
                    .putBoolean(BIOMETRIC_LOGIN_ENABLED, false)
                    .apply()
            startNextActivity()
        }
    }

    /**
     * Passes the view_id extra, which may be null, to deepLinkManager, then the intent action if
     * there is one, so an action is set after the view id. Any non-null action, including the
     * standard launcher action, is logged as a force-touch event.
     */
    private fun deepLinkCheck() {

        //deep-link --> view id passed as an extra
        val viewId:String? = this.intent.getStringExtra("view_id")

        deepLinkManager.set(viewId)

        //deep-link --> intent action
        if(intent.action != null){
            intent.action?.let {
                deepLinkManager.set(it)
                // record with analytics
                analyticsHelper.logEvent(this.getString(R.string.force_touch), this.getString(R.string.tag_action_tapped))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Coming back from the CIAM screens skips the session wipe and the username refill, so the
        // pending login state and the typed username remain until onActivityResult resends the
        // request. The flag is cleared so the next resume runs normally.
        if(CiamManager.comesFromCiam){
            CiamManager.comesFromCiam=false
            return
        }

        // An invalid session or a logged-out state means nobody is signed in, so the stored
        // session data and the cart are cleared.
        if ((!authenticationManager.getSessionValid()) || (!authenticationManager.getIsLoggedIn())) {
            authenticationManager.wipe()
            cartManager.clearCart()
        }

        // On every resume the field is set to the redacted username, or to an empty string when
        // none is saved, replacing what is there. The checkbox is checked when a username exists
        // but is never unchecked here.
        val username = sharedPreferences.getString(REDACTED_USERNAME, "")!!
        if (username.isNotEmpty()) {
            findViewById<MaterialCheckBox>(R.id.rememberUsernameCB).isChecked = true
        }
        findViewById<TextInputEditText>(R.id.usernameEditText).setText(username)
    }

    /**
     * Switches the button text and the spinner. Only the true branch records whether the attempt
     * is biometric; false leaves isBiometricSignIn as it was.
     */
    private fun signInStatus(status: Boolean, biometric: Boolean = false) {
        if (status) {
            isSigningIn = true
            isBiometricSignIn = biometric
            findViewById<MaterialButton>(R.id.signInButton).text = getString(R.string.signing_in)
            findViewById<ProgressBar>(R.id.signInProgressBar).visibility = View.VISIBLE
        } else {
            isSigningIn = false
            findViewById<MaterialButton>(R.id.signInButton).text = getString(R.string.sign_in)
            findViewById<ProgressBar>(R.id.signInProgressBar).visibility = View.GONE
        }
    }


    /**
     * Takes the error message and displays.
     */
    private fun displayLoginError(errorMessage: String) {
        // No dialog is shown while the activity is finishing.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, getString(R.string.invalid_login), errorMessage, null)
        }
    }

    private fun validUsernameAndPassword(): Boolean {
        // The username needs at least three characters and the password must not be empty, and
        // each failing field gets its own error. Example: username ab with an empty password shows
        // the not-enough-characters error and the password-required error and returns false. Both
        // errors are cleared only when every check passes.
        var isValid = true
        //username
        if (findViewById<TextInputEditText>(R.id.usernameEditText).text.toString().isEmpty()) {
            findViewById<TextInputLayout>(R.id.usernameLayout).error = getString(R.string.username_required)
            isValid = false
        } else if (findViewById<TextInputEditText>(R.id.usernameEditText).text?.length in 1..2) {
            findViewById<TextInputLayout>(R.id.usernameLayout).error = getString(R.string.username_error_not_enough_chars)
            isValid = false
        }

        //password
        if (findViewById<TextInputEditText>(R.id.passwordEditText).text.toString().isEmpty()) {
            findViewById<TextInputLayout>(R.id.passwordLayout).error = getString(R.string.password_required)
            isValid = false
        }

        if (isValid) {
            findViewById<TextInputLayout>(R.id.usernameLayout).error = null
            findViewById<TextInputLayout>(R.id.passwordLayout).error = null
        }

        return isValid
    }

    /**
     * Dialog button handler that opens the device's general settings screen.
     */
    private fun goToSettings(): DialogInterface.OnClickListener {
        return object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                val intent = Intent()
                intent.action = Settings.ACTION_SETTINGS
                startActivity(intent)
            }
        }
    }

    /**
     * On API 28 (P) and above this opens fingerprint enrollment directly; older versions open the
     * security settings.
     */
    private fun goToFingerprintSettings(): DialogInterface.OnClickListener {
        return object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    startActivity(Intent(Settings.ACTION_FINGERPRINT_ENROLL))
                } else {
                    startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                }
            }
        }
    }

    /**
     * The returned handler only closes the dialog.
     */
    private fun noThanksClick(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
    }

    /**
     * Used for both the retrieve-username and the update-password buttons, which therefore open
     * the same page.
     */
    private fun retrieveUsernamePasswordClick(): DialogInterface.OnClickListener {
        return object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                urlHelper.openUrl(this@LoginActivity, "https://services.rx-store.example/RsRxPasswordReset/ForgetUserIDPage.aspx")
            }
        }
    }

    /**
     * Navigates to the play store so that a force update can happen.
     */
    private fun onForceUpdateClick(): DialogInterface.OnClickListener {
        // The market URI opens the store app. If starting it throws, for example when no app
        // handles it, the same package opens as a web page instead. Example: package p tries
        // MARKET_BASE + p first and then PLAYSTORE_BASE + p.
        return object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                val playStoreUri = Uri.parse(MARKET_BASE + packageName)
                val intentToPlayStore = intentHelper.createIntent(Intent.ACTION_VIEW, playStoreUri)
                intentHelper.addFlags(intentToPlayStore, Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try {
                    startActivity(intentToPlayStore)
                } catch (anfe: Exception)
                {
                    val playStoreUrl = Uri.parse(PLAYSTORE_BASE + packageName)
                    val intentToPlayStoreURL = intentHelper.createIntent(Intent.ACTION_VIEW, playStoreUrl)
                    intentHelper.addFlags(intentToPlayStoreURL, Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intentToPlayStoreURL)
                }
            }
        }
    }

    /**
     * Continues navigation after a biometric error dialog shown during registration.
     */
    private fun onBiometricMessageOk(): DialogInterface.OnClickListener {
        return object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                startNextActivity()
            }
        }
    }

    /**
     * Tapping OK on the biometric update dialog stops that dialog, and the data reset before it,
     * from repeating on later launches.
     */
    private fun onBiometricRefreshClick(): DialogInterface.OnClickListener {
        return object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                sharedPreferences.edit()
                        .putBoolean(BIOMETRIC_REFRESH, true)
                        .apply()
            }
        }
    }

    /**
     * Handles replies from both login endpoints. In password-check mode, only CiamManager is told
     * the result. A successful reply with a body is handled according to loginType. Anything else
     * is parsed as an error body and mapped to a dialog by HTTP status and error type.
     */
    var loginListener = object : Callback<ApiResponse<UserSessionCiam>> {
        override fun onResponse(call: Call<ApiResponse<UserSessionCiam>>, response: Response<ApiResponse<UserSessionCiam>>) {
            var errorMessage = getString(R.string.we_were_not_able_to_log_you_in)
            // Resetting the button first means every outcome ends idle; a success that still needs
            // the user record sets it busy again.
            signInStatus(false)
            // A reply counts as accepted when it has a session id or its template type is
            // terms-and-conditions, success or challenge. Any other reply, including an empty
            // body, is reported as rejected.
            if (isCheckingPassword) {
                // A null body or null data counts as a rejected password.
                sessionCiamResponse = response.body()?.data
                if(sessionCiamResponse?.sessionId == null && sessionCiamResponse?.responseTemplateType!=ResponseTemplateTypes.TERMS_AND_CONDITIONS && (sessionCiamResponse?.responseTemplateType != ResponseTemplateTypes.SUCCESS) && (sessionCiamResponse?.responseTemplateType != ResponseTemplateTypes.CHALLENGE)){
                    CiamManager.passwordChecked(false)
                    return
                }
                CiamManager.passwordChecked(true)
                return
            }

            // Counts consecutive failed attempts across launches. It goes up on every reply here
            // and is reset to zero only when a session id arrives. Example: the third wrong
            // password in a row brings it to 3, so the 400 InvalidUsernamePassword case shows the
            // three-button dialog instead of a plain alert.
            var loginTimes = sharedPreferences.getInt(LOGIN_TIMES, 0)

            loginTimes += 1
            sharedPreferences.edit().putInt(LOGIN_TIMES, loginTimes).apply()
            if (response.body() != null && response.isSuccessful) {
                when (loginType) {
                    LoginType.NewLogin -> {
                        sessionCiamResponse=response.body()?.data!!
                        // CiamManager keeps the template type, or 0 when it is absent, and
                        // requiresFlow uses it to decide whether the CIAM screens must run before
                        // a session exists.
                        CiamManager.responseTemplateType=sessionCiamResponse?.responseTemplateType ?: 0
                        if(CiamManager.requiresFlow()){
                            val authId= sessionCiamResponse?.authId ?:""
                            val callbackIds= sessionCiamResponse?.callbackIds
                            val defaultMfa=sessionCiamResponse?.defaultMfa
                            // The auth id, callback ids, default MFA and contact value from this
                            // reply start the CIAM flow, whose result comes back in
                            // onActivityResult.
                            startCiam(authId,callbackIds,defaultMfa,sessionCiamResponse?.emailOrPhoneNumber)
                        }else{
                            // A terms-and-conditions reply has no session yet. The encrypted
                            // username is saved without checking the remember checkbox and the
                            // token is kept. checkBiometric then leads to the terms dialog, and
                            // accepting it resends the request.
                            if(sessionCiamResponse?.responseTemplateType == ResponseTemplateTypes.TERMS_AND_CONDITIONS){
                                val encUser=sessionCiamResponse?.encryptedUsername ?:""
                                rememberUsernameCheckedListener.saveEncryptedUsername(
                                    encUser,
                                    findViewById<TextInputEditText>(R.id.usernameEditText).text.toString()
                                )
                                token=sessionCiamResponse?.loginToken ?:""
                                checkBiometric()
                            }else{
                                // Copies the session fields out of the CIAM reply. A session id
                                // means success, and userListener then fetches the user record
                                // before navigation.
                                session= LoginSession()
                                session?.sessionId=sessionCiamResponse?.sessionId
                                session?.encryptedUsername=sessionCiamResponse?.encryptedUsername
                                session?.encryptedGenKey=sessionCiamResponse?.encryptedGenKey
                                session?.loginToken=sessionCiamResponse?.loginToken
                                if (session?.sessionId != null) {
                                    // The counter is reset before the user fetch, so a later
                                    // failure to load user data does not count as a failed login.
                                    sharedPreferences.edit().putInt(LOGIN_TIMES, 0).apply()
                                    authenticationManager.setSession(session)
                                    signInStatus(true, isBiometricSignIn)
                                    userService.user?.enqueue(userListener)
                                }else{
                                    // Without a session id, the template type picks the message;
                                    // the soft and hard locks share one text.
                                    when(sessionCiamResponse?.responseTemplateType){
                                        ResponseTemplateTypes.SOFT_LOCKED -> {
                                            errorMessage = "Login Failed, your account has been locked to protect your information. Please reset your password to access your account."
                                        }
                                        ResponseTemplateTypes.HARD_LOCKED -> {
                                            errorMessage = "Login Failed, your account has been locked to protect your information. Please reset your password to access your account."
                                        }
                                        ResponseTemplateTypes.WRONG_CREDENTIALS -> {
                                            errorMessage = "Login Failed, we are unable to log you in right now. Please verify your username and password."
                                        }
                                        else -> {
                                            errorMessage = "Login Failed, we are unable to log you in right now. Please try again later."
                                        }
                                    }
                                    displayLoginError(errorMessage)
                                }
                            }
                        }
                    }
                    // The old endpoint returns the session and the user together, so this branch
                    // does the work that userListener does for the new flow without a second
                    // request.
                    LoginType.OldLogin -> {
                        val session = response.body()?.data?.session
                        if (session?.sessionId != null) {
                            //reset counter
                            sharedPreferences.edit().putInt(LOGIN_TIMES, 0).apply()

                            // start logout service
                            val logoutServiceIntent = Intent(this@LoginActivity, LogoutService::class.java)
                            startService(logoutServiceIntent)
                            AuthenticationManager.sessionValid = true
                            AuthenticationManager.isLoggedIn = true
                            val user = response.body()?.data?.user!!
                            authenticationManager.setSession(session)
                            userManager.activeUser = user
                            if (session.encryptedGenKey != null) Dynatrace.identifyUser(session.encryptedGenKey)
                            // record with analytics
                            if(loggedInWithFinger){
                                analyticsHelper.logEvent(getString(R.string.login_tag_title),getString(R.string.touch_id_tag))
                            }else{
                                analyticsHelper.logEvent(getString(R.string.login_tag_title),getString(R.string.normal_login_tag))
                            }
                            // The username is saved only when the checkbox asks for it, and a
                            // biometric sign-in skips this step.
                            if (rememberUsernameCheckedListener.isGoingToSaveUsername() && !isBiometricSignIn) {
                                rememberUsernameCheckedListener.saveEncryptedUsername(session.encryptedUsername!!,findViewById<TextInputEditText>(R.id.usernameEditText).text.toString())
                            }
                            analyticsHelper.fireRegistration()
                            // This token is the value that checkBiometric compares with
                            // LOGIN_TOKEN and that registration encrypts.
                            token="${response.body()?.data?.session!!.loginToken}"
                            checkBiometric()
                        } else {
                            errorMessage = getString(R.string.we_were_not_able_to_log_you_in)
                            displayLoginError(errorMessage)
                        }
                    }
                    LoginType.Unknown -> {
                        errorMessage = getString(R.string.we_were_not_able_to_log_you_in)
                        displayLoginError(errorMessage)
                    }
                }
            } else {
                // Parses the error body with Gson. If the body is missing or is not the expected
                // JSON, an exception lands in the catch, which shows the message built so far.
                try {
                    val gson = Gson()
                    val errorResponse = gson.fromJson<ApiResponse<*>>(response.errorBody()?.string(), ApiResponse::class.java)
                    errorMessage = errorResponse.error?.message ?: getString(R.string.we_were_not_able_to_log_you_in)
                    analyticsHelper.logEventWithParameter(getString(R.string.analytics_session), getString(R.string.login), getString(R.string.login_failure_tag), "${response.code()} : ${errorResponse.error?.type}")
                    // Only these HTTP statuses show anything; any other status leaves the form
                    // idle with no message. Status 200 arrives here when the reply succeeded but
                    // had no body.
                    when (response.code()) {
                        200 -> {
                            displayLoginError(errorMessage)
                        }
                        // A 500 is shown as invalid credentials instead of the server's text.
                        500 -> {
                            errorMessage = getString(R.string.invalid_username_or_password)
                            displayLoginError(errorMessage)
                        }
                        401 -> {
                            displayLoginError(errorMessage)
                        }
                        400 -> {
                            // The server's error type picks the dialog; PrePreEffective and
                            // unlisted types show nothing.
                            when (errorResponse.error?.type) {
                                "InvalidUsernamePassword" -> {
                                    // loginTimes already includes this attempt. The first and
                                    // second failures get a plain alert, and the third and later
                                    // ones add retrieve-username and update-password buttons.
                                    if (loginTimes <= 2) {
                                        materialAlertDialogHelper.showOkAlertDialog(this@LoginActivity, getString(R.string.invalid_username_or_password), errorMessage, null)
                                    } else if (loginTimes > 2) {
                                        //Show three button dialog
                                        materialAlertDialogHelper.showThreeButtonActionAlertDialog(this@LoginActivity, getString(R.string.invalid_username_or_password), errorMessage, getString(R.string.retrieve_username), getString(R.string.update_password), getString(R.string.no_thanks), retrieveUsernamePasswordClick(), retrieveUsernamePasswordClick(), noThanksClick())
                                    }
                                }
                                "PasswordExpired" -> {
                                    materialAlertDialogHelper.showOkAlertDialog(this@LoginActivity, getString(R.string.password_expired), errorMessage, null)
                                }
                                "AcceptTermsAndConditions" -> {
                                    // The current loginRequest travels as a Parcelable extra, and
                                    // the intent is also kept in termsAndConditionsIntent for
                                    // startNextActivity.
                                    termsAndConditionsIntent = Intent(this@LoginActivity, TermsAndConditionsActivity::class.java).apply { putExtra("com.telmeria.pharmacy.TermsAndConditionsActivity.LOGIN_REQUEST", loginRequest as Parcelable) }
                                    startActivity(termsAndConditionsIntent)
                                }
                                "PrePreEffective" -> {

                                }
                                "AccountLockedOut" -> {
                                    // A lockout reached through biometric sign-in turns biometric
                                    // login off without offering registration again.
                                    if (loggedInWithFinger) {
                                        sharedPreferences.edit()
                                                .putBoolean(BIOMETRIC_ASK_TO_REGISTER, false)
                                                .putBoolean(BIOMETRIC_LOGIN_ENABLED, false)
                                                .apply()
                                    }
                                    materialAlertDialogHelper.showTwoButtonActionAlertDialog(this@LoginActivity, getString(R.string.account_locked), errorMessage, getString(R.string.reset_password), "", retrieveUsernamePasswordClick(), null)
                                }
                                "TemporaryPassword" -> {
                                    materialAlertDialogHelper.showTwoButtonActionAlertDialog(this@LoginActivity, getString(R.string.account_locked), errorMessage, getString(R.string.reset_password), "", retrieveUsernamePasswordClick(), null)
                                }
                                "Unknown" -> {
                                    materialAlertDialogHelper.showOkAlertDialog(this@LoginActivity, getString(R.string.sign_in_failed), errorMessage, null)
                                }
                            }
                        }
                        409 -> {
                            // A 409 is handled as a required update; the dialog cannot be
                            // dismissed and leads only to the store.
                            materialAlertDialogHelper.showOneButtonNonDismissibleAlertDialog(this@LoginActivity, getString(R.string.update_required), errorMessage, getString(R.string.update_now), onForceUpdateClick())
                        }
                    }
                } catch (ex: Exception) {
                    displayLoginError(errorMessage)
                }
            }
        }

        /**
         * Provides a friendly error message to user that we were unable to log them in.
         */
        override fun onFailure(call: Call<ApiResponse<UserSessionCiam>>, t: Throwable) {
            // Network or conversion failures end the attempt. In password-check mode CiamManager
            // is told the password was rejected; otherwise a generic failure is shown and logged.
            signInStatus(false)
            if (isCheckingPassword) {
                CiamManager.passwordChecked(false)
                return
            }
            showLoginFailureDialog()
        }
    }

    /**
     * Unknown until experienceCallback answers. makeLoginCall reads it on every attempt, and
     * loginListener reads it again when the reply arrives.
     */
    var loginType : LoginType=LoginType.Unknown

    /**
     * Handles the experience lookup. A successful reply picks NewLogin when newLogin is true and
     * OldLogin otherwise, and it sets the register and forgot-password flags. An unsuccessful
     * reply or a failure sets loginType to Unknown, so the next sign-in tap retries the lookup.
     */
    var experienceCallback=object: Callback<ExperienceMfaResponse> {
        override fun onResponse(call: Call<ExperienceMfaResponse>, response: Response<ExperienceMfaResponse>) {
            if(response.isSuccessful){
                loginType=if(response.body()?.data?.newLogin==true){
                    LoginType.NewLogin
                }else{
                    LoginType.OldLogin
                }
                newRegistration=response.body()?.data?.newRegistration ?:false
                newForgotPwd=response.body()?.data?.newForgotPwd ?:false
                // The first time the new flow is seen, biometric login is switched off and marked
                // to be offered again. The marker is stored so this runs once, and CiamManager
                // shows its security update dialog.
                if(loginType == LoginType.NewLogin && sharedPreferences.getString(RESET_FINGERPRINT_FLAG,"") != RESET_FINGERPRINT){
                    resetFingerprint()
                    sharedPreferences.edit().putString(RESET_FINGERPRINT_FLAG,RESET_FINGERPRINT).apply()
                    CiamManager.showSecurityUpdateDialog()
                }
            }else{
                loginType=LoginType.Unknown
            }
        }

        override fun onFailure(call: Call<ExperienceMfaResponse>, t: Throwable) {
            loginType=LoginType.Unknown
        }
    }

    /**
     * The last CIAM login reply, read by startNextActivity, checkBiometric, termsAndConditions,
     * startCiam and userListener.
     */
    var sessionCiamResponse:UserSessionCiam?=null

    /**
     * The session built from a CIAM reply with a session id. userListener reads it, so it must be
     * set before the user request is sent.
     */
    var session : LoginSession? = null

    /**
     * Second step of a new-flow login. It loads the user after the session is stored, finishes
     * sign-in the same way the old-flow branch does, and hands off to checkBiometric.
     */
    var userListener = object : Callback<ApiResponse<User>> {

        override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
            signInStatus(false)

            if(response.isSuccessful) {
                val user = response.body()?.data

                // A successful reply without user data is treated as a failure, and no session
                // flags are set.
                if (user == null) {
                    val errorMessage = getString(R.string.could_not_get_user_data)
                    displayLoginError(errorMessage)
                    return
                }

                val logoutServiceIntent = Intent(this@LoginActivity, LogoutService::class.java)
                startService(logoutServiceIntent)
                AuthenticationManager.sessionValid = true
                AuthenticationManager.isLoggedIn = true

                userManager.activeUser = user

                // session!! relies on loginListener having set session before it sent this
                // request.
                if (session!!.encryptedGenKey != null) Dynatrace.identifyUser(session!!.encryptedGenKey)
                // record with analytics
                if(loggedInWithFinger){
                    analyticsHelper.logEvent(getString(R.string.login_tag_title),getString(R.string.touch_id_tag))
                }else{
                    analyticsHelper.logEvent(getString(R.string.login_tag_title),getString(R.string.normal_login_tag))
                }
                if (rememberUsernameCheckedListener.isGoingToSaveUsername() && !isBiometricSignIn) {
                    // Uses the encrypted username from the CIAM reply, because this path has no
                    // old-flow session object.
                    rememberUsernameCheckedListener.saveEncryptedUsername(sessionCiamResponse?.encryptedUsername!!,findViewById<TextInputEditText>(R.id.usernameEditText).text.toString())
                }
                analyticsHelper.fireRegistration()
                // A missing login token becomes an empty string.
                token="${sessionCiamResponse?.loginToken ?:""}"
                checkBiometric()
            } else {
                val errorMessage = getString(R.string.could_not_get_user_data)
                displayLoginError(errorMessage)
            }
        }

        override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
            signInStatus(false)
            val errorMessage = getString(R.string.could_not_get_user_data)
            displayLoginError(errorMessage)
        }
    }

    /**
     * Builds a device check value from ranNum, the word Android, Build.MODEL and the screen height
     * in pixels, joined with underscores and then hashed. Example: model M at height 2400 hashes
     * ranNum followed by _Android_M_2400. A missing resources object gives height 0.
     */
    fun getDeviceCheck(): String{
        val ranNum="#DEVICE_CHECK_SALT_PLACEHOLDER%"
        val platform="Android"
        val deviceName=Build.MODEL
        val screenHeight=resources?.displayMetrics?.heightPixels ?: 0
        return "${ranNum}_${platform}_${deviceName}_$screenHeight".sha256()
    }

    /**
     * Hashes the string's UTF-8 bytes with SHA-256 and turns the result into lowercase hex through
     * a positive BigInteger. BigInteger drops leading zero digits, and padStart then left-pads
     * with '0' to at least 32 characters.
     */
    fun String.sha256(): String {
        val md = MessageDigest.getInstance("SHA-256")
        return BigInteger(1, md.digest(toByteArray())).toString(16).padStart(32, '0')
    }

    /**
     * Shows the terms dialog for the URL in the last CIAM reply. Accepting copies the acceptance
     * flag, the URL and the version fields into loginRequest and resends it as a normal login.
     * Declining does nothing, so the user stays on the form.
     */
    private fun termsAndConditions(){
        val dialog = TermsAndConditionsDialog(sessionCiamResponse?.termsAndConditionsContentUrl ?:""){
            if(it){
                loginRequest.acceptTermsAndConditions=true
                loginRequest.termsAndConditionsContentUrl=sessionCiamResponse?.termsAndConditionsContentUrl
                loginRequest.termsAndConditionsVersion=sessionCiamResponse?.termsAndConditionsVersion
                loginRequest.frTermsAndConditionsVersion=sessionCiamResponse?.frTermsAndConditionsVersion
                signInStatus(true, isBiometricSignIn)
                makeLoginCall(false)
            }
        }
        dialog.show(supportFragmentManager,dialog.tag)
    }

    /**
     * Decides after a successful login whether to offer biometric registration, and then where to
     * go. On an eligible device, the first time in each instance: if biometric login is enabled, a
     * typed login whose token differs from LOGIN_TOKEN turns biometric login off and stores the
     * new token. If biometric login is not enabled, the token is stored and, when registration is
     * due, the registration prompt takes over navigation. Otherwise onboarding is chosen while
     * FIRST_LOGIN is unset.
     */
    private fun checkBiometric() {
        var intent: Intent = Intent(this, BottomNavigationActivity::class.java)

        val activeUser = userManager.activeUser
        if (activeUser != null && activeUser.preEffectiveUser && !sharedPreferences.getBoolean("com.telmeria.pharmacy.TransferRxVerifyPictureActivity.SUCCESSFUL_RX_TRANSFER", false)) {
            intent = Intent(this, PreEffectiveWelcomeActivity::class.java)
        }

        if (biometricHelper.isEligibleForBiometric(this) && !biometricShown) {
            biometricShown = true

            if (sharedPreferences.getBoolean(BIOMETRIC_LOGIN_ENABLED, false)) {
                if (!isBiometricSignIn) {
                    // The stored ciphertext still holds the previous token, so biometric login is
                    // turned off and is not offered again. Example: with A stored and new token B,
                    // biometric login goes off and LOGIN_TOKEN becomes B.
                    if (token != sharedPreferences.getString(LOGIN_TOKEN, "")) {
                        sharedPreferences.edit()
                                .remove(BIOMETRIC_LOGIN_ENABLED)
                                .remove(BIOMETRIC_ASK_TO_REGISTER)
                                .putString(LOGIN_TOKEN, token)
                                .apply()
                    }
                }
            } else {
                sharedPreferences.edit()
                        .putString(LOGIN_TOKEN, token)
                        .apply()

                // Registration ends in startNextActivity, so this path returns before the
                // navigation below.
                if (sharedPreferences.getBoolean(BIOMETRIC_ASK_TO_REGISTER, false)) {
                    biometricRegister()
                    return
                }
            }

        } else {
            if (!sharedPreferences.getBoolean(FIRST_LOGIN, false)) {
                intent = Intent(this, OnboardingMainActivity::class.java)
            }
        }

        // In the new flow, a terms-and-conditions reply opens the terms dialog instead of
        // navigating.
        if(loginType == LoginType.NewLogin){
            if(sessionCiamResponse?.responseTemplateType==ResponseTemplateTypes.TERMS_AND_CONDITIONS){
                termsAndConditions()
            }else{
                goToDashboard(intent)
            }
        }else{
            goToDashboard(intent)
        }
    }

    /**
     * Marks FIRST_LOGIN when the target is onboarding, so every path that picks onboarding shows
     * it only once.
     */
    private fun goToDashboard(intent: Intent?){
        if (intent?.component?.className == OnboardingMainActivity::class.java.name) sharedPreferences.edit().putBoolean(FIRST_LOGIN, true).apply()
        startActivity(intent)
    }

    /**
     * Sends loginRequest to the endpoint for loginType. With checkPassword true, the reply only
     * says whether the password is accepted; the CIAM return uses this after it supplies a
     * password.
     */
    private fun makeLoginCall(checkPassword:Boolean){
        isCheckingPassword=checkPassword
        when(loginType){
            LoginType.NewLogin -> {
                loginService.getSessionCiam(loginRequest).enqueue(loginListener)
            }
            LoginType.OldLogin -> {
                loginService.getSession(loginRequest).enqueue(loginListener)
            }
            // No endpoint is known yet. The attempt is refused, the experience lookup is retried,
            // and the form goes back to idle so the user can tap again.
            LoginType.Unknown -> {
                displayLoginError(getString(R.string.we_were_not_able_to_log_you_in))
                loginService.experienceMfa.enqueue(experienceCallback)
                signInStatus(false)
            }
        }
    }

    /**
     * Set by the sign-in button or by biometric login before the first makeLoginCall. The terms
     * dialog and onActivityResult change and resend this same object.
     */
    lateinit var loginRequest : LoginRequestCiam

    /**
     * Switches biometric login off and marks it to be offered again. It then starts the CIAM flow
     * with empty strings for missing values, along with the device check value and the typed
     * username.
     */
    private fun startCiam(authId:String, callbackId:String?, mfaType:String?, emailOrPhone:String?){
        resetFingerprint()
        val ciamData=CiamData(authId,callbackId ?:"",mfaType ?:"",emailOrPhone ?:"",getDeviceCheck(),sessionCiamResponse?.encryptedUsername ?:"")
        CiamManager.start(ciamData, responseInterceptor, findViewById<TextInputEditText>(R.id.usernameEditText).text.toString())
    }

    /**
     * Handles a generic network failure: it ends the attempt, shows the standard message and logs
     * a login failure event.
     */
    private fun showLoginFailureDialog() {
        signInStatus(false)
        val errorMessage = getString(R.string.we_were_not_able_to_log_you_in)
        displayLoginError(errorMessage)

        // record with analytics
        analyticsHelper.logEvent(getString(R.string.login_tag_title),getString(R.string.login_failure_tag))
    }

    /**
     * Unlike clearBiometric, keeps the stored token, IV and ciphertext. It only disables biometric
     * login and asks to register again, so the next successful login can offer registration.
     */
    private fun resetFingerprint(){
        sharedPreferences.edit().putBoolean(BIOMETRIC_ASK_TO_REGISTER, true)
            .putBoolean(BIOMETRIC_LOGIN_ENABLED, false)
            .apply()
    }

    /**
     * Handles the return from the CIAM screens, acting only on RESULT_OK with the CIAM request
     * code. The status extra is compared with CiamStatus ordinals. Both success statuses resend
     * the stored request as a normal login. CiamSetupTryLogin puts the returned password into the
     * request and sends it as a password check, whose result goes back to CiamManager instead of
     * navigating.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == CiamManager.LAUNCH_CIAM_CODE && resultCode == Activity.RESULT_OK){
            when (data?.getIntExtra(CiamManager.ciamStatusCode,0)){
                CiamStatus.CiamSetupSuccess.ordinal -> {
                    resetFingerprint()
                    signInStatus(true, isBiometricSignIn)
                    makeLoginCall(false)
                }

                CiamStatus.CiamUnrecognizedSuccess.ordinal -> {
                    resetFingerprint()
                    signInStatus(true, isBiometricSignIn)
                    makeLoginCall(false)
                }

                CiamStatus.CiamSetupTryLogin.ordinal -> {
                    val tempPassword=data?.getStringExtra(CiamManager.ciamLoginPassword)
                    loginRequest.password=tempPassword
                    signInStatus(true, isBiometricSignIn)
                    makeLoginCall(true)
                }
            }
        }
    }
}
