/*
 * Shows archived prescriptions grouped by customer, or an error view when the prescription manager
 * holds none. Dependencies are injected in onCreateView, which runs before onViewCreated reads
 * them. onViewCreated flattens the archived prescriptions into a position-keyed map of header and
 * prescription rows, and the adapter factory builds the list adapter from that map with this
 * fragment as selector. Tapping a row opens the detail activity for a result, with the image bytes
 * handed over through the shared image helper. A successful result shows a snackbar.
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
import com.telmeria.pharmacy.helpers.ImageHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.managers.PrescriptionManager
import com.telmeria.pharmacy.models.ImageData
import com.telmeria.pharmacy.models.Prescription

import java.io.Serializable

import javax.inject.Inject

class ArchivedPrescriptionsFragment : Fragment(), ItemSelector<Prescription> {

    /**
     * Row position maps to a one-entry map: key 1 holds a header title and key 2 holds a
     * Prescription. Positions run from 0 upward with no gaps.
     */
    private var archivedPrescriptionsMap: MutableMap<Int, Map<Int, *>> = mutableMapOf()
    /**
     * Next free row position while the map is built; reset at the start of each rebuild.
     */
    private var currentPos:Int = 0

    @Inject
    lateinit var imageHelper:ImageHelper

    @Inject
    lateinit var prescriptionManager: PrescriptionManager

    @Inject
    lateinit var prescriptionsRecyclerAdapterFactory: PrescriptionsRecyclerAdapterFactory

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    fun newInstance():ArchivedPrescriptionsFragment
    {
        return ArchivedPrescriptionsFragment()
    }

    /**
     * Injection happens here, so the injected fields are ready both for the emptiness check below
     * and for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (requireActivity().application as PharmacyApplication).component.inject(this)

        // With an empty archive, the shared error layout is filled with an inactive-drug icon and
        // message instead of the list layout.
        return if(prescriptionManager.archivedPrescriptions.isEmpty()) {
            val root = inflater.inflate(R.layout.view_error, container, false)
            root.findViewById<ImageView>(R.id.errorImage).setImageResource(R.drawable.ic_drug_inactive)
            root.findViewById<TextView>(R.id.errorText).text = getString(R.string.no_archive_medication)
            root
        } else {
            inflater.inflate(
                R.layout.fragment_prescriptions_archived,
                container,
                false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Repeats onViewCreated's emptiness check so the list is only set up when the list layout
        // was inflated.
        if (prescriptionManager.archivedPrescriptions.isEmpty()) {
            return
        } else {
            view.findViewById<RecyclerView>(R.id.dashboard_refills_rv).layoutManager = LinearLayoutManager(activity)
            // The map is rebuilt before the adapter is created, so the adapter receives the
            // current rows.
            createMapForAdapter()
            view.findViewById<RecyclerView>(R.id.dashboard_refills_rv).adapter = prescriptionsRecyclerAdapterFactory.getAdapter(archivedPrescriptionsMap, this)
            (view.findViewById<RecyclerView>(R.id.dashboard_refills_rv).adapter as PrescriptionsRecyclerAdapter).notifyDataSetChanged()
        }
    }

    override fun itemSelected(item: Prescription, action: String, data: Any?) {
        // The copy placed in the intent carries an empty ImageData, so the image bytes travel
        // through imageHelper instead.
        val prescription = item.copy(image = ImageData())

        val intent = Intent(activity, PrescriptionDetailActivity::class.java)
        intent.putExtra("prescription", prescription as Serializable)
        // A missing or empty image clears the helper so an image from an earlier selection is not
        // shown.
        if(item.image?.data.isNullOrEmpty()) {
            imageHelper.imageByteStr = null
        } else {
            imageHelper.imageByteStr = item.image?.data
        }

        // onActivityResult checks only the result code.
        startActivityForResult(intent, PrescriptionsActivity.UNARCHIVE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any OK result shows the unarchived message, anchored to the list view.
        if(resultCode == Activity.RESULT_OK) {
            snackBarHelper.showDismissableSnackBar(requireView().findViewById(R.id.dashboard_refills_rv), "Your medication has been unarchived.", "OK")
        }
    }

    /**
     * Example: customers with 2 and 1 prescriptions give position 0 header, 1–2 prescriptions, 3
     * header, 4 prescription. Customers with an empty list get no header.
     */
    private fun createMapForAdapter() {
        currentPos = 0
        archivedPrescriptionsMap.clear()

        for((_, prescriptions) in prescriptionManager.archivedPrescriptions) {
            if(prescriptions.isNotEmpty()) {
                // The header is the first prescription's customer first and last name joined by a
                // space, with each null name replaced by empty text.
                addToMap(archivedPrescriptionsMap, prescriptions, "${prescriptions[0].customer?.firstName ?: ""} ${prescriptions[0].customer?.lastName ?: ""}")
            }
        }
    }

    private fun addToMap(prescriptionMap: MutableMap<Int, Map<Int, *>>, prescriptions: List<Prescription>, headerTitle: String) {
        // Headers and prescriptions share one position sequence: each call uses one position for
        // the header plus one per prescription.
        prescriptionMap[currentPos] = mapOf(1 to headerTitle)
        currentPos++

        for(prescription in prescriptions) {
            prescriptionMap[currentPos] = mapOf(2 to prescription)
            currentPos++
        }

    }
}
