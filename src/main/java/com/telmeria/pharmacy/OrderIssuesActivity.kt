/*
 * Walks the user through fixing the finance-queue problems on one order, either a payment card
 * problem, a copay approval, or both, and then resubmits the order. onCreate reads the order from
 * the intent and sets hasCcIssue and hasCopayIssue from its exception flags. For a card issue it
 * fetches the card list, with this activity as the Retrofit callback, and the result decides
 * between showing a card and showing an error view. The copay, select, add and edit payment bottom
 * sheets and the card.io scan report back through the listener methods. Those methods set the
 * resolved flags, redraw views and call checkReadyForUpdate, which enables the update button once
 * every issue present is resolved. submitOrder sends an EditOrderRequest with the chosen card and
 * the approved and denied script keys; on success it marks the order resolved in shared
 * preferences and moves to the resolved screen.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.telmeria.pharmacy.fragments.AddPaymentSheet
import com.telmeria.pharmacy.fragments.EditPaymentSheet
import com.telmeria.pharmacy.fragments.HighCopaySheet
import com.telmeria.pharmacy.fragments.SelectPaymentSheet
import com.telmeria.pharmacy.helpers.DateHelper
import com.telmeria.pharmacy.helpers.DialerHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.helpers.StringHelper
import com.telmeria.pharmacy.listeners.AddPaymentSheetListener
import com.telmeria.pharmacy.listeners.EditPaymentSheetListener
import com.telmeria.pharmacy.listeners.HighCopaySheetListener
import com.telmeria.pharmacy.listeners.SelectPaymentBottomSheetDialogListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.CreditCardList
import com.telmeria.pharmacy.models.EditOrderRequest
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.OrderItem
import com.telmeria.pharmacy.models.ScannedCreditCard
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.services.OrderService
import com.telmeria.pharmacy.services.UserService

import io.card.payment.CardIOActivity

import java.text.MessageFormat

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_order_issues.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderIssuesActivity : ToolbarEnabledActivity(),
    HighCopaySheetListener,
    Callback<ApiResponse<CreditCardList>>,
    EditPaymentSheetListener,
    AddPaymentSheetListener,
    SelectPaymentBottomSheetDialogListener {

    /**
     * The has flags record which issues the order has and are set only in onCreate; the resolved
     * flags record what the user has fixed. checkReadyForUpdate and submitOrder read both pairs
     * together.
     */
    private var isCcResolved = false
    private var isCopayResolved = false
    private var hasCcIssue = false
    private var hasCopayIssue = false
    /**
     * Set in onCreate from the intent extra and read by most methods below, so nothing may touch
     * it before onCreate runs.
     */
    private lateinit var originalOrder: Order
    /**
     * The first card attached to the order, or null when it has none. Null switches the card area
     * to the action row instead of a card view.
     */
    private var originalPayment: CreditCard? = null
    /**
     * The card sent with the request once the card issue is resolved. It is set by authorize,
     * select, add and delete.
     */
    private var selectedPayment: CreditCard? = null
    /**
     * Assigned only in openCopayApprovalBottomSheet, so onApproveCopay and onDenyAllCopay depend
     * on that sheet having been opened first.
     */
    private lateinit var highCopaySheetDialog: HighCopaySheet
    private var editPaymentSheetDialog: EditPaymentSheet? = null
    private var addPaymentSheetDialog: AddPaymentSheet? = null
    private var selectBottomPaymentSheetDialog: SelectPaymentSheet? = null
    /**
     * The copay selection split by value: true entries are approved and false entries are denied.
     * submitOrder sends the script keys of each map.
     */
    private var approvedSelectedMap = mapOf<OrderItem, Boolean>()
    private var disapprovedSelectedMap = mapOf<OrderItem, Boolean>()
    /**
     * Filled from the card-list response and empty until it arrives; setCcActionText picks add or
     * select from its size.
     */
    private var creditCards = arrayListOf<CreditCard>()

    /**
     * Chosen in onCreate from whether the order is specialty, and dialed from both call-us
     * dialogs.
     */
    private var helpPhoneNumber = ""

    @Inject
    lateinit var snackBarHelper: SnackbarHelper
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var dialerHelper: DialerHelper
    @Inject
    lateinit var orderService: OrderService
    @Inject
    lateinit var dateHelper: DateHelper

    override fun backEnabled(): Boolean = true

    override fun showCart(): Boolean = true

    override fun layoutId() = R.layout.activity_order_issues

    override fun analyticTitle() = getString(R.string.order_issues_title)

    override fun toolbarTitle() = getString(R.string.order_issues_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as PharmacyApplication).component.inject(this)
        // These already start false; resetting them here makes the checks below begin from a known
        // state.
        isCopayResolved = false
        isCcResolved = false
        hasCcIssue = false
        hasCopayIssue = false

        // The order must be present under this extra key; the not-null assertion throws if it is
        // missing.
        originalOrder = (intent.getParcelableExtra("com.telmeria.pharmacy.models.ORDER") as Order?)!!
        originalPayment = originalOrder.creditCard?.first()
        // The specialty and general numbers are separate string resources.
        helpPhoneNumber = if (originalOrder.isSpecialty) getString(R.string.phone_specialty) else getString(R.string.phone_generalInfo)

        // Any of the five card flags counts as a card issue. The progress bar stays visible until
        // onResponse or onFailure hides it.
        if (originalOrder.financeQueueExceptions?.ccDeclined!!
            || originalOrder.financeQueueExceptions?.ccExpired!!
            || originalOrder.financeQueueExceptions?.ccInactive!!
            || originalOrder.financeQueueExceptions?.ccUnauthorized!!
            || originalOrder.financeQueueExceptions?.ccNotOnFile!!
        ) {
            progress_bar_view.visibility = View.VISIBLE
            hasCcIssue = true
            loadCreditCards()
        }
        order_issues_order_title_tv.text = MessageFormat.format(getString(R.string.order_number_title), originalOrder.id)

        if (originalOrder.financeQueueExceptions?.copayApprovalRequired!!) {
            hasCopayIssue = true
            order_issues_copay_cv.visibility = View.VISIBLE
            if (originalOrder.isSpecialty) {
                specialty_contact_fq_tv.visibility = View.VISIBLE
                specialtyContactLayout.visibility = View.VISIBLE
            }
            // With a high-price-alert amount, the formatted dollar string is inserted with a space
            // on each side; without one, an empty string is inserted so the message still formats.
            userManager.accountInformation?.highPriceAlert?.amount?.run {
                order_issues_copay_message_tv.text = MessageFormat.format(getString(R.string.fq_copay_message), " ${StringHelper.getDollarAmountString(userManager.accountInformation?.highPriceAlert?.amount
                    ?: 0.0)} ")
            } ?: kotlin.run {
                order_issues_copay_message_tv.text = MessageFormat.format(getString(R.string.fq_copay_message), "")
            }

            // The first open passes no prior selection, so the sheet starts with nothing
            // preselected.
            order_issues_copay_view_approve_tv.setOnClickListener { openCopayApprovalBottomSheet() }
        }

        // When both issues are present, the multiple-issues text replaces the default message
        // until checkReadyForUpdate changes it.
        if (hasCcIssue && hasCopayIssue) {
            order_issues_fixed_message_tv.text = getString(R.string.order_issues_multiple_error)
        }

        // This view is shown only after a copay choice, and reopening through it passes the
        // current approvals back to the sheet.
        order_issues_copay_alert_after.setOnClickListener { openCopayApprovalBottomSheet(approvedSelectedMap) }
        order_issues_update_button.setOnClickListener { submitOrder() }
    }

    /**
     * The button is disabled so the order cannot be sent twice. Only showUpdateFailureMessage
     * enables it again; on success the activity finishes.
     */
    private fun submitOrder() {
        analyticsHelper.logEvent(analyticTitle() + " - Tapped - ", "Update order")
        submitFqOrderProgressBar.visibility = View.VISIBLE
        order_issues_update_button.isEnabled = false

        val editOrderRequest = EditOrderRequest()
        editOrderRequest.order = originalOrder
        // overrideFinanceQueue is always true. The card and the script keys are added only for
        // issues that both exist and are resolved.
        editOrderRequest.overrideFinanceQueue = true
        if (hasCcIssue && isCcResolved) {
            // If no card was ever selected, the request goes out without a finance-queue card even
            // though the issue is flagged resolved.
            selectedPayment?.let {
                editOrderRequest.financeQueueCreditCard = it
            }
        }
        if (hasCopayIssue && isCopayResolved) {
            // Only the keys are sent, so an item's boolean value matters only through which map it
            // landed in.
            editOrderRequest.approvedScriptKeys = approvedSelectedMap.keys.map { orderItem -> orderItem.scriptKey }
            editOrderRequest.deniedScriptKeys = disapprovedSelectedMap.keys.map { orderItem -> orderItem.scriptKey }
        }

        // Asynchronous; submitUpdateCallback handles the result, and that getter builds a new
        // callback object each time.
        orderService.submitEditedOrder(editOrderRequest)
            .enqueue(submitUpdateCallback)
    }

    /**
     * When the service gives no call, nothing is enqueued and neither callback below runs.
     */
    private fun loadCreditCards() {
        userService.creditCardList?.apply {
            enqueue(this@OrderIssuesActivity)
        }
    }

    /**
     * The update button is enabled only through updateAllResolvedState and never disabled here.
     * With one issue, resolving it is enough. With both, both must be resolved; if exactly one is,
     * the one-issue-left text is shown. Example: card and copay issues with only copay resolved
     * shows that text and leaves the button off. With no issue at all, nothing changes.
     */
    private fun checkReadyForUpdate() {
        if (!hasCcIssue || !hasCopayIssue) {
            if (hasCcIssue) {
                if (isCcResolved) {
                    updateAllResolvedState()
                }
            } else if (hasCopayIssue) {
                if (isCopayResolved) {
                    updateAllResolvedState()
                }
            }
        } else {
            if (isCcResolved && isCopayResolved) {
                updateAllResolvedState()
            } else if (isCopayResolved || isCcResolved) {
                order_issues_fixed_message_tv.text = getString(R.string.order_issues_one_issue_left_message)
            }
        }
    }

    private fun updateAllResolvedState() {
        order_issues_fixed_message_tv.text = getString(R.string.order_issues_all_resolved_message)
        order_issues_update_button.isEnabled = true
    }

    /**
     * approvedMap is null on the first open and the current approvals when reopened from the
     * after-alert.
     */
    private fun openCopayApprovalBottomSheet(approvedMap: Map<OrderItem, Boolean>? = null) {
        highCopaySheetDialog = HighCopaySheet.newInstance(originalOrder, approvedMap)
        highCopaySheetDialog.show(supportFragmentManager, "approveCopayItemsSheet")
        analyticsHelper.logEvent(analyticTitle() + "- Tapped - ", "View and approve")
    }

    /**
     * selectedMap comes from the copay sheet, with true meaning approved.
     */
    override fun onApproveCopay(selectedMap: Map<OrderItem, Boolean>) {
        analyticsHelper.logEvent(analyticTitle() + " - Tapped - ", "Approve Medicines")
        snackBarHelper.showDismissableSnackBar(activity_order_issues_ll, "Medicine selection updated.", "OK")
        resolvedCopayIssue()
        // dismissAllowingStateLoss avoids an exception if the activity's state has already been
        // saved.
        highCopaySheetDialog.dismissAllowingStateLoss()
        approvedSelectedMap = selectedMap.filter { entry ->
            entry.value
        }

        disapprovedSelectedMap = selectedMap.filter { entry ->
            !entry.value
        }

        approved_items_cl.visibility = View.GONE
        disapproved_items_cl.visibility = View.GONE
        order_issues_copay_alert_before.visibility = View.GONE
        order_issues_copay_alert_after.visibility = View.VISIBLE

        // The case is chosen from the split. For example, {A: true, B: false} reaches the last
        // branch and shows one row in each list. An all-false or empty selection shows only the
        // denied list, and an all-true selection shows only the approved list.
        if (approvedSelectedMap.keys.isEmpty()) {
            disapproved_items_cl.visibility = View.VISIBLE
            fillItemList(disapproved_items_ll, disapprovedSelectedMap)

        } else if (disapprovedSelectedMap.keys.isEmpty()) {
            approved_items_cl.visibility = View.VISIBLE
            fillItemList(approved_items_ll, approvedSelectedMap)

        } else {
            approved_items_cl.visibility = View.VISIBLE
            disapproved_items_cl.visibility = View.VISIBLE
            fillItemList(approved_items_ll, approvedSelectedMap)
            fillItemList(disapproved_items_ll, disapprovedSelectedMap)
        }

        // Runs after the flag and the maps are set, so the readiness check sees this choice.
        checkReadyForUpdate()
    }

    /**
     * Denying all clears the approvals and keeps the sheet's map as the denied set.
     */
    override fun onDenyAllCopay(disapprovedMap: Map<OrderItem, Boolean>) {
        analyticsHelper.logEvent(analyticTitle() + " - Tapped - ", "Remove Medicines")
        snackBarHelper.showDismissableSnackBar(activity_order_issues_ll, "Medicine selection updated.", "OK")
        resolvedCopayIssue()
        highCopaySheetDialog.dismissAllowingStateLoss()
        approvedSelectedMap = mapOf()
        disapprovedSelectedMap = disapprovedMap

        // No map is passed here, so the denied list shows every item of the original order rather
        // than the keys of disapprovedMap.
        fillItemList(disapproved_items_ll)
        approved_items_cl.visibility = View.GONE
        order_issues_copay_alert_before.visibility = View.GONE
        disapproved_items_cl.visibility = View.VISIBLE
        order_issues_copay_alert_after.visibility = View.VISIBLE

        checkReadyForUpdate()
    }

    /**
     * Rebuilds the list from scratch with one TextView per item. A null map lists the order's
     * items, or nothing when the order has none.
     */
    private fun fillItemList(linearLayout: LinearLayout, itemsMap: Map<OrderItem, Boolean>? = null) {
        linearLayout.removeAllViews()
        val orderItemList = itemsMap?.keys?.toList() ?: (originalOrder.orderItems ?: emptyList())
        orderItemList.forEach {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val textView = TextView(this)
            // Used here only to apply a text appearance that works on every API level.
            setExpirationDateStyle(textView, R.style.LightLittleValueText)
            textView.layoutParams = layoutParams

            // A null cost makes the not-null assertion throw; the catch then formats the same
            // label with TBD in place of the amount.
            try {
                textView.text = MessageFormat.format(
                    getString(R.string.high_copay_label),
                    it.item?.label,
                    it.cost!!
                )
            } catch (e: Exception) {
                textView.text = MessageFormat.format(
                    getString(R.string.high_copay_label),
                    it.item?.label,
                    "TBD"
                )
            }

            linearLayout.addView(textView)
        }
    }

    /**
     * Used when the card list could not be loaded. With an original card, that card is shown in
     * failure style with a call-us link; without one, the action row offers only a call button.
     */
    private fun showCreditCardErrorView() {
        val errorMsg = getCcExceptionMessage()

        originalPayment?.let {
            displayCreditCard(it, true, errorMsg)

        } ?: run {
            view_single_cc_action_rl.visibility = View.VISIBLE
            view_single_cc_action_title_tv.text = errorMsg

            view_single_cc_action_button_tv.text = "CALL US"
            view_single_cc_action_button_tv.setOnClickListener {
                materialAlertDialogHelper.showCallAlertDialog(
                    this,
                    helpPhoneNumber,
                    getString(R.string.fq_operation_hours),
                    helpPhoneNumber
                )
            }
        }
    }

    /**
     * Used after the card list loads successfully. With no original card, the action row offers
     * adding or selecting a card.
     */
    private fun setupCreditCardIssueView() {
        originalPayment?.let {
            displayCreditCard(it)

        } ?: run {
            // Must run before the ADD check below, because it sets the button text that check
            // reads.
            setCcActionText()
            view_single_cc_action_title_tv.setTypeface(null, Typeface.NORMAL)

            // The inactive case is found by looking for the word in the resolved message text, not
            // by reading the flag directly.
            if (getCcExceptionMessage().contains("inactive")) {
                val errorMsg = getString(R.string.credit_card_inactive)
                if (view_single_cc_action_button_tv.text.contains("ADD")) {
                    view_single_cc_action_title_tv.text = HtmlCompat.fromHtml(
                        "<b>$errorMsg</b> Please add a new payment method below.",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    view_single_cc_action_title_tv.text = HtmlCompat.fromHtml(
                        "<b>$errorMsg</b> Please select a new payment method below.",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                }


            } else {
                view_single_cc_action_title_tv.text = HtmlCompat.fromHtml(
                    "<b>${getCcExceptionMessage()}</b>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }

            view_single_cc_action_rl.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the message for the first flag that is set, in the order declined, expired,
     * unauthorized, inactive, not on file. Declined therefore wins when several are set, and an
     * empty string is returned when none is.
     */
    private fun getCcExceptionMessage(): String {
        return when {
            originalOrder.financeQueueExceptions?.ccDeclined!! -> getString(R.string.credit_card_declined)
            originalOrder.financeQueueExceptions?.ccExpired!! -> getString(R.string.credit_card_expired)
            originalOrder.financeQueueExceptions?.ccUnauthorized!! -> getString(R.string.credit_card_authorization)
            originalOrder.financeQueueExceptions?.ccInactive!! -> getString(R.string.credit_card_inactive)
            originalOrder.financeQueueExceptions?.ccNotOnFile!! -> getString(R.string.credit_card_not_on_file)
            else -> ""
        }

    }

    /**
     * Calls checkReadyForUpdate first so the button and message match the current flags. The
     * resolved branch gives a success look; otherwise the error shading is shown, plus a call-us
     * link only when isFailure is set.
     */
    private fun displayCreditCard(creditCard: CreditCard?, isFailure: Boolean = false, errorMsg: String? = null) {
        checkReadyForUpdate()

        setExpirationDateStyle(view_single_cc_info_expiration_tv, R.style.LabelTextRegular)

        if (isCcResolved) {
            view_single_cc_action_rl.visibility = View.GONE
            view_single_cc_info_error_tv.visibility = View.GONE
            view_single_cc_info_success_tv.visibility = View.VISIBLE
            view_single_cc_cv.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_surface))

        } else {
            view_single_cc_info_error_tv.visibility = View.VISIBLE
            view_single_cc_info_success_tv.visibility = View.GONE
            setCardBackgroundAndError(errorMsg)
            if (isFailure) {
                view_single_cc_info_call_us_tv.visibility = View.VISIBLE
                view_single_cc_info_call_us_tv.setOnClickListener {
                    materialAlertDialogHelper.showCallAlertDialog(
                        this,
                        helpPhoneNumber,
                        getString(R.string.fq_operation_hours),
                        helpPhoneNumber
                    )
                }
            } else {
                view_single_cc_info_call_us_tv.visibility = View.GONE
            }

            // The expiration date turns red when the order is flagged expired or the card itself
            // reports expired.
            if (originalOrder.financeQueueExceptions?.ccExpired!! || creditCard?.expired!!) {
                setExpirationDateStyle(view_single_cc_info_expiration_tv, R.style.SmallRedErrorText)
            } else {
                setExpirationDateStyle(view_single_cc_info_expiration_tv, R.style.LabelTextRegular)
            }
        }

        // Only these four type strings get an icon. Any other type, or no type, hides the icon.
        creditCard?.type?.let {
            when (it) {
                "Visa" -> {
                    view_single_cc_info_type_iv.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_visa_single)
                    )
                }
                "American Express" -> {
                    view_single_cc_info_type_iv.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_amex_single)
                    )
                }
                "MasterCard" -> {
                    view_single_cc_info_type_iv.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_mastercard_single)
                    )
                }
                "Discover" -> {
                    view_single_cc_info_type_iv.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_discover_single)
                    )
                }
                else -> {
                    view_single_cc_info_type_iv.visibility = View.INVISIBLE
                }
            }
        } ?: kotlin.run {
            view_single_cc_info_type_iv.visibility = View.INVISIBLE
        }

        view_single_cc_info_name_tv.text =
            MessageFormat.format(
                getString(R.string.user_first_last_name),
                creditCard?.firstName?.capitalize(),
                creditCard?.lastName?.capitalize()
            )
        // Three masked groups followed by the last four characters of tokenKey. For example, a
        // token ending 1234 reads as three bullet groups and then 1234.
        view_single_cc_info_number_tv.text =
            "\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 ${creditCard?.tokenKey?.takeLast(
                4
            )}"
        view_single_cc_info_expiration_tv.text =
            MessageFormat.format(
                getString(R.string.card_expires_numeric),
                StringHelper.formatExpirationMonth(creditCard?.expirationMonth),
                creditCard?.expirationYear
            )

        view_single_cc_cl.visibility = View.VISIBLE
        // An unauthorized card that is not yet resolved, outside the failure path, shows authorize
        // and select actions instead of the edit icon.
        if (!isCcResolved && originalOrder.financeQueueExceptions?.ccUnauthorized!! && !isFailure) {
            view_single_cc_info_edit_iv.visibility = View.INVISIBLE
            view_single_cc_info_actions_ll.visibility = View.VISIBLE

            // Authorizing keeps the original card as the payment and redraws, which now takes the
            // resolved branch.
            view_single_cc_info_authorize_tv.setOnClickListener {
                resolvedCreditCardIssue()
                selectedPayment = originalPayment
                displayCreditCard(selectedPayment)
            }

            view_single_cc_info_select_payment_tv.setOnClickListener {
                openSelectPaymentBottomSheet("")
            }

        } else {
            view_single_cc_info_actions_ll.visibility = View.GONE
            view_single_cc_info_edit_iv.visibility = View.VISIBLE

            // The edit icon opens the select sheet with the original card preselected when cached
            // cards exist, and the add sheet otherwise.
            view_single_cc_info_edit_iv.setOnClickListener {
                if ((userManager.creditCards?.size ?: 0) > 0) {
                    openSelectPaymentBottomSheet(originalPayment?.tokenKey)

                } else {
                    openAddCreditCardBottomSheet()
                }
            }
        }
    }

    /**
     * Without an explicit message, the text falls back to the message for the order's exception
     * flags.
     */
    private fun setCardBackgroundAndError(errorMsg: String? = null) {
        view_single_cc_info_error_tv.text = errorMsg ?: getCcExceptionMessage()
        view_single_cc_cv.setCardBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.color_error_card_shading
            )
        )
    }

    /**
     * The Context-taking form of setTextAppearance is needed below API 23 (M).
     */
    private fun setExpirationDateStyle(textView: TextView, style: Int) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            textView.setTextAppearance(style)
        } else {
            textView.setTextAppearance(this, style)
        }
    }

    /**
     * Decides from the list fetched on this screen, not from the cards cached in userManager.
     */
    private fun setCcActionText() {
        if (creditCards.size == 0) {
            view_single_cc_action_button_tv.text = "ADD CREDIT CARD"
            view_single_cc_action_button_tv.setOnClickListener {
                openAddCreditCardBottomSheet()
            }
        } else {
            view_single_cc_action_button_tv.text = "SELECT PAYMENT METHOD"
            view_single_cc_action_button_tv.setOnClickListener {
                openSelectPaymentBottomSheet()
            }
        }
    }

    /**
     * A network failure hides the spinner and falls back to the error view.
     */
    override fun onFailure(call: Call<ApiResponse<CreditCardList>>, t: Throwable) {
        progress_bar_view.visibility = View.GONE
        showCreditCardErrorView()
    }

    /**
     * A card view is drawn only for a successful response with both a body and data; every other
     * outcome shows the error view.
     */
    override fun onResponse(
        call: Call<ApiResponse<CreditCardList>>,
        response: Response<ApiResponse<CreditCardList>>
    ) {
        progress_bar_view.visibility = View.GONE
        if (response.isSuccessful) {
            if (response.body() != null && response.body()?.data != null) {
                creditCards = response.body()?.data?.creditCards ?: arrayListOf()
                // Stored in userManager because the sheets and the position lookups below read
                // userManager.creditCards.
                userManager.setCreditCardList(creditCards)
                setupCreditCardIssueView()
            } else {
                showCreditCardErrorView()
            }
        } else {
            showCreditCardErrorView()
        }
    }

    private fun openAddCreditCardBottomSheet(scannedCreditCard: ScannedCreditCard? = null) {
        addPaymentSheetDialog = AddPaymentSheet.newInstance(scannedCreditCard)
        addPaymentSheetDialog?.show(supportFragmentManager, "addPayment")
    }

    /**
     * Passes the cached card with the matching token, or null when none matches.
     */
    private fun openEditCardBottomSheet(tokenKey: String?) {
        editPaymentSheetDialog = EditPaymentSheet.newInstance(
            userManager.creditCards?.firstOrNull { creditCard ->
                tokenKey == creditCard.tokenKey
            }
        )
        editPaymentSheetDialog?.show(supportFragmentManager, "editPayment")
    }

    private fun openSelectPaymentBottomSheet(tokenKey: String? = null) {
        selectBottomPaymentSheetDialog = SelectPaymentSheet.newInstance(tokenKey = tokenKey)
        selectBottomPaymentSheetDialog?.show(supportFragmentManager, "selectPaymentSheet")
    }

    /**
     * Scan data is handled first. A successful result for RELOAD_ORDER_CODE is then passed back to
     * the caller and this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            readResponseFromResult(requestCode, resultCode, it)
        }

        if (requestCode == RELOAD_ORDER_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun readResponseFromResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Request code 5 is the card.io scan started in onScanCC
        if (requestCode == 5 && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            // The expiry month and year are stored as plain digits, so month 7 becomes "7" with no
            // padding.
            val scanResult = data.getParcelableExtra<io.card.payment.CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)!!
            val scannedCard = ScannedCreditCard()
            scannedCard.expirationMonth = scanResult.expiryMonth.toString()
            scannedCard.expirationYear = scanResult.expiryYear.toString()
            scannedCard.cardNumber = scanResult.cardNumber
            openAddCreditCardBottomSheet(scannedCard)
        }
    }

    /**
     * The position is applied to userManager.creditCards, so the sheet's rows must be in the same
     * order as that list.
     */
    override fun onEditPayment(position: Int) {
        selectBottomPaymentSheetDialog?.dismissAllowingStateLoss()
        openEditCardBottomSheet(userManager.creditCards?.get(position)?.tokenKey)
    }

    override fun onAddPayment() {
        selectBottomPaymentSheetDialog?.dismissAllowingStateLoss()
        openAddCreditCardBottomSheet()
    }

    /**
     * Requests code 5 to match readResponseFromResult. Expiry is required and confirmation is
     * suppressed, so the result returns right after the scan.
     */
    override fun onScanCC() {
        val scanIntent = Intent(this, CardIOActivity::class.java)
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true)
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, true)
        scanIntent.putExtra(
            CardIOActivity.EXTRA_GUIDE_COLOR,
            ContextCompat.getColor(this, R.color.humana_green)
        )
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
        startActivityForResult(scanIntent, 5)
    }

    /**
     * An expired card clears the resolved flag and disables the button, and displayCreditCard then
     * shows it in error style.
     */
    override fun onSelectPayment(position: Int) {
        selectBottomPaymentSheetDialog?.dismissAllowingStateLoss()
        selectedPayment = userManager.creditCards?.get(position)

        if (!selectedPayment?.expired!!) {
            resolvedCreditCardIssue()
        } else {
            clearCreditCardResolved()
        }

        displayCreditCard(selectedPayment)
        // Runs again after the redraw, which has already checked once before updating the view.
        checkReadyForUpdate()
        snackBarHelper.showDismissableSnackBar(
            activity_order_issues_ll,
            getString(R.string.your_payment_method_is_updated),
            getString(R.string.ok)
        )
    }

    /**
     * After an edit, the select sheet reopens with the edited card preselected.
     */
    override fun onEditPaymentSuccess(tokenKey: String) {
        editPaymentSheetDialog?.dismissAllowingStateLoss()
        snackBarHelper.showDismissableSnackBar(
            activity_order_issues_ll,
            getString(R.string.your_credit_cards_have_been_updated),
            getString(R.string.ok)
        )
        openSelectPaymentBottomSheet(tokenKey = tokenKey)
    }

    /**
     * The new card resolves the issue only if it is not expired. Unlike onSelectPayment, an
     * expired new card leaves the flag as it was.
     */
    override fun onAddPaymentSuccess(tokenKey: String) {
        addPaymentSheetDialog?.dismissAllowingStateLoss()
        snackBarHelper.showDismissableSnackBar(
            activity_order_issues_ll,
            getString(R.string.your_credit_card_has_been_added),
            getString(R.string.ok)
        )

        selectedPayment = userManager.getCreditCard(tokenKey)

        if (!selectedPayment?.expired!!) {
            resolvedCreditCardIssue()
        }

        displayCreditCard(selectedPayment)
    }

    /**
     * Deleting always clears resolution. With no cards left the screen returns to the no-card
     * action row; otherwise the default card is shown unresolved and the select sheet reopens.
     */
    override fun onDeletePaymentSuccess() {
        editPaymentSheetDialog?.dismissAllowingStateLoss()
        snackBarHelper.showDismissableSnackBar(
            activity_order_issues_ll,
            getString(R.string.your_credit_card_has_been_deleted),
            getString(R.string.ok)
        )
        clearCreditCardResolved()

        if (userManager.creditCards.isNullOrEmpty()) {
            selectedPayment = null
            setupCreditCardIssueView()

        } else {
            selectedPayment = userManager.getDefaultPayment()
            displayCreditCard(selectedPayment)
            openSelectPaymentBottomSheet("")
        }
    }

    /**
     * The resolved flags are only ever set to true here. The card flag is cleared again when an
     * expired card is chosen or a card is deleted.
     */
    fun resolvedCreditCardIssue() {
        analyticsHelper.logEvent(analyticTitle() + " - Action - ", "CC Issue Resolved")
        isCcResolved = true
    }

    fun resolvedCopayIssue() {
        analyticsHelper.logEvent(analyticTitle() + " - Action - ", "Copay Issue Resolved\n")
        isCopayResolved = true
    }

    /**
     * The button is disabled here directly because checkReadyForUpdate can only enable it.
     */
    private fun clearCreditCardResolved() {
        isCcResolved = false
        order_issues_update_button.isEnabled = false
    }


    /**
     * On success, the per-order key ORDER_RESOLVED.<order id> is set true and the refresh time is
     * set to the dateHelper value for 30 minutes ahead.
     */
    val submitUpdateCallback: Callback<ApiResponse<SuccessResponse>>
        get() = object : Callback<ApiResponse<SuccessResponse>> {
            override fun onFailure(call: Call<ApiResponse<SuccessResponse>>, t: Throwable) {
                submitFqOrderProgressBar.visibility = View.GONE
                showUpdateFailureMessage()
            }

            override fun onResponse(
                call: Call<ApiResponse<SuccessResponse>>,
                response: Response<ApiResponse<SuccessResponse>>
            ) {
                submitFqOrderProgressBar.visibility = View.GONE
                // Treated as a failure if the HTTP call failed, the body or data is missing, or
                // data reports isSuccessful false.
                if (!response.isSuccessful || response.body() == null || response.body()?.data == null || !response.body()?.data?.isSuccessful!!) {
                    showUpdateFailureMessage()
                } else {
                    sharedPreferences.edit()
                        .putBoolean("$ORDER_RESOLVED.${originalOrder.id}", true)
                        .apply()
                    sharedPreferences.edit()
                        .putLong(ORDER_RESOLVED_REFRESH_TIME, dateHelper.getCurrentTimePlus30Min())
                        .apply()
                    startResolvedActivity()
                    analyticsHelper.logEvent(analyticTitle() + "- Update order - ", "Success")
                }
            }
        }

    /**
     * Re-enables the update button so the user can retry; the caller has already hidden the
     * progress bar.
     */
    fun showUpdateFailureMessage() {
        analyticsHelper.logEvent(analyticTitle() + " - Update order - ", "Failure")
        materialAlertDialogHelper.showOkAlertDialog(
            this,
            "Hmmm, something went wrong",
            "Sorry, we couldn't update your order. Please wait a few moments and try again."
        )
        order_issues_update_button.isEnabled = true
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the resolved screen, so
     * its result reaches whoever started this one, which then finishes.
     */
    fun startResolvedActivity() {
        startActivity(Intent(this, OrderIssuesResolvedActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        })
        finish()
    }

    /**
     * Preference key prefix, refresh-time key and the request code checked in onActivityResult.
     */
    companion object {
        const val ORDER_RESOLVED = "com.telmeria.pharmacy.OrderIssuesActivity.ORDER_RESOLVED"
        const val ORDER_RESOLVED_REFRESH_TIME =
            "com.telmeria.pharmacy.OrderIssuesActivity.ORDER_RESOLVED_REFRESH_TIME"
        const val RELOAD_ORDER_CODE = 2
    }
}
