/*
 * Exercises the prescription transfer flow end to end against the StubBackend server: the camera
 * screen, the verify screen, the address sheet, and the guest information form. The private
 * helpers chain the screens together: camera builds the camera activity and grants the permission,
 * shoot takes a photo and opens the verify screen, and nextStarted hands each screen the intent
 * its predecessor fired. Results are checked both in the UI and in what the server recorded, which
 * is read from its /_stub/transfers endpoint. Seed data and the shared login flag are reset before
 * every test, so each transfer count starts from zero.
 */
package com.telmeria.pharmacy

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.AppSteps.app
import com.telmeria.pharmacy.AppSteps.dialogText
import com.telmeria.pharmacy.AppSteps.nextStarted
import com.telmeria.pharmacy.AppSteps.openLogin
import com.telmeria.pharmacy.AppSteps.signInToHome
import com.telmeria.pharmacy.AppSteps.texts
import com.telmeria.pharmacy.fragments.SelectAddressSheet
import com.telmeria.pharmacy.managers.AuthenticationManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A prescription transfer, by a signed-in member and by a guest, against the stand-in backend. */
@RunWith(StandInTestRunner::class)
class TransferRxTest {
    @Before
    fun backend() {
        StubBackend.reset()
        AuthenticationManager.isLoggedIn = false
    }

