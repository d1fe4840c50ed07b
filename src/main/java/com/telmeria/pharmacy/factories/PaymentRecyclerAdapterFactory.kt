/*
 * Builds the two card list adapters: a manage adapter with an untyped callback, and a select
 * adapter that reports Int selections.
 */
package com.telmeria.pharmacy.factories

import com.telmeria.pharmacy.adapters.PaymentRecyclerAdapter
import com.telmeria.pharmacy.adapters.SelectPaymentRecyclerAdapter
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.models.CreditCard

class PaymentRecyclerAdapterFactory {

    fun getManagePaymentAdapter(items: ArrayList<CreditCard>, delegate: AnyItemSelector): PaymentRecyclerAdapter {
        return PaymentRecyclerAdapter(items, delegate)
    }

    /**
     * tokenKey may be null, and isEditable defaults to true, but a caller that omits isEditable
     * must pass delegate by name.
     */
    fun getSelectedPaymentAdapter(items: ArrayList<CreditCard>, tokenKey: String?, isEditable: Boolean = true, delegate: ItemSelector<Int>): SelectPaymentRecyclerAdapter {
        return SelectPaymentRecyclerAdapter(items, tokenKey, isEditable, delegate)
    }
}
