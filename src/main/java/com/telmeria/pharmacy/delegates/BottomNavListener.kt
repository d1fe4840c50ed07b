/*
 * Host callbacks for choosing a bottom menu position and for refreshing the cart.
 */
package com.telmeria.pharmacy.delegates

interface BottomNavListener {
    fun onFragmentSelected(menuItemPos: Int)
    fun onCartRefresh()
}
