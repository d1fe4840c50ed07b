/*
 * Serializable login payload holding credentials in plain or encrypted form, plus a login token
 * and client and OS details. The no-arg constructor leaves every field null except deviceOs; the
 * full constructor routes each credential to exactly one of its plain or encrypted fields. equals
 * and hashCode cover every field except loginToken, and toString masks both password fields.
 */
package com.telmeria.pharmacy.models

import java.io.Serializable

class LoginRequest : Serializable {
    var username: String? = null

    var password: String? = null

    /**
     * Filled instead of username when the constructor's isEncryptedUsername flag is true; likewise
     * encryptedPassword for isEncryptedPassword.
     */
    var encryptedUsername: String? = null

    var encryptedPassword: String? = null


    var loginToken: String? = null

    /**
     * The client's version
     */
    var clientVersion: String? = null
    /**
     * Identifies what OS the client is running on
     */
    var deviceOs = DeviceOs.Android

    var osVersion: String? = null

    constructor()

    /**
     * The two flags pick which field of each pair receives the value, leaving the other null;
     * since the defaulted flags come before osVersion, callers keeping the defaults must pass
     * osVersion by name.
     */
    constructor(username: String, password: String, loginToken: String, versionCode: String, isEncryptedUsername: Boolean = false, isEncryptedPassword: Boolean = false,osVersion:String) {
        if (!isEncryptedUsername) {
            this.username = username
        } else {
            this.encryptedUsername = username
        }

        if (!isEncryptedPassword) {
            this.password = password
        } else {
            this.encryptedPassword = password
        }

        this.loginToken = loginToken
        this.deviceOs = DeviceOs.Android
        this.clientVersion = versionCode
        this.osVersion = osVersion
    }

    /**
     * loginToken is not compared, so two requests that differ only in token are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoginRequest

        if (username != other.username) return false
        if (password != other.password) return false
        if (encryptedUsername != other.encryptedUsername) return false
        if (encryptedPassword != other.encryptedPassword) return false
        if (clientVersion != other.clientVersion) return false
        if (deviceOs != other.deviceOs) return false
        if (osVersion != other.osVersion) return false

        return true
    }

    /**
     * Mirrors equals with the same seven fields and loginToken left out; null fields count as 0,
     * keeping hashes equal for equal requests.
     */
    override fun hashCode(): Int {
        var result = username?.hashCode() ?: 0
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (encryptedUsername?.hashCode() ?: 0)
        result = 31 * result + (encryptedPassword?.hashCode() ?: 0)
        result = 31 * result + (clientVersion?.hashCode() ?: 0)
        result = 31 * result + deviceOs.hashCode()
        result = 31 * result + (osVersion?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints both password fields as *** whatever they hold, so logging a request hides them,
     * while usernames still appear.
     */
    override fun toString(): String {
        return "LoginRequest(username=$username, password=***, encryptedUsername=$encryptedUsername, encryptedPassword=***, clientVersion=$clientVersion, deviceOs=$deviceOs, osVersion=$osVersion)"
    }
}
