/*
 * Creates the prescriptions adapter and adds the injected GlideHelper, so callers pass only the
 * nested Int-keyed map and a callback that receives Prescription selections.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.PrescriptionsRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.models.Prescription
import javax.inject.Inject

class PrescriptionsRecyclerAdapterFactory @Inject constructor(private val glideHelper: GlideHelper) {

    fun getAdapter(prescriptionsMap: Map<Int, Map<Int, *>>, delegate: ItemSelector<Prescription>): PrescriptionsRecyclerAdapter {
        return PrescriptionsRecyclerAdapter(prescriptionsMap, delegate, glideHelper)
    }
}
