/*
 * Builds the navigation requests that leave the second-factor choice screen. The phone and email
 * actions carry no arguments and use ActionOnlyNavDirections. The already-on-file action carries
 * the chosen destination in a private data class that is returned as plain NavDirections.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telmeria.ciam.R
import java.io.Serializable

class TfaPreferenceFragmentDirections private constructor() {
  companion object {
    /**
     * @return NavDirections
     */
    @CheckResult
    public fun actionEnterPhone(): NavDirections = ActionOnlyNavDirections(R.id.actionEnterPhone)

    /**
     * @return NavDirections
     */
    @CheckResult
    public fun actionEnterEmail(): NavDirections = ActionOnlyNavDirections(R.id.actionEnterEmail)

    /**
     * @param tfaDestination Argument
     */
    @CheckResult
    public fun actionAlreadyOnFile(tfaDestination: LoadingFragment.Argument): NavDirections =
        ActionAlreadyOnFile(tfaDestination)
  }

  private data class ActionAlreadyOnFile(
    val tfaDestination: LoadingFragment.Argument
  ) : NavDirections {
    override val actionId: Int = R.id.actionAlreadyOnFile

    @Suppress("CHECKRESULT")
    override val arguments: Bundle get() {
      // A new Bundle is built on every read, so changes made to a returned Bundle are not kept.
      val result = Bundle()
      // The check is made against the declared Argument class, so every instance takes the same
      // branch and Parcelable wins when both interfaces are implemented; if neither is, each read
      // throws.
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
}
