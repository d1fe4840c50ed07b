/*
 * Reports a switch change for an item together with its new checked state.
 */
package com.telmeria.pharmacy.delegates

interface SwitchDelegate<in T>{
    fun switchToggle(item: T, isChecked: Boolean)
}
