/*
 * Builds and shows Material alert dialogs for the calling screen, and records the app theme
 * choice. Each public method creates a MaterialAlertDialogBuilder on the given context, fills in
 * the title, message and buttons, then creates and shows the dialog. Every builder call sits in a
 * try block whose catch swallows the exception, so a null context or a failing show() results in
 * no dialog rather than a crash. The theme dialog holds the user's choice in local flags until
 * SAVE is pressed. SAVE then sets the AppCompat night mode and writes the matching flag to the
 * injected SharedPreferences through one of four private setters.
 */
package com.telmeria.pharmacy.helpers

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.telmeria.pharmacy.R

import javax.inject.Inject

/**
 * Both dependencies come in through constructor injection. sharedPreferences is used only by the
 * theme setters, and dialerHelper only by the CALL button of showCallAlertDialog.
 */
class MaterialAlertDialogHelper @Inject constructor(
    val sharedPreferences: SharedPreferences,
    val dialerHelper: DialerHelper
) {

    /**
     * Shows a dismissible dialog with a single OK button. If no listener is given, OK just
     * dismisses the dialog. A supplied listener replaces that default, so the dismiss-only action
     * is not added alongside it.
     */
    fun showOkAlertDialog(
        context: Context?,
        title: String,
        message: String,
        positiveClickListener: DialogInterface.OnClickListener? = null
    ) {
        try {
            // context!! throws on a null context before anything is built. The catch below absorbs
            // that, so the call ends without showing anything.
            val builder = MaterialAlertDialogBuilder(context!!, R.style.HpAlertDialogTheme)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            if (positiveClickListener != null)
                builder.setPositiveButton("OK", positiveClickListener)
            else
                builder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (ignore: Exception) {
            // Ignore
        }
    }

    /**
     * The CALL button passes the same context and phoneNumber to dialerHelper.openDialer and then
     * dismisses the dialog. CANCEL only dismisses it.
     */
    fun showCallAlertDialog(context: Context?, title: String, message: String, phoneNumber: String) {
        try {
            val builder = MaterialAlertDialogBuilder(context!!, R.style.HpAlertDialogTheme)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton("CALL") { dialog, _ ->
                dialerHelper.openDialer(context, phoneNumber)
                dialog.dismiss()
            }
            builder.setNegativeButton("CANCEL") { dialog, _ -> dialog.dismiss() }
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (ignore: Exception) {
            // Ignore
        }
    }

    /**
     * Uses setCancelable(false), so a back press or a tap outside the dialog does not close it.
     * The positive button is the only way out.
     */
    fun showOneButtonNonDismissibleAlertDialog(
        context: Context?,
        title: String,
        message: String,
        positiveAction: String? = "OK",
        positiveClickListener: DialogInterface.OnClickListener?
    ) {
        var actualPositiveAction = positiveAction
        try {
            // The parameter default only applies when the argument is left out. A caller that
            // passes null explicitly would get a null label, so null is replaced with "OK" here.
            if (null == actualPositiveAction) actualPositiveAction = "OK"
            val builder = MaterialAlertDialogBuilder(context!!, R.style.HpAlertDialogTheme)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(false)
            if (positiveClickListener != null)
                builder.setPositiveButton(actualPositiveAction, positiveClickListener)
            else
                builder.setPositiveButton(actualPositiveAction) { dialog, _ -> dialog.dismiss() }
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (ignore: Exception) {
            // Ignore
        }
    }

    /**
     * Follows the same pattern as the one-button dialog, but with two buttons and
     * setCancelable(true). Title and message are nullable here and go to the builder as they are.
     */
    fun showTwoButtonActionAlertDialog(
        context: Context?,
        title: String?,
        message: String?,
        positiveAction: String? = "OK",
        negativeAction: String? = "CANCEL",
        positiveClickListener: DialogInterface.OnClickListener?,
        negativeClickListener: DialogInterface.OnClickListener?
    ) {
        var actualNegativeAction = negativeAction
        var actualPositiveAction = positiveAction
        try {
            // Explicit nulls fall back to "CANCEL" and "OK", as in the one-button case. For
            // example, passing (null, null) labels the buttons OK and CANCEL.
            if (null == actualNegativeAction) actualNegativeAction = "CANCEL"
            if (null == actualPositiveAction) actualPositiveAction = "OK"
            val builder = MaterialAlertDialogBuilder(context!!, R.style.HpAlertDialogTheme)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            if (positiveClickListener != null)
                builder.setPositiveButton(actualPositiveAction, positiveClickListener)
            else
                builder.setPositiveButton(actualPositiveAction) { dialog, _ -> dialog.dismiss() }

            if (negativeClickListener != null)
                builder.setNegativeButton(actualNegativeAction, negativeClickListener)
            else
                builder.setNegativeButton(actualNegativeAction) { dialog, _ -> dialog.dismiss() }
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (ignore: Exception) {
            // Ignore
        }
    }

    /**
     * Adds a neutral button to the two-button layout. neutralAction has no default and no null
     * fallback, so the caller must always supply its label.
     */
    fun showThreeButtonActionAlertDialog(
        context: Context?,
        title: String,
        message: String,
        positiveAction: String? = "OK",
        negativeAction: String? = "CANCEL",
        neutralAction: String,
        positiveClickListener: DialogInterface.OnClickListener?,
        negativeClickListener: DialogInterface.OnClickListener?,
        neutralClickListener: DialogInterface.OnClickListener?
    ) {
        var actualNegativeAction = negativeAction
        var actualPositiveAction = positiveAction
        try {
            if (null == actualNegativeAction) actualNegativeAction = "CANCEL"
            if (null == actualPositiveAction) actualPositiveAction = "OK"
            val builder = MaterialAlertDialogBuilder(context!!, R.style.HpAlertDialogTheme)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)

            if (positiveClickListener != null)
                builder.setPositiveButton(actualPositiveAction, positiveClickListener)
            else
                builder.setPositiveButton(actualPositiveAction) { dialog, _ -> dialog.dismiss() }

            if (negativeClickListener != null)
                builder.setNegativeButton(actualNegativeAction, negativeClickListener)
            else
                builder.setNegativeButton(actualNegativeAction) { dialog, _ -> dialog.dismiss() }


            // With a null neutralClickListener, the neutral button only dismisses the dialog, as
            // with the other two buttons.
            if (neutralClickListener != null)
                builder.setNeutralButton(neutralAction, neutralClickListener)
            else
                builder.setNeutralButton(neutralAction) { dialog, _ -> dialog.dismiss() }

            val alertDialog = builder.create()
            alertDialog.show()
        } catch (ignore: Exception) {
            // Ignore
        }
    }

    /**
     * Shows a radio list of theme choices and applies the choice only on SAVE. selectedPosition is
     * the row checked when the dialog opens, and it indexes items. On devices below API 28 the
     * list has only three rows, so index 3 does not exist there.
     */
    fun showAppThemeDialog(context: Context?, title: String, selectedPosition: Int) {
        try {
            val builder = MaterialAlertDialogBuilder(context!!, R.style.RadioDialogTheme)
            builder.setTitle(title)
            builder.setCancelable(true)
            // These flags start false and change only when the user taps a row. Pressing SAVE
            // without tapping any row, even with a row pre-checked through selectedPosition,
            // leaves all four false, so SAVE changes nothing and only dismisses.
            var batterySaverSelected = false
            var systemDefaultSelected = false
            var lightSelected = false
            var nightSelected = false
            // "System default" is offered only on API 28 (P) and above. Older devices get the
            // first three rows.
            val items =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    arrayOf("Light", "Dark", "Battery saver", "System default")
                else
                    arrayOf("Light", "Dark", "Battery saver")

            // Each tap sets exactly one flag and clears the other three, so only the last tap
            // counts. For example, tapping Light and then Dark leaves nightSelected alone true.
            builder.setSingleChoiceItems(items, selectedPosition) { _, which ->
                val selectedItem = items[which]
                try {
                    when (selectedItem) {
                        "Light" -> {
                            lightSelected = true
                            nightSelected = false
                            systemDefaultSelected = false
                            batterySaverSelected = false
                        }
                        "Dark" -> {
                            lightSelected = false
                            nightSelected = true
                            systemDefaultSelected = false
                            batterySaverSelected = false
                        }
                        "System default" -> {
                            lightSelected = false
                            nightSelected = false
                            systemDefaultSelected = true
                            batterySaverSelected = false
                        }
                        "Battery saver" -> {
                            lightSelected = false
                            nightSelected = false
                            systemDefaultSelected = false
                            batterySaverSelected = true
                        }
                    }
                } catch (ignore: IllegalArgumentException) {
                    // Ignore
                }
            }
            // At most one flag is true when SAVE is pressed, so the order of these checks never
            // decides between choices. Each branch sets the AppCompat default night mode for the
            // whole app, then stores the matching preference key.
            builder.setPositiveButton("SAVE") { dialog, _ ->
                if (systemDefaultSelected) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    setSystemChosen()
                } else if (batterySaverSelected) {
                    // Battery saver turns the dark theme on while the battery saver is active
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                    setBatteryChosen()
                } else if (lightSelected) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    setLightChosen()
                } else if (nightSelected) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    setDarkChosen()
                }
                dialog.dismiss()
            }
            builder.setNegativeButton("CANCEL") { dialog, _ -> dialog.dismiss() }
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Each of the four setters writes its own key as true and removes the other three. After any
     * save, at most one of the four theme keys is present. For example, after setSystemChosen only
     * FOLLOW_SYSTEM_MODE remains, holding true.
     */
    private fun setSystemChosen() {
        val sharedPreferencesEdit = sharedPreferences.edit()
        sharedPreferencesEdit.putBoolean("com.telmeria.pharmacy.fragments.MoreFragment.FOLLOW_SYSTEM_MODE", true)
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.LIGHT_MODE")
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.NIGHT_MODE")
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.BATTERY_SAVER_MODE")
        // apply() commits the edit to memory at once and writes it to disk in the background, so
        // the SAVE click handler does not block.
        sharedPreferencesEdit.apply()
    }

    /**
     * Stores the battery saver choice made through MODE_NIGHT_AUTO_BATTERY and clears the light,
     * night and follow-system keys.
     */
    private fun setBatteryChosen() {
        val sharedPreferencesEdit = sharedPreferences.edit()
        sharedPreferencesEdit.putBoolean("com.telmeria.pharmacy.fragments.MoreFragment.BATTERY_SAVER_MODE", true)
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.LIGHT_MODE")
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.NIGHT_MODE")
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.FOLLOW_SYSTEM_MODE")
        sharedPreferencesEdit.apply()
    }

    /**
     * Stores the light choice made through MODE_NIGHT_NO and removes the other three theme keys.
     */
    private fun setLightChosen() {
        val sharedPreferencesEdit = sharedPreferences.edit()
        sharedPreferencesEdit.putBoolean("com.telmeria.pharmacy.fragments.MoreFragment.LIGHT_MODE", true)
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.NIGHT_MODE")
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.BATTERY_SAVER_MODE")
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.FOLLOW_SYSTEM_MODE")
        sharedPreferencesEdit.apply()
    }

    /**
     * Stores the dark choice made through MODE_NIGHT_YES and removes the light, battery saver and
     * follow-system keys.
     */
    private fun setDarkChosen() {
        val sharedPreferencesEdit = sharedPreferences.edit()
        sharedPreferencesEdit.putBoolean("com.telmeria.pharmacy.fragments.MoreFragment.NIGHT_MODE", true)
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.LIGHT_MODE")
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.BATTERY_SAVER_MODE")
        sharedPreferencesEdit.remove("com.telmeria.pharmacy.fragments.MoreFragment.FOLLOW_SYSTEM_MODE")
        sharedPreferencesEdit.apply()
    }

}
