/*
 * Inflates the welcome layout and makes its continue button follow the actionTfaPreference
 * navigation action.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.telmeria.ciam.R

/**
 * First screen of the two-step setup (template type 10); continue leads to the SMS/email choice.
 */
class WelcomeFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_ciam_welcome, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The listener is set here, once the view exists, so findViewById finds the button in the
    // inflated layout.
    view.findViewById<MaterialButton>(R.id.ciam_welcome_continue_button).setOnClickListener {
      findNavController().navigate(WelcomeFragmentDirections.actionTfaPreference())
    }
  }
}
