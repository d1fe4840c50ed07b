/*
 * Lists order items with one checkbox each, so the user can approve or deny them, and keeps each
 * choice in selectedMap. The constructor seeds that map from an optional approvedMap. Each bind
 * restores the checkbox from the map, and each checkbox change writes back into it and reports the
 * item to the AnyItemSelector delegate. The total, the counts and denyAllItems all read or write
 * that same map, so they reflect whatever has been ticked so far.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.helpers.StringHelper
import com.telmeria.pharmacy.models.OrderItem

class HighCopayItemAdapterRecyclerAdapter(
    val items: List<OrderItem>,
    approvedMap: Map<OrderItem, Boolean>? = null,
    val delegate: AnyItemSelector
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as read-only but backed by mutableMapOf, which is why the casts to MutableMap
     * elsewhere succeed; lookups rely on OrderItem equality.
     */
    var selectedMap: Map<OrderItem, Boolean> = mutableMapOf()
        get() = field

    class HighCopayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val checkBox = view.findViewById<CheckBox>(R.id.row_copay_cb)

        fun bindData(item: OrderItem, isChecked: Boolean) {

            itemView.findViewById<AppCompatTextView>(R.id.row_copay_item_name_tv).text = item.item?.label
            itemView.findViewById<AppCompatTextView>(R.id.row_copay_item_cost_tv).text = item.cost

            // The listener is removed before setting isChecked, so restoring a recycled row does
            // not fire the listener left over from its earlier item.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = isChecked

        }
    }

    init {

        // Every item gets an entry. For items A and B with approvedMap {A: true}, the map becomes
        // {A: true, B: false}, and keys of approvedMap that are not in items are ignored.
        for (item in items) {
            if (null != approvedMap) {
                if (approvedMap.containsKey(item)) {
                    (selectedMap as MutableMap)[item] = approvedMap[item] as Boolean
                } else {
                    (selectedMap as MutableMap)[item] = false
                }
            } else {
                (selectedMap as MutableMap)[item] = false
            }

        }

    }

    val selectedAmountTotal: String get() {
        var total = 0.0
        val approvedList = selectedMap.filterValues { it }.keys
        for (item in approvedList.iterator()) {
            // items without a cost are skipped
            val cost = item.cost?.replace("$", "")?.toDouble()
            if (cost != null)
                total += cost
        }

        return StringHelper.getDollarAmountString(total)
    }

    val approvedCount: Int get() {
        val approvedList = selectedMap.filterValues { it }.keys
        return approvedList.size
    }

    fun denyAllItems() {
        for (pair in selectedMap)
            (selectedMap as MutableMap)[pair.key] = false
    }

    val selectedItemCount: Int get() {
        return selectedMap.values.filter { it }.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_copay_selection, parent, false)
        return HighCopayViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val isChecked = selectedMap[item] ?: false

        (holder as HighCopayViewHolder).bindData(item, isChecked)

        // A row tap changes no selection; it only rebinds every row.
        holder.itemView.setOnClickListener {

            notifyDataSetChanged()
        }

        // Attached after bindData so the restore above stays silent. Each toggle updates the map
        // and passes the item with a fixed tag string to the delegate.
        holder.itemView.findViewById<CheckBox>(R.id.row_copay_cb)
            .setOnCheckedChangeListener { cb, isChecked ->
                (selectedMap as MutableMap)[item] = isChecked
                delegate.itemSelected(item, "com.telmeria.pharmacy.fragments.HighCopayBottomSheetDialog.HIGH_COPAY_SELECTED")
            }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
