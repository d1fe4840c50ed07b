/*
 * Stores and clears a remembered username in SharedPreferences, keeping an encrypted copy and a
 * masked copy for display. A CheckBox and a username EditText are attached through setters.
 * Unchecking the box wipes both stored values and empties the field, while isGoingToSaveUsername
 * reads the box state.
 */
package com.telmeria.pharmacy.listeners

import android.content.SharedPreferences
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import javax.inject.Inject

open class RememberUsernameCheckedListener @Inject constructor(val sharedPreferences: SharedPreferences) : CompoundButton.OnCheckedChangeListener {
    private var checkBox: CheckBox? = null
    private var usernameEditField: EditText? = null
    /**
     * Returns false until a CheckBox has been attached.
     */
    open fun isGoingToSaveUsername(): Boolean {
        return checkBox != null && checkBox!!.isChecked
    }

    open fun setSwitchCompat(checkBox: CheckBox) {
        this.checkBox = checkBox
    }

    open fun saveEncryptedUsername(encryptedUsername: String, redactedUsername: String) {
        // Masking keeps the first and last characters, so "alice" becomes "a***e". An empty input
        // throws on index 0, and a one-character input throws because repeat gets -1.
        val firstChar = redactedUsername[0]
        val lastChar = redactedUsername[redactedUsername.length - 1]

        val redactedUsernameV3 = firstChar.toString() + "*".repeat(redactedUsername.length - 2) + lastChar

        // Prior values are wiped when the stored mask differs, or when the new mask has no
        // asterisk (a two-character name). The new pair is written right after either way.
        if (sharedPreferences.getString("com.telmeria.pharmacy.LoginActivity.REDACTED_USERNAME_V3", "") != redactedUsernameV3 || !redactedUsernameV3.contains("*")) {
            wipeEncryptedAndRedactedUsername()
        }

        val prefEditor = sharedPreferences.edit()
        prefEditor.putString("com.telmeria.pharmacy.LoginActivity.ENCRYPTED_USERNAME_V3", encryptedUsername)
        prefEditor.putString("com.telmeria.pharmacy.LoginActivity.REDACTED_USERNAME_V3", redactedUsernameV3)
        prefEditor.apply()
    }

    open fun getRedactedUsername(): String? {
        val defaultValue = ""
        return sharedPreferences.getString("com.telmeria.pharmacy.LoginActivity.REDACTED_USERNAME_V3", defaultValue)
    }

    open fun wipeEncryptedAndRedactedUsername() {
        val prefEditor = sharedPreferences.edit()
        prefEditor.remove("com.telmeria.pharmacy.LoginActivity.ENCRYPTED_USERNAME_V3")
        prefEditor.remove("com.telmeria.pharmacy.LoginActivity.REDACTED_USERNAME_V3")
        prefEditor.apply()
    }

    open val encryptedUsername: String get() {
        val defaultValue = ""
        return sharedPreferences.getString("com.telmeria.pharmacy.LoginActivity.ENCRYPTED_USERNAME_V3", defaultValue)!!
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // setUsernameEditField must have been called first, or clearing the field throws when
        // stored values exist.
        if (!isChecked && (sharedPreferences.contains("com.telmeria.pharmacy.LoginActivity.ENCRYPTED_USERNAME_V3") || sharedPreferences.contains("com.telmeria.pharmacy.LoginActivity.REDACTED_USERNAME_V3"))) {
            wipeEncryptedAndRedactedUsername()
            usernameEditField!!.setText("")
        }
    }

    open fun setUsernameEditField(usernameEditField: EditText) {
        this.usernameEditField = usernameEditField
    }
}
