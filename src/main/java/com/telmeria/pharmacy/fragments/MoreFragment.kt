/*
 * Builds the app's settings screen, which covers biometric login, the app theme, links to the
 * contact, disclaimer, feedback and related-apps screens, and sign-out. onCreateView injects the
 * dependencies, and onViewCreated then wires the views. On devices with biometric hardware,
 * onViewCreated also prepares a BiometricPrompt. Turning the switch on runs biometricRegister,
 * then authenticate, and after a successful prompt processData encrypts the stored login token and
 * saves it to SharedPreferences. When the code unchecks the switch itself, the listener fires
 * again, and onCheckedChanged clears the stored biometric keys.
 */
package com.telmeria.pharmacy.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telmeria.pharmacy.AppFeedbackActivity
import com.telmeria.pharmacy.ContactUsActivity
import com.telmeria.pharmacy.DisclaimersActivity
import com.telmeria.pharmacy.HumanaAppsActivity
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory
import com.telmeria.pharmacy.helpers.BiometricHelper
import com.telmeria.pharmacy.helpers.CryptographyManager
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.managers.UserManager
import com.telmeria.pharmacy.services.LoginService
import com.telmeria.pharmacy.services.ProductService

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Is a Fragment that also acts as the checked-change listener of the biometric switch, so every
 * toggle, whether made by the user or by code, goes through onCheckedChanged.
 */
