/*
 * Shows the supplies attached to each item of an order passed in through the intent, lets the user
 * tick or untick them, and returns the updated order as the activity result. onCreate injects
 * dependencies, reads the order, then setupSuppliesRecyclerView wraps each supply in a SupplyRow
 * and adds every supply already marked selected to selectedSupplies. The adapter reports toggles
 * through itemSelected, which keeps selectedSupplies in step and enables the save button exactly
 * when that list is non-empty. On save, row states are copied back onto their Supply objects
 * before the order goes into the result.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.telmeria.pharmacy.adapters.SpecialtySuppliesAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.factories.SpecialtySuppliesAdapterFactory
import com.telmeria.pharmacy.helpers.DialerHelper
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.Supply
import com.telmeria.pharmacy.models.SupplyRow

import kotlinx.android.synthetic.main.activity_specialty_supplies.*

import javax.inject.Inject

class SpecialtySuppliesActivity : ToolbarEnabledActivity(), ItemSelector<SupplyRow> {

    @Inject
    lateinit var specialtySuppliesAdapterFactory: SpecialtySuppliesAdapterFactory

    @Inject
    lateinit var dialerHelper: DialerHelper

    /**
     * Holds only SupplyRow objects; convertFromSupplyRowToSupply casts each element to SupplyRow,
     * so adding any other type would throw there.
     */
    private lateinit var suppliesList: ArrayList<Any>
    lateinit var supplies: ArrayList<Supply>
    lateinit var order: Order
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var adapter: SpecialtySuppliesAdapter
    /**
     * Rows currently ticked; their count decides whether saving is enabled.
     */
    lateinit var selectedSupplies: ArrayList<SupplyRow>

    override fun layoutId() = R.layout.activity_specialty_supplies
    override fun backEnabled() = true
    override fun toolbarTitle() = "Supplies"
    override fun showCart(): Boolean = true
    override fun analyticTitle() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets component know we are injecting this activity
        (application as PharmacyApplication).component.inject(this)

        // If the extra is missing, the cast throws, so callers must always pass the order under
        // this key.
        val orderForThisList = intent.getParcelableExtra<Order>("com.telmeria.pharmacy.OrderDetailActivity.ORDER") as Order
        order = orderForThisList

        // These lists must exist before setupSuppliesRecyclerView fills them.
        selectedSupplies = arrayListOf()
        supplies = arrayListOf()
        suppliesList = arrayListOf()

        setupSuppliesRecyclerView()

        saveSuppliesButton.setOnClickListener {
            // Row states are copied onto the order's supplies first, so the order put into the
            // result carries the user's choices.
            convertFromSupplyRowToSupply()
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelable("com.telmeria.pharmacy.OrderDetailActivity.ORDER_WITH_SUPPLIES", order)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        specialty_contact_supplies_tv.visibility = View.VISIBLE
        specialtyContactLayout.visibility = View.VISIBLE

        // The dialog's call button logs the contact event and opens the dialer with the specialty
        // number.
        specialtyContactLayout.setOnClickListener {
            materialAlertDialogHelper.showTwoButtonActionAlertDialog(this,
                    getString(R.string.specialty_phone_number),
                    getString(R.string.contact_hours),
                    getString(R.string.call), null,
                    onCallClick(getString(R.string.phone_specialty)), null)
        }
    }

    private fun setupSuppliesRecyclerView() {

        // Throws if orderItems is null; items whose supplies are null are skipped, so two items
        // with 3 and null supplies give three rows.
        for (orderItem in order.orderItems!!) {
            if (orderItem.supplies != null) {
                for (supply in orderItem.supplies!!) {
                    val supplyRow = SupplyRow(supply)
                    suppliesList.add(supplyRow)
                    if (supply.isSelected) {
                        selectedSupplies.add(supplyRow)
                    }
                }
            }
        }

        // With no rows, the list is hidden and an error view states that the order has no
        // supplies.
        if (suppliesList.size > 0) {
            linearLayoutManager = LinearLayoutManager(this)
            suppliesRecyclerView.layoutManager = linearLayoutManager

            adapter = specialtySuppliesAdapterFactory.getAdapter(suppliesList, this)

            suppliesRecyclerView.addItemDecoration(DividerItemDecoration(suppliesRecyclerView.context, linearLayoutManager.orientation))
            suppliesRecyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        } else {
            scrollView.visibility = View.GONE
            specialtySuppliesErrorView.visibility = View.VISIBLE
            specialtySuppliesErrorView.findViewById<ImageView>(R.id.errorImage).setBackgroundResource(R.drawable.ic_otc_store_inactive)
            specialtySuppliesErrorView.findViewById<TextView>(R.id.errorText).text = getString(R.string.no_supplies_in_order)
        }
    }

    /**
     * Called by the adapter with a row whose isSelected already holds its new state, which decides
     * between adding and removing it.
     */
    override fun itemSelected(item: SupplyRow, action: String, data: Any?) {
        if (item.isSelected) {
            selectedSupplies.add(item)
        } else {
            selectedSupplies.remove(item)
        }
        // For example, unticking the only selected row leaves size 0 and disables saving.
        saveSuppliesButton.isEnabled = selectedSupplies.size > 0
    }

    /**
     * Every row's state is written back to its supply, so an unticked supply is no longer selected.
     */
    private fun convertFromSupplyRowToSupply() {
        // A row whose supply is null makes the non-null assertion throw.
        for (supplyRow in suppliesList) {
            (supplyRow as SupplyRow).supply!!.isSelected = supplyRow.isSelected
        }
    }

    /**
     * The listener ignores which button or dialog fired it and always dials the given number.
     */
    private fun onCallClick(phoneNumber: String): DialogInterface.OnClickListener {
        return object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                analyticsHelper.logEvent("Contact us", "Call")
                dialerHelper.openDialer(this@SpecialtySuppliesActivity, phoneNumber)
            }
        }
    }
}
