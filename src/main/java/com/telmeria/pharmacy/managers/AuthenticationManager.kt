/*
 * Keeps the current session id per instance, while the sign-in flags live in the companion, so
 * every instance reads and shares the same values. signOut clears both flags and starts
 * LoginActivity as a new task, clearing any activities above it and passing whether the sign-out
 * was forced.
 */
package com.telmeria.pharmacy.managers

import android.content.Context
import android.content.Intent
import com.telmeria.pharmacy.LoginActivity
import com.telmeria.pharmacy.models.LoginSession

open class AuthenticationManager
{
    private var sessionId: String? = null
    companion object
    {
        var sessionValid: Boolean = false
        var isLoggedIn: Boolean = false
        fun signOut(context: Context, isForced: Boolean)
        {
            sessionValid = false
            isLoggedIn = false
            val loginActivity = Intent(context, LoginActivity::class.java)
            loginActivity.putExtra("forced", isForced)
            loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(loginActivity)
        }
    }
    open fun getActiveSessionId(): String?
    {
        return sessionId
    }
    open fun setSession(session: LoginSession?)
    {
        // A null session throws NullPointerException here, before any field changes.
        sessionId = session!!.sessionId
    }
    open fun wipe()
    {
        sessionId = null
    }

    open fun getSessionValid() = sessionValid
    open fun getIsLoggedIn() = isLoggedIn

}
