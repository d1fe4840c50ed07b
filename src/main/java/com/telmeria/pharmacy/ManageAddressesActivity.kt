/*
 * Shows the user's primary addresses (codes "P", "S" and "B") and lets them add or edit each one
 * in a bottom sheet. Every resume fetches the addresses through userService with a progress bar
 * showing, and this activity, as the Retrofit callback, stores the result in userManager and then
 * builds or refreshes the RecyclerView from userManager.primaryAddresses. Taps in the adapter come
 * back through itemSelected, which opens the add or edit sheet. The sheets report success through
 * the listener methods, which dismiss the sheet, show a snackbar and redraw the list from
 * userManager.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeria.pharmacy.adapters.PrimaryAddressesRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.factories.AddressesRecyclerAdapterFactory
import com.telmeria.pharmacy.fragments.AddAddressSheet
import com.telmeria.pharmacy.fragments.EditAddressSheet
import com.telmeria.pharmacy.helpers.MarginDecorationHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.listeners.AddAddressSheetListener
import com.telmeria.pharmacy.listeners.EditAddressSheetListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.UserAddresses
import com.telmeria.pharmacy.services.UserService
import javax.inject.Inject
import kotlin.Pair
import kotlinx.android.synthetic.main.activity_manage_primary_addresses.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ManageAddressesActivity : ToolbarEnabledActivity(), EditAddressSheetListener, AddAddressSheetListener,
    ItemSelector<Pair<String, Boolean>>, Callback<ApiResponse<UserAddresses>> {


    private lateinit var primaryAddressesRecyclerAdapter: PrimaryAddressesRecyclerAdapter
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Set either when a sheet is opened or when onCreate finds a restored one, and read by the
     * success callbacks to dismiss it.
     */
    lateinit var addAddressSheetDialog: AddAddressSheet
    lateinit var editAddressSheetDialog: EditAddressSheet

    @Inject
    lateinit var addressesRecyclerAdapterFactory: AddressesRecyclerAdapterFactory
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    companion object {
        /**
         * The adapter must pass this action string to itemSelected, and any other action is
         * ignored.
         */
        const val SELECT_PRIMARY_ADDRESS = "com.telmeria.pharmacy.ManageAlternateAddressesActivity.SELECT_PRIMARY_ADDRESS"
    }

    override fun analyticTitle(): String {
        return getString(R.string.manage_addresses)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first, and the sheet fields are then bound to any fragments the
        // FragmentManager restored under the same tags the open methods use, so callbacks after
        // recreation dismiss the live sheet.
        super.onCreate(savedInstanceState)

        (application as PharmacyApplication)
            .component
            .inject(this)
        (supportFragmentManager.findFragmentByTag("addAddressSheet") as? AddAddressSheet)?.let { addAddressSheetDialog = it }
        (supportFragmentManager.findFragmentByTag("editAddressSheet") as? EditAddressSheet)?.let { editAddressSheetDialog = it }

        manage_alternate_addresses_TV.setOnClickListener {
            startActivity(Intent(this, ManageAlternateAddressesActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate reloads the list whenever the screen returns to the
        // foreground, for example after the alternate addresses screen closes.
        getAddresses()
    }

    private fun setupRecyclerView() {
        val entries = userManager.primaryAddresses
        // Once an adapter is attached only its data is swapped, so the layout manager, adapter and
        // item decoration are created just once; decorations added on each call would stack their
        // margins.
        if (manage_addresses_RV.adapter != null) {
            (manage_addresses_RV.adapter as PrimaryAddressesRecyclerAdapter).refreshPrimaryAddresses(entries)
        } else {
            linearLayoutManager = LinearLayoutManager(this)
            manage_addresses_RV.layoutManager = linearLayoutManager
            primaryAddressesRecyclerAdapter = addressesRecyclerAdapterFactory.getPrimaryAddressAdapter(entries, this)
            manage_addresses_RV.adapter = primaryAddressesRecyclerAdapter
            manage_addresses_RV.addItemDecoration(
                MarginDecorationHelper(
                    resources.getDimension(
                        R.dimen.margin_8_dp
                    ).toInt(), resources.getDimension(R.dimen.margin_8_dp)
                        .toInt(), resources.getDimension(R.dimen.margin_4_dp).toInt(), resources.getDimension(
                        R.dimen.margin_4_dp
                    ).toInt(), true))
        }
    }


    override fun itemSelected(item: Pair<String, Boolean>, action: String, data: Any?) {
        when (action) {
            SELECT_PRIMARY_ADDRESS -> {
                //map user selected user type that represents primary address to corresponding option in address request
                val userType = item.first
                // item.first is the address type code and item.second chooses add (true) over edit
                // (false); for example ("S", false) opens the edit sheet with isShipping = true.
                // Codes other than P, S and B do nothing.
                val operation = item.second
                when (userType) {
                    "P" -> if (operation) {
                        //add operation
                        openAddBottomSheet(isHome = true)
                    } else {
                        //edit operation
                        openEditBottomSheet(isHome = true)

                    }
                    "S" -> if (operation) {
                        //add operation
                        openAddBottomSheet(isShipping = true)
                    } else {
                        //edit operation
                        openEditBottomSheet(isShipping = true)
                    }
                    "B" -> if (operation) {
                        openAddBottomSheet(isBilling = true)
                    } else {
                        openEditBottomSheet(isBilling = true)
                    }
                }
                return
            }
        }
    }

    override fun backEnabled(): Boolean = true

    override fun toolbarTitle(): String = getString(R.string.manage_addresses)

    override fun showCart(): Boolean {
        return true
    }

    override fun layoutId(): Int = R.layout.activity_manage_primary_addresses


    //util functions
    private fun openEditBottomSheet(isHome: Boolean = false, isBilling: Boolean = false, isShipping: Boolean = false) {
        // Each call builds a new sheet and replaces the field, and isAlternate = false marks it as
        // a primary address sheet.
        editAddressSheetDialog = EditAddressSheet.newInstance(
            isAlternate = false,
            isHome = isHome,
            isShipping = isShipping,
            isBilling = isBilling
        )
        // This tag must match the lookup in onCreate for restoration to rebind the field.
        editAddressSheetDialog.show(supportFragmentManager, "editAddressSheet")

    }

    private fun openAddBottomSheet(isHome: Boolean = false, isBilling: Boolean = false, isShipping: Boolean = false) {
        addAddressSheetDialog = AddAddressSheet.newInstance(isAlternate = false, isHome = isHome, isShipping = isShipping, isBilling = isBilling)
        addAddressSheetDialog.show(supportFragmentManager, "addAddressSheet")
    }


    private fun getAddresses() {
        // The address list and the error layout are hidden until the response arrives.
        showLoading(show = true)
        userService.getAddresses()?.enqueue(this)
    }

    /**
     * There are three states: loading shows only the progress bar; done with error shows the error
     * layout; done without error shows the scroll view. In the error state the scroll view keeps
     * whatever visibility it last had, which after a load is GONE.
     */
    private fun showLoading(show: Boolean, error: Boolean = false) {
        if (show) {
            manage_addresses_error_ll.visibility = View.GONE
            manage_addresses_SV.visibility = View.GONE
            progress_bar_view.visibility = View.VISIBLE
        } else {
            progress_bar_view.visibility = View.GONE
            if (error) {
                manage_addresses_error_ll.visibility = View.VISIBLE
            } else {
                manage_addresses_error_ll.visibility = View.GONE
                manage_addresses_SV.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Network or conversion failures land here and only switch the view to the error state.
     */
    override fun onFailure(call: Call<ApiResponse<UserAddresses>>?, t: Throwable?) {
        showLoading(show = false, error = true)
    }

    override fun onResponse(call: Call<ApiResponse<UserAddresses>>?, response: Response<ApiResponse<UserAddresses>>) {
        // The call counts as a success only when the HTTP status is successful and the body and
        // its data are both non-null; anything else shows the error layout.
        if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
            showLoading(show = false)
            val addresses = response.body()?.data
            if (addresses != null) {
                // This is stored before setupRecyclerView because the list reads its entries from
                // userManager, not from this response.
                userManager.addresses = addresses
                setupRecyclerView()
            }
        } else {
            showLoading(show = false, error = true)
        }
    }

    override fun onEditAddressSuccess(key: Int, type: String, setPrimary: Boolean) {
        // Assumes the edit sheet was opened through openEditBottomSheet or restored in onCreate,
        // otherwise the lateinit property throws. dismissAllowingStateLoss avoids an exception if
        // the state was already saved.
        editAddressSheetDialog.dismissAllowingStateLoss()
        // When setPrimary is set a generic message is shown; otherwise type is put into the
        // message as given.
        if(setPrimary) {
            snackBarHelper.showDismissableSnackBar(manage_addresses_SV, "Your addresses have been updated.", "OK")
        } else {
            snackBarHelper.showDismissableSnackBar(manage_addresses_SV, "Your $type address has been updated.", "OK")
        }
        // This redraws from userManager without a new request, so the list shows whatever the
        // sheet left in userManager.
        setupRecyclerView()
    }

    override fun onDeleteAddressSuccess() {
    }

    /**
     * This follows the edit flow: it dismisses the current add sheet, picks a message by
     * setPrimary and redraws the list from userManager.
     */
    override fun onAddAddressSuccess(type: String, setPrimary: Boolean) {
        addAddressSheetDialog.dismissAllowingStateLoss()
        if(setPrimary) {
            snackBarHelper.showDismissableSnackBar(manage_addresses_SV, "Your addresses have been added.", "OK")
        } else {
            snackBarHelper.showDismissableSnackBar(manage_addresses_SV, "Your $type address has been added.", "OK")
        }
        setupRecyclerView()
    }
}
