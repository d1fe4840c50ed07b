/*
 * Pairs a login session with a user, and both stay null until they are assigned.
 */
package com.telmeria.pharmacy.models

class UserSession {
    var session: LoginSession? = null
    var user: User? = null

    /**
     * Two holders are equal when both fields match by their own equals, with null matching only
     * null. hashCode mixes the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as UserSession

        if (session != other.session) return false
        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        var result = session?.hashCode() ?: 0
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

}
