/*
 * Lists device platforms; Android is the only value.
 */
package com.telmeria.pharmacy.models

enum class DeviceOs {
    Android
}
