/*
 * Builds the cart adapter from the CartManager, a pricing response that may be null and a
 * String-typed selection callback, forwarding each argument unchanged.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.CartRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.models.PricingResponse

class CartRecyclerAdapterFactory {
    fun getAdapter(cartManager: CartManager, pricing: PricingResponse?, delegate: ItemSelector<String>): CartRecyclerAdapter{
        return CartRecyclerAdapter(cartManager, pricing, delegate)
    }
}
