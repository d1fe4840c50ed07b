/*
 * Builds the navigation directions for the actions that leave the email-code screen. Each
 * companion factory wraps its arguments in a private data class, and that class packs them into a
 * new Bundle under fixed keys each time `arguments` is read. The action that takes no arguments
 * uses ActionOnlyNavDirections instead.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telmeria.ciam.R
import java.io.Serializable

class EmailCodeFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same code and flag compare equal.
   */
  private data class ActionCheckEmailCode(
    val enteredCode: String = "00000000",
    val isEmail: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.actionCheckEmailCode

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("enteredCode", this.enteredCode)
        result.putBoolean("isEmail", this.isEmail)
        return result
      }
  }

  private data class ActionResendEmailCode(
    val tfaDestination: LoadingFragment.Argument
  ) : NavDirections {
    override val actionId: Int = R.id.actionResendEmailCode

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, not the instance. Parcelable is tried first, then
        // Serializable, and any other type makes reading `arguments` throw rather than produce a
        // Bundle.
        if (Parcelable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java)) {
          result.putParcelable("tfaDestination", this.tfaDestination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java)) {
          result.putSerializable("tfaDestination", this.tfaDestination as Serializable)
        } else {
          throw UnsupportedOperationException(LoadingFragment.Argument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionEmailPassword(
    val code: String = "null"
  ) : NavDirections {
    override val actionId: Int = R.id.actionEmailPassword

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("code", this.code)
        return result
      }
  }

  companion object {
    /**
     * `isEmail` has no default even though it follows a defaulted parameter, so a caller that
     * skips `enteredCode` must pass `isEmail` by name.
     */
    fun actionCheckEmailCode(enteredCode: String = "00000000", isEmail: Boolean): NavDirections =
        ActionCheckEmailCode(enteredCode, isEmail)

    fun actionEnterDifferentEmail(): NavDirections =
        ActionOnlyNavDirections(R.id.actionEnterDifferentEmail)

    fun actionResendEmailCode(tfaDestination: LoadingFragment.Argument): NavDirections =
        ActionResendEmailCode(tfaDestination)

    fun actionEmailPassword(code: String = "null"): NavDirections = ActionEmailPassword(code)
  }
}
