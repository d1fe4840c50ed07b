/*
 * Wraps Intent creation and mutation in open methods that subclasses can override. Each method
 * forwards directly to the matching Intent constructor or setter.
 */
package com.telmeria.pharmacy.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.Serializable

open class IntentHelper {
    open fun createIntent(action: String, uri: Uri): Intent {
        return Intent(action, uri)
    }

    open fun createIntent(context: Context, cls: Class<*>): Intent {
        return Intent(context, cls)
    }

    open fun createIntent(): Intent {
        return Intent()
    }

    open fun putExtra(intent: Intent, key: String, value: Serializable) {
        intent.putExtra(key, value)
    }

    /**
     * Returns the same intent it was given, so calls can chain.
     */
    open fun setAction(intent: Intent, action: String): Intent {
        intent.action = action
        return intent
    }

    /**
     * The value is ORed into the intent's existing flags, whatever bits it holds.
     */
    open fun addFlags(intent: Intent, flagActivityNewTask: Int) {
        intent.addFlags(flagActivityNewTask)
    }
}
