/*
 * Supplies the one navigation request out of the welcome screen, which goes to the second-factor
 * choice and carries no arguments.
 */
package com.telmeria.ciam.ui.fragments

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telmeria.ciam.R

class WelcomeFragmentDirections private constructor() {
  companion object {
    /**
     * @return NavDirections
     */
    @CheckResult
    public fun actionTfaPreference(): NavDirections =
        ActionOnlyNavDirections(R.id.actionTfaPreference)
  }
}
