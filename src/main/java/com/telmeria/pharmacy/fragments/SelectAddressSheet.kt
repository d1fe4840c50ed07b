/*
 * A bottom sheet for choosing a shipping address. It shows the user's default shipping address in
 * a fixed row with its own radio button, and lists any alternate addresses in a RecyclerView whose
 * adapter comes from an injected factory. The arguments set by newInstance decide whether editing
 * and adding are offered and which address key starts selected. onViewCreated injects
 * dependencies, reads those arguments, fills the default row and builds the list, then wires
 * clicks that report to a SelectAddressSheetListener. The adapter calls back into itemSelected, so
 * the default radio and the list selection stay mutually exclusive.
 */
package com.telmeria.pharmacy.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.adapters.AlternateAddressesRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.factories.AddressesRecyclerAdapterFactory
import com.telmeria.pharmacy.listeners.SelectAddressSheetListener
import com.telmeria.pharmacy.models.UserAddress
import javax.inject.Inject

class SelectAddressSheet : ToolbarEnabledSheet(), ItemSelector<Int> {

    lateinit var shippingAddress: UserAddress
    private var linearLayoutManager: LinearLayoutManager? = null
    var isEditable: Boolean = false
    lateinit var selectAddressListener: SelectAddressSheetListener
    /**
     * Overwritten in onViewCreated from the arguments, where a missing or null key becomes 0.
     */
    var selectedKey: Int? = 0
    /**
     * Only assigned when alternate addresses exist, which is why the save button checks
     * isInitialized before reading it.
     */
    private lateinit var adapter: AlternateAddressesRecyclerAdapter

    @Inject
    lateinit var addressesRecyclerAdapterFactory: AddressesRecyclerAdapterFactory


    /**
     * The host context must implement SelectAddressSheetListener. Otherwise the lateinit listener
     * stays unset, and the first click that reports to it throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectAddressSheetListener) {
            selectAddressListener = context
        }
    }

    companion object {
        /**
         * A null selectedKey is stored as a null serializable, and onViewCreated reads it back as
         * 0.
         */
        fun newInstance(isEditable: Boolean = true, selectedKey: Int? = null) =
                SelectAddressSheet().apply {
                    arguments = Bundle(1).apply {
                        putSerializable(IS_EDITABLE, isEditable)
                        putSerializable(SELECTED_KEY, selectedKey)
                    }
                }

