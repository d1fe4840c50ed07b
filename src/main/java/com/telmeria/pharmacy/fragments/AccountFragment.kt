/*
 * Shows the account screen: once the view exists it reads the cached account information from
 * userManager and fills the outstanding balance, bottle cap spinner, high price alert and OTC
 * benefit rows, then wires the rows to open other activities. Picking a cap marks it in the shared
 * healthInformation object and sends that object through userService. The resulting Retrofit call
 * is kept in a field, cancelled in onPause and sent again in onResume while its progress bar is
 * still showing. Results from the high copay and OTC balance activities come back through
 * onActivityResult and are told apart by request code.
 */
package com.telmeria.pharmacy.fragments

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.telmeria.pharmacy.AutoRefillsActivity
import com.telmeria.pharmacy.AutoRefillsInformationActivity
import com.telmeria.pharmacy.CommunicationPreferenceActivity
import com.telmeria.pharmacy.HighCopayAlertActivity
import com.telmeria.pharmacy.ManageAddressesActivity
import com.telmeria.pharmacy.ManagePaymentsActivity
import com.telmeria.pharmacy.OtcBenefitBalanceActivity
import com.telmeria.pharmacy.OutstandingBalanceActivity
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.adapters.BottleCapTypeSpinnerAdapter
import com.telmeria.pharmacy.delegates.BottomNavListener
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.managers.DeepLinkManager
import com.telmeria.pharmacy.managers.UserManager
import com.telmeria.pharmacy.models.AccountInformation
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.Cap
import com.telmeria.pharmacy.models.Healthinformation
import com.telmeria.pharmacy.models.HighPriceAlert
import com.telmeria.pharmacy.services.UserService
import java.io.Serializable
import java.text.DecimalFormat
import java.text.MessageFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_account.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountFragment : Fragment() {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var deepLinkManager: DeepLinkManager

    @Inject
    lateinit var materialAlertDialogHelper: MaterialAlertDialogHelper

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var userService: UserService

    /**
     * Snapshot taken in onViewCreated; a null here passes null to every display method, which then
     * shows its placeholder state.
     */
    private var accountInfo: AccountInformation? = null

    private var capsAdapter = BottleCapTypeSpinnerAdapter()
    /**
     * Shared by the spinner listener, which edits and sends it, and the response callback, which
     * replaces it with the server's copy on success.
     */
    private var healthInformation = Healthinformation()
    /**
     * The most recently enqueued update; onPause cancels it and onResume reads its cancelled state
     * to decide whether to send again.
     */
    private var setHealthInformationCall: Call<ApiResponse<Healthinformation>>? = null
    /**
     * Built lazily by setHealthInformationCallback and reused for every update call.
     */
    private var setHealthInformationCallback: Callback<ApiResponse<Healthinformation>>? = null
    /**
     * Assigned through setBottomNavListener and read only when the OTC balance activity returns
     * RESULT_OK; reading it before assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var callback: BottomNavListener

    companion object {
        /**
         * Request codes passed to startActivityForResult and matched in readResponseFromResult to
         * tell which screen returned.
         */
        const val HighCopayRequestCode = 100
        const val OtcBenefitBalanceRequestCode = 200

        /**
         * Creates the fragment with an empty arguments bundle; nothing in this class reads
         * arguments.
         */
        fun newInstance(): AccountFragment {
            val fragment = AccountFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity().application as PharmacyApplication).component.inject(this)
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountInfo = userManager.accountInformation
        displayBalance(accountInfo?.outstandingBalance)
        displayCaps(accountInfo?.caps)
        displayHighPrice(accountInfo?.highPriceAlert)

        // A non-null class from the deep link manager is started as soon as the view is created;
        // null starts nothing.
        deepLinkManager.activityToStart()?.also {
            startActivity(Intent(activity, it))
        }

        payments_row.setOnClickListener {
            val intent = Intent(activity, ManagePaymentsActivity::class.java)
            startActivity(intent)
        }

        addresses_row.setOnClickListener {
            val intent = Intent(activity, ManageAddressesActivity::class.java)
            startActivity(intent)
        }

        communication_preferences.setOnClickListener {
            val intent = Intent(activity, CommunicationPreferenceActivity::class.java)
            startActivity(intent)
        }

        auto_refills_row.setOnClickListener {
            // Users with no stored enrolment flag get the default false and go to the information
            // screen instead of the refills list.
            if (sharedPreferences.getBoolean("com.telmeria.pharmacy.AutoRefillsInformationActivity.HAS_ENROLLED", false)) {
                startActivity(Intent(activity, AutoRefillsActivity::class.java))
            } else {
                startActivity(Intent(activity, AutoRefillsInformationActivity::class.java))
            }
        }
        // check for otc benefit

        if(userManager.activeUser?.otcEligible == true)
        {
            // The OTC row is filled only for eligible users; otherwise its views keep whatever the
            // layout declares.
            displayOtcBenefits()
            // The balance screen opens only when a current available amount exists; a user with
            // just an allowance gets a row that does not respond to taps.
            if(userManager.activeUser?.otcBenefits?.otcAmountAvailable != null)

                otc_balance_row.setOnClickListener {

                    val intent = Intent(activity, OtcBenefitBalanceActivity::class.java)
                    startActivityForResult(intent, OtcBenefitBalanceRequestCode)

                }
        }
    }

    override fun onResume() {
        super.onResume()
        // A cancelled call with the progress bar still visible means an update never finished,
        // because the callback ignores cancelled calls and leaves the bar showing. Example: the
        // user picks a cap, leaves the app, onPause cancels the call, and on return the same
        // healthInformation is sent again.
        if (setHealthInformationCall?.isCanceled == true && bottleCapProgressBarView.visibility == View.VISIBLE) {
            setHealthInformation(healthInformation)
        }
    }

    private fun displayErrorMessage(message: String) {
        // Dialogs are skipped while the fragment is being removed.
        if (!isRemoving) {
            materialAlertDialogHelper.showOkAlertDialog(context, "", message, null)
        }
    }

    private fun displayBalance(balance: Double?) {
        if (balance != null) {
            // Formats with the default locale, so 12.5 becomes "12.50" and is shown as "$12.50".
            val amount = String.format("%.2f", balance)
            outstanding_balance_value.text = "$$amount"
            if (balance > 0) {
                // highlight an amount still owed in the error color
                outstanding_balance_value.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_error
                    )
                )
            }
            outstanding_balance_value.visibility = View.VISIBLE
            // The listener is attached for any non-null balance, but only a positive amount opens
            // the balance screen; zero or negative does nothing, and a null balance leaves the row
            // without a listener.
            outstanding_balance_row.setOnClickListener {
                if (balance > 0) {
                    val intent = Intent(context, OutstandingBalanceActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        // Hidden whether or not a balance was shown, so a missing balance does not leave the
        // spinner running.
        balanceProgressBarView.visibility = View.GONE
    }

    private fun displayHighPrice(highPriceAlert: HighPriceAlert?) {
        if (highPriceAlert != null && highPriceAlert.enabled) {
            val amount = String.format("%.2f", highPriceAlert.amount)
            high_price_alert_value.text = "$$amount"
            high_price_alert_value.visibility = View.VISIBLE
        } else {
            high_price_alert_value.visibility = View.GONE
        }
        highPriceProgressBarView.visibility = View.GONE
        high_price_alert.setOnClickListener {
            // The amount shows only while the alert is on, so this also holds after a change that
            // onActivityResult has shown since the row was set up.
            val highPriceEnabled = high_price_alert_value.visibility == View.VISIBLE
            val intent = Intent(context, HighCopayAlertActivity::class.java)
            // Sends the shown text including its "$" prefix, not the raw number.
            intent.putExtra("account_activity_high_price_alert_extra",
                high_price_alert_value.text.toString())
            intent.putExtra(
                "account_activity_high_price_alert_enabled_extra", highPriceEnabled as Serializable?
            )
            startActivityForResult(intent, HighCopayRequestCode)
        }
    }

    private fun displayCaps(caps: MutableList<Cap>?) {
        bottleCapProgressBarView.visibility = View.GONE

        // Stored even when null, so healthInformation always carries the list the spinner was
        // built from.
        healthInformation.caps = caps

        if (caps != null) {
            // Removing the listener first means the adapter swap and the setSelection call below
            // run with no listener attached; it is put back afterwards.
            bottleCapSpinner.onItemSelectedListener = null
            bottleCapSpinner.visibility = View.VISIBLE
            bottleCapTBD.visibility = View.GONE
            capsAdapter.setCaps(caps)
            capsAdapter.notifyDataSetChanged()

            bottleCapSpinner.let {
                it.adapter = capsAdapter
                // Passing false skips the selection animation; the index comes from the cap the
                // adapter reports as selected.
                it.setSelection(capsAdapter.getSelectedCapIndex(), false)
                it.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View,
                        position: Int,
                        id: Long
                    ) {
                        bottleCapProgressBarView.visibility = View.VISIBLE
                        val selectedCap = capsAdapter.getSelectedCap(position)

                        // Marks each cap whose key equals the picked one and clears the rest.
                        // Example: caps keyed A, B, C with B picked leave only B selected.
                        for (cap in healthInformation.caps!!) {
                            cap.isSelected =
                                cap.key.equals(selectedCap.key)
                        }

                        analyticsHelper.logEvent(
                            "Account",
                            getString(R.string.tag_bottle_cap_type_button),
                            getString(R.string.tag_action_tapped)
                        )

                        // Sends the whole object; the progress bar stays visible until the
                        // callback hides it.
                        setHealthInformation(healthInformation)
                    }
                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
            }
        } else {
            bottleCapTBD.visibility = View.VISIBLE
            bottleCapSpinner.visibility = View.GONE
        }
        bottleCapProgressBarView.visibility = View.GONE
    }

    private fun displayOtcBenefits(){

        if(userManager.activeUser?.otcBenefits?.otcAmountAvailable != null){
            // The pattern groups thousands and keeps two decimals, so 1234.5 is shown as
            // "1,234.50".
            val otcAmountFormat = DecimalFormat("#,##0.00")
            var accountText =
                otcAmountFormat.format(userManager.activeUser?.otcBenefits?.otcAmountAvailable ?: "")
            // MessageFormat fills the placeholder of the balanceText resource with the formatted
            // amount.
            otcAccountBalanceValue.text = MessageFormat.format(getString(R.string.balanceText), accountText)
            if (userManager.activeUser?.isIncommCardHolder == true) {
                otcAccountBalanceTitle.text = getString(R.string.otc_card_balance)
            }
        } else {
            val otcAmountFormat = DecimalFormat("#,##0.00")
            // With no available amount the allowance is shown instead, and a missing allowance
            // falls back to 0.0, shown as "0.00".
            val otcAmount = userManager.activeUser?.otcBenefits?.otcAmount ?: 0.0
            var accountText = otcAmountFormat.format(otcAmount)
            otcAccountBalanceValue.text = MessageFormat.format(getString(R.string.balanceText), accountText)
            if (userManager.activeUser?.isIncommCardHolder == true) {
                otcAccountBalanceTitle.text = getString(R.string.otc_card_allowance)
            } else {
                // The periodicity is lowercased with the default locale before being placed into
                // the allowance title.
                otcAccountBalanceTitle.text = MessageFormat.format(
                    getString(R.string.otc_allowance),
                    userManager.activeUser?.otcPeriodicity?.lowercase(Locale.getDefault())
                )
            }
        }

        otcBalanceLayout.visibility = View.VISIBLE
        otcProgressBarView.visibility = View.GONE
        otcAccountBalanceValue.visibility = View.VISIBLE

    }

    /**
     * Creates the callback on first use and returns the same instance afterwards, so all update
     * calls share one handler.
     */
    fun setHealthInformationCallback(): Callback<ApiResponse<Healthinformation>> {
        if (setHealthInformationCallback == null) {
            setHealthInformationCallback = object : Callback<ApiResponse<Healthinformation>> {
                override fun onResponse(
                    call: Call<ApiResponse<Healthinformation>>?,
                    response: Response<ApiResponse<Healthinformation>>?
                ) {
                    // Responses that arrive after onPause cancelled the call, or while the
                    // fragment is not resumed, are dropped so views are not touched off-screen.
                    // The check reads the call that delivered this result.
                    if (call?.isCanceled != true && isResumed && response != null && response.isSuccessful && response.body() != null) {
                        response.body()?.let { healthInformationResponse ->
                            if (healthInformationResponse.data != null) {
                                analyticsHelper.logEvent(
                                    "Account",
                                    getString(R.string.tag_update_bottle_cap),
                                    getString(R.string.tag_action_success)
                                )

                                bottleCapSpinner.visibility = View.VISIBLE
                                bottleCapProgressBarView.visibility = View.GONE
                                bottleCapTBD.visibility = View.GONE
                                // Replaces the shared object with the server's copy, so the next
                                // cap pick edits and sends what the server returned.
                                response.body()?.data?.let { data -> healthInformation = data }
                            } else {
                                // A successful response with no data is handled as a failure: a
                                // failure event, the TBD label and an error dialog.
                                onFailure(call, null)
                            }
                        }
                    } else if (call?.isCanceled != true && isResumed) {
                        // An unsuccessful status or empty body takes the same failure path, but
                        // only for a call that was not cancelled while the fragment is resumed.
                        onFailure(call, null)
                    }
                }

                override fun onFailure(
                    call: Call<ApiResponse<Healthinformation>>?,
                    t: Throwable?
                ) {
                    // Cancelled calls and callbacks arriving while not resumed change nothing,
                    // which keeps the progress bar visible for the resend check in onResume.
                    if (call?.isCanceled != true && isResumed) {
                        analyticsHelper.logEvent(
                            "Account",
                            getString(R.string.tag_update_bottle_cap),
                            getString(R.string.tag_action_failure)
                        )

                        bottleCapSpinner.visibility = View.GONE
                        bottleCapProgressBarView.visibility = View.GONE
                        bottleCapTBD.visibility = View.VISIBLE
                        displayErrorMessage(getString(R.string.problem_updating_bottle_cap))
                    }
                }
            }
        }
        // Never null here, since the branch above assigns it when it is missing.
        return setHealthInformationCallback!!
    }

    fun setHealthInformation(healthInformation: Healthinformation) {
        // Each call overwrites the field without cancelling the call it replaces.
        setHealthInformationCall = userService.setHealthInformation(healthInformation)
        setHealthInformationCall?.enqueue(setHealthInformationCallback())
    }

    override fun onPause() {
        super.onPause()
        if (setHealthInformationCall != null)
            // Only the latest call is cancelled; its callback then ignores the result.
            setHealthInformationCall?.cancel()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

        super.onActivityResult(requestCode, resultCode, data)
        readResponseFromResult(requestCode, resultCode, data)
    }

    private fun readResponseFromResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results change nothing on screen.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                HighCopayRequestCode -> {
                    val updatedHighCopayValue =
                        data?.getSerializableExtra(HighCopayAlertActivity.UPDATED_HIGH_PRICE_VALUE)
                    val enableHighPriceCopy =
                        data?.getBooleanExtra(HighCopayAlertActivity.ENABLE_HIGH_PRICE_COPAY, false)

                    // The returned amount is formatted the same way as in displayHighPrice, so
                    // 25.0 becomes "$25.00".
                    val description = "$${String.format("%.2f", updatedHighCopayValue)}"

                    high_price_alert_value.text = description
                    // The text is updated even when the alert is turned off, but it is hidden; the
                    // click handler reads this visibility as the enabled state.
                    high_price_alert_value.visibility = if (enableHighPriceCopy == true) View.VISIBLE else View.GONE

                    // The snackbar confirms a saved amount or a removed alert, depending on the
                    // returned flag.
                    if (enableHighPriceCopy as Boolean) {
                        snackBarHelper.showDismissableSnackBar(
                            parentLayout as View, getString(R.string.high_copay_amount_saved), "OK"
                        )
                    } else {
                        snackBarHelper.showDismissableSnackBar(
                            parentLayout as View, getString(R.string.high_copay_amount_removed), "OK"
                        )
                    }
                }
                OtcBenefitBalanceRequestCode -> {
                    // Asks the host, through the listener set by setBottomNavListener, to select
                    // index 2.
                    callback.onFragmentSelected(2)
                }
            }
        }
    }

    /**
     * Must be called before the OTC balance activity can return RESULT_OK, since the result
     * handler reads the lateinit callback.
     */
    fun setBottomNavListener(callback: BottomNavListener) {
        this.callback = callback
    }
}
