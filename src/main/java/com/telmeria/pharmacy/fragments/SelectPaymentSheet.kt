/*
 * Shows a bottom sheet listing the user's saved credit cards, and reports a card choice, an add
 * request or an edit request to a listener supplied by the host. newInstance packs the editable
 * flag and token key into the fragment arguments, and onViewCreated reads them back after
 * injection. If userManager already holds cards, the list is built at once. Otherwise the card
 * list is fetched through userService with this sheet as the Retrofit callback, and the list is
 * built when the response arrives. The adapter is created lazily once per view and reused by the
 * update button, and onDestroyView cancels any pending call.
 */
package com.telmeria.pharmacy.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.adapters.SelectPaymentRecyclerAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.factories.PaymentRecyclerAdapterFactory
import com.telmeria.pharmacy.listeners.SelectPaymentBottomSheetDialogListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.CreditCardList
import com.telmeria.pharmacy.services.UserService

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SelectPaymentSheet: ToolbarEnabledSheet(), ItemSelector<Int>, Callback<ApiResponse<CreditCardList>> {
    companion object {
        private const val IS_EDITABLE = "com.telmeria.pharmacy.fragments.SelectPaymentBottomSheetDialog.IS_EDITABLE"
        private const val TOKEN_KEY = "com.telmeria.pharmacy.fragments.SelectPaymentBottomSheetDialog.TOKEN_KEY"
        const val EDIT_PAYMENT = "com.telmeria.pharmacy.fragments.SelectPaymentBottomSheetDialog.EDIT_PAYMENT"
        /**
         * tokenKey has no default, so callers relying on the isEditable default must pass it by
         * name; both values go into the arguments bundle so they survive recreation of the
         * fragment.
         */
        fun newInstance(isEditable: Boolean = true, tokenKey: String?): SelectPaymentSheet {
            val fragment = SelectPaymentSheet()
            val args = Bundle(1)
            args.putBoolean(IS_EDITABLE, isEditable)
            args.putString(TOKEN_KEY, tokenKey)

            fragment.arguments = args
            return fragment
        }
    }

    private var linearLayoutManager: LinearLayoutManager? = null
    private var creditCardCall: Call<ApiResponse<CreditCardList>>? = null
    /**
     * Both injected fields are filled in onViewCreated, so they must not be used before then.
     */
    @Inject lateinit var paymentRecyclerAdapterFactory: PaymentRecyclerAdapterFactory
    @Inject lateinit var userService: UserService

    /**
     * Assigned in onAttach only when the host context implements the listener interface; otherwise
     * it stays uninitialised and the first click or edit action that uses it throws.
     */
    lateinit var selectPaymentListener: SelectPaymentBottomSheetDialogListener
    var tokenKey = ""
    var isEditable = false

    override fun layoutId() = R.layout.bottom_sheet_payments

    override fun toolbarTitle(): String {
       return "Select payment method"
    }

    override fun backEnabled(): Boolean {
        return false
    }

    override fun dismissEnabled(): Boolean {
        return true
    }

    override fun analyticTitle(): String {
        return "Select payment method"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as PharmacyApplication).component.inject(this)

        // Missing arguments fall back to not editable and an empty token key.
        isEditable = arguments?.get(IS_EDITABLE) as Boolean? ?: false
        tokenKey = arguments?.get(TOKEN_KEY) as String? ?: ""
        // In non-editable mode the add-payment row is hidden, though its click listener is still
        // attached below.
        if(!isEditable)
            requireView().findViewById<LinearLayout>(R.id.addPaymentButton).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.addPaymentButton).setOnClickListener {
            selectPaymentListener.onAddPayment()

        }

        requireView().findViewById<MaterialButton>(R.id.updatePaymentBtn).setOnClickListener {
            // The press is ignored only when the list has no adapter and the cached cards are null
            // at the same time.
            if (requireView().findViewById<RecyclerView>(R.id.payment_bottom_sheet_rv).adapter == null && userManager.creditCards == null) return@setOnClickListener
            selectPaymentListener.onSelectPayment(getSelectPaymentAdapter().getSelectedPosition())
        }

        // A null or empty cache triggers a network fetch; a non-empty cache builds the list
        // immediately.
        if(userManager.creditCards.isNullOrEmpty())
        {
            loadCreditCards()
        }
        else
        {
            getSelectPaymentAdapter()
        }
    }

    /**
     * The call is kept so onDestroyView can cancel it; enqueue runs asynchronously and reports to
     * onResponse or onFailure.
     */
    private fun loadCreditCards() {
        creditCardCall = userService.creditCardList
        creditCardCall?.enqueue(this)
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away makes a late callback see isCanceled and return
        // without touching views.
        creditCardCall?.cancel()
        creditCardCall = null
        super.onDestroyView()
    }

    /**
     * Builds the adapter, layout manager and divider only while the list has no adapter, so
     * repeated calls reuse one adapter and do not stack dividers. On first use
     * userManager.creditCards must be non-null, or the non-null assertion throws.
     */
    private fun getSelectPaymentAdapter(): SelectPaymentRecyclerAdapter {
        if (requireView().findViewById<RecyclerView>(R.id.payment_bottom_sheet_rv).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.payment_bottom_sheet_rv).adapter =
                paymentRecyclerAdapterFactory.getSelectedPaymentAdapter(userManager.creditCards!!, tokenKey, isEditable, this)
            linearLayoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.payment_bottom_sheet_rv).layoutManager = linearLayoutManager
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.full_divider)
            if (dividerDrawable != null) {
                dividerItemDecoration.setDrawable(dividerDrawable)
            }
            requireView().findViewById<RecyclerView>(R.id.payment_bottom_sheet_rv)?.addItemDecoration(
                dividerItemDecoration
            )
        }
        return requireView().findViewById<RecyclerView>(R.id.payment_bottom_sheet_rv).adapter as SelectPaymentRecyclerAdapter
    }

    override fun onResponse(
        call: Call<ApiResponse<CreditCardList>>,
        response: Response<ApiResponse<CreditCardList>>
    ) {
        // Responses for a cancelled call, or arriving after the view is gone, are dropped because
        // getSelectPaymentAdapter needs requireView.
        if (call.isCanceled || view == null) return
        // An unsuccessful response, a missing body or null data closes the sheet instead of
        // showing an empty list.
        if(response.isSuccessful && response.body() != null && response.body()?.data != null ) {
            userManager.creditCardList = response.body()?.data?.creditCards
            getSelectPaymentAdapter()
        }
        else {
            dismissAllowingStateLoss()
        }
    }

    override fun onFailure(call: Call<ApiResponse<CreditCardList>>, t: Throwable) {
        // Network failures close the sheet, except for the cancellation made in onDestroyView.
        if (call.isCanceled) return
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is SelectPaymentBottomSheetDialogListener) {
            selectPaymentListener = context
        }
    }

    /**
     * Only EDIT_PAYMENT is acted on, forwarding the item unchanged; any other action is ignored.
     */
    override fun itemSelected(item: Int, action: String, data: Any?) {
        when (action) {
            EDIT_PAYMENT -> {
                selectPaymentListener.onEditPayment(item)
            }
        }
    }
}
