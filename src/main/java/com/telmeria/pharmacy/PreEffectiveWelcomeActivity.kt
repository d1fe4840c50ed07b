package com.telmeria.pharmacy

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.helpers.PermissionHelper

import java.text.MessageFormat

import javax.inject.Inject

/**
 * Shown after sign-in to a member whose plan has not started yet, until a prescription transfer
 * has succeeded. It welcomes the member and leads to the transfer photo screen, or on to the
 * dashboard.
 */
class PreEffectiveWelcomeActivity : ToolbarEnabledActivity() {

    @Inject
    lateinit var permissionHelper: PermissionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        val user = userManager.activeUser
        findViewById<TextView>(R.id.preEffectiveWelcomeTitleTextView).text =
            if (user?.firstName.isNullOrEmpty()) "Welcome!" else "Welcome, ${user?.firstName}!"
        findViewById<TextView>(R.id.preEffectiveWelcomeMessageTextView).text =
            MessageFormat.format(getString(R.string.transfer_description_pre_effective), user?.startDate)

        findViewById<MaterialButton>(R.id.transferPrescriptionsButton).setOnClickListener {
            transferTapped()
        }
        findViewById<MaterialButton>(R.id.continueToDashboardButton).setOnClickListener {
            continueTapped()
        }
    }

    /**
     * Asks for the camera first when it is not granted yet; the photo screen opens either way,
     * and handles a refusal itself.
     */
    private fun transferTapped() {
        if (permissionHelper.CheckPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startTransfer()
        } else {
            permissionHelper.RequestPermissions(this, arrayOf(Manifest.permission.CAMERA), permissionHelper.REQUEST_CAMERA_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionHelper.REQUEST_CAMERA_PERMISSION) {
            startTransfer()
        }
    }

    private fun startTransfer() {
        startActivity(Intent(this, TransferRxTakePictureActivity::class.java))
    }

    private fun continueTapped() {
        startActivity(Intent(this, BottomNavigationActivity::class.java))
        finish()
    }

    override fun showCart(): Boolean = false

    override fun backEnabled(): Boolean = false

    override fun toolbarTitle(): String = "Welcome"

    override fun analyticTitle(): String = "Pre-Effective Welcome"

    override fun layoutId(): Int = R.layout.activity_pre_effective_welcome
}
