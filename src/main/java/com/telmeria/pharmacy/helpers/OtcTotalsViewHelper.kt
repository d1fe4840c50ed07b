/*
 * Fills an OTC cart totals bottom sheet from the user's allowance and the current cart, then wires
 * its controls and product list. initOrUpdateLayout is the only entry point and runs in a fixed
 * order: the collapsed "peek" texts and peek height, then the expanded breakdown (allowance,
 * subtotal, credit, total), then setupDragListener, then the product RecyclerView. It is meant to
 * be called again whenever the cart changes. Repeat calls replace the sheet callback through a
 * view tag and reuse the existing adapter. The context from the latest call is kept in a field for
 * the checkout button.
 */
package com.telmeria.pharmacy.helpers

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.CornerMaterialSheetBehavior
import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.CartActivity
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.adapters.OtcTotalsProductsRecyclerAdapter
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.managers.UserManager
import com.telmeria.pharmacy.models.User

import java.text.DecimalFormat
import java.text.MessageFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * Helps out with initialising the view for the otc cart totals
 */
class OtcTotalsViewHelper @Inject constructor(
    private val cartManager: CartManager,
    private val userManager: UserManager,
    private val viewHelper: ViewHelper,
    private val otcRecyclerAdapterFactory: OtcRecyclerAdapterFactory,
    private val analyticsHelper: AnalyticsHelper,
) {
    /**
     * Overwritten on every initOrUpdateLayout call and read later by the checkout click listener,
     * so the latest caller's context is used when the user taps checkout.
     */
    private var context: Context? = null

    /**
     * Requires sheetLayout to carry a CornerMaterialSheetBehavior, otherwise the cast below throws
     * ClassCastException. All view lookups go through sheetLayout, so it must contain every id
     * used here.
     */
    fun initOrUpdateLayout(context: Context?, sheetLayout: View, windowManager: WindowManager, delegate: AnyItemSelector) {
        this.context = context

        val sheetBehavior = BottomSheetBehavior.from(sheetLayout) as CornerMaterialSheetBehavior<View>
        val activeUser: User? = userManager.activeUser
        // The pattern always shows two decimals with grouping, e.g. 1234.5 becomes "1,234.50" and
        // 0.0 becomes "0.00".
        val decimalFormat = DecimalFormat("#,##0.00")
        val amountPair: Pair<String, Boolean> = userManager.otcAmountPair
        val userAllowance = amountPair.first
        val exceedsOtcWarning = amountPair.second
        // The running balance is what is left of the allowance after the cart. A negative value
        // means the cart costs more than the allowance and drives the overspend branch in the
        // expanded section.
        val newBalance = cartManager.getRunningOtcAllowance(amountPair.first.toDouble())
        val cartSubtotal = cartManager.getInCartOtcCost()
        val periodicity = activeUser?.otcPeriodicity

        // Every peek height below is a fraction of this window width, not of the sheet's own size.
        val windowWidth = viewHelper.getWidthOfWindow(windowManager)

        val eligible = sheetLayout.findViewById<AppCompatTextView>(R.id.otc_allowance_eligible)
        val eligibleText = sheetLayout.findViewById<AppCompatTextView>(R.id.otc_allowance_eligiblee)
        // Both eligible views get the same formatted text. When the rollover flag is not true,
        // their visibility is left as it already was.
        if (userManager.user?.otcBenefits?.otcRollOverFlag == true) {
            eligible.visibility = View.VISIBLE
            eligibleText.visibility = View.VISIBLE
            // This is a plain let, not ?.let, so a null periodicity reaches the check and becomes
            // "month". Only the exact string "QUARTERLY" gives "quarter".
            val otcAllow = userManager.user?.otcPeriodicity.let { if (it == "QUARTERLY") { "quarter" } else { "month" } }
            eligible.text = MessageFormat.format(sheetLayout.context.getString(R.string.otc_allowance_eligible), otcAllow)
            eligibleText.text = MessageFormat.format(sheetLayout.context.getString(R.string.otc_allowance_eligible), otcAllow)
        }

        //Otc Totals Sheet Peeking Section
        if (cartManager.otcCartSize > 0) {
            // A negative balance is clamped for display. For example, an allowance of 50 and a
            // cart of 70 give -20, and the sheet shows the formatted 0.00 instead.
            val newestBalance = cartManager.getRunningOtcAllowance(userAllowance.toDouble())
            if (newestBalance.toDouble() < 0.0) {
                sheetLayout.findViewById<TextView>(R.id.otc_totals_sheet_balance_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.dollar_amount), decimalFormat.format(0.0))
            } else {
                sheetLayout.findViewById<TextView>(R.id.otc_totals_sheet_balance_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.dollar_amount), newestBalance)
            }

            if (exceedsOtcWarning) {
                sheetLayout.findViewById<TextView>(R.id.otc_totals_sheet_balance_type_tv).text = sheetLayout.context.getString(R.string.otc_after_order)
                // Peek heights scale with window width. At a width of 1080 px, 0.500 gives 540,
                // 0.525 gives 567 and 0.350 gives 378.
                val sheetBehaviorPeekHeight: Int = (windowWidth * 0.500).roundToInt()
                sheetBehavior.setHorizontalPeekHeight(sheetBehaviorPeekHeight, true)
            } else {
                sheetLayout.findViewById<TextView>(R.id.otc_totals_sheet_balance_type_tv).text = sheetLayout.context.getString(R.string.otc_after_order)
                val sheetBehaviorPeekHeight: Int = (windowWidth * 0.525).roundToInt()
                sheetBehavior.setHorizontalPeekHeight(sheetBehaviorPeekHeight, true)
            }
        } else {
            // With no OTC items in the cart, the whole allowance is shown as the balance.
            sheetLayout.findViewById<TextView>(R.id.otc_totals_sheet_balance_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.dollar_amount), userAllowance)

            if (exceedsOtcWarning) {
                // The end date is converted from yyyy-MM-dd to MM/dd/yy. A null date is parsed as
                // "" and throws ParseException, which is caught, so the value stays null. A date
                // in any other format likewise keeps its raw text.
                var otcEndDateString = activeUser?.otcBenefits?.otcEndDate
                val originalFormat = SimpleDateFormat("yyyy-MM-dd")
                val targetFormat = SimpleDateFormat("MM/dd/yy")
                try {
                    val date = originalFormat.parse(otcEndDateString ?: "")
                    otcEndDateString = targetFormat.format(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                sheetLayout.findViewById<TextView>(R.id.otc_totals_sheet_balance_type_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.otc_dynamic_balance_no_dollar), "OTC allowance", otcEndDateString)
                // This case gets the shortest peek, 35% of the window width.
                val sheetBehaviorPeekHeight: Int = (windowWidth * 0.350).roundToInt()
                sheetBehavior.setHorizontalPeekHeight(sheetBehaviorPeekHeight, true)
            } else {
                // The periodicity is lowercased with Locale.US so the label does not change with
                // the device locale. A null periodicity is passed to the format as a null
                // argument.
                sheetLayout.findViewById<TextView>(R.id.otc_totals_sheet_balance_type_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.otc_period_allowance), periodicity?.lowercase(Locale.US))
                val sheetBehaviorPeekHeight: Int = (windowWidth * 0.500).roundToInt()
                sheetBehavior.setHorizontalPeekHeight(sheetBehaviorPeekHeight, true)
            }
        }

        //Otc Totals Sheet Expanded Section
        if (cartManager.getOtcsFromCart().isEmpty()) {
            // The empty-state block and the content block are mutually exclusive. Exactly one is
            // visible after this if/else.
            sheetLayout.findViewById<LinearLayout>(R.id.otc_totals_empty_ll).visibility = View.VISIBLE
            sheetLayout.findViewById<LinearLayout>(R.id.otc_totals_content_ll).visibility = View.GONE
        } else {
            sheetLayout.findViewById<LinearLayout>(R.id.otc_totals_empty_ll).visibility = View.GONE
            sheetLayout.findViewById<LinearLayout>(R.id.otc_totals_content_ll).visibility = View.VISIBLE

            sheetLayout.findViewById<TextView>(R.id.otc_order_details_allowance_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.dollar_amount), userAllowance)
            sheetLayout.findViewById<TextView>(R.id.otc_order_details_est_subtotal_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.dollar_amount), cartSubtotal)
            // When the warning flag is false, the exceeding row is shown with an explanation that
            // uses the periodicity. The overspend branch below may then overwrite that error text.
            if (!exceedsOtcWarning) {
                sheetLayout.findViewById<LinearLayout>(R.id.otc_order_details_exceeding_ll).visibility = View.VISIBLE
                sheetLayout.findViewById<TextView>(R.id.otc_order_details_error_tv).text ="The OTC credit applied above is based on your total " + periodicity?.lowercase(Locale.getDefault()) + " OTC allowance, so the balance you have left after this order may change."
                sheetLayout.findViewById<TextView>(R.id.otc_order_details_allowance_type_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.your_otc_period_allowance),
                    periodicity?.lowercase(Locale.US))
                sheetLayout.findViewById<TextView>(R.id.otc_order_details_credit_header_tv).text =
                    "Estimated OTC credit applied:"
            }

            // Overspend case: the whole allowance is applied as credit and the remainder is owed.
            // For example, a subtotal of 70 and an allowance of 50 give a total of "20.00".
            if (newBalance.toDouble() < 0.0) {
                sheetLayout.findViewById<LinearLayout>(R.id.otc_order_details_exceeding_ll).visibility = View.VISIBLE
                sheetLayout.findViewById<TextView>(R.id.otc_order_details_error_tv).text = sheetLayout.context.getString(R.string.your_order_total_higher)
                sheetLayout.findViewById<TextView>(R.id.otc_order_details_credit_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.dollar_amount), userAllowance)
                sheetLayout.findViewById<TextView>(R.id.otc_order_details_total_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.dollar_amount), decimalFormat.format(cartSubtotal.toDouble() - userAllowance.toDouble()))
            } else {
                // The exceeding row is hidden only when the warning flag is true. With the flag
                // false, it stays visible as set in the block above.
                if (exceedsOtcWarning) {
                    sheetLayout.findViewById<LinearLayout>(R.id.otc_order_details_exceeding_ll).visibility = View.GONE
                }
                // The allowance covers the whole subtotal here, so the subtotal is shown as a
                // negative credit and the total is 0.00.
                sheetLayout.findViewById<TextView>(R.id.otc_order_details_credit_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.negative_dollar_amount), cartSubtotal)
                sheetLayout.findViewById<TextView>(R.id.otc_order_details_total_tv).text = MessageFormat.format(sheetLayout.context.getString(R.string.dollar_amount), decimalFormat.format(0.0))
            }
        }

        // Listeners are rebound on every call. The drag callback is swapped rather than stacked,
        // and setOnClickListener replaces any earlier click handler.
        setupDragListener(sheetLayout)

        val otcTotalsRv = sheetLayout.findViewById<RecyclerView>(R.id.otc_totals_rv)
        updateOtcTotalsProductsRecyclerAdapter(otcTotalsRv, delegate)
    }

    /**
     * The callback is stored in the sheet's tag so the next call can remove the previous one
     * first. Without that, each refresh would add another callback and log each collapse event
     * several times.
     */
    private fun setupDragListener(sheetLayout: View) {
        val sheetBehavior = BottomSheetBehavior.from(sheetLayout) as CornerMaterialSheetBehavior<View>

        (sheetLayout.getTag(R.id.otc_totals_sheet_layout) as BottomSheetBehavior.BottomSheetCallback?)?.let { sheetBehavior.removeBottomSheetCallback(it) }
        sheetBehavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {

                // Only the expanded and collapsed states are handled. Other states, such as
                // dragging or settling, leave visibility unchanged. INVISIBLE keeps the views'
                // layout space so the sheet does not resize when collapsing.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            sheetLayout.findViewById<LinearLayout>(R.id.otc_totals_sheet_drag_indicator).visibility = View.VISIBLE
                            sheetLayout.findViewById<TextView>(R.id.otc_totals_sheet_balance_left_until_tv).visibility = View.VISIBLE
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            sheetLayout.findViewById<LinearLayout>(R.id.otc_totals_sheet_drag_indicator).visibility = View.INVISIBLE
                            sheetLayout.findViewById<TextView>(R.id.otc_totals_sheet_balance_left_until_tv).visibility = View.INVISIBLE
                            analyticsHelper.logEvent("OTC Calculator - Close", "Swiped")
                        }
                    }
                }

                // The slide offset is not used, but the abstract callback requires this override.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            }.also { sheetLayout.setTag(R.id.otc_totals_sheet_layout, it) }
        )

        // This button collapses the sheet without logging its own analytics event.
        sheetLayout.findViewById<MaterialButton>(R.id.otc_totals_keep_shopping_button)
            .setOnClickListener {
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                sheetLayout.findViewById<LinearLayout>(R.id.otc_totals_sheet_drag_indicator).visibility = View.INVISIBLE
            }

        // Tapping anywhere on the toolbar expands the sheet.
        sheetLayout.findViewById<Toolbar>(R.id.otc_totals_sheet_toolbar).setOnClickListener {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            analyticsHelper.logEvent("OTC Calculator - Open", "Tapped")
        }

        sheetLayout.findViewById<ImageView>(R.id.otc_totals_sheet_toolbar_close_iv)
            .setOnClickListener {
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                sheetLayout.findViewById<LinearLayout>(R.id.otc_totals_sheet_drag_indicator).visibility = View.INVISIBLE
                analyticsHelper.logEvent("OTC Calculator - Close", "Tapped")
            }
        
        sheetLayout.findViewById<MaterialButton>(R.id.otc_totals_checkout_button)
            .setOnClickListener {
            // The intent is built from the stored context. If that context is null, no activity
            // starts, but the checkout event is still logged.
            val intent = Intent(context, CartActivity::class.java)
            context?.let { context ->
                ContextCompat.startActivity(context, intent, null)
            }
            analyticsHelper.logEvent("OTC Calculator - Checkout", "Tapped")
        }
    }

    /**
     * The adapter and layout manager are created only on the first call. Later calls just refresh
     * the items, which also keeps more divider decorations from being added to the same
     * RecyclerView.
     */
    private fun updateOtcTotalsProductsRecyclerAdapter(
        otcTotalsRv: RecyclerView,
        delegate: AnyItemSelector,
    ): OtcTotalsProductsRecyclerAdapter {
        if (otcTotalsRv.adapter == null) {
            val layoutManager = LinearLayoutManager(otcTotalsRv.context)
            val adapter = otcRecyclerAdapterFactory.getOtcTotalsProductAdapter(delegate)

            otcTotalsRv.adapter = adapter

            otcTotalsRv.layoutManager = layoutManager

            // LinearLayoutManager defaults to vertical, so the divider takes the same orientation.
            val dividerItemDecoration =
                DividerItemDecoration(otcTotalsRv.context, layoutManager.orientation)
            otcTotalsRv.addItemDecoration(dividerItemDecoration)
        } else {
            (otcTotalsRv.adapter as OtcTotalsProductsRecyclerAdapter).refreshItems()
        }

        // This cast throws if the RecyclerView's adapter is some other type. initOrUpdateLayout
        // ignores the returned adapter.
        return (otcTotalsRv.adapter as OtcTotalsProductsRecyclerAdapter?)!!
    }
}
