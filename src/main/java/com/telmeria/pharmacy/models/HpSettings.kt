/*
 * Ties each setting to its text form; fromString matches that text exactly and returns null for
 * any unknown text.
 */
package com.telmeria.pharmacy.models

enum class HpSettings (val value: String) {

    NOT_SET(""),
    FALSE("false"),
    TRUE("true")
    ;

    companion object {

        private val map = values().associateBy(HpSettings::value)

        fun fromString(setting: String) = map[setting]
    }
}
