/*
 * A singleton holds shared mutable state and launches CiamActivity with different intent actions.
 * attach must run first, because every launch builds its Intent from the lateinit activity it
 * sets. start copies a CiamData into the fields, builds the Retrofit client with the caller's
 * interceptor, and launches the activity for a result. passwordChecked and
 * showSecurityUpdateDialog later relaunch it with other actions, and each launch sets
 * comesFromCiam to true.
 */
package com.telmeria.ciam.managers

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.telmeria.ciam.network.CiamRetrofitService
import com.telmeria.ciam.network.ResponseTemplateTypes
import com.telmeria.ciam.ui.CiamActivity

import okhttp3.Interceptor

object CiamManager {
    /**
     * Only requiresFlow reads this, and it returns true just for CHALLENGE or ADDMFA.
     */
    var responseTemplateType: Int = 0
    var comesFromCiam = false
    /**
     * start resets this to 0, and each passwordChecked(false) adds one, so two failures in a row
     * after start leave it at 2.
     */
    var passwordErrorCount = 0
    var flavor: BuildFlavor = BuildFlavor.QA
    var app: Application = Application.MyHumana
    var certPinningEnabled = false
    var callbackIds = ""
    var mfaType = ""
    var mfaValue = ""
    var authId = ""
    var deviceCheck = ""
    var encryptedUsername = ""
    /**
     * start fills both this and authId from the same ciamData.authId.
     */
    var credentialsAuthId = ""
    var username = ""

    /**
     * Reading this before attach throws UninitializedPropertyAccessException, which would break
     * every launch method below.
     */
    lateinit var activity: Activity

    val IS_FIRST_TIME = "ciamIsFirstTime"
    /**
     * start and passwordChecked pass this request code, but showSecurityUpdateDialog uses
     * startActivity, so that launch returns no result.
     */
    val LAUNCH_CIAM_CODE = 1
    val LAUNCH_CIAM_ACTION = "launch_ciam_action"
    val LAUNCH_PASSWORD_VIEW_ACTION = "launch_password_view_action"
    val LAUNCH_PASSWORD_SUCCESS_ACTION = "launch_password_success_action"
    val LAUNCH_FIRST_TIME_DIALOG_ACTION = "launch_first_time_dialog_action"
    val ciamStatusCode = "STATUS_CODE"
    val ciamLoginPassword = "LOGIN_PASSWORD"
    /**
     * Read from app on every access, so it follows the value attach() set.
     */
    val portalId: String get() = when (app) {
        Application.MyHumana -> "48"
        Application.Pharmacy -> "49"
        Application.Go365 -> "55"
    }

    fun requiresFlow(): Boolean = when (responseTemplateType) {
        ResponseTemplateTypes.CHALLENGE, ResponseTemplateTypes.ADDMFA -> true
        else -> false
    }

    fun attach(
        activity: AppCompatActivity,
        app: Application,
        certPinning: Boolean,
        flavor: BuildFlavor
    ) {
        this.activity = activity
        this.app = app
        certPinningEnabled = certPinning
        this.flavor = flavor
    }

    fun start(ciamData: CiamData, interceptor: Interceptor, username: String) {

        authId = ciamData.authId
        credentialsAuthId = ciamData.authId
        callbackIds = ciamData.callbackIds
        mfaType = ciamData.mfaType
        mfaValue = ciamData.mfaValue
        deviceCheck = ciamData.deviceCheck
        encryptedUsername = ciamData.encryptedUsername
        this.username = username

        // This runs on every start, so each call builds the client again with the interceptor
        // passed in.
        CiamRetrofitService.createRetrofit(interceptor)

        comesFromCiam = true
        Intent(activity, CiamActivity::class.java).apply {
            action = LAUNCH_CIAM_ACTION
            activity.startActivityForResult(this, LAUNCH_CIAM_CODE)
        }
        // startActivityForResult only queues the launch, so this reset happens before the new
        // activity's callbacks run on the main thread.
        passwordErrorCount = 0
    }

    fun passwordChecked(success: Boolean) {
        comesFromCiam = true
        // On success the error count is left unchanged, and on failure it is incremented before
        // the password view is launched again.
        if (success)
            Intent(activity, CiamActivity::class.java).apply {
                action = LAUNCH_PASSWORD_SUCCESS_ACTION
                activity.startActivityForResult(this, LAUNCH_CIAM_CODE)
            }
        else {
            passwordErrorCount++
            Intent(activity, CiamActivity::class.java).apply {
                action = LAUNCH_PASSWORD_VIEW_ACTION
                activity.startActivityForResult(this, LAUNCH_CIAM_CODE)
            }
        }
    }

    fun showSecurityUpdateDialog() {
        comesFromCiam = true
        Intent(activity, CiamActivity::class.java).apply {
            action = LAUNCH_FIRST_TIME_DIALOG_ACTION
            activity.startActivity(this)
        }
    }

}
