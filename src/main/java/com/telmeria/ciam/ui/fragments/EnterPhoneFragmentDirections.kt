/*
 * Builds the navigation action from the phone screen to the loading screen, packing the
 * LoadingFragment.Argument into the action's Bundle under "tfaDestination". Each read of arguments
 * checks at runtime whether the argument type implements Parcelable or Serializable to pick the
 * Bundle put call, and a type implementing neither makes the read throw.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telmeria.ciam.R
import java.io.Serializable

class EnterPhoneFragmentDirections private constructor() {
    private data class ActionEnterPhoneLoading(val tfaDestination: LoadingFragment.Argument) : NavDirections {
        override val actionId: Int get() {
            return R.id.actionEnterPhoneLoading
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is tested first, so a type implementing both is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java)) {
                result.putParcelable("tfaDestination", this.tfaDestination as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java)) {
                result.putSerializable("tfaDestination", this.tfaDestination as Serializable)
            } else {
                throw UnsupportedOperationException(LoadingFragment.Argument::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun actionEnterPhoneLoading(tfaDestination: LoadingFragment.Argument): NavDirections {
            return ActionEnterPhoneLoading(tfaDestination)
        }
    }
}
