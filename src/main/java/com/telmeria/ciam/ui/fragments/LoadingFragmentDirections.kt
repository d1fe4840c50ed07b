/*
 * Builds the navigation actions that lead away from LoadingFragment. Each factory returns a
 * NavDirections whose actionId names the graph action and whose Bundle carries one string: the
 * phone under "phone" or the email under "email".
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telmeria.ciam.R

class LoadingFragmentDirections private constructor() {
  private data class ActionSmsSent(
    val phone: String = "0000000000"
  ) : NavDirections {
    override val actionId: Int = R.id.actionSmsSent

    /**
     * Recomputed on every read, so each access returns a new Bundle built from the current
     * property.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("phone", this.phone)
        return result
      }
  }

  private data class ActionEmailSent(
    val email: String = "someone@example.com"
  ) : NavDirections {
    override val actionId: Int = R.id.actionEmailSent

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  companion object {
    fun actionSmsSent(phone: String = "0000000000"): NavDirections = ActionSmsSent(phone)

    fun actionEmailSent(email: String = "someone@example.com"): NavDirections = ActionEmailSent(email)
  }
}
