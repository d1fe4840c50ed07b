/*
 * An order to edit, a finance-queue override with its card, and the approved and denied script
 * keys.
 */
package com.telmeria.pharmacy.models

class EditOrderRequest {
    var order: Order? = null
    var overrideFinanceQueue: Boolean = false
    var financeQueueCreditCard: CreditCard? = null
    var approvedScriptKeys: List<String?>? = null
    var deniedScriptKeys: List<String?>? = null
}