        const val IS_EDITABLE = "com.telmeria.pharmacy.fragments.SelectAddressBottomSheetDialog.IS_EDITABLE"
        const val SELECT_ALTERNATE_ADDRESS = "com.telmeria.pharmacy.fragments.SelectAddressBottomSheetDialog.SELECT_ALTERNATE_ADDRESS"
        const val SELECT_EDIT_ALTERNATE_ADDRESS = "com.telmeria.pharmacy.fragments.SelectAddressBottomSheetDialog.SELECT_EDIT_ALTERNATE_ADDRESS"
        const val SELECTED_KEY = "com.telmeria.pharmacy.fragments.SelectAddressBottomSheetDialog.SELECTED_KEY"
    }

    override fun layoutId(): Int {
        return R.layout.bottom_sheet_addresses
    }

    override fun dismissEnabled(): Boolean {
        return true
    }

    override fun toolbarTitle(): String {
        return "Select shipping address"
    }

    override fun backEnabled(): Boolean {
        return false
    }

    /**
     * Callback used by the alternate-address adapter, since this sheet is passed to the factory as
     * its ItemSelector.
     */
    override fun itemSelected(item: Int, action: String, data: Any?) {
        when (action) {
            // Edit requests from list rows are forwarded with false and the row's item value, but
            // only when the sheet was opened as editable.
            SELECT_EDIT_ALTERNATE_ADDRESS -> {
                if (isEditable) {
                    selectAddressListener.onEditAddress(false, item)
                }
            }
            // Picking an alternate unchecks the default row's radio, so that only the list's
            // selection is active when saving.
            SELECT_ALTERNATE_ADDRESS -> {
                requireView().findViewById<View>(R.id.address_selection_default_ll).run {
                    this.findViewById<MaterialRadioButton>(R.id.itemSelectRadioButton).run {
                        isChecked = false
                    }
                }
            }
        }
    }

    override fun analyticTitle(): String {
        return "Select address"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as PharmacyApplication).component.inject(this)

        // Both values are cast from the arguments. A sheet built without newInstance ends up
        // non-editable with selectedKey 0.
        this.isEditable = this.arguments?.get(IS_EDITABLE) as Boolean? ?: false
        this.selectedKey = this.arguments?.get(SELECTED_KEY) as Int? ?: 0
        // Requires a logged-in user with a shipping address; the !! throws if either is missing.
        this.shippingAddress = userManager.user?.userAddresses?.shippingAddress!!
        // For example, opening with selectedKey 3 while the shipping address has key 7 starts with
        // the default radio unchecked. Any other state is left as the layout defines it.
        if (selectedKey != shippingAddress.key) {
            requireView().findViewById<View>(R.id.address_selection_default_ll).run {
                this.findViewById<MaterialRadioButton>(R.id.itemSelectRadioButton).run {
                    isChecked = false
                }
            }
        }

        // Non-editable sheets hide both the edit icon and the add-address row. Editable ones only
        // force the edit icon visible and leave the add row as laid out.
        if (!isEditable) {
            requireView().findViewById<AppCompatImageView>(R.id.address_edit_iv).run {
                visibility = View.GONE
            }

            requireView().findViewById<LinearLayout>(R.id.address_selection_add_address_ll).run {
                visibility = View.GONE
            }
        } else
            requireView().findViewById<AppCompatImageView>(R.id.address_edit_iv).run {
                visibility = View.VISIBLE
            }

        // The listener is attached in both modes, but the icon is hidden when not editable. The
        // true argument marks an edit of the default address.
        requireView().findViewById<AppCompatImageView>(R.id.address_edit_iv).run {
            setOnClickListener { selectAddressListener.onEditAddress(true) }
        }

        // Must run after shippingAddress is assigned above, because it reads the lateinit field.
        setUpDefaultShippingLayout()
        setUpAlternateAddressRecyclerView()

        requireView().findViewById<LinearLayout>(R.id.address_selection_add_address_ll).run {
            setOnClickListener { selectAddressListener.onAddAddress() }
        }

        requireView().findViewById<MaterialButton>(R.id.save_address_button).run {
            setOnClickListener {
                requireView().findViewById<View>(R.id.address_selection_default_ll).also {
                    it.findViewById<MaterialRadioButton>(R.id.itemSelectRadioButton).also {
                        // With no alternates the adapter never exists, so saving always reports
                        // the default address.
                        if (it.isChecked || !this@SelectAddressSheet::adapter.isInitialized)
                            selectAddressListener.onSelectDefaultAddress()
                        else {
                            // When the default radio is unchecked and alternates are listed, the
                            // save button reports the adapter's selected position instead of the
                            // default address.
                            selectAddressListener.onSelectAlternateAddress(adapter.selectedPosition)
                        }
                    }
                }
            }
        }

        // Tapping anywhere on the default row checks its radio. When alternates exist, it also
        // clears the adapter's selection, mirroring how itemSelected unchecks the default.
        requireView().findViewById<View>(R.id.address_selection_default_ll).run {
            setOnClickListener {
                requireView().findViewById<View>(R.id.address_selection_default_ll).run {
                    this.findViewById<MaterialRadioButton>(R.id.itemSelectRadioButton).run {
                        isChecked = true
                        // Choosing the default address deselects any alternate address
                        if (userManager.user?.userAddresses?.alternateAddresses?.isNotEmpty() == true)
                            adapter.clearSelection()
                    }
                }
            }
        }
    }

    /**
     * Fills the default row. The label background is cleared, and the second address line
     * collapses when empty.
     */
    fun setUpDefaultShippingLayout() {
        requireView().findViewById<LinearLayout>(R.id.address_label_ll).run {
            background = null
        }
        requireView().findViewById<TextView>(R.id.address_line_one_tv).run {
            text = shippingAddress.addressLine1
        }
        requireView().findViewById<TextView>(R.id.address_line_two_tv).run {
            text = shippingAddress.addressLine2
        }

        // Visibility is decided from the text just set, so an empty or null addressLine2 removes
        // the line instead of leaving a blank gap.
        requireView().findViewById<TextView>(R.id.address_line_two_tv).run {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.address_city_state_tv).run {
            // For example, city Austin, stateCode TX and zipCode 78701 produce "Austin, TX 78701".
            text = String.format("%s, %s %s", shippingAddress.city, shippingAddress.stateCode, shippingAddress.zipCode)
        }
    }

    /**
     * Does nothing when there are no alternates, leaving the RecyclerView without an adapter and
     * the adapter field uninitialized.
     */
    fun setUpAlternateAddressRecyclerView() {
        val alternates = userManager.user?.userAddresses?.alternateAddresses
        if (!alternates.isNullOrEmpty()) {
            linearLayoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.address_selection_alternates_rv).run {
                layoutManager = linearLayoutManager
            }
            // The factory gets this sheet for callbacks, plus selectedKey so the adapter can start
            // with a matching row selected and honour the editable mode.
            adapter = userManager.user?.userAddresses?.alternateAddresses?.let {
                addressesRecyclerAdapterFactory.getAlternateAddressesRecyclerAdapter(
                        it,
                        this,
                        isSelectable = true,
                        isEditable = isEditable,
                        selectedKey = selectedKey)
            }!!
            requireView().findViewById<RecyclerView>(R.id.address_selection_alternates_rv).run {
                adapter = this@SelectAddressSheet.adapter
            }
            // Uses the full_divider drawable when it resolves, and otherwise keeps
            // DividerItemDecoration's default divider.
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.full_divider)
            if (dividerDrawable != null) {
                dividerItemDecoration.setDrawable(dividerDrawable)
            }
            requireView().findViewById<RecyclerView>(R.id.address_selection_alternates_rv)?.addItemDecoration(dividerItemDecoration)
            // Refreshes the list once the adapter and decoration are attached.
            adapter.notifyDataSetChanged()
        }
    }


}
