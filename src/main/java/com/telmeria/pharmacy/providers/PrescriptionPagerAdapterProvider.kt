/*
 * Builds a PrescriptionPagerAdapter on the caller's FragmentManager; it is open so another
 * implementation can return a different adapter.
 */
package com.telmeria.pharmacy.providers

import androidx.fragment.app.FragmentManager
import com.telmeria.pharmacy.adapters.PrescriptionPagerAdapter

open class PrescriptionPagerAdapterProvider {

    open fun getPagerAdapter(supportFragmentManager: FragmentManager): PrescriptionPagerAdapter {
        return PrescriptionPagerAdapter(supportFragmentManager)
    }
}
