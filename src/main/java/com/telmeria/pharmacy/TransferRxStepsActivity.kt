/*
 * Shows the steps of a prescription transfer made without logging in, and passes the guest's
 * details on to the photo step.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import com.telmeria.pharmacy.models.GuestTransfer

class TransferRxStepsActivity : ToolbarEnabledActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)
        // May be null if the caller put no GuestTransfer under this key; it is read once here and
        // captured by the click listener.
        val memberInfo = intent.getParcelableExtra<GuestTransfer>(TransferRxMemberInformationActivity.GUEST_TRANSFER)

        // Forwards the same GuestTransfer under the same key, so the photo screen can read it the
        // way this one did.
        findViewById<Button>(R.id.continueToPhotoButton).setOnClickListener {
            val takeAPhotoIntent = Intent(this, TransferRxTakePictureActivity::class.java)

            var bundle = Bundle()
            bundle.putParcelable(TransferRxMemberInformationActivity.GUEST_TRANSFER, memberInfo)
            takeAPhotoIntent.putExtras(bundle)
            startActivity(takeAPhotoIntent)
        }
    }

    override fun showCart(): Boolean {
        return false
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun toolbarTitle(): String {
        return getString(R.string.transfer_prescription)
    }

    override fun analyticTitle(): String {
        return getString(R.string.transfer_prescription)
    }

    override fun layoutId(): Int {
        return R.layout.activity_transfer_rx_steps_without_login
    }
}
