/*
 * Creates auto-refill adapters and supplies the injected GlideHelper, so callers pass only the
 * nested Int-keyed map and the switch callback that receives Prescription toggles.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.AutoRefillRecyclerAdapter
import com.telmeria.pharmacy.delegates.SwitchDelegate
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.models.Prescription
import javax.inject.Inject

class AutoRefillRecyclerAdapterFactory @Inject constructor(private val glideHelper: GlideHelper) {

    fun getAdapter(
        prescriptionsMap: Map<Int, Map<Int, Any>>,
        switchDelegate: SwitchDelegate<Prescription>
    ): AutoRefillRecyclerAdapter {
        return AutoRefillRecyclerAdapter(prescriptionsMap, switchDelegate, glideHelper)
    }
}
