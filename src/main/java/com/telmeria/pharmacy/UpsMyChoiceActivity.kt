/*
 * Lets the user opt into UPS My Choice enrollment from a single switch and two buttons. The save
 * button starts disabled, and the switch's listener keeps it in step with the switch. Tapping save
 * logs an analytics event and sends the enrollment request through userService, with the progress
 * bar shown while it runs. The activity is its own Retrofit callback, so the result comes back to
 * onResponse or onFailure, which hide the progress bar and then either open order confirmation or
 * show an error dialog. Cancel skips the request and goes straight to order confirmation.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.services.UserService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpsMyChoiceActivity : ToolbarEnabledActivity(), CompoundButton.OnCheckedChangeListener,
    Callback<ApiResponse<SuccessResponse>> {

    @Inject
    lateinit var userService: UserService

    override fun analyticTitle(): String {
        return getString(R.string.ups_my_choice_title)
    }

    override fun toolbarTitle(): String {
        return getString(R.string.ups_my_choice_title)
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_ups_my_choice
    }

    override fun showCart(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // Save starts off and the switch starts unchecked, so the first state matches the rule
        // that save is on only while the switch is on.
        findViewById<MaterialButton>(R.id.buttonSave).isEnabled = false
        findViewById<SwitchMaterial>(R.id.sign_up_switch).isChecked = false

        findViewById<SwitchMaterial>(R.id.sign_up_switch).setOnCheckedChangeListener(this)

        findViewById<MaterialButton>(R.id.buttonSave).setOnClickListener {
            analyticsHelper.logEvent(
                toolbarTitle() + " activity",
                getString(R.string.sign_me_up_button),
                getString(R.string.tag_action_tapped)
            )
            submitUpsEnrollment()
        }

        findViewById<MaterialButton>(R.id.buttonCancel).setOnClickListener {
            analyticsHelper.logEvent(
                toolbarTitle() + " activity",
                getString(R.string.no_thanks_button),
                getString(R.string.tag_action_tapped)
            )
            cancelUpsEnrollment()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // This reads the switch's own state instead of the isChecked parameter; both give the same
        // value here because this activity listens only to that switch.
        findViewById<MaterialButton>(R.id.buttonSave).isEnabled =
            findViewById<SwitchMaterial>(R.id.sign_up_switch).isChecked
    }

    fun submitUpsEnrollment() {
        val call =
            this.userService.enrollUpsMyChoiceResponse()

        // Showing the indicator also disables save, so a second tap cannot queue a duplicate
        // request while this one is in flight.
        this.showUpsProgressIndicator(true)

        call?.enqueue(this)
    }

    fun cancelUpsEnrollment() {
        startActivity(Intent(this, OrderConfirmationActivity::class.java))
    }

    private fun showUpsProgressIndicator(shouldShow: Boolean) {
        if (shouldShow) {
            findViewById<MaterialButton>(R.id.buttonSave).isEnabled = false
            findViewById<ProgressBar>(R.id.upsProgressBar).visibility = View.VISIBLE
        } else {
            // Hiding the indicator turns save back on only if the switch is on. Save can only
            // be tapped once the switch is on.
            findViewById<MaterialButton>(R.id.buttonSave).isEnabled =
                findViewById<SwitchMaterial>(R.id.sign_up_switch).isChecked
            findViewById<ProgressBar>(R.id.upsProgressBar).visibility = View.GONE
        }
    }

    /**
     * This is also reached from onResponse with a null throwable. Either way it logs a failure,
     * turns save back on according to the switch, and shows the same error dialog.
     */
    override fun onFailure(call: Call<ApiResponse<SuccessResponse>>, t: Throwable?) {
        analyticsHelper.logEvent(
            toolbarTitle() + " activity",
            getString(R.string.submit_tag),
            getString(R.string.tag_action_failure)
        )

        this.showUpsProgressIndicator(false)
        this.displayErrorMessage(getString(R.string.there_was_a_problem_setting_up_ups_mychoice))
    }

    override fun onResponse(
        call: Call<ApiResponse<SuccessResponse>>,
        response: Response<ApiResponse<SuccessResponse>>?
    ) {
        // The indicator is hidden before the outcome is checked, so both the success path and the
        // failure path start from the restored button state.
        this.showUpsProgressIndicator(false)
        // Success needs three things: a non-null response, a 2xx status and a body whose data is
        // non-null. For example, a 200 reply whose body has null data is treated as a failure.
        if (response != null && response.isSuccessful && response.body()?.data != null) {

            analyticsHelper.logEvent(
                toolbarTitle() + " activity",
                getString(R.string.submit_tag),
                getString(R.string.tag_action_success)
            )

            startActivity(Intent(this, OrderConfirmationActivity::class.java))
        } else {
            // Failed or empty replies go through onFailure, so analytics logging and the error
            // dialog are handled in one place.
            this.onFailure(call, null)
        }
    }

    private fun displayErrorMessage(message: String) {
        // Check that the host activity is not in the process of finishing
        if (!this.isFinishing) {
            this.materialAlertDialogHelper.showOkAlertDialog(this, "", message, null)
        }
    }
}
