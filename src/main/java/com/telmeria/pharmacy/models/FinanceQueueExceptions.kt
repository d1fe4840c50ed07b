package com.telmeria.pharmacy.models

import java.io.Serializable

/**
 * Why an order is held in the finance queue.
 */
data class FinanceQueueExceptions(
        var ccDeclined: Boolean? = null,
        var ccExpired: Boolean? = null,
        var ccInactive: Boolean? = null,
        var ccUnauthorized: Boolean? = null,
        var ccNotOnFile: Boolean? = null,
        var copayApprovalRequired: Boolean? = null
) : Serializable
