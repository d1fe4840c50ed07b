/*
 * Holds the checking screen's navigation arguments and converts them to and from a Bundle under
 * the keys enteredCode and isEmail. When enteredCode is absent it takes its default, but isEmail
 * is required.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

data class CheckingCodeFragmentArgs(
    val enteredCode: String = "00000000",
    val isEmail: Boolean
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("enteredCode", this.enteredCode)
        result.putBoolean("isEmail", this.isEmail)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckingCodeFragmentArgs {
            // Set before any value is read, so the bundle unpacks its contents with this class's
            // loader.
            bundle.setClassLoader(CheckingCodeFragmentArgs::class.java.classLoader)
            val __enteredCode : String?
            if (bundle.containsKey("enteredCode")) {
                __enteredCode = bundle.getString("enteredCode")
                // A key that is present but null is rejected, not replaced by the default.
                if (__enteredCode == null) {
                    throw IllegalArgumentException("Argument \"enteredCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                __enteredCode = "00000000"
            }
            // isEmail has no default, so a bundle without it cannot be turned into arguments.
            if (!bundle.containsKey("isEmail")) {
                throw IllegalArgumentException("Required argument \"isEmail\" is missing and does not have an android:defaultValue")
            }
            val __isEmail : Boolean = bundle.getBoolean("isEmail")
            return CheckingCodeFragmentArgs(__enteredCode, __isEmail)
        }
    }
}
