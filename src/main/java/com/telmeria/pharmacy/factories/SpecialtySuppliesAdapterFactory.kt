/*
 * Wraps creation of the specialty supplies adapter, passing an untyped row list and a supply-row
 * selector straight to its constructor; open so it can be overridden.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.SpecialtySuppliesAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.SupplyRow

import java.util.ArrayList

open class SpecialtySuppliesAdapterFactory
{
    open fun getAdapter(supplies:ArrayList<Any>, delegate: ItemSelector<SupplyRow>): SpecialtySuppliesAdapter
    {
        return SpecialtySuppliesAdapter(supplies, delegate)
    }
}
