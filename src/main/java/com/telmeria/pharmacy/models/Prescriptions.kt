package com.telmeria.pharmacy.models

/**
 * Both maps are keyed by the patient's dependent code.
 */
class Prescriptions {
    var currentPrescriptions: MutableMap<String, List<Prescription>>? = null
    var archivedPrescriptions: MutableMap<String, List<Prescription>>? = null
}
