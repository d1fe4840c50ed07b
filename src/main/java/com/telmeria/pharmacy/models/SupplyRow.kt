/*
 * Pairs a supply with a selection flag that starts unselected.
 */
package com.telmeria.pharmacy.models

class SupplyRow(var supply: Supply?) {

    var isSelected = false
}
