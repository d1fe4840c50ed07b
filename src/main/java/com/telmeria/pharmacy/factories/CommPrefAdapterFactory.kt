/*
 * Wraps CommunicationPreferences in a CommPrefAdapter whose selections come back as Preference
 * values through the given ItemSelector.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.CommPrefAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.CommunicationPreferences
import com.telmeria.pharmacy.models.Preference

class CommPrefAdapterFactory {
    fun getAdapter(commPrefsList: CommunicationPreferences , delegate: ItemSelector<Preference>): CommPrefAdapter {
        return CommPrefAdapter(commPrefsList, delegate)
    }

}
