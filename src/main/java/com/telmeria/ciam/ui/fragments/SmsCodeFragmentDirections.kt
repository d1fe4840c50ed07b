/*
 * Builds the navigation requests that leave the SMS code screen: resending the code, checking an
 * entered code and moving on to the password step. Each request is a private data class that pairs
 * a fixed action id with its values and packs them into a fresh Bundle whenever its arguments are
 * read. Callers get instances only through the companion functions, which return them as plain
 * NavDirections.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.telmeria.ciam.R
import java.io.Serializable

class SmsCodeFragmentDirections private constructor() {
  private data class ActionResendSmsCode(
    val tfaDestination: LoadingFragment.Argument
  ) : NavDirections {
    override val actionId: Int = R.id.actionResendSmsCode

    @Suppress("CHECKRESULT")
    override val arguments: Bundle get() {
      val result = Bundle()
      // The test is made on the declared class LoadingFragment.Argument, not on the runtime value,
      // so every instance takes the same branch, and Parcelable wins when both interfaces are
      // implemented.
      if (Parcelable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java)) {
        result.putParcelable("tfaDestination", this.tfaDestination as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java)) {
        result.putSerializable("tfaDestination", this.tfaDestination as Serializable)
      } else {
        // Reached only when Argument implements neither interface, so every read of arguments then
        // throws instead of returning a Bundle.
        throw UnsupportedOperationException(LoadingFragment.Argument::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionCheckSmsCode(
    val enteredCode: String = "00000000",
    val isEmail: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.actionCheckSmsCode

    @Suppress("CHECKRESULT")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("enteredCode", this.enteredCode)
      result.putBoolean("isEmail", this.isEmail)
      return result
    }
  }

  private data class ActionSmsPassword(
    val code: String = "null"
  ) : NavDirections {
    override val actionId: Int = R.id.actionSmsPassword

    @Suppress("CHECKRESULT")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("code", this.code)
      return result
    }
  }

  companion object {
    /**
     * @param tfaDestination Argument
     */
    @CheckResult
    public fun actionResendSmsCode(tfaDestination: LoadingFragment.Argument): NavDirections =
        ActionResendSmsCode(tfaDestination)

    /**
     * @param enteredCode String
     * @param isEmail Boolean
     */
    @CheckResult
    public fun actionCheckSmsCode(enteredCode: String = "00000000", isEmail: Boolean): NavDirections
        = ActionCheckSmsCode(enteredCode, isEmail)

    /**
     * @param code String
     */
    @CheckResult
    public fun actionSmsPassword(code: String = "null"): NavDirections =
        ActionSmsPassword(code)
  }
}
