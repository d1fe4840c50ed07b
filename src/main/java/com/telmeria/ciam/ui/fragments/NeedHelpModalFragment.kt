package com.telmeria.ciam.ui.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.telmeria.ciam.R

/**
 * "Need help?" modal of the SMS and email code screens: tells the user what to do when no code
 * arrives. Takes no arguments and returns nothing; OK dismisses it.
 */
class NeedHelpModalFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = NeedHelpModalFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle("Need help?")
            .setMessage("If your code has not arrived, wait a few minutes and check that the phone number or email address is correct. You can also tap Resend to get a new code.")
            .setPositiveButton(R.string.ciam_ok) { _, _ -> }
            .create()
    }
}
