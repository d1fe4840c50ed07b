/*
 * Shows a back-camera preview, takes a prescription photo, and hands it to
 * TransferRxVerifyPictureActivity. onStart checks that the device has a camera and that permission
 * is granted, and configureCamera starts the preview only after that. The shutter button scales,
 * compresses and Base64-encodes the photo into the injected ImageHelper, then opens the verify
 * screen with the image index and guest data. onStop stops the camera. When FROM_VERIFICATION is
 * set, both back and up return to the verify screen instead of the previous screen.
 */
package com.telmeria.pharmacy

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.MenuItem
import android.widget.Toast
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telmeria.pharmacy.helpers.ImageHelper
import com.telmeria.pharmacy.helpers.PermissionHelper
import com.telmeria.pharmacy.helpers.PhotoHelper
import com.telmeria.pharmacy.models.GuestTransfer
import io.fotoapparat.Fotoapparat
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraRenderer
import io.fotoapparat.view.CameraView
import javax.inject.Inject

class TransferRxTakePictureActivity : ToolbarEnabledActivity() {

    @Inject
    lateinit var permissionHelper: PermissionHelper
    @Inject
    lateinit var imageHelper: ImageHelper
    /**
     * Stays null until configureCamera runs, for example while permission is missing, so every use
     * goes through the safe call.
     */
    private var fotoapparat: Fotoapparat? = null
    /**
     * Set by checkAndGrantCameraPermission and onRequestPermissionsResult, and read by the shutter
     * button to choose between capturing and asking again.
     */
    private var hasCameraPermission: Boolean = false
    /**
     * Defaults to 0 when the launching intent has no PRESCRIPTION_IMAGE_INDEX extra, and is passed
     * unchanged to the verify screen after a capture.
     */
    var prescriptionImageIndex: Int = 0
    var memberInfo: GuestTransfer? = null
    private var fromVerification: Boolean = false

    override fun layoutId(): Int {
        return R.layout.activity_transfer_rx_take_picture
    }

    override fun showCart(): Boolean {
        return false
    }

