/*
 * Loads the user's communication preferences from the user service, shows them as a list plus a
 * text-alerts row, and sends changed choices back. onCreate hides the content and enqueues the
 * load with the activity as callback. onResponse stores the result and fills the list, or shows an
 * error view. Rows report changes through itemSelected into a map, which the update button sends
 * via SetCommPrefCallback. The text-alerts row opens SmsAlertsActivity for a result, and
 * onActivityResult writes the returned number back and redraws that row.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeria.pharmacy.adapters.CommPrefAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.factories.CommPrefAdapterFactory
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.CommunicationPreferences
import com.telmeria.pharmacy.models.Preference
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.services.UserService
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_communication_preference.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunicationPreferenceActivity: ToolbarEnabledActivity(), Callback<ApiResponse<CommunicationPreferences>>, ItemSelector<Preference> {

    companion object {
        /**
         * Request code passed to startActivityForResult for SmsAlertsActivity; onActivityResult
         * ignores results that carry any other code.
         */
        val SMS_RESULT_CODE = 213
    }
    //region Dependencies
    @Inject
    lateinit var commPrefAdapterFactory: CommPrefAdapterFactory

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var errorViewHelper: ErrorViewHelper

    @Inject
    lateinit var snackbarHelper: SnackbarHelper

    /**
     * Set only when a loaded response has a non-null preferences list; showTextAlert and
     * getCommPrefAdapter force-unwrap it, so they may only run after that point.
     */
    private var commPreferences: CommunicationPreferences? = null

    /**
     * Pending changes keyed by masterListId; selecting the same preference twice leaves one entry
     * holding the latest item. Cleared only after a confirmed successful update.
     */
    private var preferenceSelectionMap = mutableMapOf<Int, Preference>()
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // Kept hidden until showCommPrefs reveals it once data has loaded.
        layoutCommPrefAndSmsAlerts.visibility = View.GONE

        getCommunicationPrefs()

        updateCommPrefsButton.setOnClickListener {
            // An empty map means nothing has changed, so the click sends nothing.
            if (preferenceSelectionMap.size > 0) {
                onUpdatePreferencesClick()
            }
        }
    }

    override fun layoutId() = R.layout.activity_communication_preference

    override fun toolbarTitle() = "Communication preferences"

    override fun backEnabled() = true

    override fun showCart() = true

    override fun analyticTitle(): String = getString(R.string.communication_preferences)
    //endregion

    override fun onResponse(call: Call<ApiResponse<CommunicationPreferences>>?, response: Response<ApiResponse<CommunicationPreferences>>?) {
        val communicationPreferences = response?.body()?.data

        // A missing body, missing data or null preferences list all lead to the same error view as
        // a network failure.
        if (communicationPreferences?.preferences != null) {
            commPreferences = communicationPreferences
            showCommPrefs()
        } else {
            showGetCommPrefError()
        }
    }

    override fun onFailure(call: Call<ApiResponse<CommunicationPreferences>>?, t: Throwable?) {
        showGetCommPrefError()
    }

    override fun itemSelected(item: Preference, action: String, data: Any?) {
        preferenceSelectionMap[item.masterListId!!] = item
        // Any selection re-enables the button, including after a successful update disabled it.
        updateCommPrefsButton.isEnabled = true
    }
    private fun onUpdatePreferencesClick() {
        // The progress bar is shown and the button disabled while the request runs, so the same
        // changes are not sent twice; SetCommPrefCallback restores both.
        updateCommPrefsPB.visibility = View.VISIBLE
        updateCommPrefsButton.isEnabled = false

        analyticsHelper.logEvent(getString(R.string.tag_update_comm_pref), getString(R.string.tag_action_selection_changed))

        userService.setCommPrefs(preferenceSelectionMap.values.toMutableList())?.enqueue(SetCommPrefCallback())
    }

    private fun handleFailure() {
        analyticsHelper.logEvent(getString(R.string.tag_update_comm_pref), getString(R.string.tag_action_failure))
        val failureMsg = getString(R.string.unable_to_update_comm_prefs)
        displayErrorMessage(failureMsg)
    }

    private fun displayErrorMessage(message: String) {
        // The dialog is skipped when the activity is finishing, since the callback can arrive
        // after the user has left the screen.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, "", message, null)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A confirmed result from the text alerts screen overwrites the stored phone number; a
        // missing extra stores null, which showTextAlert shows as Off.
        if (requestCode != SMS_RESULT_CODE || resultCode != RESULT_OK) {
            return
        }
        commPreferences?.smsAlertPreference?.phoneNumber = data?.getStringExtra("com.telmeria.pharmacy.SmsAlertsActivity.SMS_PHONE_NUMBER")
        if (commPreferences != null) {
            showTextAlert()
        }
    }

    /**
     * An inner class, so it can reach the activity's views, selection map and helpers.
     */
    inner class SetCommPrefCallback: Callback<ApiResponse<SuccessResponse>> {
        override fun onFailure(call: Call<ApiResponse<SuccessResponse>>?, t: Throwable?) {
            updateCommPrefsButton.isEnabled = true
            updateCommPrefsPB.visibility = View.GONE
            handleFailure()
        }

        override fun onResponse(call: Call<ApiResponse<SuccessResponse>>?, response: Response<ApiResponse<SuccessResponse>>) {
            updateCommPrefsPB.visibility = View.GONE
            updateCommPrefsButton.isEnabled = true
            // Success needs a body with data, a successful HTTP status and a true isSuccessful
            // flag; every other outcome goes to handleFailure and keeps the map, so the same
            // changes can be sent again.
            if (response.body()?.data != null) {
                if (response.isSuccessful && response.body()?.data?.isSuccessful!!) {
                    analyticsHelper.logEvent(getString(R.string.tag_update_comm_pref), getString(R.string.tag_action_success))
                    updateCommPrefsButton.isEnabled = false
                    preferenceSelectionMap.clear()

                    snackbarHelper.showDismissableSnackBar(commPrefsRL,"Preferences updated successfully", "OK")
                } else {
                    handleFailure()
                }
            } else {
                handleFailure()
            }
        }
    }

    //region Private
    private fun showCommPrefs() {
        progress_bar_view.visibility = View.GONE
        layoutCommPrefAndSmsAlerts.visibility = View.VISIBLE

        showTextAlert()
        // The first call creates the adapter from commPreferences; later calls only refresh it.
        getCommPrefAdapter().notifyDataSetChanged()
    }

    private fun showTextAlert() {
        // Stays "" when no number is stored, and that value is what SmsAlertsActivity receives.
        var phone: String? = ""

        // A null smsAlertPreference, a null number and an empty number all display as Off.
        if (commPreferences!!.smsAlertPreference != null && commPreferences!!.smsAlertPreference!!.phoneNumber != null && commPreferences!!.smsAlertPreference!!.phoneNumber != "") {
            phone = commPreferences!!.smsAlertPreference!!.phoneNumber
            textViewAlert.text = "On"
        } else {
            textViewAlert.text = "Off"
        }

        // The listener is replaced on each call and captures the current phone. After
        // onActivityResult redraws the row, the next launch passes the new number.
        layoutTextAlerts.setOnClickListener {
            val intent = Intent(this, SmsAlertsActivity::class.java)
            intent.putExtra("communication_activity_phone_number_extra", phone)
            startActivityForResult(intent, SMS_RESULT_CODE)
        }
    }

    private fun getCommPrefAdapter() : CommPrefAdapter {
        // The adapter, layout manager and divider are set up only on the first call. Without this
        // check, each refresh would add another divider decoration.
        if (recyclerViewCommPrefs.adapter == null) {
            recyclerViewCommPrefs.adapter = commPrefAdapterFactory.getAdapter(commPreferences!!, this)

            val layoutManager = LinearLayoutManager(this)
            recyclerViewCommPrefs.layoutManager = layoutManager

            val dividerItemDecoration = DividerItemDecoration(recyclerViewCommPrefs.context, layoutManager.orientation)
            recyclerViewCommPrefs.addItemDecoration(dividerItemDecoration)
        }

        return recyclerViewCommPrefs.adapter as CommPrefAdapter
    }

    private fun showGetCommPrefError() {
        progress_bar_view.visibility = View.GONE
        // The update button area is hidden because there is nothing to update without loaded
        // preferences.
        updateCommPrefsFL.visibility = View.GONE

        val error = getString(R.string.comm_pref_alert_string)
        errorViewHelper.setBackgroundView(R.drawable.ic_comm_prefs_alert, error, layoutCommPrefAndSmsAlerts, layoutParent, this)
    }

    private fun getCommunicationPrefs() {
        progress_bar_view.visibility = View.VISIBLE

        // The result arrives in this activity's onResponse or onFailure.
        userService.getCommPrefs()?.enqueue(this)
    }
    //endregion
}
