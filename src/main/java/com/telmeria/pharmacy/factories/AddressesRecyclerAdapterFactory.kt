/*
 * Builds the two address list adapters and passes every argument straight to their constructors.
 * The primary adapter reports selections as a String and Boolean pair, and the alternate one
 * reports them as an Int.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.AlternateAddressesRecyclerAdapter
import com.telmeria.pharmacy.adapters.PrimaryAddressesRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.UserAddress
import com.telmeria.pharmacy.models.UserAddresses

class AddressesRecyclerAdapterFactory {

    fun getPrimaryAddressAdapter(items: UserAddresses?, delegate: ItemSelector<Pair<String, Boolean>>): PrimaryAddressesRecyclerAdapter{
        return PrimaryAddressesRecyclerAdapter(items, delegate)
    }

    /**
     * By default the list is not selectable, is editable, hides the background and has no selected
     * key, and passing selectedKey preselects an entry.
     */
    fun getAlternateAddressesRecyclerAdapter(items: List<UserAddress>, itemSelector: ItemSelector<Int>, isSelectable: Boolean = false, isEditable: Boolean = true, hideBackground: Boolean = true, selectedKey: Int? = null): AlternateAddressesRecyclerAdapter{
        return AlternateAddressesRecyclerAdapter(items, itemSelector, isSelectable, isEditable, hideBackground, selectedKey)
    }
}
