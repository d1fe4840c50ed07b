/*
 * Converts the email navigation argument between a Bundle and a typed value, storing it under the
 * key "email" in both toBundle and fromBundle.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmailCodeFragmentArgs(
  val email: String = "someone@example.com"
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmailCodeFragmentArgs {
      bundle.setClassLoader(EmailCodeFragmentArgs::class.java.classLoader)
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        __email = "someone@example.com"
      }
      return EmailCodeFragmentArgs(__email)
    }
  }
}
