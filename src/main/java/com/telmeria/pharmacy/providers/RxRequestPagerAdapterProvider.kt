/*
 * Creates either of two order pager adapters bound to the caller's FragmentManager, with a new
 * adapter on every call; both methods are open so another implementation can supply other
 * adapters.
 */
package com.telmeria.pharmacy.providers

import androidx.fragment.app.FragmentManager
import com.telmeria.pharmacy.adapters.OrderRequestPagerAdapter
import com.telmeria.pharmacy.adapters.OrderRxRequestPagerAdapter

open class RxRequestPagerAdapterProvider {

    open fun getPagerAdapter(supportFragmentManager: FragmentManager): OrderRxRequestPagerAdapter {
        return OrderRxRequestPagerAdapter(supportFragmentManager)
    }

    open fun getOrderPagerAdapter(supportFragmentManager: FragmentManager): OrderRequestPagerAdapter {
        return OrderRequestPagerAdapter(supportFragmentManager)
    }
}
