/*
 * Builds the navigation action from the enter-password screen to the success screen, with no
 * arguments attached.
 */
package com.telmeria.ciam.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telmeria.ciam.R

class EnterPasswordFragmentDirections private constructor() {
    companion object {
        fun actionSuccessFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.actionSuccessFragment)
        }
    }
}
