/*
 * Creates the notifications adapter. The list must be non-null, because the !! operator throws
 * NullPointerException before the adapter is built.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.NotificationsRecyclerAdapter
import com.telmeria.pharmacy.delegates.AdapterDelegate
import com.telmeria.pharmacy.models.Notification

class NotificationRecyclerAdapterFactory {

    fun getAdapter(items: ArrayList<Notification>?, delegate: AdapterDelegate): NotificationsRecyclerAdapter{
        return NotificationsRecyclerAdapter(items!!, delegate)
    }
}
