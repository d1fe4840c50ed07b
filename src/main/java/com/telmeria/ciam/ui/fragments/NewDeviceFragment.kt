/*
 * Shows the new-device screen, tells the user where a code was sent, and prepares the next
 * navigation step from CiamManager's MFA settings. An mfaType of "email" leads to the email action
 * with a masked address, and any other value leads to the SMS action with a masked phone number.
 * The masked value is built once and bound into the send button's listener.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.google.android.material.button.MaterialButton
import com.telmeria.ciam.R
import com.telmeria.ciam.managers.CiamManager

class NewDeviceFragment : Fragment() {

  companion object {
    @JvmStatic
    fun newInstance() = NewDeviceFragment()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_ciam_new_device, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    val phoneOrEmail = if (CiamManager.mfaType == "email") "email" else "phone number"

    requireView().findViewById<TextView>(R.id.ciam_new_device_text1).run {
      text = "A code has been sent to your $phoneOrEmail"
    }

    val navDirections: NavDirections

    if (phoneOrEmail == "email") {

      // For example, "abcde@host" becomes "a***e@host". A one-character local part is kept as it
      // is, because index 0 is also its last index.
      val splitMfa = CiamManager.mfaValue.split("@")

      // Mask every character of the local part except the first and last
      val newString = buildString {
        for (i in 0 until splitMfa[0].length) {
          if (i == 0 || i == splitMfa[0].length - 1)
            append(splitMfa[0][i])
          else
            append("*")
        }

        append("@${splitMfa[1]}")
      }

      navDirections = NewDeviceFragmentDirections.actionNewDeviceEmail(newString)
    } else {
      // Mask every character except the last four
      val phoneHidden = CiamManager.mfaValue.replace(".(?=.{4})".toRegex(), "*")

      navDirections = NewDeviceFragmentDirections.actionNewDeviceSms(phoneHidden)
    }

    requireView().findViewById<MaterialButton>(R.id.ciam_new_device_send_button).run {
      setOnClickListener(
        Navigation.createNavigateOnClickListener(
          navDirections
        )
      )
    }

    requireView().findViewById<MaterialButton>(R.id.ciam_new_device_cancel).run {
      setOnClickListener {
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish()
      }
    }
  }
}