    override fun analyticTitle(): String {
        // A guest transfer is recognised only by a non-null memberInfo from the intent.
        return if (memberInfo != null) {
            "Transfer Rx guest"
        } else {
            getString(R.string.transfer_rx)
        }
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun toolbarTitle(): String {
        return getString(R.string.transfer_rx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (this.application as PharmacyApplication).component.inject(this)

        memberInfo = intent.getParcelableExtra(TransferRxMemberInformationActivity.GUEST_TRANSFER)
        prescriptionImageIndex = intent.getIntExtra(PRESCRIPTION_IMAGE_INDEX, 0)
        fromVerification = intent.getBooleanExtra(FROM_VERIFICATION, false)


        findViewById<FloatingActionButton>(R.id.takePicture).setOnClickListener {
            if (hasCameraPermission) {
                val result = fotoapparat?.takePicture()
                // The callback gets the decoded photo later. If it is null, the !! below throws
                // and the generic Exception branch shows the toast.
                result?.toPendingResult()?.whenAvailable { photo ->
                    try {
                        // The orientation is read from the original encoded bytes so the scaling
                        // step can rotate or keep the image correctly.
                        val orientation: Int = PhotoHelper.getOrientation(photo?.encodedImage)
                        val scaledandCompressedByteArray = PhotoHelper.getScaledandCompressedByteArray(photo?.encodedImage!!, orientation);
                        // The image goes through the injected helper, not as an Intent extra.
                        imageHelper.imageByteStr = Base64.encodeToString(scaledandCompressedByteArray, Base64.DEFAULT)

                        val intent = Intent(this, TransferRxVerifyPictureActivity::class.java)
                        intent.putExtra(PRESCRIPTION_IMAGE_INDEX, prescriptionImageIndex)
                        intent.putExtra(TransferRxMemberInformationActivity.GUEST_TRANSFER, memberInfo)
                        startActivity(intent)
                        // Finishing takes the camera off the back stack, so going back from the
                        // verify screen does not land here.
                        finish()
                    } catch (e: OutOfMemoryError){
                        Toast.makeText(applicationContext, "There is an error while trying to open the camera.", Toast.LENGTH_LONG).show()
                    } catch (e: Exception){
                        Toast.makeText(applicationContext, "There is an error while trying to open the camera.", Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                checkAndGrantCameraPermission()
            }
        }
    }

    private fun configureCamera() {
        // Fotoapparat takes the preview as a CameraRenderer, so the CameraView is cast to that
        // type.
        val camera_view = findViewById<CameraView>(R.id.camera_view) as CameraRenderer
        fotoapparat = Fotoapparat(
                context = this,
                view = camera_view,
                lensPosition = back(),
                cameraErrorCallback = {
                    Toast.makeText(applicationContext, "There is an error while trying to open the camera.", Toast.LENGTH_LONG).show()
                }
        )
        // Opening failures come later through cameraErrorCallback, not as exceptions here.
        fotoapparat?.start()
    }

    fun checkAndGrantCameraPermission() {
        // The permission is checked again on each call, so a permission revoked while the screen
        // was stopped is noticed on the next onStart.
        hasCameraPermission = permissionHelper.CheckPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (!hasCameraPermission) {
            // The request runs asynchronously, and its outcome arrives in
            // onRequestPermissionsResult.
            permissionHelper.RequestPermissions(this,
                    arrayOf(Manifest.permission.CAMERA),
                    permissionHelper.REQUEST_CAMERA_PERMISSION)
        } else {
            configureCamera()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            permissionHelper.REQUEST_CAMERA_PERMISSION -> {
                // The decision uses the current permission state, not the grantResults array.
                when (permissionHelper.CheckPermission(this, Manifest.permission.CAMERA)) {
                    PackageManager.PERMISSION_GRANTED -> {
                        hasCameraPermission = true
                        configureCamera()
                    }
                    PackageManager.PERMISSION_DENIED -> {
                        // Permission still refused: offer to open the app settings
                        materialAlertDialogHelper.showTwoButtonActionAlertDialog(this,
                                "Unable to access the camera.",
                                "Please allow camera access to Acme Meds app in your device's settings.",
                                "Go to settings",
                                null,
                                onGoToSettingsClick(),
                                null)

                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // On a device without a camera only the dialog appears, and the camera is not
            // configured here.
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                val message = getString(R.string.camera_not_available)
                materialAlertDialogHelper.showOkAlertDialog(this, "", message, null)
            } else {
                // This runs on every start, so after the user comes back from the settings screen
                // the permission is checked again and the preview restarts.
                checkAndGrantCameraPermission()
            }
        } catch (exception: Exception) {
            Toast.makeText(this, "There is an error while trying to open the camera.", Toast.LENGTH_LONG).show()
        }
    }

    override fun onStop() {
        super.onStop()

        try {
            // This pairs with the start in configureCamera, and any failure while stopping is
            // ignored.
            fotoapparat?.stop()
        } catch(e: Exception) {

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // When opened from verification, the toolbar up arrow behaves like onBackPressed.
            // Otherwise it uses the default handling.
            if(fromVerification){
                val intent = Intent(this, TransferRxVerifyPictureActivity::class.java)
                // Unlike the capture path, this forwards only the back flag and the guest data,
                // not prescriptionImageIndex.
                intent.putExtra("com.telmeria.pharmacy.TransferRxVerifyPictureActivity.FROM_CAMERA_ON_BACK_PRESSED", true)
                intent.putExtra(TransferRxMemberInformationActivity.GUEST_TRANSFER, memberInfo)
                startActivity(intent)
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if(fromVerification){
            val intent = Intent(this, TransferRxVerifyPictureActivity::class.java)
            intent.putExtra("com.telmeria.pharmacy.TransferRxVerifyPictureActivity.FROM_CAMERA_ON_BACK_PRESSED", true)
            intent.putExtra(TransferRxMemberInformationActivity.GUEST_TRANSFER, memberInfo)
            startActivity(intent)
            finish()
        }
        else{
            super.onBackPressed()
        }
    }

    /**
     * Returns a listener that opens this app's system details settings, where the user can grant
     * camera access by hand.
     */
    private fun onGoToSettingsClick(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, which ->
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    /**
     * Intent extra keys. PRESCRIPTION_IMAGE_INDEX is read in onCreate and also written into the
     * intent for the verify screen, so both screens use the same key.
     */
    companion object {
        var EXTRA_PHOTO = "EXTRA_PHOTO"
        var PRESCRIPTION_IMAGE_INDEX = "prescription-image-index"
        var FROM_VERIFICATION = "com.telmeria.pharmacy.TransferRxTakePictureActivity.FROM_VERIFICATION"
    }
}
