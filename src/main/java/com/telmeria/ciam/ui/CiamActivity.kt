/*
 * Runs one step of a sign-in flow and hands the outcome back to whoever started it. It first
 * applies a theme chosen for the current application, then connects view model callbacks that set
 * a result and close the screen. It also builds an exit confirmation dialog. Finally it picks the
 * first screen of a navigation graph from the intent action and, for the launch action, from the
 * stored response template type.
 */
package com.telmeria.ciam.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.telmeria.ciam.R
import com.telmeria.ciam.managers.Application
import com.telmeria.ciam.managers.CiamManager
import com.telmeria.ciam.managers.CiamStatus
import com.telmeria.ciam.network.ResponseTemplateTypes
import com.telmeria.ciam.ui.viewmodel.CiamViewModel

class CiamActivity : AppCompatActivity() {
    val viewModel by viewModels<CiamViewModel>()

    lateinit var backDialog: MaterialAlertDialogBuilder
    lateinit var timeoutDialog: MaterialAlertDialogBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The when covers every Application value, and setTheme runs before setContentView so the
        // layout is inflated with the chosen theme.
        val theme = when (CiamManager.app) {
            Application.MyHumana -> R.style.Theme_Ciam_MyHumana
            Application.Pharmacy -> R.style.Theme_Ciam_Pharmacy
            Application.Go365 -> R.style.Theme_Ciam_Go365
        }

        setTheme(theme)

        viewModel.onFirstTimeDialogShown = { finish() }
        // Resets the stored template type to 0 so a later launch does not reuse it, then returns
        // the status under the status key with RESULT_OK.
        viewModel.onCiamFinished = { status ->
            CiamManager.responseTemplateType = 0
            val data = Intent().apply {
                putExtra(CiamManager.ciamStatusCode, status)
            }

            setResult(RESULT_OK, data)
            finish()
        }
        // Returns the CiamSetupTryLogin ordinal together with the entered password, so the caller
        // can try to log in.
        viewModel.onPasswordCheck = { password ->
            val data = Intent().apply {
                putExtra(CiamManager.ciamStatusCode, CiamStatus.CiamSetupTryLogin.ordinal)
                putExtra(CiamManager.ciamLoginPassword, password)
            }

            setResult(RESULT_OK, data)
            finish()
        }

        setContentView(R.layout.activity_ciam)

        // Built once here and shown on each back press; the cancel button has an empty handler, so
        // pressing it only closes the dialog.
        backDialog = MaterialAlertDialogBuilder(this).apply {
            setPositiveButton(R.string.ciam_ok) { _, _ ->
                finish()
            }
            setNegativeButton(R.string.ciam_cancel) { _, _ ->

            }
            setCancelable(true)
            setTitle("Are you sure?")
            setMessage("Are you sure you want to exit?")
        }

        // Set the navigation
        val navHostFragment = findNavController(R.id.nav_host_fragment)
        val inflater = navHostFragment.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph_ciam)

        val intent = this.intent
        // The start destination is set on the inflated graph before it is assigned at the end,
        // because assigning a graph opens its start screen. An action that matches no branch keeps
        // the graph's own start.
        if (intent.action == CiamManager.LAUNCH_CIAM_ACTION) {
            // The response template type picks the first screen of the flow
            when (CiamManager.responseTemplateType) {
                ResponseTemplateTypes.CHALLENGE -> {
                    viewModel.isFirstSetup = false
                    graph.setStartDestination(R.id.newDeviceFragment)

                }
                ResponseTemplateTypes.ADDMFA -> {
                    graph.setStartDestination(R.id.welcome)
                }
                else -> finish()
            }
        } else if (intent.action == CiamManager.LAUNCH_PASSWORD_VIEW_ACTION) {
            graph.setStartDestination(R.id.enterPasswordFragment)
        } else if (intent.action == CiamManager.LAUNCH_PASSWORD_SUCCESS_ACTION) {
            graph.setStartDestination(R.id.successFragment)
        } else if (intent.action == CiamManager.LAUNCH_FIRST_TIME_DIALOG_ACTION) {
            graph.setStartDestination(R.id.firstTimeOpeningAppFragment)
        }

        navHostFragment.graph = graph
    }

    override fun onBackPressed() {
        // The first-time dialog flow closes right away without asking, while every other flow asks
        // for confirmation first.
        if (intent.action == CiamManager.LAUNCH_FIRST_TIME_DIALOG_ACTION) {
            finish()
            return
        }

        backDialog.show()
    }
}
