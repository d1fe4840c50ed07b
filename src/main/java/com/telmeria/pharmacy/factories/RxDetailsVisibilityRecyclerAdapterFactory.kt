/*
 * Creates the Rx details adapter, whose constructor takes the RxRequest, the Drugs list, the
 * injected GlideHelper and the nullable forName in that order.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.RxDetailsRequestRecyclerAdapter
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.models.Drugs
import com.telmeria.pharmacy.models.RxRequest
import javax.inject.Inject

class RxDetailsVisibilityRecyclerAdapterFactory @Inject constructor(private val glideHelper: GlideHelper) {
    fun getAdapter(prescriptionsMap: RxRequest, data: ArrayList<Drugs>, forName: String?): RxDetailsRequestRecyclerAdapter {
        return RxDetailsRequestRecyclerAdapter(prescriptionsMap, data, glideHelper, forName)
    }
}
