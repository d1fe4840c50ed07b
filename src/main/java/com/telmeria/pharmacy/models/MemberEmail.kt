/*
 * Wraps a member's e-mail address, which is null until set.
 */
package com.telmeria.pharmacy.models

class MemberEmail {
    var email: String? = null
}
