/*
 * Holds LoadingFragment's single required tfaDestination argument and converts it to and from a
 * Bundle under the key "tfaDestination". toBundle and fromBundle use the same key and the same
 * Parcelable-then-Serializable type test, so a Bundle written by one can be read back by the
 * other.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class LoadingFragmentArgs(
  val tfaDestination: LoadingFragment.Argument
) : NavArgs {
  @SuppressWarnings("CyclomaticComplexMethod")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class, not on the runtime value, so every call takes the same
    // branch. If the type is both Parcelable and Serializable, Parcelable is chosen.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoadingFragmentArgs {
      // Set so that unparceling can load LoadingFragment.Argument through this class's loader.
      bundle.classLoader = LoadingFragmentArgs::class.java.classLoader
      val __tfaDestination : LoadingFragment.Argument?
      if (bundle.containsKey("tfaDestination")) {
        if (Parcelable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java) ||
            Serializable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java)) {
          __tfaDestination = bundle.get("tfaDestination") as LoadingFragment.Argument?
        } else {
          throw UnsupportedOperationException(LoadingFragment.Argument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, so any
        // returned args hold a non-null destination.
        if (__tfaDestination == null) {
          throw IllegalArgumentException("Argument \"tfaDestination\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tfaDestination\" is missing and does not have an android:defaultValue")
      }
      return LoadingFragmentArgs(__tfaDestination)
    }
  }
}
