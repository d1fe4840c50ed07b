/*
 * Wraps a list of Supply items in the selected supplies adapter, whose selection callback receives
 * Int values.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.SelectedSuppliesRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.Supply

class SelectedSuppliesRecyclerAdapterFactory {

    fun getAdapter(item: List<Supply>, delegate: ItemSelector<Int>): SelectedSuppliesRecyclerAdapter {
        return SelectedSuppliesRecyclerAdapter(item, delegate)
    }
}
