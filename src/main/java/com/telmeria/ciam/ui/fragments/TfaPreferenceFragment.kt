/*
 * Lets the user pick SMS or email as the second factor and sends them to the matching entry
 * screen, or closes the host activity on cancel.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.telmeria.ciam.R

class TfaPreferenceFragment : Fragment() {
  companion object {
    @JvmStatic
    fun newInstance() = TfaPreferenceFragment()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_ciam_tfa_preference, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<MaterialButton>(R.id.ciam_tfa_cancel).setOnClickListener {
      // The safe call makes this do nothing when the fragment is no longer attached to an
      // activity.
      activity?.finish()
    }

    requireView().findViewById<MaterialButton>(R.id.ciam_tfa_preference_continue_button).setOnClickListener {
      // The button state is read when the user taps, so anything other than SMS being checked,
      // including no selection, leads to the email screen.
      val isSmsChecked = requireView().findViewById<RadioButton>(R.id.ciam_tfa_preference_choice_sms_rb).isChecked // SMS or Email option

      if (isSmsChecked) {
        findNavController().navigate(R.id.actionEnterPhone)
      } else {
        findNavController().navigate(R.id.actionEnterEmail)
      }
    }
  }
}
