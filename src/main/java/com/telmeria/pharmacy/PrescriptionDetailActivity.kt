/*
 * Shows the details of one prescription passed in the launching intent and lets the user archive
 * or unarchive it. onCreate fills the views from the Prescription and wires the buttons.
 * archivePrescription logs the tap, locks the button and sends the archive or unarchive request. A
 * single cached Retrofit callback then unlocks the button, logs success or failure and either
 * closes with RESULT_OK or shows an alert. The isArchiving flag, set once in onCreate, picks which
 * analytics tags are used on each path.
 */
package com.telmeria.pharmacy

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.helpers.ImageHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.ArchiveResponse
import com.telmeria.pharmacy.models.Customer
import com.telmeria.pharmacy.models.Prescription
import com.telmeria.pharmacy.services.OrderService

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_prescription_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrescriptionDetailActivity : ToolbarEnabledActivity() {

    @Inject
    lateinit var glideHelper: GlideHelper

    @Inject
    lateinit var urlHelper: UrlHelper

    @Inject
    lateinit var orderService: OrderService

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    @Inject
    lateinit var imageHelper: ImageHelper

    /**
     * True when the button will archive, which is when the prescription was not archived on open.
     * It stays false for an archived prescription, so its events use the unarchive tags.
     */
    private var isArchiving: Boolean = false

    /**
     * The same title string is also the screen name passed to every analyticsHelper.logEvent call
     * in this activity.
     */
    override fun toolbarTitle(): String {
        return getString(R.string.prescription_detail)
    }

    override fun analyticTitle(): String {
        return getString(R.string.prescription_detail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before any @Inject field is read, including glideHelper at the end of
        // this method.
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // The cast is to a non-null type, so a missing or non-Prescription extra throws here.
        val prescription = intent.getSerializableExtra("prescription") as Prescription

        prescriptionNameTextView.text = prescription.item?.label ?: ""
        rxTextView.text = prescription.rxNumber ?: "N/A"
        lastFilledTextView.text = prescription.lastFilledDate ?: "N/A"
        prescribedDateTextView.text = prescription.prescribedDate ?: "N/A"
        expDateTextView.text = prescription.expirationDate ?: "N/A"

        // The refill count and next fill date are shown as one coloured sentence; see
        // buildNextRefillLabel.
        buildNextRefillLabel(prescription.refillsRemaining, prescription.nextFillDate)

        val customer = prescription.customer ?: Customer()
        val customerName = "${customer.firstName} ${customer.lastName}"
        prescriptionForTextView.text = customerName
        quantitySupplyTextView.text = "${prescription.quantity} for ${prescription.daysSupply} days"
        prescribedByTextView.text = "${prescription.physician?.firstName} ${prescription.physician?.lastName}"

        // Show the "new look" notice when the product's NDC differs from the previous fill
        if (!prescription.previousNdc.isNullOrEmpty() && !prescription.item?.ndc.isNullOrEmpty() && prescription.previousNdc?.equals(prescription.item?.ndc, true) == false) {
            // The notice starts from the layout's own visibility and is only ever made visible
            // here, never hidden.
            layoutPrescriptionNewLook.visibility = View.VISIBLE
        }
        if (prescription.isSpecialty) {
            medDetailsSpecialtyText.visibility = View.VISIBLE
        }
        // With no item or no video URL, the button opens the fixed portal address instead.
        vucaVideoView.setOnClickListener {
            urlHelper.openUrl(
                this,
                prescription.item?.vucaHealthUrl ?: "http://www.rx-portal.example"
            )
        }

        // Only the unarchive label is set in code; the archive case keeps the label the layout
        // supplies.
        if (prescription.archived) {
            archiveButton.text = "UNARCHIVE"
        } else {
            isArchiving = true
        }

        // The button is enabled here and stays enabled until a request is in flight.
        archiveButton.isEnabled = true
        archiveButton.setOnClickListener {
            archivePrescription(prescription)
        }

        glideHelper.loadImage(prescription.imageItem?.imageUrl, prescriptionImageView)
    }

    // Highlights the refill count and the next fill date in the label
    private fun buildNextRefillLabel(refillsRemaining: Int, nextFillDate: String?) {
        // For refillsRemaining 3 and date D this yields "You have (3) refills left and can refill
        // on D". For 1 or 0, no "s" is added. A null date is rendered as the text "null".
        val labelString = String.format(
            "You have (%s) refill%s left and can refill on $nextFillDate",
            refillsRemaining,
            if (refillsRemaining > 1) "s" else ""
        )

        // The first span runs from "(" up to one past ")", so "(3)" including both parentheses is
        // coloured.
        val startOpenParenIndex: Int = labelString.indexOf("(")
        val startCloseParenIndex = labelString.indexOf(")") + 1
        // A null date becomes "null" through toString, matching the text the template inserted, so
        // indexOf still finds it. The second span runs from there to the end of the string.
        val startDateIndex = labelString.indexOf(nextFillDate.toString())
        val endDateIndex = labelString.length
        val span = SpannableString(labelString)
        span.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_primary)),
            startOpenParenIndex,
            startCloseParenIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_primary)),
            startDateIndex,
            endDateIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        nextRefillTextView.setText(span, TextView.BufferType.SPANNABLE)
    }

    private fun archivePrescription(prescription: Prescription) {

        // This tap event is logged before the request is sent, so it is recorded even if the
        // request fails.
        if (isArchiving) {
            analyticsHelper.logEvent(
                toolbarTitle(),
                getString(R.string.tag_archive_button),
                getString(R.string.tag_action_tapped)
            )
        } else {
            analyticsHelper.logEvent(
                toolbarTitle(),
                getString(R.string.tag_unarchive_button),
                getString(R.string.tag_action_tapped)
            )
        }

        // The button is disabled before the request is queued, which blocks a second tap while the
        // call is in flight.
        showArchiveProgressIndicator(true)
        // The prescription's stored archived state, not isArchiving, chooses which endpoint is
        // called. The rxNumber must be non-null here.
        if (prescription.archived) {
            orderService.setUnarchivePrescription(prescription.rxNumber!!).enqueue(
                getArchiveCallBack(
                    prescription,
                    isArchiving
                )
            )
        } else {
            orderService.setArchivePrescription(prescription.rxNumber!!).enqueue(
                getArchiveCallBack(
                    prescription,
                    isArchiving
                )
            )
        }
    }

    private fun showArchiveProgressIndicator(shouldShow: Boolean) {
        if (shouldShow) {
            archiveButton.isEnabled = false
            archiveProgressBar.visibility = View.VISIBLE
        } else {
            archiveButton.isEnabled = true
            archiveProgressBar.visibility = View.GONE
        }
    }

    /**
     * Holds the callback built on the first call to getArchiveCallBack, which is reused by every
     * later call.
     */
    private var archiveCallback: Callback<ApiResponse<ArchiveResponse>>? = null
    fun getArchiveCallBack(
        prescription: Prescription,
        isArchiving: Boolean
    ): Callback<ApiResponse<ArchiveResponse>> {
        // Because the object is built only once, the prescription and isArchiving it captures are
        // those passed on the first call.
        if (archiveCallback == null) {

            archiveCallback = object : Callback<ApiResponse<ArchiveResponse>> {
                override fun onFailure(call: Call<ApiResponse<ArchiveResponse>>?, t: Throwable?) {
                    if (isArchiving) {
                        analyticsHelper.logEvent(
                            toolbarTitle(),
                            getString(R.string.tag_archive_med),
                            getString(R.string.tag_action_failure)
                        )
                    } else {
                        analyticsHelper.logEvent(
                            toolbarTitle(),
                            getString(R.string.tag_unarchive_med),
                            getString(R.string.tag_action_failure)
                        )
                    }
                    showArchiveProgressIndicator(false)
                    // A transport failure chooses its message from the archived state: "failed to
                    // unarchive" for an archived prescription, otherwise "failed to archive".
                    displayError(prescription.archived)
                }

                override fun onResponse(
                    call: Call<ApiResponse<ArchiveResponse>>?,
                    response: Response<ApiResponse<ArchiveResponse>>?
                ) {
                    // The progress indicator is cleared first, so the button is usable again
                    // whatever the outcome.
                    showArchiveProgressIndicator(false)

                    if (response!!.isSuccessful) {
                        val data = response.body()?.data!!
                        // The HTTP call succeeded, but the body's own isSuccessful flag decides
                        // whether the server actually changed the archive state.
                        if (data.isSuccessful) {
                            if (isArchiving) {
                                analyticsHelper.logEvent(
                                    toolbarTitle(),
                                    getString(R.string.tag_archive_med),
                                    getString(R.string.tag_action_success)
                                )
                            } else {
                                analyticsHelper.logEvent(
                                    toolbarTitle(),
                                    getString(R.string.tag_unarchive_med),
                                    getString(R.string.tag_action_success)
                                )
                            }
                            // Returns RESULT_OK to the launching activity and closes this screen.
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            if (isArchiving) {
                                analyticsHelper.logEvent(
                                    toolbarTitle(),
                                    getString(R.string.tag_archive_med),
                                    getString(R.string.tag_action_failure)
                                )
                            } else {
                                analyticsHelper.logEvent(
                                    toolbarTitle(),
                                    getString(R.string.tag_unarchive_med),
                                    getString(R.string.tag_action_failure)
                                )
                            }
                            // A refused unarchive shows the generic error. A refused archive
                            // instead explains that the medicine is in process to be filled.
                            if (prescription.archived) {
                                displayError(true)
                            } else {
                                materialAlertDialogHelper.showOkAlertDialog(
                                    this@PrescriptionDetailActivity,
                                    getString(R.string.medicine_cannot_be_archived_at_this_time),
                                    getString(R.string.medicine_currently_in_process_to_be_filled),
                                    null
                                )
                            }
                        }
                    } else {
                        // A non-2xx response is sent down the same failure path with a null
                        // throwable, so it logs the failure tag and shows the same error.
                        onFailure(call, null)
                    }
                }
            }
        }

        return archiveCallback!!
    }

    private fun displayErrorMessage(message: String) {
        // The guard skips the alert when a response arrives after this activity has started
        // finishing.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, "", message, null)
        }
    }

    private fun displayError(isArchived: Boolean) {
        if (isArchived) {
            displayErrorMessage(getString(R.string.failed_to_unarchive_rx))
        } else {
            displayErrorMessage(getString(R.string.failed_to_archive_rx))
        }
    }

    /**
     * This overload takes no argument and only affects the image, replacing it with the no-image
     * placeholder.
     */
    private fun displayError() {
        prescriptionImageView.setImageResource(R.mipmap.ic_no_image)
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_prescription_detail
    }

    override fun showCart(): Boolean {
        return true
    }
}
