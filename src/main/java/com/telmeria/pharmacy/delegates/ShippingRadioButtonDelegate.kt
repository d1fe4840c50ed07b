/*
 * Reports the position of the shipping radio button that was selected.
 */
package com.telmeria.pharmacy.delegates

interface ShippingRadioButtonDelegate {
    fun radioButtonSelected(position: Int)
}