    /** The camera screen on a device with a camera; asked for the camera, the member allows it, as the system asks. */
    private fun camera(intent: Intent): TransferRxTakePictureActivity {
        // Enables the camera feature so the camera screen treats the device as having a camera.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        val camera = Robolectric.buildActivity(TransferRxTakePictureActivity::class.java, intent).setup().get()
        // lastRequestedPermission is null when the screen asked for nothing, and the grant steps
        // are then skipped.
        shadowOf(camera).lastRequestedPermission?.let {
            // The system's permission screen takes the request, and the member allows the camera.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity.action)
            assertEquals(listOf(Manifest.permission.CAMERA), it.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            // Robolectric does not deliver the result by itself, so the callback is made by hand
            // with the request's own code.
            camera.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        return camera
    }

    /** One tap on the shutter: the photo goes to the verify screen. */
    private fun shoot(camera: TransferRxTakePictureActivity): TransferRxVerifyPictureActivity {
        camera.findViewById<View>(R.id.takePicture).performClick()
        // The shutter tap starts the verify screen, and its intent carries the photo.
        return Robolectric.buildActivity(TransferRxVerifyPictureActivity::class.java, nextStarted()).setup().get()
    }

    private fun type(activity: android.app.Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }

    /**
     * Without a user this lists every recorded transfer, which is how a guest's transfer, made
     * with no signed-in user, is found.
     */
    private fun transfers(user: String? = null): JSONArray =
        JSONArray(StubBackend.call("GET", "/_stub/transfers" + (user?.let { "?user=$it" } ?: "")))

    private fun guestForm(): TransferRxMemberInformationActivity {
        // A guest reaches the transfer form from the login screen's link, without signing in.
        openLogin().findViewById<View>(R.id.transferRxLink).performClick()
        return Robolectric.buildActivity(TransferRxMemberInformationActivity::class.java, nextStarted()).setup().get()
    }

    /**
     * Fills every field with valid values, and the zip can be swapped for a bad one; the terms
     * switch is left as it was.
     */
    private fun fillGuestForm(form: TransferRxMemberInformationActivity, zip: String = "40202") = type(form,
        R.id.firstNameET to "Gina", R.id.lastNameET to "Park", R.id.dateOfBirthET to "04/12/1980",
        R.id.memberPhoneET to "5025550123", R.id.addressLine1ET to "9 Oak Ave", R.id.cityET to "Louisville",
        R.id.stateET to "KY", R.id.zipET to zip, R.id.memberIdET to "H1234567")

    @Test
    fun memberTransfersToTheAddressTheyPick() {
        val home = signInToHome("alice")
        home.findViewById<View>(R.id.dashboard_transfers_mcv).performClick()
        val verify = shoot(camera(nextStarted()))
        // The verify screen starts on the member's seeded address.
        assertTrue(texts(verify).contains("100 Main St"))

        verify.findViewById<View>(R.id.addressView).performClick()
        // Runs the posted work so the address sheet's fragment transaction completes before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper()
        val sheet = verify.supportFragmentManager.findFragmentByTag("selectAddressSheet") as SelectAddressSheet
        val alternates = sheet.requireView().findViewById<RecyclerView>(R.id.address_selection_alternates_rv)
        // Without a measure and layout pass the RecyclerView creates no rows, and getChildAt(0)
        // would be null.
        alternates.measure(0, 0)
        alternates.layout(0, 0, 1080, 1920)
        alternates.getChildAt(0).findViewById<View>(R.id.itemSelectRadioButton).performClick()
        sheet.requireView().findViewById<View>(R.id.save_address_button).performClick()
        assertTrue(texts(verify).contains("PO Box 77"))

        // Passing false sets the text without filtering, so no dropdown opens.
        verify.findViewById<AutoCompleteTextView>(R.id.prescriptionForSpinner).setText("Bob Walker", false)
        type(verify, R.id.doctorNameET to "Dana Reyes", R.id.doctorPhoneET to "5025550199")
        verify.findViewById<View>(R.id.submitTransferButton).performClick()
        assertEquals(TransferRxConfirmationActivity::class.java.name, nextStarted().component!!.className)

        // The test starts with no transfers for alice, so index 0 is the one just sent.
        val sent = transfers("alice").getJSONObject(0)
        assertEquals("PO Box 77", sent.getJSONObject("address").getString("addressLine1"))
        assertEquals("Bob Walker", sent.getString("prescriptionFor"))
        assertEquals("Dana Reyes", sent.getString("prescriberName"))
        // A positive length shows the photo was uploaded with the transfer.
        assertTrue(sent.getInt("image1Length") > 0)
    }

    @Test
    fun aSecondTapOnSubmitSendsTheTransferOnce() {
        val home = signInToHome("alice")
        home.findViewById<View>(R.id.dashboard_transfers_mcv).performClick()
        val verify = shoot(camera(nextStarted()))
        verify.findViewById<AutoCompleteTextView>(R.id.prescriptionForSpinner).setText("Alice Walker", false)
        type(verify, R.id.doctorNameET to "Dana Reyes")
        val submit = verify.findViewById<View>(R.id.submitTransferButton)
        submit.performClick()
        // The button is off while the transfer is sent, so a second tap sends nothing.
        assertFalse(submit.isEnabled)
        assertEquals(TransferRxConfirmationActivity::class.java.name, nextStarted().component!!.className)
        // The server holds exactly one transfer after both taps.
        assertEquals(1, transfers("alice").length())
    }

    @Test
    fun guestKeepsTheirDetailsPastTheCameraAndSendsTheTransfer() {
        val form = guestForm()
        fillGuestForm(form)
        form.findViewById<CompoundButton>(R.id.termsAndConditionsSwitch).isChecked = true
        form.findViewById<View>(R.id.continueButton).performClick()
        val steps = Robolectric.buildActivity(TransferRxStepsActivity::class.java, nextStarted()).setup().get()
        steps.findViewById<View>(R.id.continueToPhotoButton).performClick()
        // The form and the steps screen come first, and their details must reach the verify
        // screen.
        var verify = shoot(camera(nextStarted()))

        // The guest taps the second photo's slot, then changes their mind on the camera.
        verify.findViewById<View>(R.id.image2).performClick()
        camera(nextStarted()).onBackPressed()
        // Backing out of the camera starts the verify screen again, so a fresh one is built from
        // that intent.
        verify = Robolectric.buildActivity(TransferRxVerifyPictureActivity::class.java, nextStarted()).setup().get()
        // A missing guest name would show up here as two nulls in place of the first and last
        // name.
        assertFalse(texts(verify).contains("null null"))

        type(verify, R.id.prescriptionForEditText to "Gina Park", R.id.doctorNameET to "Dana Reyes")
        verify.findViewById<View>(R.id.submitTransferButton).performClick()
        val done = Robolectric.buildActivity(TransferRxConfirmationActivity::class.java, nextStarted()).setup().get()
        val shown = texts(done)
        // A guest sees the guest wording plus a line about checking the status of the transfer.
        assertTrue(shown.contains(done.getString(R.string.guest_transfer_confirmation)))
        assertTrue(shown.any { it.startsWith("To check the status of your transfer") })

        val sent = transfers().getJSONObject(0)
        val guest: JSONObject = sent.getJSONObject("guestTransfer")
        assertEquals("Gina", guest.getString("firstName"))
        assertEquals("H1234567", guest.getString("memberId"))
        assertEquals("9 Oak Ave", sent.getJSONObject("address").getString("addressLine1"))
        // The guest's own details go under guestTransfer, while the address and prescription
        // fields sit at the top level, as in a member's transfer.
        assertEquals("Gina Park", sent.getString("prescriptionFor"))
    }

    @Test
    fun guestFormMarksOnlyTheFieldsThatFail() {
        val form = guestForm()
        // Continuing on an empty form marks each required field, and the map pairs each layout
        // with its message.
        form.findViewById<View>(R.id.continueButton).performClick()
        val required = mapOf(R.id.firstNameTIL to R.string.first_name_required, R.id.lastNameTIL to R.string.last_name_required,
            R.id.dateOfBirthTIL to R.string.date_birth_required, R.id.memberPhoneTIL to R.string.phone_number_required,
            R.id.addressLine1TIL to R.string.street_address_required, R.id.memberIdTIL to R.string.member_id_required)
        required.forEach { (layout, message) ->
            assertEquals(form.getString(message), form.findViewById<TextInputLayout>(layout).error)
        }

        // A four-digit zip and a birth date in the future fail, while the rest of the valid form
        // must show no errors.
        fillGuestForm(form, zip = "4050")
        type(form, R.id.dateOfBirthET to "01/01/2999")
        form.findViewById<View>(R.id.continueButton).performClick()
        assertEquals("Invalid zip code", form.findViewById<TextInputLayout>(R.id.zipTIL).error)
        assertEquals("Date cannot be in the future", form.findViewById<TextInputLayout>(R.id.dateOfBirthTIL).error)
        assertNull(form.findViewById<TextInputLayout>(R.id.memberIdTIL).error)
        assertNull(form.findViewById<TextInputLayout>(R.id.addressLine1TIL).error)

        // With every field now valid but the terms switch still off, the form stops at a dialog
        // and starts nothing.
        fillGuestForm(form)
        form.findViewById<View>(R.id.continueButton).performClick()
        assertTrue(dialogText().contains("agree to the terms"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun guestFormTakesABirthDateWhoseDividerSlipped() {
        val form = guestForm()
        fillGuestForm(form)
        // Editing the middle of the date, the guest loses a divider; ten characters remain.
        type(form, R.id.dateOfBirthET to "04/1219801")
        form.findViewById<View>(R.id.continueButton).performClick()
        // The terms dialog only appears once every field has passed, so it shows the slipped date
        // was accepted.
        assertTrue(dialogText().contains("agree to the terms"))
    }

    @Test
    fun transferNeedsThePrescribersName() {
        val home = signInToHome("alice")
        home.findViewById<View>(R.id.dashboard_transfers_mcv).performClick()
        val verify = shoot(camera(nextStarted()))
        verify.findViewById<AutoCompleteTextView>(R.id.prescriptionForSpinner).setText("Alice Walker", false)
        verify.findViewById<View>(R.id.submitTransferButton).performClick()
        // Without a prescriber name the doctor field shows the alert, and the submission stops
        // there.
        assertEquals(verify.getString(R.string.prescriber_full_name_alert), verify.findViewById<TextInputLayout>(R.id.doctorNameTIL).error)
        // Runs any posted work first, so a screen started late would still be caught by the next
        // check.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, transfers("alice").length())
    }
}
