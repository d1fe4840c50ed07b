/*
 * Text-alert confirmation screen. Its done button reports RESULT_OK to the caller and closes the
 * screen.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_sms_alert_confirmation.*

class SmsAlertConfirmationActivity : ToolbarEnabledActivity() {

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      (application as PharmacyApplication).component.inject(this)

      doneButton.setOnClickListener {
         this@SmsAlertConfirmationActivity.setResult(Activity.RESULT_OK)
         this@SmsAlertConfirmationActivity.finish()
      }
   }

   override fun layoutId(): Int {
      return R.layout.activity_sms_alert_confirmation
   }

   override fun toolbarTitle(): String {
      return "Text alerts"
   }

   override fun analyticTitle(): String {
      return getString(R.string.sms_verification_complete)
   }

   // With toolbar back navigation and the cart both off, the done button is the screen's only way
   // out that sets a result.
   override fun backEnabled(): Boolean {
      return false
   }

   override fun showCart(): Boolean {
      return false
   }
}
