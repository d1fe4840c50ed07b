/*
 * Shows the user's prescriptions in a pager with current and archived tabs, fetched through the
 * order service. Each load hides the pager behind a progress view, and the activity itself
 * receives the Retrofit callback. A response with data is stored in the prescription manager, a
 * new pager adapter is attached and the pager is shown again. A failure, or a response without
 * data, hides the progress view and shows an alert. Any result from a started activity triggers a
 * fresh load.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.telmeria.pharmacy.managers.PrescriptionManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.Prescriptions
import com.telmeria.pharmacy.providers.PrescriptionPagerAdapterProvider
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.services.OrderService
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_prescriptions.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class PrescriptionsActivity : ToolbarEnabledActivity(), Callback<ApiResponse<Prescriptions>> {

    companion object {
        const val ARCHIVE_REQUEST_CODE = 1
        const val UNARCHIVE_REQUEST_CODE = 2
    }

    @Inject lateinit var orderService: OrderService
    @Inject lateinit var prescriptionManger: PrescriptionManager
    @Inject lateinit var prescriptionPagerAdapterProvider: PrescriptionPagerAdapterProvider
    @Inject lateinit var snackBarHelper: SnackbarHelper
    /**
     * Lazy, so the tab layout is only looked up after the content view exists. There is one
     * instance, which lets the remove-then-add in onResponse keep a single registration.
     */
    private val pageChangeListener by lazy { TabLayout.TabLayoutOnPageChangeListener(prescriptionTabLayout) }

    override fun layoutId() = R.layout.activity_prescriptions
    override fun toolbarTitle() = getString(R.string.medication_list)
    override fun analyticTitle() = getString(R.string.medication_list)
    override fun backEnabled() = true
    override fun showCart() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        loadMedications()

        prescriptionTabLayout.addTab(prescriptionTabLayout.newTab().setText("CURRENT RX"))
        prescriptionTabLayout.addTab(prescriptionTabLayout.newTab().setText("ARCHIVED"))
    }


    override fun onResume() {
        super.onResume()
        // Links the tabs to the pager on every resume, including when returning from another
        // screen.
        prescriptionTabLayout.setupWithViewPager(prescriptionViewPager)
    }


    private fun loadMedications() {
        // Only a successful response makes it visible again.
        prescriptionViewPager.visibility = View.INVISIBLE
        loadPrescriptionProgressView.visibility = View.VISIBLE

        orderService.getPrescriptions()?.enqueue(this)
    }

    /**
     * Reloads for every request code and result code, including a cancelled result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //trigger refresh no matter what
        loadMedications()
    }

    /**
     * Network and conversion failures take the same path as an empty response.
     */
    override fun onFailure(call: Call<ApiResponse<Prescriptions>>, t: Throwable) {
        displayError()
    }


    override fun onResponse(call: Call<ApiResponse<Prescriptions>>, response: Response<ApiResponse<Prescriptions>>?) {
        // It is hidden before branching, so success and error both leave it gone.
        loadPrescriptionProgressView.visibility = View.GONE

        // A null response, a null body or a body without data all take the error branch.
        if (response?.body()?.data != null) {
            val prescriptions = response.body()?.data as Prescriptions

            // A null list leaves the manager's previous list in place rather than clearing it.
            prescriptions.currentPrescriptions?.let { prescriptionManger.currentPrescriptions = it }
            prescriptions.archivedPrescriptions?.let { prescriptionManger.archivedPrescriptions = it }

            // A fresh adapter is built after every successful load and replaces the old one.
            val pagerAdapter = prescriptionPagerAdapterProvider.getPagerAdapter(supportFragmentManager)

            prescriptionViewPager.adapter = pagerAdapter
            // Without this removal, each reload would register the same listener once more.
            prescriptionViewPager.removeOnPageChangeListener(pageChangeListener)
            prescriptionViewPager.addOnPageChangeListener(pageChangeListener)

            prescriptionViewPager.visibility = View.VISIBLE
        } else {
            displayError()
        }
    }


    private fun displayError() {
        loadPrescriptionProgressView.visibility = View.GONE
        // No alert is shown once the activity is finishing.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, "", "Failed to retrieve your prescriptions.", null)
        }
    }
}
