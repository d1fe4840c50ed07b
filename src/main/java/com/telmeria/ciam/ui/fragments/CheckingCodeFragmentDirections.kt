/*
 * Describes the navigation action from the checking screen to the password step. The action pairs
 * R.id.actionEnterPassword with a bundle that carries the code string.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle

import androidx.navigation.NavDirections

import com.telmeria.ciam.R

class CheckingCodeFragmentDirections private constructor() {
    companion object {
        fun actionEnterPassword(code: String = "null"): NavDirections = ActionEnterPassword(code)
    }

    private data class ActionEnterPassword(
        val code: String = "null"
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.actionEnterPassword
        /**
         * Each read builds a new Bundle holding only the code entry.
         */
        override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            result.putString("code", this.code)
            return result
        }
    }
}
