/*
 * Runs the last screen of a prescription transfer. It shows up to four prescription photos held in
 * transferRxManager and collects the prescriber's name, phone and fax, who the prescription is for
 * and, for signed-in users, a shipping address. It then sends one TransferRxRequest. A guest
 * transfer (a GuestTransfer extra and no active user) goes to guestTransferRx, with this activity
 * as its Callback<Void>. Every other submission goes to transferRx through a single cached
 * callback. Tapping a photo finishes this activity and opens the camera screen at that slot. The
 * address bottom sheets report back through the listener methods, which mostly reopen the select
 * sheet. A successful submission wipes transferRxManager and opens the confirmation screen.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.telmeria.pharmacy.fragments.AddAddressSheet
import com.telmeria.pharmacy.fragments.EditAddressSheet
import com.telmeria.pharmacy.fragments.SelectAddressSheet
import com.telmeria.pharmacy.helpers.ImageEncodingUtil
import com.telmeria.pharmacy.helpers.ImageHelper
import com.telmeria.pharmacy.helpers.MenuHidingEditText
import com.telmeria.pharmacy.listeners.AddAddressSheetListener
import com.telmeria.pharmacy.listeners.EditAddressSheetListener
import com.telmeria.pharmacy.listeners.SelectAddressSheetListener
import com.telmeria.pharmacy.managers.TransferRxManager
import com.telmeria.pharmacy.managers.UserManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.GuestTransfer
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.models.TransferRxRequest
import com.telmeria.pharmacy.models.User
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.services.OrderService
import com.telmeria.pharmacy.services.UserService

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the Retrofit Callback<Void> for guest submissions and as the listener for the select,
 * edit and add address sheets.
 */
class TransferRxVerifyPictureActivity : PharmacyBaseActivity(), Callback<Void>, SelectAddressSheetListener, EditAddressSheetListener, AddAddressSheetListener {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Comes from an intent extra. When it is non-null, onCreate shows the guest layout, validate
     * checks the free-text recipient instead of the address, and the guest request can be built.
     */
    var guestTransfer: GuestTransfer? = null
    /**
     * Filled by setRxHolderAdapter only when the active user has dependents. Its order matches the
     * dropdown entries after the first one.
     */
    private var dependentList: ArrayList<User>? = null
    /**
     * Required by validate for non-guest transfers and sent as the request Address.
     */
    private var selectedShippingAddress: UserAddress? = null
    /**
     * When true, onCreate skips importing the image held by imageHelper, so returning from the
     * camera without a new picture keeps the stored photos unchanged.
     */
    var cameraBackPressed: Boolean = false
    /**
     * Holds a snapshot of the formatted field text, taken when the digit count reaches
     * MAX_NUMBER_OF_DIGITS and reset to empty otherwise. The watchers restore it to block further
     * digits.
     */
    private var phoneNumberWithFormat:String = ""
    private var faxNumberWithFormat:String = ""

    /**
     * Holds the digits-only text of each field, with separators stripped. A null or empty value is
     * sent as an empty string.
     */
    private var phoneN: String? = null
    private var faxN: String? = null

    @Inject
    lateinit var orderService: OrderService

    @Inject
    lateinit var transferRxManager: TransferRxManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var imageUtil: ImageEncodingUtil

    /**
     * Created lazily by submitTransferRxCallback and reused for every later signed-in submission.
     */
    private var transferCallback: Callback<ApiResponse<SuccessResponse>>? = null

