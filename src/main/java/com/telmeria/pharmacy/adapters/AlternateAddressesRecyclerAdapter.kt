/*
 * Adapter that shows UserAddress entries in row_multi_select rows. It can show a radio button for
 * each row, an edit icon for each row, or both. selectedPosition is the state shared by binding
 * and clicks: it starts at the index of the item whose key equals selectedKey, each bind checks
 * the radio of the row at that index, and taps change it and report it to itemSelector along with
 * a tag string. In selectable mode, radio and address taps refresh every row so only one radio
 * stays checked, while other taps on the row send an edit tag. In editable-only mode, row taps
 * send just the edit tag.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.UserAddress

open class AlternateAddressesRecyclerAdapter(
    var items: List<UserAddress>?,
    val itemSelector: ItemSelector<Int>,
    private val isSelectable: Boolean,
    private val isEditable: Boolean,
    private val hideBackground: Boolean = true,
    private val selectedKey: Int?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no row is selected; no adapter position equals -1, so no radio is checked.
     */
    var selectedPosition: Int = -1
        private set

    /**
     * The scan does not stop at the first match, so with duplicate keys the last one wins. For
     * example, keys [5, 7, 5] with selectedKey 5 give selectedPosition 2.
     */
    init {
        if (!items.isNullOrEmpty()) {
            for (i in 0 until items!!.size) {
                if (selectedKey == items!![i].key) {
                    this.selectedPosition = i
                }
            }
        }
    }

    /**
     * This swaps the list without notifying and without recomputing selectedPosition, so rows
     * change only when the caller notifies the adapter.
     */
    fun refreshAlternateAddresses(newAddresses: List<UserAddress>) {
        items = newAddresses
    }

    fun clearSelection() {
        // Resetting to -1 and rebinding every row unchecks all radios.
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.row_multi_select,
            parent,
            false
        )
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The !! relies on getItemCount returning 0 when items is null, so a bind only happens
        // when the list exists.
        val item = items!![position]
        (holder as AddressViewHolder).bindData(item, position == this.selectedPosition)
        // Listeners are set again on every bind, and each one captures the position the row was
        // bound at.
        if (isSelectable) {
            val itemView = holder.itemView
            itemView.findViewById<MaterialRadioButton>(R.id.itemSelectRadioButton)
                .setOnClickListener {
                    selectedPosition = position
                    itemSelector.itemSelected(
                        selectedPosition,
                        "com.telmeria.pharmacy.fragments.SelectAddressBottomSheetDialog.SELECT_ALTERNATE_ADDRESS"
                    )
                    // A full refresh is needed so the row that was checked before gets rebound and
                    // its radio unchecks.
                    notifyDataSetChanged()
                }

            itemView.findViewById<LinearLayout>(R.id.addressInfoLL)
                .setOnClickListener {
                    selectedPosition = position
                    itemSelector.itemSelected(
                        selectedPosition,
                        "com.telmeria.pharmacy.fragments.SelectAddressBottomSheetDialog.SELECT_ALTERNATE_ADDRESS"
                    )
                    notifyDataSetChanged()
                }

            // Taps elsewhere on the row send the edit tag and do not refresh. The new
            // selectedPosition shows up in the radios only on a later bind.
            holder.itemView.setOnClickListener {
                selectedPosition = position
                itemSelector.itemSelected(
                    selectedPosition,
                    "com.telmeria.pharmacy.fragments.SelectAddressBottomSheetDialog.SELECT_EDIT_ALTERNATE_ADDRESS"
                )
            }
        } else if (isEditable) {
            // This branch runs only when the adapter is editable but not selectable. It sets no
            // radio listeners because the radio is hidden.
            holder.itemView.setOnClickListener {
                selectedPosition = position
                itemSelector.itemSelected(
                    selectedPosition,
                    "com.telmeria.pharmacy.ManageAlternateAddressesActivity.EDIT_ALTERNATE_ADDRESS"
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val quadView = view.findViewById<LinearLayout>(R.id.address_label_ll)
        private val radioButton = view.findViewById<RadioButton>(R.id.itemSelectRadioButton)
        private val editIcon = view.findViewById<AppCompatImageView>(R.id.address_edit_iv)

        fun bindData(item: UserAddress, isChecked: Boolean) {
            if (isSelectable) {
                radioButton.visibility = View.VISIBLE
                radioButton.isChecked = isChecked
            } else {
                radioButton.visibility = View.GONE
            }

            if (isEditable) {
                editIcon.visibility = View.VISIBLE
            } else {
                editIcon.visibility = View.GONE
            }

            // When hideBackground is false, the layout's own background is left in place.
            if (hideBackground) {
                quadView.background = null
            }

            val addressLineOneView = quadView.findViewById<TextView>(R.id.address_line_one_tv)
            addressLineOneView.text = item.addressLine1

            val addressLineTwoView = quadView.findViewById<TextView>(R.id.address_line_two_tv)
            addressLineTwoView.text = item.addressLine2
            addressLineTwoView.visibility =
                if (addressLineTwoView.text.isNullOrEmpty()) View.GONE else View.VISIBLE

            val addressCityStateZipView =
                quadView.findViewById<TextView>(R.id.address_city_state_tv)
            val cityStateZipText =
                String.format("%s, %s %s", item.city, item.stateCode, item.zipCode)
            addressCityStateZipView.text = cityStateZipText
        }
    }
}
