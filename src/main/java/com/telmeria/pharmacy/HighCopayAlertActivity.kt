/*
 * Lets the user turn a high copay alert on or off and set its dollar threshold, then saves it
 * through UserService. onCreate reads the current state from intent extras, and setUpView fills
 * the switch and amount field. Listeners keep the submit button enabled only when the input
 * differs from that starting state. Submitting checks the range and enqueues the request with the
 * activity as its Retrofit callback. On success the activity updates the cached account data and
 * finishes with RESULT_OK. On failure it re-enables the button and shows a dialog.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.HighPriceAlert
import com.telmeria.pharmacy.services.UserService
import java.util.regex.Pattern
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own callback for the save request, so onResponse and onFailure finish the flow that
 * validateAndSetHighPriceAlert starts.
 */
class HighCopayAlertActivity : Callback<ApiResponse<HighPriceAlert>>, ToolbarEnabledActivity() {

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)
        val highPriceAlertEnabled = intent.getBooleanExtra("account_activity_high_price_alert_enabled_extra", false)
        // A missing extra becomes "0.00". A value such as "$45.00" loses its dollar sign and
        // becomes "45.00", which can then be parsed as a number.
        val highPriceAlertValue = intent.getStringExtra("account_activity_high_price_alert_extra")?.removePrefix("$") ?: "0.00"
        setUpView(highPriceAlertEnabled, if (highPriceAlertValue == "TBD") "0.00" else highPriceAlertValue)
        // Leaving the screen before a successful save reports RESULT_CANCELED. Only onResponse
        // replaces this with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun toolbarTitle(): String {
        return getString(R.string.high_copay_alert)

    }

    override fun analyticTitle(): String {
        return getString(R.string.high_copay_alert)
    }

    override fun onFailure(call: Call<ApiResponse<HighPriceAlert>>, t: Throwable) {
        displayFailure()
    }

    override fun onResponse(call: Call<ApiResponse<HighPriceAlert>>, response: Response<ApiResponse<HighPriceAlert>>) {
        val highPriceAlert = response.body()?.data
        // The save counts as successful only when the HTTP status is successful and the body
        // carries data. Anything else follows the failure path.
        if (highPriceAlert != null && response.isSuccessful) {
            val highPriceAlert = response.body()?.data
            // Stores a fresh HighPriceAlert on the cached account information, so other screens
            // reading userManager see the saved amount and enabled flag.
            userManager.accountInformation?.highPriceAlert = HighPriceAlert().apply {
                amount = highPriceAlert!!.amount
                enabled = highPriceAlert.enabled
            }
            val highPriceIntent = Intent()
            val highPriceBundle = Bundle()
            highPriceBundle.putSerializable(UPDATED_HIGH_PRICE_VALUE, highPriceAlert?.amount)
            // The enabled flag returned to the caller comes from the switch's current state, not
            // from the server response.
            highPriceBundle.putBoolean(ENABLE_HIGH_PRICE_COPAY, findViewById<SwitchMaterial>(R.id.switchHighPriceAlert).isChecked)
            highPriceIntent.putExtras(highPriceBundle)
            analyticsHelper.logEvent(getString(R.string.tag_update_high_price_alert), getString(R.string.tag_action_success))

            findViewById<MaterialButton>(R.id.buttonSubmitHighPrice).isEnabled = false
            findViewById<ProgressBar>(R.id.highPriceProgessBar).visibility = View.GONE
            setResult(Activity.RESULT_OK, highPriceIntent)
            finish()
        } else {
            displayFailure()
        }
    }

    /**
     * Shared by transport failures and rejected responses. It hides the progress bar and
     * re-enables submit so the user can retry.
     */
    private fun displayFailure() {
        analyticsHelper.logEvent(getString(R.string.tag_update_high_price_alert), getString(R.string.tag_action_failure))
        findViewById<ProgressBar>(R.id.highPriceProgessBar).visibility = View.GONE
        findViewById<MaterialButton>(R.id.buttonSubmitHighPrice).isEnabled = true
        displayAlert(getString(R.string.unable_to_set_high_copay_alert))
    }

    override fun layoutId(): Int {
        return R.layout.activity_high_price_alert
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun showCart(): Boolean {
        return true
    }

    private fun setUpView(highPriceAlertEnabled: Boolean, highPriceAlertValue: String) {
        if (highPriceAlertEnabled) {
            enableHighAlert(highPriceAlertValue)
        } else {
            disableHighAlert()
        }
        findViewById<SwitchMaterial>(R.id.switchHighPriceAlert).setOnCheckedChangeListener { compoundButton: CompoundButton, checked: Boolean ->
            if (!checked) {
                disableHighAlert()
            } else {
                // Turning the switch back on restores the value the screen opened with, not
                // anything typed since.
                enableHighAlert(highPriceAlertValue)
            }
            if (highPriceAlertEnabled != checked) {
                findViewById<MaterialButton>(R.id.buttonSubmitHighPrice).isEnabled = true
            }
        }

        // Limits typing to at most three digits before the decimal point and two after it.
        findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).filters = arrayOf(DecimalDigitsInputFilter(3, 2))

        findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val stringCurrentHighPrice = editable.toString()
                // Compares against the opening value as a string, so "50" counts as a change from
                // "50.00".
                val validPrice = validateHighPriceValue(stringCurrentHighPrice, highPriceAlertValue)
                if (validPrice) {
                    // Clears the red tint and error text that validateHighPriceRange sets, once
                    // the input becomes valid again.
                    findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).background.mutate().clearColorFilter();
                    findViewById<TextView>(R.id.textViewHighPriceValueError).visibility = View.GONE
                }
                findViewById<MaterialButton>(R.id.buttonSubmitHighPrice).isEnabled = validPrice
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Submit starts disabled and is enabled only by a change to the switch or the text.
        findViewById<MaterialButton>(R.id.buttonSubmitHighPrice).isEnabled = false

        findViewById<MaterialButton>(R.id.buttonSubmitHighPrice).setOnClickListener {
            analyticsHelper.logEvent(getString(R.string.tag_update_high_price_alert_button), getString(R.string.tag_action_tapped))
            validateAndSetHighPriceAlert()
        }
    }

    private fun disableHighAlert() {
        findViewById<SwitchMaterial>(R.id.switchHighPriceAlert).isChecked = false
        findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).isEnabled = false
        findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).setText("0.00")
    }

    private fun enableHighAlert(highPriceValue: String) {
        findViewById<SwitchMaterial>(R.id.switchHighPriceAlert).isChecked = true
        findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).isEnabled = true
        findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).setText(highPriceValue)
    }

    /**
     * Returns true only for non-empty text that parses to a number above 0 and is not the same
     * string as the opening value. Text such as "-" throws NumberFormatException and yields false.
     */
    private fun validateHighPriceValue(newHighPrice: String, currentHighPrice: String): Boolean {
        return try {
            (newHighPrice.isNotEmpty()
                    && newHighPrice.toDouble() > 0
                    && newHighPrice != currentHighPrice)
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Runs at submit time and sets the error UI itself. Empty text always fails. Values from 30 to
     * 999 inclusive pass. Out-of-range values fail only while the switch is on, so a disabled
     * alert holding "0.00" still passes.
     */
    private fun validateHighPriceRange(newHighPrice: String): Boolean {
        if (findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).text.isNullOrEmpty()) {
            findViewById<TextView>(R.id.textViewHighPriceValueError).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).background.mutate().setColorFilter(resources.getColor(R.color.red), PorterDuff.Mode.SRC_IN)
            return false
        }
        return newHighPrice.toDouble().let {
            if (it >= 30 && it <= 999) {
                true
            } else if (findViewById<SwitchMaterial>(R.id.switchHighPriceAlert).isChecked) {
                // For example, 25 shows the below-minimum message and 1000 shows the
                // exceeds-maximum message.
                if (newHighPrice.toDouble() < 30) {
                    findViewById<TextView>(R.id.textViewHighPriceValueError).text = resources.getString(R.string.price_alerts_lower_correct_amount)
                } else if (newHighPrice.toDouble() > 999) {
                    findViewById<TextView>(R.id.textViewHighPriceValueError).text = resources.getString(R.string.price_alerts_exceed_correct_amount)
                }
                findViewById<TextView>(R.id.textViewHighPriceValueError).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).background.mutate().setColorFilter(resources.getColor(R.color.red), PorterDuff.Mode.SRC_IN)
                false
            } else {
                true
            }
        }
    }

    private fun validateAndSetHighPriceAlert() {
        if (validateHighPriceRange(findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).text.toString())) {
            val alert = HighPriceAlert()
            alert.amount = findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).text.toString().toDouble()
            alert.enabled = findViewById<SwitchMaterial>(R.id.switchHighPriceAlert).isChecked
            // Disables submit and shows progress before the request goes out, which blocks a
            // second tap while it is in flight. Either callback later hides the progress bar.
            findViewById<MaterialButton>(R.id.buttonSubmitHighPrice).isEnabled = false
            findViewById<ProgressBar>(R.id.highPriceProgessBar).visibility = View.VISIBLE
            val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard so it does not cover the progress bar or the result dialog.
            inputManager.hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.editTextHighPriceAlertValue).windowToken, 0)
            userService.setHighPriceAlert(alert)?.enqueue(this)
        }
    }


    /**
     * A null argument for either limit falls back to 100 digits.
     */
    inner class DecimalDigitsInputFilter(digitsBeforeZero: Int?, digitsAfterZero: Int?) : InputFilter {
        private val mPattern: Pattern

        private val mDigitsBeforeZero: Int
        private val mDigitsAfterZero: Int

        init {
            mDigitsBeforeZero = digitsBeforeZero ?: 100
            mDigitsAfterZero = digitsAfterZero ?: 100
            // Accepts an optional minus sign, then at most the given number of integer digits,
            // optionally followed by a point and up to the given number of decimals. It also
            // accepts empty text or a lone point. With (3, 2), "123.45" and "." match, while
            // "1234" and "12.345" do not.
            mPattern = Pattern.compile("-?[0-9]{0,${mDigitsBeforeZero}}+((\\.[0-9]{0,${mDigitsAfterZero}})?)||(\\.)?")
        }

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Builds the text the field would hold if this edit were applied: the kept prefix, the
            // inserted slice, then the kept suffix.
            val newVal = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            val matcher = mPattern.matcher(newVal)
            if (matcher.matches()) {
                // Returning null lets the edit through unchanged.
                return null
            }
            // A rejected deletion has an empty source, so the replaced span of the existing text
            // is returned to keep it. A rejected insertion returns "" and inserts nothing.
            return if (TextUtils.isEmpty(source)) {
                dest.subSequence(dstart, dend)
            } else ""
        }
    }

    private fun displayAlert(message: String) {
        // Skips the dialog when the activity is already finishing.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, "", message, null)
        }
    }

    companion object {
        /**
         * These are the keys for the amount and enabled extras that onResponse places in the
         * result intent.
         */
        val UPDATED_HIGH_PRICE_VALUE = "com.telmeria.pharmacy.HighCopayAlertActivity.UPDATED_HIGH_PRICE_VALUE"
        val ENABLE_HIGH_PRICE_COPAY = "com.telmeria.pharmacy.HighCopayAlertActivity.ENABLE_HIGH_PRICE_COPAY"
    }
}
