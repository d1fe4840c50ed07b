/*
 * Wraps creation of the shipping options list adapter, handing the shipping price list and radio
 * button delegate straight to its constructor; open so callers can override it.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.ShippingOptionsRecyclerAdapter
import com.telmeria.pharmacy.delegates.ShippingRadioButtonDelegate
import com.telmeria.pharmacy.models.PriceShipping

import java.util.ArrayList

open class ShippingOptionsRecyclerAdapterFactory
{
    open fun getAdapter(items:ArrayList<PriceShipping>, delegate:ShippingRadioButtonDelegate):ShippingOptionsRecyclerAdapter
    {
        return ShippingOptionsRecyclerAdapter(items, delegate)
    }
}
