/*
 * Creates the refill adapter with the injected GlideHelper, forwarding the nested Int-keyed map as
 * is, and selections come back as RefillRow values.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.RefillRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.models.RefillRow
import javax.inject.Inject

class RefillRecyclerAdapterFactory @Inject constructor(private val glideHelper: GlideHelper) {
    fun getAdapter(prescriptions: Map<Int, Map<Int, *>>, delegate: ItemSelector<RefillRow>): RefillRecyclerAdapter{
        return RefillRecyclerAdapter(prescriptions, delegate, glideHelper)
    }
}
