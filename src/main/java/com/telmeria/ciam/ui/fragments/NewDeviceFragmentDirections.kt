/*
 * Builds the navigation actions that lead away from NewDeviceFragment. actionNewDeviceEmail puts
 * its string under "email" and actionNewDeviceSms puts its string under "phone", each with its own
 * actionId. NewDeviceFragment passes already masked values here.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telmeria.ciam.R

class NewDeviceFragmentDirections private constructor() {
  /**
   * Private, so callers reach it only through the factory functions, and as a data class its
   * instances compare by value.
   */
  private data class ActionNewDeviceEmail(
    val email: String = "someone@example.com"
  ) : NavDirections {
    override val actionId: Int = R.id.actionNewDeviceEmail

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  private data class ActionNewDeviceSms(
    val phone: String = "0000000000"
  ) : NavDirections {
    override val actionId: Int = R.id.actionNewDeviceSms

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("phone", this.phone)
        return result
      }
  }

  companion object {
    /**
     * When the argument is omitted, the listed default is what goes into the Bundle.
     */
    fun actionNewDeviceEmail(email: String = "someone@example.com"): NavDirections = ActionNewDeviceEmail(email)

    fun actionNewDeviceSms(phone: String = "0000000000"): NavDirections = ActionNewDeviceSms(phone)
  }
}
