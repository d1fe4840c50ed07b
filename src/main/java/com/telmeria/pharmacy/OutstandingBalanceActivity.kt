/*
 * Lets the user pay all or part of an account's outstanding balance with a stored credit card.
 * onResume reloads the card list through the activity's own Callback, and onResponse picks the
 * default card and fills the card view through setUpBillingView. The add, edit and select payment
 * sheets report back through the listener methods, which change selectedPayment and redraw that
 * view. The radio buttons, the amount field and the card state all feed enableSubmitButton, which
 * decides whether submitPayment can run. A payment request reuses one cached callback that, on
 * success, opens the confirmation screen with the amount paid and finishes this activity.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telmeria.pharmacy.fragments.AddPaymentSheet
import com.telmeria.pharmacy.fragments.EditPaymentSheet
import com.telmeria.pharmacy.fragments.SelectPaymentSheet
import com.telmeria.pharmacy.helpers.KeyboardHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.helpers.StringHelper
import com.telmeria.pharmacy.listeners.AddPaymentSheetListener
import com.telmeria.pharmacy.listeners.EditPaymentSheetListener
import com.telmeria.pharmacy.listeners.SelectPaymentBottomSheetDialogListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.CreditCardList
import com.telmeria.pharmacy.models.PayOutstandingBalanceRequest
import com.telmeria.pharmacy.models.ScannedCreditCard
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.services.UserService

import io.card.payment.CardIOActivity

import java.text.MessageFormat
import java.util.regex.Pattern

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_outstanding_balance.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own Callback for the card list request, so onResponse and onFailure below handle
 * only that call; the payment request uses the separate callback returned by
 * payOutstandingBalanceCallBack.
 */
