/*
 * Shows the current prescriptions as a list grouped by customer, or an empty-state view when there
 * are none. onCreateView injects dependencies and picks the layout from the prescription count.
 * onViewCreated then flattens the manager's grouped prescriptions into position-keyed header and
 * prescription rows for the adapter. Selecting a row opens a detail screen for a result, and a
 * RESULT_OK result shows a snackbar confirming archival. Injection happens in onCreateView, so no
 * injected field may be read before it runs.
 */
package com.telmeria.pharmacy.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.PrescriptionDetailActivity
import com.telmeria.pharmacy.PrescriptionsActivity
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.adapters.PrescriptionsRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.factories.PrescriptionsRecyclerAdapterFactory
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.ImageHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.managers.PrescriptionManager
import com.telmeria.pharmacy.models.ImageData
import com.telmeria.pharmacy.models.Prescription
import javax.inject.Inject

class PrescriptionsFragment : Fragment(), ItemSelector<Prescription> {

    fun newInstance(): PrescriptionsFragment {
        return PrescriptionsFragment()
    }

    /**
     * Next free row position, shared by createMapForAdapter and addToMap and reset to 0 before
     * each rebuild.
     */
    private var currentPos = 0
    /**
     * Maps a row position to a one-entry map where key 1 holds a header title String and key 2
     * holds a Prescription. For example, one customer with two prescriptions gives {0:{1:"First
     * Last"}, 1:{2:p1}, 2:{2:p2}}.
     */
    private var currentPrescriptionsMap = mutableMapOf<Int, Map<Int, Any>>()

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    @Inject
    lateinit var prescriptionManager: PrescriptionManager

    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var prescriptionsRecyclerAdapterFactory: PrescriptionsRecyclerAdapterFactory

    @Inject
    lateinit var errorViewHelper: ErrorViewHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (requireActivity().application as PharmacyApplication).component.inject(this)
        // Inflate the layout for this fragment
        return if (prescriptionManager.currentPrescriptions.size == 0) {
            // With no prescriptions, the error layout is reused as an empty state with a drug icon
            // and a no-scripts message.
            val errorView = inflater.inflate(R.layout.view_error, container, false)
            errorView.findViewById<ImageView>(R.id.errorImage)
                .setImageResource(R.drawable.ic_drug_inactive)
            errorView.findViewById<TextView>(R.id.errorText).text = getString(R.string.you_have_no_scripts)
            errorView
        } else
            inflater.inflate(R.layout.fragment_prescriptions, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This repeats the check from onCreateView, because the error view has no RecyclerView and
        // looking it up there would fail.
        if (prescriptionManager.currentPrescriptions.size != 0) {
            requireView().findViewById<RecyclerView>(R.id.dashboard_refills_rv).layoutManager = LinearLayoutManager(activity)
            // The map must be filled before it is handed to the adapter factory.
            createMapForAdapter()

            requireView().findViewById<RecyclerView>(R.id.dashboard_refills_rv).adapter = prescriptionsRecyclerAdapterFactory.getAdapter(currentPrescriptionsMap, this)
            (requireView().findViewById<RecyclerView>(R.id.dashboard_refills_rv).adapter as PrescriptionsRecyclerAdapter).notifyDataSetChanged()
        }

    }



    override fun itemSelected(item: Prescription, action: String, data: Any?) {
        val intent = Intent(activity, PrescriptionDetailActivity::class.java)
        // The prescription is sent without image data, and its bytes go through the shared
        // imageHelper instead. Storing null when there is no data keeps an earlier selection's
        // image from carrying over.
        intent.putExtra("prescription", item.copy(image = ImageData()))
        if (item.image?.data.isNullOrEmpty()) {
            imageHelper.imageByteStr = null
        } else {
            imageHelper.imageByteStr = item.image?.data
        }
        // The result comes back in onActivityResult.
        startActivityForResult(intent, PrescriptionsActivity.ARCHIVE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            // This is only reached when the list layout was inflated, since rows exist only in
            // that case, so the RecyclerView anchor is present.
            snackBarHelper.showDismissableSnackBar(
                requireView().findViewById<RecyclerView>(R.id.dashboard_refills_rv),
                "Your medication has been archived.",
                "OK"
            )
        }
    }

    private fun createMapForAdapter() {
        currentPos = 0
        currentPrescriptionsMap.clear()
        for (entry in prescriptionManager.currentPrescriptions) {
            // Customers with empty lists are skipped, so no header appears without rows. The
            // header comes from the first prescription's customer, with missing names becoming
            // empty strings; a null first name and "Last" give " Last".
            if (entry.value.isNotEmpty()) {
                addToMap(
                    currentPrescriptionsMap,
                    entry.value,
                    (entry.value[0].customer?.firstName ?: "").plus(" ").plus(entry.value[0].customer?.lastName ?: "")
                )
            }
        }
    }


    private fun addToMap(
        prescriptionMap: MutableMap<Int, Map<Int, Any>>,
        prescriptions: List<Prescription>,
        headerTitle: String
    ) {

        // Writes one header row, then one row per prescription, continuing from currentPos so
        // positions stay consecutive across customers.
        prescriptionMap[currentPos] = mapOf(1 to headerTitle)
        currentPos++
        for (prescription in prescriptions) {
            prescriptionMap[currentPos] = mapOf(2 to prescription)
            currentPos++
        }
    }


}