    /**
     * Kept so the listener callbacks can dismiss the sheet that triggered them.
     */
    var addAddressSheetDialog: AddAddressSheet? = null
    var editAddressSheetDialog: EditAddressSheet? = null
    var selectAddressSheetDialog: SelectAddressSheet? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)
        setContentView(R.layout.activity_transfer_rx_verify_picture)

        val toolbarTitle = findViewById<AppCompatTextView>(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.verify_information)

        findViewById<MaterialButton>(R.id.submitTransferButton).setOnClickListener {
            if (validate()) {
                // The button is disabled before the request is sent so a second tap can't queue a
                // duplicate. Only the failure handlers turn it back on.
                it.isEnabled = false
                submitTransferRx()
                analyticsHelper.logEvent(
                    getString(R.string.tag_submit_transfer_button),
                    getString(R.string.tag_action_tapped)
                )
            }
        }



        guestTransfer = intent.getParcelableExtra(TransferRxMemberInformationActivity.GUEST_TRANSFER)
        cameraBackPressed = intent.getBooleanExtra(TransferRxVerifyPictureActivity.FROM_CAMERA_ON_BACK_PRESSED, false)
        // Imports a fresh photo from the camera screen. imageHelper.image is Base64 text, which is
        // decoded and stored at the slot index passed in the intent (default 0).
        if(!cameraBackPressed){
            val prescriptionIdx = intent.getIntExtra(TransferRxTakePictureActivity.PRESCRIPTION_IMAGE_INDEX, 0)
            imageHelper.image?.let {
                imageHelper.imageByteStr = null
                val decodedBytes = Base64.decode(it, Base64.DEFAULT)
                decodedBytes?.let{
                    transferRxManager.addPrescriptionImage(prescriptionIdx, it)
                }
            }
        }
        // For signed-in users, loads the default shipping address, fills the recipient dropdown
        // and makes the address tappable. For guests, swaps the dropdown for a free-text field and
        // hides the address and cart views.
        if (guestTransfer == null) {
            setShippingAddress(userManager.getShippingAddress())
            setRxHolderAdapter()
            findViewById<View>(R.id.addressView).findViewById<AppCompatImageView>(R.id.address_edit_iv).visibility = View.VISIBLE
            findViewById<View>(R.id.addressView).setOnClickListener {
                openSelectAddressBottomSheet()
            }
        }
        else {
            findViewById<AppCompatAutoCompleteTextView>(R.id.prescriptionForSpinner).visibility = View.GONE
            findViewById<MenuHidingEditText>(R.id.prescriptionForEditText).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.textView2).visibility = View.GONE
            findViewById<View>(R.id.addressView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.cartView).visibility = View.GONE
        }

        setUpPhoneEditText()
        // Runs after the import above, so a photo taken just now appears among the thumbnails.
        setImages()
        // The four image views map to slots 0 to 3. These are the same indices used by setImage
        // and by encodeImage in submitTransferRx.
        findViewById<AppCompatImageView>(R.id.image1).setOnClickListener {
            val idx = 0
            openCamera(idx)
        }
        findViewById<AppCompatImageView>(R.id.image2).setOnClickListener {
            val idx = 1
            openCamera(idx)
        }
        findViewById<AppCompatImageView>(R.id.image3).setOnClickListener {
            val idx = 2
            openCamera(idx)
        }
        findViewById<AppCompatImageView>(R.id.image4).setOnClickListener {
            val idx = 3
            openCamera(idx)
        }
        // Clears the name error while the field has focus and shows it again if the user leaves
        // the field empty.
        findViewById<TextInputEditText>(R.id.doctorNameET).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<TextInputLayout>(R.id.doctorNameTIL).error = null
            }
            else {
                if (findViewById<TextInputEditText>(R.id.doctorNameET).text.isNullOrEmpty()) {
                    findViewById<TextInputLayout>(R.id.doctorNameTIL).error = getString(R.string.prescriber_full_name_alert)
                }
            }
        }
        // The up arrow set here is handled in onOptionsItemSelected, which opens the cancel
        // dialog.
        setSupportActionBar(findViewById(R.id.app_toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_back_white))
    }  override fun analyticTitle(): String {
        // Reads the extra again instead of relying on onCreate having set the field. A guest
        // transfer reports a fixed guest title; otherwise the verify_information string is used.
        guestTransfer = intent.getParcelableExtra(TransferRxMemberInformationActivity.GUEST_TRANSFER)
        if(guestTransfer != null){
            return "Verify Information Guest"
        }
        return getString(R.string.verify_information)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to SHIPPING_RESULT_CODE with RESULT_OK. Missing data gives a null address,
        // which setShippingAddress shows as the N/A state.
        if (requestCode == SHIPPING_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            val shippingAddress = data?.getParcelableExtra<UserAddress>("selectedAddress")
            setShippingAddress(shippingAddress)
        }
    }


    /**
     * The up arrow and the back button both go through the cancel confirmation instead of simply
     * finishing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                dismissTransfer()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so back never closes the screen directly. It closes only when the user
     * confirms the dialog.
     */
    override fun onBackPressed() {
        dismissTransfer()
    }


    /**
     * The index advances for every slot, including empty ones, so each photo keeps its position.
     * For example, photos stored only in slots 0 and 2 fill image1 and image3 and leave image2
     * untouched.
     */
    private fun setImages() {
        var imageIdx = 0
        for (photo in transferRxManager.getTransferPhotos()) {
            photo?.let {
                val bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.size)
                setImage(imageIdx, bitmap)
            }
            imageIdx++
        }
    }

    /**
     * Indices outside 0 to 3 are ignored.
     */
    private fun setImage(imageIdx:Int,bitmapImage:Bitmap) {
        if (imageIdx == 0) {
            val image = findViewById<AppCompatImageView>(R.id.image1)
            setImageView(image, bitmapImage)
        }else if (imageIdx == 1) {
            val image = findViewById<AppCompatImageView>(R.id.image2)
            setImageView(image, bitmapImage)
        }else if (imageIdx == 2) {
            val image = findViewById<AppCompatImageView>(R.id.image3)
            setImageView(image, bitmapImage)
        }else if (imageIdx == 3) {
            val image = findViewById<AppCompatImageView>(R.id.image4)
            setImageView(image, bitmapImage)
        }

    }

    private fun setImageView(imageV: ImageView, bitmapI: Bitmap){
        // FIT_XY stretches the bitmap to fill the view without keeping its aspect ratio.
        imageV.scaleType = ImageView.ScaleType.FIT_XY
        imageV.setImageBitmap(bitmapI)
    }

    /**
     * Passes the slot index, FROM_VERIFICATION and the guest extra so the camera screen can return
     * to this screen in the same mode. Because finish() ends this instance, typed prescriber
     * details are not kept; only what transferRxManager and the extras hold survives.
     */
    private fun openCamera(idx: Int) {
        val cameraIntent = Intent(this@TransferRxVerifyPictureActivity, TransferRxTakePictureActivity::class.java)
        cameraIntent.putExtra(TransferRxTakePictureActivity.PRESCRIPTION_IMAGE_INDEX, idx)
        cameraIntent.putExtra(TransferRxTakePictureActivity.FROM_VERIFICATION, true)
        cameraIntent.putExtra(TransferRxMemberInformationActivity.GUEST_TRANSFER, guestTransfer)
        startActivity(cameraIntent)
        finish()
    }

    private fun dismissTransfer() {
        // YES runs onCancelTransferClick. No listener is passed for NO.
        materialAlertDialogHelper.showTwoButtonActionAlertDialog(this,
                "Cancel Transfer",
                "Do you want to cancel?",
                "YES",
                "NO",
                onCancelTransferClick(),
                null)
    }

    /**
     * Checks every field without stopping at the first failure, so all errors appear together.
     * Phone and fax are optional. A missing address for a signed-in user fails silently, because
     * no message is shown for it.
     */
    private fun validate(): Boolean {
        hideKeyboard()
        var valid = true
        if (findViewById<TextInputEditText>(R.id.doctorNameET).text.toString().isEmpty()) {
            valid = false
            findViewById<TextInputLayout>(R.id.doctorNameTIL).error = getString(R.string.prescriber_full_name_alert)
        }
        else {
            findViewById<TextInputLayout>(R.id.doctorNameTIL).error = null
        }
        if (guestTransfer != null) {
            if (findViewById<MenuHidingEditText>(R.id.prescriptionForEditText).text.toString().isEmpty()) {
                valid = false
                findViewById<AppCompatTextView>(R.id.prescriptionForErrorLabel).visibility = View.VISIBLE
            }
            else {
                findViewById<AppCompatTextView>(R.id.prescriptionForErrorLabel).visibility = View.GONE
            }
        }
        else {
            if (selectedShippingAddress == null) {
                valid = false
            }
        }
        return valid
    }

    /**
     * Always hides the loading indicator and shows the address view. A null argument only switches
     * the view to the N/A state; selectedShippingAddress keeps its earlier value.
     */
    private fun setShippingAddress(shippingAddress: UserAddress?) {
        findViewById<ProgressBar>(R.id.addressProgressBarView).visibility = View.GONE
        findViewById<View>(R.id.addressView).visibility = View.VISIBLE
        shippingAddress?.let{
            selectedShippingAddress = it

            // set address
            findViewById<View>(R.id.addressView).findViewById<TextView>(R.id.address_name_tv).visibility = View.VISIBLE
            findViewById<View>(R.id.addressView).findViewById<TextView>(R.id.address_name_tv).text = it.addressName
            findViewById<View>(R.id.addressView).findViewById<TextView>(R.id.address_line_one_tv).text = it.addressLine1
            findViewById<View>(R.id.addressView).findViewById<TextView>(R.id.address_line_two_tv).text = it.addressLine2
            // The second address line is shown only when it has text.
            findViewById<View>(R.id.addressView).findViewById<TextView>(R.id.address_line_two_tv).visibility = if (!it.addressLine2.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Formats the city line; for example, city Austin, state TX and zip 78701 become
            // "Austin, TX 78701".
            findViewById<View>(R.id.addressView).findViewById<TextView>(R.id.address_city_state_tv).text = String.format("%s, %s %s", it.city, it.stateCode, it.zipCode)
            findViewById<View>(R.id.addressView).findViewById<TextView>(R.id.address_city_state_tv).visibility = View.VISIBLE
        }?: run {
            emptyShippingView(findViewById<View>(R.id.addressView))
        }

    }

    /**
     * Puts N/A on the first line and hides the second and city lines. The name view keeps whatever
     * it showed before.
     */
    private fun emptyShippingView(view: View) {

        view?.let{
            // set default address
            it.findViewById<TextView>(R.id.address_line_one_tv).text = "N/A"
            it.findViewById<TextView>(R.id.address_line_two_tv).visibility = View.GONE
            it.findViewById<TextView>(R.id.address_city_state_tv).visibility = View.GONE
        }
    }

    private fun hideKeyboard() {
        // Both fields belong to this activity's window, so hiding through their tokens closes the
        // keyboard whichever field had focus.
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.doctorFaxET).windowToken, 0)
        imm.hideSoftInputFromWindow(findViewById<TextInputEditText>(R.id.doctorPhoneET).windowToken, 0)
    }

    private fun displayErrorMessage(message: String) {
        // Skips the dialog when the activity is finishing, for example when a network reply
        // arrives after the user has left the screen.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, "", message, null)
        }
    }

    private fun setUpPhoneEditText() {
        // drops input whose last character is not a digit
        val filters = arrayOf<InputFilter>(InputFilter { source, _, _, _, _, _ -> if (source.isEmpty() || Character.isDigit(source[source.length-1])) null else "" })
        findViewById<TextInputEditText>(R.id.doctorPhoneET).filters = filters
        // Each field gets its own watcher, tracking its own digits and snapshot.
        findViewById<TextInputEditText>(R.id.doctorPhoneET).addTextChangedListener(PhoneNumberTextWatcher())
        findViewById<TextInputEditText>(R.id.doctorFaxET).filters = filters
        findViewById<TextInputEditText>(R.id.doctorFaxET).addTextChangedListener(FaxNumberTextWatcher())
    }

    /**
     * Entry 0 is the active user's full name, followed by each dependent in list order.
     */
    private fun setRxHolderAdapter() {
        val Rx_holder_list: MutableList<String> = ArrayList()
        val user = userManager.getActiveUser()
        Rx_holder_list.add(user?.firstName + " " + user?.lastName)
        if (user?.dependents != null && user!!.dependents!!.size > 0) {
            dependentList = userManager.getActiveUser()?.dependents as ArrayList<User>
            for (i in dependentList!!.indices) {
                Rx_holder_list.add(dependentList!![i].firstName + " " + dependentList!![i].lastName)
            }
        }
        val adapter = ArrayAdapter(this,
                                   R.layout.dropdown_menu_popup_item,
                                   Rx_holder_list)
        findViewById<AppCompatAutoCompleteTextView>(R.id.prescriptionForSpinner).setAdapter(adapter)
        // With no dependents, the single entry is preselected so the user doesn't have to open the
        // dropdown.
        if (Rx_holder_list.size == 1) {
            findViewById<AppCompatAutoCompleteTextView>(R.id.prescriptionForSpinner).setText(adapter.getItem(0).toString())
        }
    }

    private fun submitTransferRx() {
        findViewById<ProgressBar>(R.id.submitTransferProgressBar).visibility = View.VISIBLE
        // The guest request needs both a guest extra and no signed-in user; in every other case
        // the signed-in request below is built.
        if (guestTransfer != null && userManager.getActiveUser() == null) {
            val request = TransferRxRequest()
            // For guests, the address comes from the GuestTransfer collected on earlier screens,
            // and the whole GuestTransfer is attached as well.
            request.Address = guestTransfer!!.address
            request.PrescriptionFor = findViewById<MenuHidingEditText>(R.id.prescriptionForEditText).text.toString()
            request.PrescriberName = findViewById<TextInputEditText>(R.id.doctorNameET).text.toString()
            request.PrescriberFaxNumber = if (faxN.isNullOrEmpty()) "" else faxN!!
            request.PrescriberPhoneNumber = if (phoneN.isNullOrEmpty()) "" else phoneN!!
            request.GuestTransfer = guestTransfer
            // Encodes slots 0 to 3 from transferRxManager, matching the thumbnail indices.
            request.Image1 = imageUtil.encodeImage(0, transferRxManager)
            request.Image2 = imageUtil.encodeImage(1, transferRxManager)
            request.Image3 = imageUtil.encodeImage(2, transferRxManager)
            request.Image4 = imageUtil.encodeImage(3, transferRxManager)
            // The reply arrives in this activity's onResponse and onFailure.
            orderService.guestTransferRx(request).enqueue(this)
        }
        else {
            val request = TransferRxRequest()
            request.Address = selectedShippingAddress
            request.PrescriptionFor = findViewById<AppCompatAutoCompleteTextView>(R.id.prescriptionForSpinner).text.toString()
            request.PrescriberName = findViewById<TextInputEditText>(R.id.doctorNameET).text.toString()
            request.PrescriberFaxNumber = if (faxN.isNullOrEmpty()) "" else faxN!!
            request.PrescriberPhoneNumber = if (phoneN.isNullOrEmpty()) "" else phoneN!!
            request.Image1 = imageUtil.encodeImage(0, transferRxManager)
            request.Image2 = imageUtil.encodeImage(1, transferRxManager)
            request.Image3 = imageUtil.encodeImage(2, transferRxManager)
            request.Image4 = imageUtil.encodeImage(3, transferRxManager)
            // Uses the cached callback, so repeated attempts share one handler.
            orderService.transferRx(request).enqueue(submitTransferRxCallback())
        }
    }




    /**
     * Builds the signed-in submission handler once, stores it in transferCallback and returns the
     * stored instance on every later call.
     */
    fun submitTransferRxCallback(): Callback<ApiResponse<SuccessResponse>> {

        if (transferCallback == null) {
            transferCallback = object : Callback<ApiResponse<SuccessResponse>>{
                override fun onResponse(
                    call: Call<ApiResponse<SuccessResponse>>,
                    response: Response<ApiResponse<SuccessResponse>>
                ) {
                    if (response.isSuccessful) {
                        analyticsHelper.logEvent(
                            getString(R.string.tag_submit_transfer),
                            getString(R.string.tag_action_success)
                        )
                        // wipe is called only after a successful response, so a failed request
                        // leaves transferRxManager as it was for a retry.
                        transferRxManager.wipe()
                        val intent = Intent(this@TransferRxVerifyPictureActivity, TransferRxConfirmationActivity::class.java)
                        // Only a pre-effective user's first successful transfer adds
                        // IS_PREEFFECTIVE_USER. Storing SUCCESSFUL_RX_TRANSFER keeps the flag off
                        // later confirmations.
                        if (userManager.getActiveUser()?.preEffectiveUser!! && !sharedPreferences.getBoolean(SUCCESSFUL_RX_TRANSFER, false)) {
                            intent.putExtra(TransferRxVerifyPictureActivity.IS_PREEFFECTIVE_USER, true)
                            val editor = sharedPreferences.edit()
                            editor.putBoolean(SUCCESSFUL_RX_TRANSFER, true)
                            editor.apply()
                        }
                        startActivity(intent)
                        finish()
                    }
                    else {
                        // A non-2xx reply reuses onFailure with a null throwable, so HTTP errors
                        // and network errors show the same message.
                        onFailure(call, null)
                    }
                }

                override fun onFailure(call: Call<ApiResponse<SuccessResponse>>, t: Throwable?) {
                    analyticsHelper.logEvent(
                        getString(R.string.tag_submit_transfer),
                        getString(R.string.tag_action_failure)
                    )
                    // Hides the progress indicator and re-enables the button so the user can try
                    // again.
                    findViewById<ProgressBar>(R.id.submitTransferProgressBar).visibility = View.GONE
                    findViewById<MaterialButton>(R.id.submitTransferButton).isEnabled = true
                    displayErrorMessage("There was a problem submitting the information. Please try again.")
                }
            }
        }
        return transferCallback!!
    }

    /**
     * Handles the guest submission. A non-2xx reply is treated like a network failure.
     */
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) {
            onFailure(call, null)
        }
        else {
            transferRxManager.wipe()
            val intent = Intent(this, TransferRxConfirmationActivity::class.java)
            // Tells the confirmation screen that the transfer came from a guest.
            if (guestTransfer != null) {
                intent.putExtra(TransferRxVerifyPictureActivity.IS_UNAUTHENTICATED_TRANSFER, true)
            }
            analyticsHelper.logEvent(
                getString(R.string.tag_submit_guest_transfer),
                getString(R.string.tag_action_success)
            )
            startActivity(intent)
            finish()
        }

    }

    /**
     * Logs the guest failure and resets the screen for another attempt, like the signed-in failure
     * handler.
     */
    override fun onFailure(call: Call<Void>, t: Throwable?) {
        analyticsHelper.logEvent(
            getString(R.string.tag_submit_guest_transfer),
            getString(R.string.tag_action_failure)
        )
        findViewById<ProgressBar>(R.id.submitTransferProgressBar).visibility = View.GONE
        findViewById<MaterialButton>(R.id.submitTransferButton).isEnabled = true
        displayErrorMessage("There was a problem submitting the information. Please try again.")
    }

    /**
     * Wipes the stored transfer, then returns guests to LoginActivity and signed-in users to
     * BottomNavigationActivity. FLAG_ACTIVITY_CLEAR_TOP removes the activities above that target
     * when it is already in the task.
     */
    private fun onCancelTransferClick(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, which ->
            hideKeyboard()
            transferRxManager.wipe()
            if (guestTransfer != null) {
                val intent = Intent(this@TransferRxVerifyPictureActivity, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
            else {
                val intent = Intent(this@TransferRxVerifyPictureActivity, BottomNavigationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

    private fun openAddAddressBottomSheet(isAlternate: Boolean = false, isShipping: Boolean = false) {
        addAddressSheetDialog = AddAddressSheet.newInstance(isAlternate, isShipping = isShipping)
        addAddressSheetDialog?.show(supportFragmentManager, "addAddressSheet")
    }

    /**
     * addressIdx is passed as selectedKey. It is null when the sheet is opened from the address
     * view or after adding or deleting an address.
     */
    private fun openSelectAddressBottomSheet(addressIdx: Int? = null) {
        selectAddressSheetDialog = SelectAddressSheet.newInstance(selectedKey = addressIdx)
        selectAddressSheetDialog?.show(supportFragmentManager, "selectAddressSheet")
    }

    /**
     * alternatePosition defaults to 0 when not given.
     */
    private fun openEditAddressBottomSheet(isAlternate: Boolean = false, isShipping: Boolean = false,
                                           alternatePosition: Int? = 0) {
        editAddressSheetDialog = EditAddressSheet.newInstance(alternatePosition = alternatePosition, isAlternate = isAlternate, isShipping = isShipping)
        editAddressSheetDialog?.show(supportFragmentManager, "editAddressSheet")
    }




    /**
     * Closes the edit sheet and reopens the select sheet with the edited address's key.
     */
    override fun onEditAddressSuccess(key:Int, type: String, setPrimary: Boolean) {
        editAddressSheetDialog?.dismissAllowingStateLoss()
        openSelectAddressBottomSheet(key)
    }

    /**
     * Uses the user's main shipping address. A missing user or address gives null, which shows the
     * N/A view.
     */
    override fun onSelectDefaultAddress() {
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        val shippingAddress = userManager.user?.let {
            it.userAddresses?.shippingAddress
        }
        selectedShippingAddress = shippingAddress
        setShippingAddress(selectedShippingAddress)
    }

    /**
     * Picks the alternate address at the position reported by the sheet. A missing user or list
     * gives null and the N/A view.
     */
    override fun onSelectAlternateAddress(position: Int) {
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        val addressList = userManager.user?.let {
            if (it.userAddresses?.alternateAddresses != null) {
                it.userAddresses!!.alternateAddresses
            }
            else {
                null
            }
        }
        val alternateAddress = addressList?.let {
            it[position]
        }
        selectedShippingAddress = alternateAddress
        setShippingAddress(selectedShippingAddress)
    }

    /**
     * Addresses added from this screen are always created as alternate, not shipping, addresses.
     */
    override fun onAddAddress() {
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        openAddAddressBottomSheet(true, isShipping = false)
    }

    /**
     * An address that is not the shipping address is edited as an alternate at the given position.
     */
    override fun onEditAddress(isShipping: Boolean, position: Int?) {
        selectAddressSheetDialog?.dismissAllowingStateLoss()
        openEditAddressBottomSheet(!isShipping, isShipping, position)
    }

    /**
     * After an add or a delete, the select sheet reopens with no key preselected.
     */
    override fun onAddAddressSuccess(type: String, setPrimary: Boolean) {
        addAddressSheetDialog?.dismissAllowingStateLoss()
        openSelectAddressBottomSheet()
    }

    override fun onDeleteAddressSuccess() {
        editAddressSheetDialog?.dismissAllowingStateLoss()
        openSelectAddressBottomSheet()
    }




    /**
     * Caps the phone field at MAX_NUMBER_OF_DIGITS digits. Once 11 digits are stored, any edit
     * that still strips to 11 or more digits is reverted to the snapshot, with the cursor at the
     * end. For example, typing a twelfth digit, or overtyping one of the 11, restores the saved
     * text, while deleting a digit down to 10 is accepted.
     */
    inner class PhoneNumberTextWatcher: PhoneNumberFormattingTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (phoneN?.length == MAX_NUMBER_OF_DIGITS && PhoneNumberUtils.stripSeparators(s.toString()).length >= MAX_NUMBER_OF_DIGITS) {
                // setText calls this method again. The nested call sees text equal to the snapshot
                // and returns, which prevents a loop.
                if (phoneNumberWithFormat != s.toString()) {
                    findViewById<TextInputEditText>(R.id.doctorPhoneET).setText(phoneNumberWithFormat)
                    findViewById<TextInputEditText>(R.id.doctorPhoneET).setSelection(phoneNumberWithFormat.length)
                }
                return
            }
            phoneN = PhoneNumberUtils.stripSeparators(s.toString())
            // The snapshot is taken from the field's current text only when exactly 11 digits are
            // present; any other count clears it.
            phoneNumberWithFormat = if (phoneN?.length == MAX_NUMBER_OF_DIGITS) findViewById<TextInputEditText>(R.id.doctorPhoneET).text.toString() else ""
        }
    }

    /**
     * Applies the same 11-digit cap and snapshot logic to the fax field, using faxN and
     * faxNumberWithFormat.
     */
    inner class FaxNumberTextWatcher: PhoneNumberFormattingTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (faxN?.length == MAX_NUMBER_OF_DIGITS && PhoneNumberUtils.stripSeparators(s.toString()).length >= MAX_NUMBER_OF_DIGITS) {
                if (faxNumberWithFormat != s.toString()) {
                    findViewById<TextInputEditText>(R.id.doctorFaxET).setText(faxNumberWithFormat)
                    findViewById<TextInputEditText>(R.id.doctorFaxET).setSelection(faxNumberWithFormat.length)
                }
                return
            }
            faxN = PhoneNumberUtils.stripSeparators(s.toString())
            faxNumberWithFormat = if (faxN?.length == MAX_NUMBER_OF_DIGITS) findViewById<TextInputEditText>(R.id.doctorFaxET).text.toString() else ""
        }
    }


    companion object{
        /**
         * The request code that onActivityResult accepts for a returned shipping address.
         */
        const val SHIPPING_RESULT_CODE:Int = 345
        /**
         * Counted after separators are stripped, so "1 (555) 123-4567" counts as 11.
         */
        const val MAX_NUMBER_OF_DIGITS:Int = 11
        /**
         * Intent extra keys read by the confirmation and camera screens. SUCCESSFUL_RX_TRANSFER is
         * a SharedPreferences key.
         */
        const val IS_PREEFFECTIVE_USER = "com.telmeria.pharmacy.TransferRxVerifyPictureActivity.IS_PREEFFECTIVE_USER"
        const val IS_UNAUTHENTICATED_TRANSFER = "com.telmeria.pharmacy.TransferRxVerifyPictureActivity.IS_UNAUTHENTICATED_TRANSFER"
        const val FROM_CAMERA_ON_BACK_PRESSED = "com.telmeria.pharmacy.TransferRxVerifyPictureActivity.FROM_CAMERA_ON_BACK_PRESSED"
        const val SUCCESSFUL_RX_TRANSFER = "com.telmeria.pharmacy.TransferRxVerifyPictureActivity.SUCCESSFUL_RX_TRANSFER"
    }
}