class MoreFragment : Fragment(),
    CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var materialAlertDialogHelper: MaterialAlertDialogHelper

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var cartManager: CartManager

    @Inject
    lateinit var loginService: LoginService

    @Inject
    lateinit var errorViewHelper: ErrorViewHelper

    @Inject
    lateinit var productService: ProductService

    @Inject
    lateinit var otcRecyclerAdapterFactory: OtcRecyclerAdapterFactory

    @Inject
    lateinit var cryptographyManager: CryptographyManager
    @Inject
    lateinit var biometricHelper: BiometricHelper
    /**
     * Is set in setupBiometric only, so it, biometricPrompt and promptInfo are initialised only
     * when the device passes the SDK and hardware checks in onViewCreated.
     */
    private lateinit var secretKeyName: String
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * Injection must happen here, before onViewCreated reads any of the injected fields.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (requireActivity().application as PharmacyApplication).component.inject(this)

        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The biometric row stays in its layout default state unless the device is on API 23 or
        // later and reports biometric hardware.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){

            if(biometricHelper.hasBiometricHardware()) {
                requireView().findViewById<LinearLayout>(R.id.useFingerprintLL).visibility =
                    View.VISIBLE
                setupBiometric()
                // The saved state is restored before the listener is attached on the next step, so
                // showing an enabled switch does not start a new registration.
                if (sharedPreferences.getBoolean(
                        "com.telmeria.pharmacy.LoginActivity.BIOMETRIC_LOGIN_ENABLED",
                        false
                    )
                ) {
                    requireView().findViewById<SwitchMaterial>(R.id.useBiometricSwitch).isChecked =
                        true
                }
                requireView().findViewById<SwitchMaterial>(R.id.useBiometricSwitch).setOnCheckedChangeListener(this)
            }
        }

        // Puts a fixed version string in the version label.
        requireView().findViewById<TextView>(R.id.currentVersionText).text = "6.0.1"

        requireView().findViewById<AppCompatTextView>(R.id.more_app_theme_tv).setOnClickListener {
            // option preselected in the theme dialog
            var themeMode = 0

            // Light mode wins over every other key. Then a stored night flag, or a dark system
            // configuration when follow-system is not set, gives 1, or 2 if battery saver is also
            // set. Example: no night key, system dark, battery saver set → 2.
            if (sharedPreferences.getBoolean(LIGHT_MODE, false)) {
                themeMode = 0
            } else if (sharedPreferences.getBoolean(NIGHT_MODE, false) || (isDarkTheme(requireActivity()) && !sharedPreferences.getBoolean(FOLLOW_SYSTEM_MODE, false))) {
                if (sharedPreferences.getBoolean(BATTERY_SAVER_MODE, false)) {
                    themeMode = 2
                } else  {
                    themeMode = 1
                }

            } else if (sharedPreferences.getBoolean(BATTERY_SAVER_MODE, false)) {
                themeMode = 2
            } else if (sharedPreferences.getBoolean(FOLLOW_SYSTEM_MODE, false)) {
                // Follow-system preselects option 2 below Android P and option 3 from P on; with
                // none of the four keys set, the dialog opens on option 0.
                themeMode = 2
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    themeMode = 3
                }
            }

            // The index only chooses which option is preselected; the dialog helper handles what
            // is stored after a choice.
            materialAlertDialogHelper.showAppThemeDialog(context,"Choose App theme", themeMode)
        }

        requireView().findViewById<AppCompatTextView>(R.id.more_app_contact_us_tv).setOnClickListener {
            startActivity(Intent(activity, ContactUsActivity::class.java))
        }

        requireView().findViewById<AppCompatTextView>(R.id.more_app_settings_disclaimers_tv).setOnClickListener {
            startActivity(Intent(activity, DisclaimersActivity::class.java))
        }

        requireView().findViewById<AppCompatTextView>(R.id.more_app_feedback_tv).setOnClickListener {
            startActivity(Intent(activity, AppFeedbackActivity::class.java))
        }

        requireView().findViewById<AppCompatTextView>(R.id.more_app_humana_apps_tv).setOnClickListener {
            startActivity(Intent(activity, HumanaAppsActivity::class.java))
        }

        // Confirming the dialog runs the listener built by onSignOutClick; there is no negative
        // listener.
        requireView().findViewById<MaterialButton>(R.id.more_app_settings_sign_out_tv).setOnClickListener {

            materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    activity,
                    "Sign out",
                    "Are you sure you want to sign out?",
                    "SIGN OUT",
                    null,
                    onSignOutClick(),
                    null
            )
        }
    }

    /**
     * Must run before authenticate, which uses secretKeyName, biometricPrompt and promptInfo.
     */
    private fun setupBiometric(){
        secretKeyName = getString(R.string.biometric_secret_key)
        biometricPrompt = createBiometricPrompt()
        promptInfo = createRegisterPromptInfo()
    }

    /**
     * The callbacks are delivered on the main executor, so they can touch the view directly.
     */
    private fun createBiometricPrompt(): BiometricPrompt {
        val executor = ContextCompat.getMainExecutor(requireContext())
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errCode, errString)
                // Unchecking here fires onCheckedChanged with false, which removes the biometric
                // preference keys.
                requireView().findViewById<SwitchMaterial>(R.id.useBiometricSwitch).isChecked = false
            }
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // Hands the cipher unlocked by the prompt to processData.
                processData(result.cryptoObject)
            }
        }

        return BiometricPrompt(this, executor, callback)
    }

    /**
     * Confirmation is turned off, so a passive biometric can complete the prompt without a further
     * tap.
     */
    private fun createRegisterPromptInfo(): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_register_header))

            .setDescription(getString(R.string.biometric_description))

            .setNegativeButtonText(getString(R.string.cancel))

            .setConfirmationRequired(false)

            .build()

    // encrypts the stored login token with the authenticated cipher and enables biometric login
    private fun processData(cryptoObject: BiometricPrompt.CryptoObject?) {
        // Falls back to an empty string when no login token is stored.
        val plainText = sharedPreferences.getString("com.telmeria.pharmacy.LoginActivity.LOGIN_TOKEN","")
        // The prompt was started with a CryptoObject in authenticate, so a successful result is
        // expected to carry its cipher.
        val cipher = cryptoObject?.cipher!!
        val encryptedData = cryptographyManager.encryptData(plainText!!, cipher)
        biometricHelper.setStoredBiometricIds()

        val editor = sharedPreferences.edit()
        // The IV and ciphertext are stored as Base64 (DEFAULT flags), so a later decryption must
        // decode them the same way.
        editor.putString("com.telmeria.pharmacy.LoginActivity.INIT_VECTOR", Base64.encodeToString(encryptedData.initializationVector, Base64.DEFAULT))
        editor.putString("com.telmeria.pharmacy.LoginActivity.CIPHER_TEXT", Base64.encodeToString(encryptedData.cipherText, Base64.DEFAULT))
        // Setting enabled to true and ask-to-register to false marks registration as done.
        editor.putBoolean("com.telmeria.pharmacy.LoginActivity.BIOMETRIC_LOGIN_ENABLED", true)
        editor.putBoolean("com.telmeria.pharmacy.LoginActivity.BIOMETRIC_ASK_TO_REGISTER", false)
        // apply writes asynchronously and reports no error.
        editor.apply()
    }

    /**
     * Masks uiMode down to its night bits; for example, night-yes combined with any other UI-mode
     * bits still returns true.
     */
    fun isDarkTheme(activity: Activity): Boolean {
        return activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Runs both for user taps and for code that sets isChecked, but only when the value actually
     * changes.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // An eligible device starts registration when the switch is checked and deletes the four
        // biometric keys when it is unchecked.
        if(biometricHelper.isEligibleForBiometric(requireContext())){
            if(isChecked){
                biometricRegister()
            }else{
                val editor = sharedPreferences.edit()
                editor.remove("com.telmeria.pharmacy.LoginActivity.BIOMETRIC_LOGIN_ENABLED")
                editor.remove("com.telmeria.pharmacy.LoginActivity.BIOMETRIC_ASK_TO_REGISTER")
                editor.remove("com.telmeria.pharmacy.LoginActivity.INIT_VECTOR")
                editor.remove("com.telmeria.pharmacy.LoginActivity.CIPHER_TEXT")
                editor.apply()
            }
        }else{
            // On an ineligible device, unchecking still clears the same keys; checking is refused
            // on the next branch.
            if(!isChecked){
                val editor = sharedPreferences.edit()
                editor.remove("com.telmeria.pharmacy.LoginActivity.BIOMETRIC_LOGIN_ENABLED")
                editor.remove("com.telmeria.pharmacy.LoginActivity.BIOMETRIC_ASK_TO_REGISTER")
                editor.remove("com.telmeria.pharmacy.LoginActivity.INIT_VECTOR")
                editor.remove("com.telmeria.pharmacy.LoginActivity.CIPHER_TEXT")
                editor.apply()
            }else if(biometricHelper.hasBiometricHardware()){
                // Reverting the switch triggers this listener again with false, which takes the
                // key-clearing branch above.
                requireView().findViewById<SwitchMaterial>(R.id.useBiometricSwitch).isChecked = false

                // Offers the enrollment settings, and "No thanks" only dismisses the dialog.
                materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    requireContext(),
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

    // shows the biometric prompt and starts authentication
    private fun authenticate() {
        // Returns a pair of cipher and status string; a null cipher is treated as failure whatever
        // the status says.
        val cipherInfo = cryptographyManager.getInitializedCipherForEncryption(secretKeyName, false)
        if (cipherInfo.first == null) {
            resetBiometric(getString(R.string.biometric_failure))
        } else {
            // A status matching none of the three strings leaves the switch and the stored keys
            // unchanged.
            when (cipherInfo.second) {
                "com.telmeria.pharmacy.helpers.CryptographyManager.KEY_INVALIDATED" -> {
                    // Records that the keystore needs refreshing before the switch is reset and
                    // the user is told why.
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("com.telmeria.pharmacy.LoginActivity.REFRESH_KEYSTORE", true)
                    editor.apply()
                    resetBiometric(getString(R.string.new_biometric_added_after_login))
                }
                "com.telmeria.pharmacy.helpers.CryptographyManager.INIT_ERROR" -> {
                    resetBiometric(getString(R.string.biometric_failure))
                }
                "com.telmeria.pharmacy.helpers.CryptographyManager.INIT_SUCCESS" -> {
                    val cipherValue = cipherInfo.first
                    // The prompt result arrives in the callback from createBiometricPrompt.
                    biometricPrompt.authenticate(
                            promptInfo,
                            BiometricPrompt.CryptoObject(cipherValue)
                    )
                }
            }
        }
    }

    /**
     * Shows an OK dialog with the given message, then unchecks the switch and asks for
     * registration again.
     */
    private fun resetBiometric(msgBody: String){
        materialAlertDialogHelper.showOkAlertDialog(
            requireContext(),
            "Biometric login disabled",
            msgBody,
            null
        )
        // When the switch was on, this runs onCheckedChanged, which removes ASK_TO_REGISTER; the
        // next line then sets it to true, so the order of these two steps decides the final value.
        requireView().findViewById<SwitchMaterial>(R.id.useBiometricSwitch).isChecked = false
        sharedPreferences.edit().putBoolean("com.telmeria.pharmacy.LoginActivity.BIOMETRIC_ASK_TO_REGISTER",true).apply()
    }

    // prompts user to register a new biometric and starts the authentication process
    fun biometricRegister() {
        try {
            authenticate()
        } catch (e: Exception) {
            // Only an exception whose message contains the enrollment phrase (any case) gets the
            // dialog; any other exception is caught with no further action.
            if(e.message?.contains("At least one fingerprint must be enrolled", ignoreCase = true) == true){

                materialAlertDialogHelper.showTwoButtonActionAlertDialog(
                    requireContext(),
                    "",
                    "You currently have no fingerprint enrolled on this device. Go to your settings to enable this functionality.",
                    "Go to settings",
                    "No thanks",
                    goToFingerprintSettings(),
                    noThanksClick()
                )
                // Reverting the switch also clears the biometric keys through onCheckedChanged.
                requireView().findViewById<SwitchMaterial>(R.id.useBiometricSwitch).isChecked = false
            }
        }
    }

    /**
     * The logout request is queued with empty callbacks, so the local data below is cleared
     * without waiting for the server response.
     */
    private fun onSignOutClick(): DialogInterface.OnClickListener? {
        return DialogInterface.OnClickListener { dialogInterface, i ->
            loginService.logout().enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                }
            })
            // User data and the cart are cleared before signOut is called with the activity.
            userManager.wipe()
            cartManager.clearCart()

            AuthenticationManager.signOut(requireActivity(), false)
        }
    }

    /**
     * From Android P on, opens the fingerprint enrollment screen; on older versions it opens the
     * general security settings.
     */
    private fun goToFingerprintSettings(): DialogInterface.OnClickListener{
        return DialogInterface.OnClickListener { dialog, which ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val dialogIntent = Intent(Settings.ACTION_FINGERPRINT_ENROLL)
                startActivity(dialogIntent)
            } else {
                startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
            }
        }
    }

    /**
     * Gives a listener that only dismisses the dialog.
     */
    private fun noThanksClick():DialogInterface.OnClickListener{
        return DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance() = MoreFragment().apply {
            arguments = Bundle()
        }

        /**
         * The four keys below are the SharedPreferences flags read by the theme click handler to
         * pick the preselected option.
         */
        const val LIGHT_MODE = "com.telmeria.pharmacy.fragments.MoreFragment.LIGHT_MODE"

        const val NIGHT_MODE = "com.telmeria.pharmacy.fragments.MoreFragment.NIGHT_MODE"

        const val BATTERY_SAVER_MODE = "com.telmeria.pharmacy.fragments.MoreFragment.BATTERY_SAVER_MODE"

        const val FOLLOW_SYSTEM_MODE = "com.telmeria.pharmacy.fragments.MoreFragment.FOLLOW_SYSTEM_MODE"

    }
}
