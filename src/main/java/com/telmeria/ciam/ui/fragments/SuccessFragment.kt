/*
 * Shows the last screen of the flow and reports the outcome to the activity-scoped CiamViewModel,
 * with isFirstSetup choosing both the layout and how the screen finishes. On first setup the user
 * confirms with a button; otherwise the flow ends by itself after a pause.
 */
package com.telmeria.ciam.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.telmeria.ciam.R
import com.telmeria.ciam.managers.CiamStatus
import com.telmeria.ciam.ui.viewmodel.CiamViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SuccessFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() = SuccessFragment()
    }

    lateinit var viewModel: CiamViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is set here because onViewCreated reads it, and onViewCreated always runs after
        // onCreateView.
        viewModel = ViewModelProvider(requireActivity()).get(CiamViewModel::class.java)

        return if (viewModel.isFirstSetup) {
            inflater.inflate(R.layout.fragment_ciam_success, container, false)
        } else {
            inflater.inflate(R.layout.fragment_ciam_success_new_device, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (viewModel.isFirstSetup) {
            view.findViewById<MaterialButton>(R.id.ciam_success_continue_button).setOnClickListener {
                // The status is passed as its ordinal, so reordering CiamStatus changes the number
                // sent.
                viewModel.onCiamFinished(CiamStatus.CiamSetupSuccess.ordinal)
            }
        } else {
            // New device: finish automatically after a short pause
            lifecycleScope.launch {
                // If the fragment is destroyed during these 800 ms, the coroutine is cancelled and
                // onCiamFinished is never called.
                delay(800)
                viewModel.onCiamFinished(CiamStatus.CiamUnrecognizedSuccess.ordinal)
            }
        }
    }
}
