/*
 * Shows a bottom sheet listing the order items whose copay needs approval, so the user can choose
 * which ones to keep. newInstance packs the order and an optional earlier approval map into the
 * arguments. onViewCreated injects dependencies, reads those arguments, picks wording for one item
 * or several, and builds the list through the injected adapter factory. Whenever the selection
 * changes, the adapter calls itemSelected with HIGH_COPAY_SELECTED, which refreshes the total, the
 * approve button and the remove button. Both buttons pass the adapter's selectedMap to
 * HighCopaySheetListener.
 */
package com.telmeria.pharmacy.fragments

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.adapters.HighCopayItemAdapterRecyclerAdapter
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.factories.HighCopayItemRecyclerAdapterFactory
import com.telmeria.pharmacy.helpers.MarginDecorationHelper
import com.telmeria.pharmacy.listeners.HighCopaySheetListener
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.OrderItem
import java.io.Serializable
import javax.inject.Inject

class HighCopaySheet : ToolbarEnabledSheet(), AnyItemSelector {

    /**
     * Filled by the component injection in onViewCreated, which runs before setupCopayRecyclerView
     * first reads it.
     */
    @Inject
    lateinit var highCopayItemRecyclerAdapterFactory: HighCopayItemRecyclerAdapterFactory

    /**
     * Public so a caller can assign it; onAttach sets it only when the host context implements the
     * interface.
     */
    lateinit var highCopaySheetListener: HighCopaySheetListener
    private lateinit var order: Order
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: HighCopayItemAdapterRecyclerAdapter
    private var approvedMap: Map<OrderItem, Boolean>? = null

    override fun layoutId(): Int {
        return R.layout.bottom_sheet_high_copay
    }

    override fun toolbarTitle(): String {
        return "Approve high cost medicine(s)"
    }

    override fun analyticTitle(): String = ""

    override fun dismissEnabled(): Boolean {
        return true
    }

    override fun backEnabled(): Boolean {
        return false
    }

    /**
     * The adapter is given this sheet as its selector, so selection changes arrive here; any
     * action other than HIGH_COPAY_SELECTED is ignored.
     */
    override fun itemSelected(item: Any?, action: String, itemType: String?) {
        if (action == HIGH_COPAY_SELECTED) {
            val adapter = (requireView().findViewById<RecyclerView>(R.id.high_copay_item_rv).adapter as HighCopayItemAdapterRecyclerAdapter)
            requireView().findViewById<AppCompatTextView>(R.id.high_copay_approved_amount_tv).text = adapter.selectedAmountTotal
            requireView().findViewById<MaterialButton>(R.id.high_copay_approve_button).isEnabled = adapter.selectedItemCount > 0
            // Once at least one item is approved, the remove-all choice is hidden; it shows again
            // when the approved count drops back to zero.
            if (adapter.approvedCount > 0) {
                requireView().findViewById<TextView>(R.id.copay_disapprove_button).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.copay_disapprove_button).visibility = View.VISIBLE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HighCopaySheetListener) {
            this.highCopaySheetListener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().application as PharmacyApplication).component.inject(this)

        // Casting to non-null Order means a missing ORDER argument throws here.
        order = arguments?.get("com.telmeria.pharmacy.models.ORDER") as Order
        // Unchecked cast of the map that newInstance stored as Serializable; it stays null when no
        // map was passed.
        approvedMap = arguments?.get(APPROVED_MAP) as Map<OrderItem, Boolean>?
        val approvedCount = approvedMap?.entries?.filter { it.value }?.groupBy({ it.key }, { it.value })?.size ?: 0
        if (approvedCount >= 1) {
            requireView().findViewById<TextView>(R.id.copay_disapprove_button).visibility = View.GONE
        }

        val copayRequiredItems: List<OrderItem>? = order.orderItems?.filter { orderItem -> orderItem.copayApprovalRequired }

        // Exactly one item gets the singular wording; zero, several, or a null item list all take
        // the else branch.
        if (copayRequiredItems?.size == 1) {
            requireView().findViewById<TextView>(R.id.copay_disapprove_button).text = "REMOVE THIS MEDICINE"
            requireView().findViewById<AppCompatTextView>(R.id.high_copay_explanation_tv).text = "You have a medicine over your high copay amount. Would you like to keep it in your order? If so, select it below."
        } else {
            requireView().findViewById<TextView>(R.id.copay_disapprove_button).text = "REMOVE ALL THESE MEDICINES"

            val explanationText = "You have medicine(s) over your high copay amount. Choose what you'd like to pay for, and we’ll remove the rest from your order."
            val approvalSpannable = SpannableString(explanationText)
            // Highlights the "we’ll remove the rest from your order." part in the error color
            approvalSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_error)), 89, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<AppCompatTextView>(R.id.high_copay_explanation_tv).setText(approvalSpannable, TextView.BufferType.SPANNABLE)
        }

        copayRequiredItems?.let { setupCopayRecyclerView(it) }
        setOnClickListeners()
    }

    /**
     * Sets the total and the approve button state at start-up, so a preloaded approvedMap shows
     * without waiting for a selection callback.
     */
    private fun setupCopayRecyclerView(copayRequiredItems: List<OrderItem>) {
        adapter = highCopayItemRecyclerAdapterFactory.getHighCopayItemAdapter(copayRequiredItems, approvedMap, this)
        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.high_copay_item_rv).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.high_copay_item_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.high_copay_item_rv).addItemDecoration(MarginDecorationHelper(
            0,
            0,
            this.resources.getDimension(R.dimen.margin_4_dp).toInt(),
            this.resources.getDimension(R.dimen.margin_4_dp).toInt()
        ))

        requireView().findViewById<AppCompatTextView>(R.id.high_copay_approved_amount_tv).text = adapter.selectedAmountTotal
        requireView().findViewById<MaterialButton>(R.id.high_copay_approve_button).isEnabled = adapter.selectedItemCount > 0
    }

    private fun setOnClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.high_copay_approve_button).setOnClickListener {
            // Reads the adapter back from the RecyclerView at click time instead of relying on the
            // field.
            adapter = requireView().findViewById<RecyclerView>(R.id.high_copay_item_rv).adapter as HighCopayItemAdapterRecyclerAdapter
            highCopaySheetListener.onApproveCopay(adapter.selectedMap)
        }

        requireView().findViewById<TextView>(R.id.copay_disapprove_button).setOnClickListener {
            adapter = requireView().findViewById<RecyclerView>(R.id.high_copay_item_rv).adapter as HighCopayItemAdapterRecyclerAdapter
            // Denies every item before reading selectedMap, so the listener receives the map with
            // all items denied.
            adapter.denyAllItems()
            highCopaySheetListener.onDenyAllCopay(adapter.selectedMap)
        }
    }

    companion object {
        const val HIGH_COPAY_SELECTED =
            "com.telmeria.pharmacy.fragments.HighCopayBottomSheetDialog.HIGH_COPAY_SELECTED"
        private const val APPROVED_MAP =
            "com.telmeria.pharmacy.fragments.HighCopayBottomSheetDialog.APPROVED_MAP"
        /**
         * approvedMap defaults to null, and null passes through the Serializable cast unchanged.
         */
        fun newInstance(order: Order, approvedMap: Map<OrderItem, Boolean>? = null): HighCopaySheet {
            val sheet = HighCopaySheet()
            val args = Bundle(1)
            args.putParcelable("com.telmeria.pharmacy.models.ORDER", order)
            args.putSerializable(APPROVED_MAP, approvedMap as Serializable?)
            sheet.arguments = args
            return sheet
        }
    }
}
