/*
 * Shows a dialog whose close button calls the onFirstTimeDialogShown callback held by the
 * activity-scoped CiamViewModel, so the host decides what happens next. The view model is fetched
 * in onCreateView, which runs before onViewCreated, so the lateinit property is set before the
 * click listener can read it.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.telmeria.ciam.R
import com.telmeria.ciam.ui.viewmodel.CiamViewModel

class FirstTimeOpeningAppFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = FirstTimeOpeningAppFragment()
    }

    lateinit var viewModel: CiamViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       // Scoped to the activity, so this is the same instance the activity and its other fragments
       // hold.
       viewModel = ViewModelProvider(requireActivity()).get(CiamViewModel::class.java)

        return inflater.inflate(R.layout.fragment_ciam_first_time_opening_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val closeButton : MaterialButton = requireView().findViewById(R.id.ciam_first_time_close_button)

        closeButton.setOnClickListener {
          // The listener only runs the callback and does not dismiss the dialog itself.
          viewModel.onFirstTimeDialogShown.invoke()
        }
    }
}
