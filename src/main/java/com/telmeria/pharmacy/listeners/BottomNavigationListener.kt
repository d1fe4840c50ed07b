/*
 * Callback that asks the host to switch to the OTC store.
 */
package com.telmeria.pharmacy.listeners

interface BottomNavigationListener {
    fun goToOtcStore()
}
