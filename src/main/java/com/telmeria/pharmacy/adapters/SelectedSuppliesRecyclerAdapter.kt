/*
 * Lists the chosen supplies by label, each row with a remove button. Pressing remove passes the
 * row's position to the delegate with a delete action key. The adapter never changes items itself;
 * it only reports which position was tapped.
 */
package com.telmeria.pharmacy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.Supply

class SelectedSuppliesRecyclerAdapter(
    val items: List<Supply>,
    val delegate: ItemSelector<Int>
): RecyclerView.Adapter<SelectedSuppliesRecyclerAdapter.SelectedSuppliesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedSuppliesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_selected_specialty_supply, parent, false)
        return SelectedSuppliesViewHolder(view)
    }

    override fun getItemCount(): Int  = items.size

    override fun onBindViewHolder(holder: SelectedSuppliesViewHolder, position: Int) {
        holder.bindView(items[position])

        holder.itemView.findViewById<AppCompatImageView>(R.id.removeButton).setOnClickListener {
            // The position is the one captured when this row was bound.
            delegate.itemSelected(position, "com.telmeria.pharmacy.OrderDetailActivity.DELETE_SELECTED_SUPPLY")
        }
    }

    /**
     * onCreateViewHolder always passes an inflated view, so the non-null assertion holds for
     * holders made here.
     */
    class SelectedSuppliesViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

        fun bindView(item: Supply) {
            itemView.findViewById<TextView>(R.id.supplyName).text = item.label
        }
    }
}
