/*
 * Builds the navigation action from the email-entry screen to the loading screen, packing its
 * single argument into a Bundle under the key "tfaDestination".
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telmeria.ciam.R
import java.io.Serializable

class EnterEmailFragmentDirections private constructor() {
    private data class ActionEnterEmailLoading(val tfaDestination: LoadingFragment.Argument) : NavDirections {
        override val actionId = R.id.actionEnterEmailLoading

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tested first, so a type implementing both interfaces is stored as
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java)) {
                    result.putParcelable("tfaDestination", this.tfaDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoadingFragment.Argument::class.java)) {
                    result.putSerializable("tfaDestination", this.tfaDestination as Serializable)
                } else {
                    // This only fails when the arguments are read, not when the action is created.
                    throw UnsupportedOperationException(LoadingFragment.Argument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Callers get the action only through this factory, because the data class is private.
         */
        fun actionEnterEmailLoading(tfaDestination: LoadingFragment.Argument): NavDirections = ActionEnterEmailLoading(tfaDestination)
    }
}