class OutstandingBalanceActivity : ToolbarEnabledActivity(), EditPaymentSheetListener,
    AddPaymentSheetListener,
    SelectPaymentBottomSheetDialogListener, Callback<ApiResponse<CreditCardList>> {

  private var addPaymentSheetDialog: AddPaymentSheet? = null

  /**
   * Read from the launching intent's extras in onCreate and, after a successful payment, forwarded
   * to the confirmation screen together with FLAG_ACTIVITY_FORWARD_RESULT.
   */
  private var comingFromOrderIssues = false

  /**
   * Last card list loaded by onResponse; while it is empty, a tap on the card view does not open
   * the selection sheet.
   */
  private var creditCards = arrayListOf<CreditCard>()

  private var editPaymentSheetDialog: EditPaymentSheet? = null

  /**
   * Stored in submitPayment so the payment callback, which runs after the request returns, can put
   * the same amount into the confirmation intent.
   */
  private var amountToPay = 0.0

  /**
   * Created once by payOutstandingBalanceCallBack and reused for every later payment attempt.
   */
  private var payOutstandingBalanceCallBack: Callback<ApiResponse<SuccessResponse>>? = null

  private var selectBottomPaymentSheetDialog: SelectPaymentSheet? = null

  /**
   * Card the payment is charged to; while it is null enableSubmitButton keeps the submit button
   * disabled.
   */
  private var selectedPayment: CreditCard? = null

  /**
   * Set when the add sheet is opened from the empty-state button, so onAddPaymentSuccess selects
   * the new card directly instead of reopening the selection sheet.
   */
  private var isFirstCc = false

  @Inject
  lateinit var snackBarHelper: SnackbarHelper

  @Inject
  lateinit var keyboardHelper: KeyboardHelper

  @Inject
  lateinit var userService: UserService

  override fun analyticTitle(): String {
    return getString(R.string.outstanding_balance)
  }

  override fun backEnabled(): Boolean {
    return true
  }

  override fun layoutId(): Int {
    return R.layout.activity_outstanding_balance
  }

  override fun showCart(): Boolean {
    return true
  }

  override fun toolbarTitle(): String {
    return getString(R.string.outstanding_balance)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (application as PharmacyApplication).component.inject(this)
    intent.extras?.let {
      comingFromOrderIssues = it.getBoolean(COMING_FROM_ORDER_ISSUES)
    }
    setUpView()
  }

  override fun onResume() {
    super.onResume()
    // Reloads the cards each time the screen returns to the foreground, so the card view reflects
    // the list the service returns.
    loadCreditCards()
  }

  private fun openAddCreditCardBottomSheet(scannedCreditCard: ScannedCreditCard?) {
    addPaymentSheetDialog = AddPaymentSheet.newInstance(scannedCreditCard)
    addPaymentSheetDialog?.show(supportFragmentManager, "addPayment")
  }

  private fun openEditCardBottomSheet(tokenKey: String?) {
    // Looks the card up by token in userManager.creditCards; if no card matches, null is passed to
    // the edit sheet.
    editPaymentSheetDialog = EditPaymentSheet.newInstance(
        userManager.creditCards?.firstOrNull { it.tokenKey == tokenKey })
    editPaymentSheetDialog?.show(supportFragmentManager, "editPayment")
  }

  private fun openSelectPaymentBottomSheet(tokenKey: String?) {
    selectBottomPaymentSheetDialog = SelectPaymentSheet.newInstance(tokenKey = tokenKey)
    selectBottomPaymentSheetDialog?.show(supportFragmentManager, "selectPaymentSheet")
  }

  private fun setUpView() {
    // A missing account record is treated as a zero balance.
    val outstandingBalance = userManager.accountDetails?.outstandingBalance ?: 0.0

    submitPaymentButton.setOnClickListener {
      submitPayment()
      analyticsHelper.logEvent(
          getString(R.string.tag_outstanding_balance_submit),

          getString(R.string.tag_action_tapped)
      )
    }

    // Tapping the amount field switches to the other-amount option, whose listener then unchecks
    // the full-amount option.
    balance_amount_ET.setOnClickListener {
      balance_amount_ET.isCursorVisible = true
      if (!outstanding_balance_other_amount_rb.isChecked) {
        outstanding_balance_other_amount_rb.isChecked = true
      }
    }

    balance_amount_ET.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        balance_amount_ET.isCursorVisible = true
        outstanding_balance_other_amount_rb.isChecked = true
      }
    }

    // Allows at most three digits before the decimal point and two after it.
    balance_amount_ET.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(3, 2))

    // Revalidates after every edit so the submit button and the error text follow the typed
    // amount.
    balance_amount_ET.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {
        enableSubmitButton()
      }

      override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    // On the Done key the keyboard is hidden and focus cleared; returning true consumes the
    // action.
    balance_amount_ET.setOnEditorActionListener { v, actionId, _ ->
      var handled = false
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        keyboardHelper.dismissKeyboard(this@OutstandingBalanceActivity)
        balance_amount_ET.isCursorVisible = false
        balance_amount_ET.clearFocus()
        handled = true
      }
      handled
    }

    // Shows two decimals, e.g. a balance of 12.5 is displayed as 12.50.
    val formattedOutstandingBalance = String.format("%.2f", outstandingBalance)
    outstanding_balance_value.text =
        MessageFormat.format(getString(R.string.balanceText), formattedOutstandingBalance)

    if (userManager.activeUser?.specialty == true) {
      specialtyDisclaimerLayout.visibility = View.VISIBLE

      specialtyContactRow.setOnClickListener {
        openDialer(getString(R.string.specialty_phone_number))
      }

    }

    view_single_cc_action_button_tv.setOnClickListener {
      openAddCreditCardBottomSheet(null)
      isFirstCc = true
    }

    view_single_cc_cv.setOnClickListener {
      if (creditCards.isNotEmpty()) {
        openSelectPaymentBottomSheet(selectedPayment?.tokenKey)
      }
    }

    // The two radio buttons are kept exclusive by hand: checking one sets the other to false, and
    // that second change runs its own listener with isChecked false, which only re-evaluates the
    // submit button.
    outstanding_balance_other_amount_rb.setOnCheckedChangeListener { buttonView, isChecked ->
      if (isChecked) {
        outstanding_balance_full_amount_rb.isChecked = !isChecked
        balance_amount_ET.requestFocus()
        keyboardHelper.openKeyboard(this@OutstandingBalanceActivity, balance_amount_ET)
      }
      enableSubmitButton()
    }

    // Choosing the full amount empties the field while the other option is still checked, so the
    // text watcher runs isOtherAmountIsValid on empty text and hides any amount error.
    outstanding_balance_full_amount_rb.setOnCheckedChangeListener { buttonView, isChecked ->
      if (isChecked) {
        keyboardHelper.dismissKeyboard(this@OutstandingBalanceActivity)
        balance_amount_ET.clearFocus()
        balance_amount_ET.setText("")
        outstanding_balance_other_amount_rb.isChecked = !isChecked
      }
      enableSubmitButton()
    }
  }

  /**
   * Check to ensure other amount is greater than 0, not more than the total balance owed and has 2 decimal entries.
   *
   * @return Boolean to indicate whether it is a valid decimal amount
   */
  private fun isOtherAmountIsValid(otherAmountStr: String?): Boolean {

    // Empty input hides the error text and counts as invalid, e.g. right after the full-amount
    // option clears the field.
    return if (otherAmountStr.isNullOrEmpty()) {
      exceeds_balance_TV.visibility = View.GONE
      false

    } else {
      // Partial input such as "." or "-" is not a number yet
      val amountValue = otherAmountStr.toDoubleOrNull() ?: return false

      // Zero or negative amounts, such as 0 or -5, show the greater-than-zero alert.
      if (amountValue <= 0) {
        exceeds_balance_TV.visibility = View.VISIBLE
        exceeds_balance_TV.text = getText(R.string.greater_than_zero_amount_alert)
        return false
      }

      val outstandingBalance = userManager.accountDetails?.outstandingBalance ?: 0.0

      // Amounts above the balance show the maximum alert; e.g. with a balance of 40.00, 40.01 is
      // rejected while 40.00 passes on to the decimal check.
      if (amountValue > outstandingBalance) {
        exceeds_balance_TV.visibility = View.VISIBLE
        exceeds_balance_TV.text = getText(R.string.max_amount_alert)
        return false
      } else {
        exceeds_balance_TV.visibility = View.GONE
      }

      // Exactly two decimal places are required, with no message shown: 10.50 passes, while 10.5
      // and 10 fail; for 10, substringAfter finds no point and returns an empty string.
      if (otherAmountStr.substringAfter('.', "").length != 2) {
        false
      } else {
        true
      }
    }
  }

  private fun submitPayment() {
    // The full-amount option pays the stored balance; otherwise the typed text is parsed as the
    // amount.
    amountToPay = if (outstanding_balance_full_amount_rb.isChecked) {
      userManager.accountDetails?.outstandingBalance ?: 0.0
    } else {
      balance_amount_ET.text.toString().toDouble()
    }

    keyboardHelper.dismissKeyboard(this@OutstandingBalanceActivity)

    payOutStandingBalance(amountToPay, selectedPayment!!)
  }

  @Suppress("ComplexMethod")
  private fun setUpBillingView(selectedPayment: CreditCard?) {
    // Re-evaluates the submit button for the newly shown card, e.g. an expired card disables it,
    // and hides the loading indicator that loadCreditCards showed.
    enableSubmitButton()
    showPaymentProgressIndicator(false)

    view_single_cc_cl.visibility = View.VISIBLE
    view_single_cc_action_rl.visibility = View.GONE

    // Type names other than these four leave the previously shown image in place.
    when (selectedPayment?.type) {
      "American Express" -> {
        setCardImage(R.drawable.ic_amex_single)
      }
      "MasterCard" -> {
        setCardImage(R.drawable.ic_mastercard_single)
      }
      "Visa" -> {
        setCardImage(R.drawable.ic_visa_single)
      }
      "Discover" -> {
        setCardImage(R.drawable.ic_discover_single)
      }
    }

    // Sets the warning text and card shading for expired or soon-expiring cards.
    setExpirationError(selectedPayment!!)

    view_single_cc_info_name_tv.text = MessageFormat.format(
        getString(R.string.user_first_last_name),
        selectedPayment.firstName?.capitalize(),
        selectedPayment.lastName?.capitalize()
    )

    // Shows only the last four characters of the token key behind masked digit groups.
    view_single_cc_info_number_tv.text = "•••• •••• •••• ${selectedPayment.tokenKey?.takeLast(4)}"
    view_single_cc_info_expiration_tv.text = MessageFormat.format(
        getString(R.string.card_expires_numeric),
        StringHelper.formatExpirationMonth(selectedPayment.expirationMonth), selectedPayment.expirationYear
    )

    view_single_cc_info_edit_iv.visibility = View.VISIBLE
  }

  private fun setCardImage(drawableInt: Int) {
    view_single_cc_info_type_iv.setImageDrawable(
        ContextCompat.getDrawable(
            this,
            drawableInt
        )
    )
  }

  /**
   * expiringSoon is tested before expired, so a card flagged both ways shows the expiring-soon
   * message.
   */
  private fun setExpirationError(item: CreditCard) {
    if (item.expiringSoon) {
      view_single_cc_info_error_tv.text = "Credit card is expiring soon"
      view_single_cc_info_error_tv.visibility = View.VISIBLE
      setExpirationDateStyle(view_single_cc_info_expiration_tv, R.style.SmallRedErrorText)
      view_single_cc_cv.setCardBackgroundColor(
          ContextCompat.getColor(
              this,
              R.color.color_error_card_shading
          )
      )
    } else if (item.expired) {
      view_single_cc_info_error_tv.text = "Credit card has expired"
      view_single_cc_info_error_tv.visibility = View.VISIBLE
      setExpirationDateStyle(view_single_cc_info_expiration_tv, R.style.SmallRedErrorText)
      view_single_cc_cv.setCardBackgroundColor(
          ContextCompat.getColor(
              this,
              R.color.color_error_card_shading
          )
      )
    } else {
      view_single_cc_info_error_tv.visibility = View.GONE
      view_single_cc_cv.setCardBackgroundColor(ContextCompat.getColor(this, R.color.color_surface))
    }
  }

  /**
   * The single-argument setTextAppearance exists from API 23; older devices need the overload that
   * takes a Context.
   */
  private fun setExpirationDateStyle(textView: TextView, style: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      textView.setTextAppearance(style)
    } else {
      textView.setTextAppearance(this, style)
    }
  }

  /**
   * Hides the submit spinner and re-evaluates the button so the user can retry; the alert is
   * skipped while the activity is finishing.
   */
  private fun displayErrorMessage(message: String) {
    submitPaymentProgressBar.visibility = View.GONE
    enableSubmitButton()

    if (!isFinishing) {
      materialAlertDialogHelper.showOkAlertDialog(this, "Payment not submitted", message, null)
    }
  }

  private fun showPaymentProgressIndicator(shouldShow: Boolean) {
    if (shouldShow) {
      outstanding_balance_pb_ll.visibility = View.VISIBLE
    } else {
      outstanding_balance_pb_ll.visibility = View.GONE
    }
  }

  private fun openDialer(phoneNumberId: String) {
    startActivity(
        Intent(
            Intent.ACTION_DIAL,
            Uri.parse(
                MessageFormat.format(getString(R.string.tel), phoneNumberId)
            )
        )
    )
  }

  /**
   * Hides the card-loading indicator on every call, builds the payment callback on the first call
   * and returns the cached one afterwards.
   */
  fun payOutstandingBalanceCallBack(): Callback<ApiResponse<SuccessResponse>> {
    showPaymentProgressIndicator(false)

    if (payOutstandingBalanceCallBack == null) {
      payOutstandingBalanceCallBack = object : Callback<ApiResponse<SuccessResponse>> {
        override fun onResponse(
            call: Call<ApiResponse<SuccessResponse>>,
            response: Response<ApiResponse<SuccessResponse>>
        ) {
          // A failed HTTP status, an empty body or a body without data all end in the same error
          // alert; only data.isSuccessful leads to the confirmation screen.
          if (response.isSuccessful && response.body()?.data != null) {
            response.body()?.data?.let { data ->
              if (data.isSuccessful) {
                analyticsHelper.logEvent(
                    getString(R.string.tag_submit_outstanding_balance_payment),

                    getString(R.string.tag_action_success)
                )
                val intent = Intent(
                    this@OutstandingBalanceActivity,
                    OutstandingBalanceConfirmationActivity::class.java
                )
                intent.putExtra(AMOUNT_PAID, amountToPay)
                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target on to the
                // confirmation screen, since finish() follows right after startActivity.
                if (comingFromOrderIssues) {
                  intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                  intent.putExtra(COMING_FROM_ORDER_ISSUES, comingFromOrderIssues)
                }
                startActivity(intent)
                finish()
              } else {
                displayErrorMessage(getString(R.string.problem_submitting_information))
              }
            }
          } else {
            displayErrorMessage(getString(R.string.problem_submitting_information))
          }
        }

        // Network or conversion failures are logged as a failure event before the alert is shown.
        override fun onFailure(call: Call<ApiResponse<SuccessResponse>>, t: Throwable) {
          submitPaymentProgressBar.visibility = View.GONE
          enableSubmitButton()

          analyticsHelper.logEvent(
              getString(R.string.tag_submit_outstanding_balance_payment),

              getString(R.string.tag_action_failure)
          )
          displayErrorMessage(getString(R.string.problem_submitting_information))
        }
      }
    }
    return payOutstandingBalanceCallBack!!
  }

  private fun loadCreditCards() {
    // Hides every card state and shows the indicator; onResponse or onFailure then decides which
    // state becomes visible.
    view_single_cc_action_rl.visibility = View.GONE
    view_single_cc_error_tv.visibility = View.GONE
    view_single_cc_cv.visibility = View.GONE

    showPaymentProgressIndicator(true)
    userService.creditCardList?.enqueue(this)
  }

  /**
   * Sends a network request to process a payment on a user's credit card.
   *
   * @param amountToPayValue amount to pay
   * @param selectedCreditCard card the payment is charged to
   */
  private fun payOutStandingBalance(amountToPayValue: Double, selectedCreditCard: CreditCard) {
    submitPaymentProgressBar.visibility = View.VISIBLE
    // Keeping the button disabled until the callback answers stops a second tap from sending
    // another payment request.
    submitPaymentButton.isEnabled = false

    val payOutstandingBalance =
      PayOutstandingBalanceRequest()
    payOutstandingBalance.amount = amountToPayValue
    payOutstandingBalance.creditCard = selectedCreditCard

    userService.payOutstandingBalance(payOutstandingBalance)?.enqueue(payOutstandingBalanceCallBack())
  }

  /**
   * Shown when the card list cannot be loaded or the response carries no data.
   */
  private fun showCreditCardErrorView() {
    view_single_cc_cv.visibility = View.VISIBLE
    view_single_cc_error_tv.visibility = View.VISIBLE
  }

  /**
   * A card must be selected; an expired card blocks submitting once either amount option is
   * checked, and with the other-amount option the typed text must pass isOtherAmountIsValid, e.g.
   * 25.00 within the balance enables the button while 25 does not.
   */
  fun enableSubmitButton() {
    var enableButton = selectedPayment != null

    if (outstanding_balance_full_amount_rb.isChecked || outstanding_balance_other_amount_rb.isChecked) {
      if (selectedPayment?.expired == true) {
        enableButton = false
      }
    }

    if (outstanding_balance_other_amount_rb.isChecked
    ) {
      if (!isOtherAmountIsValid(balance_amount_ET.text.toString())) {
        enableButton = false
      }
    }

    submitPaymentButton.isEnabled = enableButton
  }

  override fun onFailure(call: Call<ApiResponse<CreditCardList>>, t: Throwable) {
    showPaymentProgressIndicator(false)
    showCreditCardErrorView()
  }

  override fun onResponse(
      call: Call<ApiResponse<CreditCardList>>,
      response: Response<ApiResponse<CreditCardList>>
  ) {
    showPaymentProgressIndicator(false)
    view_single_cc_cv.visibility = View.VISIBLE

    // The list is also stored in userManager, which the sheets and the lookups by position or
    // token read; with at least one card userManager's default card is selected, otherwise the
    // add-card prompt appears.
    if (response.isSuccessful && response.body() != null && response.body()?.data != null) {
      creditCards = response.body()?.data?.creditCards ?: arrayListOf()
      userManager.creditCardList = creditCards

      if (creditCards.size > 0) {
        selectedPayment = userManager.defaultPayment
        setUpBillingView(selectedPayment)
      } else {
        view_single_cc_action_rl.visibility = View.VISIBLE
      }
    } else {
      showCreditCardErrorView()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results that carry no data intent are ignored.
    data?.let {
      readResponseFromResult(requestCode, resultCode, it)
    }
  }

  private fun readResponseFromResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent
  ) {
    // Only scan results are handled: the scanned month, year and number are copied into a
    // ScannedCreditCard that prefills the add-card sheet.
    when (requestCode) {
      REQUEST_CODE_SCAN_CC -> {
        if (data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
          val scanResult = data.getParcelableExtra<io.card.payment.CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)!!
          val scannedCreditCard = ScannedCreditCard()
          scannedCreditCard.expirationMonth = scanResult.expiryMonth.toString()
          scannedCreditCard.expirationYear = scanResult.expiryYear.toString()
          scannedCreditCard.cardNumber = scanResult.cardNumber
          openAddCreditCardBottomSheet(scannedCreditCard)
        }
      }
    }
  }

  /**
   * After an edit the selection sheet reopens with the edited card's token.
   */
  override fun onEditPaymentSuccess(tokenKey: String) {
    editPaymentSheetDialog?.dismissAllowingStateLoss()
    snackBarHelper.showDismissableSnackBar(
        outstanding_balance_activity_ll,
        getString(R.string.your_credit_cards_have_been_updated),
        getString(R.string.ok)
    )
    openSelectPaymentBottomSheet(tokenKey)
  }

  override fun onAddPaymentSuccess(tokenKey: String) {
    addPaymentSheetDialog?.dismissAllowingStateLoss()

    // The first card, added from the empty state, becomes the selection directly; isFirstCc is
    // reset only if userManager finds the card by its token.
    if (isFirstCc) {
      snackBarHelper.showDismissableSnackBar(
          outstanding_balance_activity_ll,
          getString(R.string.your_credit_card_has_been_added),
          getString(R.string.ok)
      )
      selectedPayment = userManager.getCreditCard(tokenKey)
      selectedPayment?.let {
        isFirstCc = false
        setUpBillingView(it)
      }
    } else {
      openSelectPaymentBottomSheet(tokenKey)
    }
  }

  override fun onDeletePaymentSuccess() {
    editPaymentSheetDialog?.dismissAllowingStateLoss()

    // When the last card is deleted the card view gives way to the add-card prompt and the button
    // is disabled; otherwise the default card is shown and the selection sheet reopens with an
    // empty token.
    if (userManager.creditCards.isNullOrEmpty()) {
      snackBarHelper.showDismissableSnackBar(
          outstanding_balance_activity_ll,
          getString(R.string.your_credit_card_has_been_deleted),
          getString(R.string.ok)
      )
      selectedPayment = null

      view_single_cc_cl.visibility = View.GONE
      view_single_cc_action_rl.visibility = View.VISIBLE
      enableSubmitButton()
    } else {
      selectedPayment = userManager.defaultPayment
      setUpBillingView(selectedPayment)
      openSelectPaymentBottomSheet("")
    }
  }

  /**
   * Starts the card.io scanner with expiry required and its confirmation screen suppressed; the
   * result comes back through onActivityResult under REQUEST_CODE_SCAN_CC.
   */
  override fun onScanCC() {
    val scanIntent = Intent(this, CardIOActivity::class.java)
    scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
    scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true)
    scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false)
    scanIntent.putExtra("io.card.payment.scanInstructions", true)
    val green = ContextCompat.getColor(this, R.color.humana_green)
    scanIntent.putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, green)
    scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
    scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
    startActivityForResult(scanIntent, REQUEST_CODE_SCAN_CC)
  }

  override fun onSelectPayment(position: Int) {
    selectBottomPaymentSheetDialog?.dismissAllowingStateLoss()
    // position is looked up in userManager.creditCards.
    val card = userManager.creditCards?.get(position)
    selectedPayment = card
    setUpBillingView(card)
    snackBarHelper.showDismissableSnackBar(
        outstanding_balance_activity_ll,
        getString(R.string.your_payment_method_is_updated),
        getString(R.string.ok)
    )
  }

  override fun onAddPayment() {
    selectBottomPaymentSheetDialog?.dismissAllowingStateLoss()
    openAddCreditCardBottomSheet(null)
  }

  override fun onEditPayment(position: Int) {
    selectBottomPaymentSheetDialog?.dismissAllowingStateLoss()
    openEditCardBottomSheet(userManager.creditCards?.get(position)?.tokenKey)
  }

  /**
   * Input filter that accepts an edit only if the text it would produce matches a decimal pattern;
   * a null digit limit becomes 100.
   */
  inner class DecimalDigitsInputFilter(
    digitsBeforeZero: Int?,

    digitsAfterZero: Int?
  ) : InputFilter {

    private val mPattern: Pattern
    private val mDigitsBeforeZero: Int
        = digitsBeforeZero ?: 100

    private val mDigitsAfterZero: Int
        = digitsAfterZero ?: 100

    init {
      // With limits 3 and 2 the pattern accepts an optional minus, up to three digits, then an
      // optional point with up to two digits; empty text and a lone point also match.
      mPattern = Pattern.compile(
          "-?[0-9]{0,"
              + mDigitsBeforeZero
              + "}+((\\.[0-9]{0,"
              + mDigitsAfterZero
              + "})?)||(\\.)?"
      )
    }

    override fun filter(
      source: CharSequence,

      start: Int,

      end: Int,

      dest: Spanned,

      dstart: Int,

      dend: Int
    ): CharSequence? {
      // Builds the would-be text from the kept text before the edit, the inserted characters and
      // the kept text after the edit.
      val matcher = mPattern.matcher(
          dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() +
              dest.subSequence(dend, dest.length).toString()
      )

      // A match returns null, which keeps the edit; a rejected deletion returns the removed text
      // so it stays, e.g. deleting the point from 123.45 would give 12345 and is undone; a
      // rejected insertion returns empty, e.g. typing 5 after 12.34.
      return if (matcher.matches()) {
        null
      } else if (TextUtils.isEmpty(source)) {
        dest.subSequence(dstart, dend)
      } else {
        ""
      }
    }
  }

  companion object {
    const val AMOUNT_PAID = "com.telmeria.pharmacy.OutstandingBalanceActivity.AMOUNT_PAID"
    const val COMING_FROM_ORDER_ISSUES = "com.telmeria.pharmacy" + ".OutstandingBalanceActivity.COMING_FROM_ORDER_ISSUES"
    /**
     * Matched in readResponseFromResult to recognise the scanner's result.
     */
    private const val REQUEST_CODE_SCAN_CC = 5
  }
}
