package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.RxRequestRecyclerAdapter
import com.telmeria.pharmacy.delegates.RxItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.models.RxRequest
import javax.inject.Inject

class RxVisibilityRecyclerAdapterFactory @Inject constructor(private val glideHelper: GlideHelper) {

    /**
     * key, the RxRequest list and the requests by dependent go to the adapter together with the delegate.
     */
    fun getAdapter(currentRxRequestsMap: Map<String, List<RxRequest>?>, key: String, prescriptionsMap: List<RxRequest>, delegate: RxItemSelector<RxRequest>): RxRequestRecyclerAdapter {
        return RxRequestRecyclerAdapter(key, prescriptionsMap, delegate, currentRxRequestsMap)
    }
}
