/*
 * Holds current and archived prescription lists in two mutable maps keyed by string, with no logic
 * of its own.
 */
package com.telmeria.pharmacy.managers

import com.telmeria.pharmacy.models.Prescription

open class PrescriptionManager
{
    var currentPrescriptions: MutableMap<String, List<Prescription>> = mutableMapOf()
    var archivedPrescriptions: MutableMap<String, List<Prescription>> = mutableMapOf()

}
