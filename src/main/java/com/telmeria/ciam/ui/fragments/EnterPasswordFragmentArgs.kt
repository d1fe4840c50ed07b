/*
 * Carries the single "code" navigation argument for the enter-password screen, writing it into a
 * Bundle with toBundle and rebuilding it with fromBundle; a missing key gives the literal text
 * "null", not a Kotlin null.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class EnterPasswordFragmentArgs(val code: String = "null") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("code", this.code)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterPasswordFragmentArgs {
            bundle.classLoader = EnterPasswordFragmentArgs::class.java.classLoader
            val code: String
            if (bundle.containsKey("code")) {
                // A key that is present but holds null is rejected instead of being defaulted.
                code = bundle.getString("code") ?: throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
            } else {
                code = "null"
            }
            return EnterPasswordFragmentArgs(code)
        }
    }
}
