/*
 * Shows the user's alternate addresses, taken from the cached userManager copy when one exists and
 * otherwise fetched through userService. onResume picks between fetching and drawing. The activity
 * is its own Retrofit callback: onResponse caches the data and calls setUpRecyclerView, while
 * onFailure and bad responses show the error layout. The add and edit bottom sheets report back
 * through the listener methods, which dismiss the sheet, show a snackbar and redraw from the
 * cache. A row action reaches itemSelected, which opens the edit sheet.
 */
package com.telmeria.pharmacy

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeria.pharmacy.adapters.AlternateAddressesRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.factories.AddressesRecyclerAdapterFactory
import com.telmeria.pharmacy.fragments.AddAddressSheet
import com.telmeria.pharmacy.fragments.EditAddressSheet
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.listeners.AddAddressSheetListener
import com.telmeria.pharmacy.listeners.EditAddressSheetListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.UserAddresses
import com.telmeria.pharmacy.services.UserService
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_manage_alternate_addresses.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ManageAlternateAddressesActivity: ToolbarEnabledActivity(), ItemSelector<Int>,
    Callback<ApiResponse<UserAddresses>>, EditAddressSheetListener,
    AddAddressSheetListener {

    /**
     * These three are filled by component.inject in onCreate, so nothing may read them before that
     * call.
     */
    @Inject lateinit var addressesRecyclerAdapterFactory: AddressesRecyclerAdapterFactory
    @Inject lateinit var snackBarHelper: SnackbarHelper
    @Inject lateinit var userService: UserService

    private lateinit var altAddressRecyclerAdapter: AlternateAddressesRecyclerAdapter
    /**
     * Created once, together with the adapter, on the first non-empty draw.
     */
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Both sheets are reassigned each time one is opened, and reading one before any assignment
     * throws because lateinit has no default.
     */
    lateinit var editAddressSheetDialog: EditAddressSheet
    lateinit var addAddressSheetDialog: AddAddressSheet

    companion object {
        /**
         * Action value that itemSelected matches to open the edit sheet.
         */
        const val EDIT_ALTERNATE_ADDRESS = "com.telmeria.pharmacy.ManageAlternateAddressesActivity.EDIT_ALTERNATE_ADDRESS"
    }

    override fun toolbarTitle(): String {
        return getString(R.string.alternate_addresses_header)
    }

    override fun analyticTitle(): String = getString(R.string.alternate_addresses_header)

    override fun layoutId(): Int {
        return R.layout.activity_manage_alternate_addresses
    }

    override fun showCart(): Boolean {
        return true
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)
        (supportFragmentManager.findFragmentByTag("addAlternateAddressSheet") as? AddAddressSheet)?.let { addAddressSheetDialog = it }
        (supportFragmentManager.findFragmentByTag("editAlternateAddressSheet") as? EditAddressSheet)?.let { editAddressSheetDialog = it }

        addAddressButton.setOnClickListener {
            addAddressSheetDialog = AddAddressSheet.newInstance(true)
            addAddressSheetDialog.show(supportFragmentManager, "addAlternateAddressSheet")
        }

        // This is the button shown in the empty state, and it opens the same add sheet as
        // addAddressButton.
        noAddressesAddAddressButton.setOnClickListener{
            addAddressSheetDialog = AddAddressSheet.newInstance(true)
            addAddressSheetDialog.show(supportFragmentManager, "addAlternateAddressSheet")
        }

        // The retry row repeats the network fetch.
        addressesErrorRetryLL.setOnClickListener {
            getAddresses()
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning to the screen redraws from the cache and hits
        // the network only when nothing is cached.
        if (userManager.userAddresses == null){
            getAddresses()
        } else {
            setUpRecyclerView()
        }
    }

    private fun setUpRecyclerView() {
        // Both a null list and an empty list lead to the empty-state layout.
        if (userManager.userAddresses?.alternateAddresses.isNullOrEmpty()) {
            setEmptyView()
        } else {
            alternate_addresses_view.visibility = View.VISIBLE
            addressListErrorLL.visibility = View.GONE
            // Later draws keep the adapter and swap its data. This also avoids stacking another
            // DividerItemDecoration on each call. The !! depends on the non-empty check above.
            if (alternateAddressesRV.adapter != null) {
                (alternateAddressesRV.adapter as AlternateAddressesRecyclerAdapter).refreshAlternateAddresses(userManager.userAddresses?.alternateAddresses!!)
                alternateAddressesRV.adapter?.notifyDataSetChanged()
            } else {
                linearLayoutManager = LinearLayoutManager(this)
                alternateAddressesRV.layoutManager = linearLayoutManager
                altAddressRecyclerAdapter = addressesRecyclerAdapterFactory.getAlternateAddressesRecyclerAdapter(
                    userManager.userAddresses?.alternateAddresses!!,
                    this,
                    false,
                    true,
                    false
                )
                alternateAddressesRV.adapter = altAddressRecyclerAdapter
                // The divider direction follows the layout manager's orientation, which is
                // vertical by default.
                alternateAddressesRV.addItemDecoration(DividerItemDecoration(alternateAddressesRV.context, linearLayoutManager!!.orientation))
                progress_bar_view.visibility = View.GONE
            }
        }
    }

    private fun getAddresses() {

        // The spinner is hidden again by showError, by setEmptyView, or by the first adapter
        // setup.
        progress_bar_view.visibility = View.VISIBLE

        val addressesCall = userService.getAddresses()
        // enqueue runs the call off the main thread, and its result arrives in onResponse or
        // onFailure on this activity.
        addressesCall?.enqueue(this)
    }

    fun setEmptyView() {
        alternate_addresses_view.visibility = View.GONE
        addressListErrorLL.visibility = View.VISIBLE
        addressesErrorRetryLL.visibility = View.GONE
        // In the empty state the retry row is hidden and the add button is shown instead.
        addressesErrorTV.text = "You do not have any alternate addresses on file."
        noAddressesAddAddressButton.visibility = View.VISIBLE
        progress_bar_view.visibility = View.GONE
    }


    override fun onFailure(call: Call<ApiResponse<UserAddresses>>?, t: Throwable?) {
        showError()
    }

    override fun onResponse(call: Call<ApiResponse<UserAddresses>>?, response: Response<ApiResponse<UserAddresses>>?) {
        // The list is shown before the checks below, and showError hides it again if any check
        // fails.
        alternate_addresses_view.visibility = View.VISIBLE
        addressListErrorLL.visibility = View.GONE

        // A missing response, a non-2xx status, a null body or null data are each treated as an
        // error.
        if (response == null || !response.isSuccessful || response.body() == null || response.body()?.data == null) {
            showError()
            return
        }

        val addresses = response.body()?.data ?: null

        // Caching the data lets later onResume calls skip the fetch.
        userManager.setAddresses(addresses)

        setUpRecyclerView()
    }

    private fun showError() {
        progress_bar_view.visibility = View.GONE
        alternate_addresses_view.visibility = View.GONE
        addressListErrorLL.visibility = View.VISIBLE
    }

    /**
     * The list is redrawn from the userManager cache only, with no new fetch.
     */
    override fun onAddAddressSuccess(type: String, setPrimary: Boolean) {
        addAddressSheetDialog.dismissAllowingStateLoss()
        snackBarHelper.showDismissableSnackBar(alternate_addresses_view, getString(R.string.your_address_has_been_added), getString(R.string.ok))
        setUpRecyclerView()
    }

    /**
     * editAddressSheetDialog is assigned in itemSelected, or in onCreate for a sheet restored after
     * recreation, so this callback and the delete callback expect an edit sheet opened from there.
     */
    override fun onEditAddressSuccess(key: Int, type: String, setPrimary: Boolean) {
        editAddressSheetDialog.dismissAllowingStateLoss()
        snackBarHelper.showDismissableSnackBar(alternate_addresses_view, getString(R.string.your_address_has_been_updated), getString(R.string.ok))
        setUpRecyclerView()
    }

    override fun onDeleteAddressSuccess() {
        editAddressSheetDialog.dismissAllowingStateLoss()
        snackBarHelper.showDismissableSnackBar(alternate_addresses_view, getString(R.string.your_address_has_been_deleted), getString(R.string.ok))
        setUpRecyclerView()
    }

    /**
     * Only EDIT_ALTERNATE_ADDRESS is handled, and any other action is ignored.
     */
    override fun itemSelected(item: Int, action: String, data: Any?) {
        when(action) {
            EDIT_ALTERNATE_ADDRESS -> {
                editAddressSheetDialog = EditAddressSheet.newInstance(item, true)
                editAddressSheetDialog.show(supportFragmentManager, "editAlternateAddressSheet")
            }
        }
    }
}
