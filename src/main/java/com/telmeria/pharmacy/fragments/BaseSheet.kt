/*
 * Base for bottom sheets: it injects shared dependencies and logs a view event under each
 * subclass's title once the view exists. Injection runs in onViewCreated, so the injected fields
 * are unset before then.
 */
package com.telmeria.pharmacy.fragments

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.managers.UserManager

import javax.inject.Inject

abstract class BaseSheet : BottomSheetDialogFragment()
{
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var cartManager: CartManager

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var userManager: UserManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().application as PharmacyApplication).component.inject(this)

        analyticsHelper.logEvent(analyticTitle(), "Bottom Sheet View")
    }

    /**
     * Each subclass supplies the name used when logging its sheet view event.
     */
    abstract fun analyticTitle():String
}
