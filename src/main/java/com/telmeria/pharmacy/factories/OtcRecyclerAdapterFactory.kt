/*
 * Builds the Otc category and product list adapters. The injected CartManager and GlideHelper are
 * shared, so each product adapter receives the same two instances, while the category adapters get
 * only their items and the callback. All five adapters report selections through an untyped
 * AnyItemSelector.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.OtcCategoryAdapter
import com.telmeria.pharmacy.adapters.OtcProductsRecyclerAdapter
import com.telmeria.pharmacy.adapters.OtcSearchCategoryAdapter
import com.telmeria.pharmacy.adapters.OtcSearchProductsRecyclerAdapter
import com.telmeria.pharmacy.adapters.OtcTotalsProductsRecyclerAdapter
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.models.OtcCategory
import com.telmeria.pharmacy.models.Product
import javax.inject.Inject

class OtcRecyclerAdapterFactory @Inject constructor(val cartManager: CartManager, val glideHelper: GlideHelper){

    /**
     * items must be non-null, or !! throws NullPointerException, and the search category adapter
     * below has the same rule.
     */
    fun getCategoryAdapter(items: ArrayList<OtcCategory>?, delegate: AnyItemSelector): OtcCategoryAdapter {
        return OtcCategoryAdapter(items!!, delegate)
    }

    /**
     * Takes no item list, so the adapter gets only the shared cart manager, the image helper and
     * the callback.
     */
    fun getOtcTotalsProductAdapter(delegate: AnyItemSelector): OtcTotalsProductsRecyclerAdapter{
        return OtcTotalsProductsRecyclerAdapter(cartManager, glideHelper, delegate)
    }

    fun getProductAdapter(items: List<Product>, delegate: AnyItemSelector): OtcProductsRecyclerAdapter{
        return OtcProductsRecyclerAdapter(items, cartManager, glideHelper, delegate)
    }

    fun getSearchCategoryAdapter(items: ArrayList<OtcCategory>?, delegate: AnyItemSelector): OtcSearchCategoryAdapter {
        return OtcSearchCategoryAdapter(items!!, delegate)
    }

    /**
     * hasMoreResults is passed through unchanged to the search results adapter.
     */
    fun getSearchProductAdapter(items: List<Product>, hasMoreResults: Boolean, delegate: AnyItemSelector): OtcSearchProductsRecyclerAdapter{
        return OtcSearchProductsRecyclerAdapter(items, hasMoreResults, cartManager, glideHelper, delegate)
    }
}
