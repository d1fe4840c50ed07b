/*
 * SubmitResponse wraps a list of order keys that callers can read but not assign. Equality and the
 * hash depend only on that list.
 */
package com.telmeria.pharmacy.models

import java.util.ArrayList

class SubmitResponse {
    var orderKeys: ArrayList<String>? = null
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }

        val response = o as SubmitResponse?

        return if (orderKeys != null) orderKeys == response!!.orderKeys else response!!.orderKeys == null
    }

    /**
     * A null list hashes to 0, consistent with equals treating two null lists as equal.
     */
    override fun hashCode(): Int {
        return if (orderKeys != null) orderKeys!!.hashCode() else 0
    }
}
