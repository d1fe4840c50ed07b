/*
 * Shows the user's current prescriptions grouped by customer, lets each auto-refill switch be
 * toggled, and saves only the toggles that changed. loadAutoRefills fetches the list with the
 * activity itself as callback. onResponse records each prescription's loaded auto-refill state,
 * then flattens the groups into a position-indexed row map for the adapter. switchToggle keeps the
 * set of pending changes and turns the save button on or off. Saving sends that set, and on
 * success a snackbar is shown and loadAutoRefills runs again, which clears both state maps and
 * rebuilds the list.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.adapters.AutoRefillRecyclerAdapter
import com.telmeria.pharmacy.delegates.SwitchDelegate
import com.telmeria.pharmacy.factories.AutoRefillRecyclerAdapterFactory
import com.telmeria.pharmacy.fragments.EditEmailAddressSheet
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.AutoRefillRequest
import com.telmeria.pharmacy.models.Prescription
import com.telmeria.pharmacy.models.Prescriptions
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.services.OrderService
import com.telmeria.pharmacy.services.UserService

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own callback for the prescription fetch, the switch delegate passed to the
 * adapter, and the listener for the email bottom sheet.
 */
class AutoRefillsActivity : ToolbarEnabledActivity(),
    Callback<ApiResponse<Prescriptions>>, SwitchDelegate<Prescription>, EditEmailAddressSheet.EditEmailAddressListener {

    private lateinit var editEmailSheetDialogDialog: EditEmailAddressSheet

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var orderService: OrderService

    @Inject
    lateinit var autoRefillRecyclerAdapterFactory: AutoRefillRecyclerAdapterFactory

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    @Inject
    lateinit var errorViewHelper: ErrorViewHelper

    private lateinit var linearLayoutManager: androidx.recyclerview.widget.LinearLayoutManager

    private lateinit var recyclerAdapter: AutoRefillRecyclerAdapter

    /**
     * Keyed by row position from 0. Each value is a one-entry map whose key is the row type: 1
     * maps to a header title String, 2 to a Prescription. For example, customers with 2 and 1
     * prescriptions give rows 0 header, 1 and 2 prescriptions, 3 header and 4 prescription.
     */
    private var autoRefillPrescriptionsMap: MutableMap<Int, Map<Int, Any>> = mutableMapOf()
    /**
     * Rx number as a string, mapped to the auto-refill flag as loaded. This is the baseline that
     * switchToggle compares against and the success message counts from.
     */
    private var originalStateRxMap: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Holds only the rx numbers whose switch differs from originalStateRxMap. It becomes the body
     * of the save request.
     */
    private var updatedRxMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Next free row position while the adapter map is built. It carries across addToMap calls so
     * groups follow one another.
     */
    private var currentPos: Int = 0

    override fun layoutId(): Int {
        return R.layout.activity_auto_refills
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun showCart(): Boolean {
        return true
    }

    override fun analyticTitle() = "Automatic refills"

    override fun toolbarTitle() = "Automatic refills"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as PharmacyApplication).component.inject(this)

        linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        // The email is lowercased for display only. The sheet receives the stored email, or an
        // empty string when there is no user.
        findViewById<AppCompatTextView>(R.id.email_address_tv).text = userManager.user?.email?.toLowerCase()
        findViewById<AppCompatTextView>(R.id.email_address_tv).setOnClickListener {
            openBottomSheet(userManager.user?.email ?: "")
        }

        loadAutoRefills()

        findViewById<AppCompatTextView>(R.id.how_it_works_row).setOnClickListener {

            startActivity(Intent(this@AutoRefillsActivity, AutoRefillsInformationActivity::class.java))
        }

        // The spinner shows and the button is disabled before the request, so the button cannot be
        // tapped again while a save is in flight. hideProgressBar undoes both.
        findViewById<MaterialButton>(R.id.saveAutoRefillsButton).setOnClickListener {
            val progressBar = findViewById<ProgressBar>(R.id.saveAutoRefillsPB)
            progressBar.visibility = View.VISIBLE

            val autoRefillsButton = findViewById<MaterialButton>(R.id.saveAutoRefillsButton)
            autoRefillsButton.isEnabled = false
            submitAutoRefills()
        }
    }

    /**
     * Both state maps are cleared so a reload after saving starts from a fresh baseline with no
     * pending changes. The result arrives in this activity's onResponse or onFailure.
     */
    private fun loadAutoRefills(){
        updatedRxMap.clear()
        originalStateRxMap.clear()
        findViewById<NestedScrollView>(R.id.autoRefillView).visibility = View.GONE
        findViewById<FrameLayout>(R.id.progress_bar_view).visibility = View.VISIBLE
            orderService.getAutoRefills().enqueue(this)
    }

    private fun submitAutoRefills() {

        // The request carries updatedRxMap, so only switches that differ from their loaded state
        // are submitted.
        val autoRefillRequestBody = AutoRefillRequest()
        autoRefillRequestBody.autoRefillsDict = updatedRxMap

        orderService
            .setMultipleAutoRefill(autoRefillRequestBody)
            .enqueue(setAutoRefillsCallback())
    }

    private fun openBottomSheet(email: String){
        editEmailSheetDialogDialog = EditEmailAddressSheet().newInstance(email)
        editEmailSheetDialogDialog.show(supportFragmentManager, "editEmailAddressSheet")
    }

    /**
     * A failed response or a null body goes to onFailure. A successful response with null data, an
     * empty map, or only empty groups shows the empty view instead.
     */
    override fun onResponse(call: Call<ApiResponse<Prescriptions>>?, response: Response<ApiResponse<Prescriptions>>?) {

        findViewById<FrameLayout>(R.id.progress_bar_view).visibility = View.GONE

        if (response != null && response.isSuccessful && response.body() != null) {
            if (response.body()?.data != null) {

                val prescriptions = response.body()?.data as Prescriptions

                if (!prescriptions.currentPrescriptions.isNullOrEmpty()) {
                    if (prescriptions.currentPrescriptions?.keys.isNullOrEmpty()) {
                        showEmptyView()
                        return
                    }

                    // Groups with a null or empty list are skipped. An rx number that appears in
                    // more than one group keeps the flag from the last group visited. If no group
                    // has a prescription, the empty view is shown and no adapter is built.
                    prescriptions.currentPrescriptions?.let { prescriptionMap ->
                        for (key in prescriptionMap.keys) {
                            val prescriptions = prescriptionMap[key]
                            if (prescriptions.isNullOrEmpty()) continue

                            for (prescription in prescriptions) {
                                originalStateRxMap["${prescription.rxNumber}"] = prescription.autoRefill
                            }
                        }

                        if (originalStateRxMap.isEmpty()) {
                            showEmptyView()
                            return
                        }
                    }

                    findViewById<FrameLayout>(R.id.updateCommPrefsFL).visibility = View.VISIBLE
                    // The map is non-null here because this branch is only entered after the map
                    // tested as not null or empty.
                    createMapForAdapter(prescriptions.currentPrescriptions!!)
                    // A new adapter is built on every load, with this activity as its switch
                    // delegate so that row toggles reach switchToggle.
                    recyclerAdapter = autoRefillRecyclerAdapterFactory.getAdapter(autoRefillPrescriptionsMap, this)
                    findViewById<RecyclerView>(R.id.autoRefillsRecycleView).layoutManager = linearLayoutManager
                    findViewById<RecyclerView>(R.id.autoRefillsRecycleView).adapter = recyclerAdapter
                    recyclerAdapter.notifyDataSetChanged()

                    findViewById<NestedScrollView>(R.id.autoRefillView).visibility = View.VISIBLE
                } else {
                    showEmptyView()
                }
            } else {
                showEmptyView()
            }
        } else {
            // Passing a null throwable routes an unsuccessful response to the same error view as a
            // network failure.
            onFailure(call, null)
        }
    }

    override fun onFailure(call: Call<ApiResponse<Prescriptions>>?, t: Throwable?) {
        findViewById<FrameLayout>(R.id.progress_bar_view).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.autoRefillView).visibility = View.GONE
        errorViewHelper.setBackgroundView(
            R.drawable.ic_drug_inactive,
            getString(R.string.problem_displaying_prescriptions),
            findViewById(R.id.autoRefillView),
            findViewById(R.id.autoRefillParentView),
            this)
    }

    /**
     * Example: rx 123 was loaded as false. Turning it on stores 123 to true, which differs from
     * the baseline, so it stays and save is enabled. Turning it off stores false, which matches,
     * so it is removed and save is disabled again. Matches are collected into a separate map
     * first, because removing entries while iterating the same map's entries would throw a
     * ConcurrentModificationException.
     */
    override fun switchToggle(item: Prescription, isChecked: Boolean) {
        updatedRxMap["${item.rxNumber}"] = isChecked

        // Toggles that are back at their original state are no longer pending changes
        val noMatchList = mutableMapOf<String, Boolean>()

        updatedRxMap.entries.forEach {
            if (it.value == originalStateRxMap[it.key]) {
                noMatchList[it.key] = it.value
            }
        }

        noMatchList.forEach {
            updatedRxMap.remove(it.key)
        }

        findViewById<MaterialButton>(R.id.saveAutoRefillsButton).isEnabled = updatedRxMap.isNotEmpty()
    }

    /**
     * The header title comes from the first prescription's customer. Missing name parts become
     * empty strings, so a customer with only a first name shows that name followed by a space.
     * Empty groups are skipped, so no header appears without rows. currentPos is reset at the end,
     * ready for the next load.
     */
    private fun createMapForAdapter(prescriptionsMap: Map<String, List<Prescription>>) {
        autoRefillPrescriptionsMap.clear()

        for (key in prescriptionsMap.keys) {
            if (prescriptionsMap[key]!!.isNotEmpty()) {
                val customer = prescriptionsMap[key]!![0].customer

                addToMap(
                    autoRefillPrescriptionsMap,
                    prescriptionsMap[key]!!,
                    "${customer?.firstName ?: ""} ${customer?.lastName ?: ""}"
                )
            }
        }

        currentPos = 0
    }

    // Row type 1 is a customer header, row type 2 a prescription
    private fun addToMap(
        prescriptionMap: MutableMap<Int, Map<Int, Any>>,
        prescriptions: List<Prescription>,
        headerTitle: String) {

        // The header takes the current position and each prescription takes the positions after
        // it, in list order.
        prescriptionMap[currentPos] = mapOf(1 to headerTitle)
        currentPos++
        for (position in prescriptions.indices) {
            prescriptionMap[currentPos] = mapOf(2 to prescriptions[position])
            currentPos++
        }
    }

    /**
     * The update-preferences frame is hidden along with the list, so it only shows while
     * prescriptions are listed.
     */
    private fun showEmptyView() {
        findViewById<NestedScrollView>(R.id.autoRefillView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.emptyAutoRefillsView).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.updateCommPrefsFL).visibility = View.GONE
    }

    /**
     * The argument decides whether save stays usable: true after a failure so the user can retry,
     * false after a success.
     */
    private fun hideProgressBar(enableSubmitBtn: Boolean) {
        findViewById<ProgressBar>(R.id.saveAutoRefillsPB).visibility = View.GONE
        findViewById<MaterialButton>(R.id.saveAutoRefillsButton).isEnabled = enableSubmitBtn
    }

    /**
     * updatedRxMap is left untouched, so re-enabling the button lets the same pending changes be
     * resubmitted.
     */
    private fun autoRefillError() {
        hideProgressBar(true)

        analyticsHelper.logEvent(getString(R.string.tag_auto_refill_change), getString(R.string.tag_action_failure))

        materialAlertDialogHelper.showOkAlertDialog(
            this,
            "Unable to save your auto-refill selections.",
            "We are unable to save your refill selections at this time." +
                " Please try again later.",
            null)
    }

    /**
     * A fresh callback object is returned for each save. It reads the activity's maps at the
     * moment the response arrives.
     */
    fun setAutoRefillsCallback(): Callback<ApiResponse<SuccessResponse>> {
        return object : Callback<ApiResponse<SuccessResponse>> {
            override fun onResponse(call: Call<ApiResponse<SuccessResponse>>?, response: Response<ApiResponse<SuccessResponse>>) {
                // This check fails only when the response is both unsuccessful and bodiless. An
                // unsuccessful response that has a body falls through to the next check, which
                // requires data that reports success.
                if (!response.isSuccessful && response.body() == null) {
                    autoRefillError()
                    return
                }

                if (response.body()?.data == null || !response.body()!!.data!!.isSuccessful) {
                    autoRefillError()
                    return
                }

                // Save stays disabled because the reload below clears all pending changes.
                hideProgressBar(false)

                analyticsHelper.logEvent(getString(R.string.tag_auto_refill_change), getString(R.string.tag_action_success))

                // Example: two prescriptions were loaded as on and both were switched off. That
                // gives originalStateTrue 2, currentStateFalse 2 and currentStateTrue 0, which
                // selects the first message. If only one had been switched off, the counts would
                // be 2 and 1, which selects the second message.
                val originalStateTrue = originalStateRxMap.values.count { it }
                val currentStateFalse = updatedRxMap.values.count { !it }
                val currentStateTrue = updatedRxMap.values.count { it }

                // Every previously enabled auto-refill was turned off and none turned on
                if (originalStateTrue == currentStateFalse && currentStateTrue == 0) {
                    snackBarHelper.showDismissableSnackBar(
                        findViewById(R.id.autoRefillView),
                        "You are no longer receiving auto-refills.",
                        "")
                } else {
                    snackBarHelper.showDismissableSnackBar(
                        findViewById(R.id.autoRefillView),
                        "Your auto-refill selections have been updated",
                        "")
                }

                // Reloading makes the saved server state the new baseline for further toggles.
                loadAutoRefills()
            }

            override fun onFailure(call: Call<ApiResponse<SuccessResponse>>?, t: Throwable?) {
                autoRefillError()
            }
        }
    }

    /**
     * The email is read again from userManager, so the label shows whatever the sheet stored.
     */
    override fun onEditEmailSuccess() {
        findViewById<AppCompatTextView>(R.id.email_address_tv).text = userManager.user?.email?.toLowerCase()
        // The sheet is looked up by its tag, so a sheet restored after recreation is found too.
        // Allowing state loss avoids the exception dismiss throws after the activity state is saved.
        (supportFragmentManager.findFragmentByTag("editEmailAddressSheet") as? EditEmailAddressSheet)?.dismissAllowingStateLoss()
        // The snackbar is anchored to the coordinator layout, whereas save messages use the scroll
        // view.
        snackBarHelper.showDismissableSnackBar(
            findViewById<CoordinatorLayout>(R.id.autoRefillLayout),
            "Your email address has been updated.",
            "OK")
    }
}
