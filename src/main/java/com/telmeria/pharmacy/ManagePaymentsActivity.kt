package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeria.pharmacy.adapters.PaymentRecyclerAdapter
import com.telmeria.pharmacy.delegates.AnyItemSelector
import com.telmeria.pharmacy.factories.PaymentRecyclerAdapterFactory
import com.telmeria.pharmacy.fragments.AddPaymentSheet
import com.telmeria.pharmacy.fragments.EditPaymentSheet
import com.telmeria.pharmacy.helpers.MarginDecorationHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.listeners.AddPaymentSheetListener
import com.telmeria.pharmacy.listeners.EditPaymentSheetListener
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.CreditCard
import com.telmeria.pharmacy.models.CreditCardList
import com.telmeria.pharmacy.models.ScannedCreditCard
import com.telmeria.pharmacy.services.UserService
import io.card.payment.CardIOActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_manage_payments.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Manage Payments Activity is a subclass of Toolbar Enabled Activity that acts as the controller and
 * logic container for adding, editing and deleting payment method objects associated with the user's account.
 * <p>
 * The Activity is comprised of show and manage existing payment methods via a recycler view.
 * API Calls are executed to return a list of payment method objects which are displayed in the RecyclerView when your
 * API call is completed.
 * <p>
 * Users can tap on the RecyclerView or the "Add Payment Method" button. A CC scanning feature is also present which
 * sends the app to the device's Camera and parses user credit card info on take a photo.
 *
 * MUST: Implement itemSelected to receive the Edit button actions from the RecyclerView.
 * MUST: Implement onEditPaymentSuccess to listen and react to EditPaymentSheet dialogs.
 * MUST: Implement onAddPayementSuccess to listen and react to AddPaymentSheet dialogs.
 * MUST: Implement onDeletePaymentSuccess to listen and react to EditPaymentSheet dialogs.
 *
 * @see AddPaymentSheet
 * @see EditPaymentSheet
 * @see AnyItemSelector
 * @see EditPaymentSheetListener
 * @see AddPaymentSheetListener
 */
class ManagePaymentsActivity : ToolbarEnabledActivity(), AnyItemSelector, EditPaymentSheetListener, AddPaymentSheetListener, Callback<ApiResponse<CreditCardList>> {
    private var linearLayoutManager: LinearLayoutManager? = null
    lateinit var addPaymentSheetDialog: AddPaymentSheet
    lateinit var editPaymentSheetDialog: EditPaymentSheet
    private lateinit var adapter: PaymentRecyclerAdapter

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    @Inject
    lateinit var paymentRecyclerAdapterFactory: PaymentRecyclerAdapterFactory

    @Inject
    lateinit var userService: UserService

    private var tokenKey: String? = ""

    private var errorText: CharSequence? = null

    override fun layoutId() = R.layout.activity_manage_payments

    override fun backEnabled() = true

    override fun showCart() = true

    override fun toolbarTitle(): String = getString(R.string.manage_credit_cards_title)

    override fun analyticTitle(): String = getString(R.string.manage_credit_cards_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)
        errorText = creditCardErrorTV.text
        addPaymentButton.setOnClickListener {
            openAddCreditCardSheet(null)
        }

        noPaymentsAddPaymentButton.setOnClickListener {
            openAddCreditCardSheet(null)
        }

        creditCardsErrorRetryLL.setOnClickListener {
            getPayments()
        }
    }

    override fun onResume() {
        super.onResume()
        val extras = intent.extras
        // The key is re-read from the launching intent on every resume until the edit sheet has
        // been opened for that card. A null or empty value means no sheet is opened.
        tokenKey = extras?.get(CREDIT_CARD_KEY) as String?
        getPayments()
    }

    /**
     * Show the AddPaymentSheet bottom sheet.
     * Since the bottom sheet can be entered by a scanned credit card or by manual entry, the scanned card is optional.
     */
    private fun openAddCreditCardSheet(scannedCreditCard: ScannedCreditCard?) {
        // Each open replaces the stored instance, so onAddPaymentSuccess dismisses the most
        // recently shown sheet.
        addPaymentSheetDialog = AddPaymentSheet
                .newInstance(scannedCreditCard)
        addPaymentSheetDialog.show(supportFragmentManager, "addPayment")
    }

    /**
     * Show the EditPaymentSheet bottom sheet.
     * We pass the first credit card matching the token key to the Sheet so it can fill its UI.
     */
    private fun openEditCardBottomSheet(tokenKey: String?) {
        var editingCreditCard: CreditCard? = null

        // firstOrNull gives null when no stored card has this token key, and the sheet then
        // receives null.
        editingCreditCard = userManager.getCreditCards()?.firstOrNull {
            it.tokenKey == tokenKey
        }

        editPaymentSheetDialog = EditPaymentSheet.newInstance(
                editingCreditCard)
        editPaymentSheetDialog.show(supportFragmentManager, "editPayment")
    }

    /**
     * Init and fill in the RecyclerView.
     * We always pass along the AnyItemSelector Interface so the RecyclerView has a callback listener
     * for when users tap on it.
     */
    private fun setUpRecyclerView(payments: ArrayList<CreditCard>) {
        progress_bar_view.visibility = View.GONE
        creditCardErrorLL.visibility = View.GONE
        creditCardSV.visibility = View.VISIBLE
        linearLayoutManager = LinearLayoutManager(this)
        paymentsRecyclerView.layoutManager = linearLayoutManager
        adapter = paymentRecyclerAdapterFactory.getManagePaymentAdapter(payments, this)
        paymentsRecyclerView.adapter = adapter

        // Set up margins for the payment rows
        if (paymentsRecyclerView.itemDecorationCount == 0) {
            paymentsRecyclerView.addItemDecoration(MarginDecorationHelper(
                    resources.getDimension(R.dimen.generic_padding).toInt(),
                    resources.getDimension(R.dimen.generic_padding).toInt(),
                    resources.getDimension(R.dimen.margin_4_dp).toInt(),
                    resources.getDimension(R.dimen.margin_4_dp).toInt()
            )
            )
        }

        if (!tokenKey.isNullOrEmpty()) {
            openEditCardBottomSheet(tokenKey)
            // Clearing the key stops later calls to this method, such as from refreshRecyclerView
            // when no adapter exists, from opening the edit sheet again.
            tokenKey = ""
            intent.removeExtra(CREDIT_CARD_KEY)
        }
    }

    /**
     * Used to refresh the RecyclerView after a credit card has been deleted, added or changes.
     */
    private fun refreshRecyclerView() {
        // A null list and an empty list both show the empty view, not the error view.
        if (userManager.getCreditCards().isNullOrEmpty()) {
            showEmptyCreditCardView()
        } else {
            addPaymentButton.visibility = View.VISIBLE
            creditCardErrorLL.visibility = View.GONE
            creditCardSV.visibility = View.VISIBLE
            // When an adapter already exists, its list is refreshed in place. Otherwise the view
            // is built for the first time, for example when the user added a card starting from
            // the empty view.
            if (paymentsRecyclerView.adapter != null) {
                userManager.getCreditCards()?.let {
                    (paymentsRecyclerView.adapter as PaymentRecyclerAdapter).refreshCreditCards(it)
                }
            } else {
                // This branch is reached only after the isNullOrEmpty check above found a
                // non-empty list.
                setUpRecyclerView(userManager.getCreditCards()!!)
            }
        }
    }

    /**
     * Called when the ScanCC UI button is tapped.
     * This is a hand off to the device's camera to launch the Card.IO SDK to manage the scan taking.
     */
    override fun onScanCC() {
        val scanIntent = Intent(this, CardIOActivity::class.java)

        // These Card.io extras make the scan capture expiry and require it. They also return
        // straight after the scan without a confirmation screen.
        scanIntent.putExtra("io.card.payment.scanExpiry", true)
        scanIntent.putExtra("io.card.payment.requireExpiry", true)
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", true)
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        scanIntent.putExtra("io.card.payment.scanInstructions", true)
        scanIntent.putExtra("io.card.payment.guideColor", ContextCompat.getColor(this, R.color.humana_green))
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true)
        scanIntent.putExtra("io.card.payment.hideLogo", true)

        startActivityForResult(scanIntent, SCAN_REQUEST_CODE)
    }

    /**
     * Receiving callback for when the items inside the RecyclerView have been tapped.
     * The item tapped is returned in this process so our checks here can access any values or models inside
     * to pass to other objects if needed.
     */
    override fun itemSelected(item: Any?, action: String, itemType: String?) {
        when (action) {
            EDIT_CREDIT_CARD -> {
                // For this action the item must be a CreditCard, or the cast throws. Any other
                // action is ignored.
                openEditCardBottomSheet((item as CreditCard).tokenKey)
            }
        }
    }

    /**
     * Handle the delete callback if that button was tapped in the EditPaymentSheet Dialog.
     * We show a snack bar to alert the user of the results then refresh the recycler view to remove the card at hand.
     */
    override fun onDeletePaymentSuccess() {
        // The sheet's callback can arrive after the activity has saved its state. A plain dismiss
        // would throw IllegalStateException at that point.
        editPaymentSheetDialog.dismissAllowingStateLoss()
        snackBarHelper.showDismissableSnackBar(creditCardSV, getString(R.string.your_credit_card_has_been_deleted), getString(R.string.ok))
        refreshRecyclerView()
    }

    /**
     * Handle the add callback if that button was tapped in the AddPaymentSheet Dialog.
     * We show a snack bar to alert the user of the results then refresh the recycler view.
     */
    override fun onAddPaymentSuccess(tokenKey: String) {
        addPaymentSheetDialog.dismissAllowingStateLoss()
        snackBarHelper.showDismissableSnackBar(creditCardSV, getString(R.string.your_credit_card_has_been_added), getString(R.string.ok))
        refreshRecyclerView()
    }

    /**
     * Handle the edit callback if that button was tapped in the EditPaymentSheet Dialog.
     * We show a snack bar to alert the user of the results then refresh the recycler view.
     */
    override fun onEditPaymentSuccess(tokenKey: String) {
        editPaymentSheetDialog.dismissAllowingStateLoss()
        snackBarHelper.showDismissableSnackBar(creditCardSV, getString(R.string.your_credit_cards_have_been_updated), getString(R.string.ok))
        refreshRecyclerView()
    }

    /**
     * API call that is used to pull credit cards for the current use Token
     */
    private fun getPayments() {
        progress_bar_view.visibility = View.VISIBLE
        val cards = userService.creditCardList
        // The activity itself is the Retrofit callback, so the result arrives in onResponse or
        // onFailure.
        cards?.enqueue(this@ManagePaymentsActivity)
    }

    /**
     * Handle the return result from Card.IO and launch the Add Credit Card sheet to get the final
     * value details.
     */
    fun readResponseFromResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Only results for the scan request are handled. A result without a scanResult extra opens
        // no sheet.
        if (requestCode == SCAN_REQUEST_CODE) {
            if (data.hasExtra("io.card.payment.scanResult")) {
                val scanResult = data.getParcelableExtra<io.card.payment.CreditCard>("io.card.payment.scanResult")

                val creditCard = ScannedCreditCard()
                // Month and year are plain Int to String conversions, so March becomes "3", not
                // "03".
                creditCard.expirationMonth = scanResult.expiryMonth.toString()
                creditCard.expirationYear = scanResult.expiryYear.toString()
                creditCard.cardNumber = scanResult.cardNumber

                openAddCreditCardSheet(creditCard)
            }
        }
    }

    /**
     * Showed when the user has no credit cards registered and we want to offer up the UI
     * to manage and let the user add their first credit card.
     */
    private fun showEmptyCreditCardView() {
        progress_bar_view.visibility = View.GONE
        creditCardSV.visibility = View.GONE
        creditCardErrorLL.visibility = View.VISIBLE
        // In the empty view the add button takes the place of the retry row, and the text is set
        // to the no-cards message.
        noPaymentsAddPaymentButton.visibility = View.VISIBLE
        creditCardsErrorRetryLL.visibility = View.GONE
        addPaymentButton.visibility = View.GONE
        creditCardErrorTV.text = getString(R.string.no_credit_cards_on_file)
    }

    /**
     * Something happened during the credit card retrieval process and we failed to fill the RecyclerView.
     */
    private fun showErrorCreditCardView() {
        progress_bar_view.visibility = View.GONE
        creditCardErrorLL.visibility = View.VISIBLE
        creditCardSV.visibility = View.GONE
        addPaymentButton.visibility = View.GONE
        noPaymentsAddPaymentButton.visibility = View.GONE
        creditCardsErrorRetryLL.visibility = View.VISIBLE
        creditCardErrorTV.text = errorText
    }

    /**
     * Success callback to handle process the credit card response at hand and put it into the UX
     */
    override fun onResponse(call: Call<ApiResponse<CreditCardList>>?, response: Response<ApiResponse<CreditCardList>>?) {
        // The list is stored and shown only when the response is successful and has both a body
        // and data. Every other response shows the error view.
        if (response?.isSuccessful!! && response?.body() != null && response?.body()?.data != null) {
            val creditCards = response?.body()?.data?.creditCards
            userManager.setCreditCardList(creditCards)

            // An empty list is a valid answer, so it shows the empty view with its add button
            // rather than the retry option.
            if (creditCards != null && creditCards.size > 0) {
                // The list is read back from the user manager after storing it, so the view and
                // openEditCardBottomSheet work from the same source.
                setUpRecyclerView(userManager.getCreditCards()!!)
                addPaymentButton.visibility = View.VISIBLE
            } else {
                showEmptyCreditCardView()
            }
        } else {
            showErrorCreditCardView()
        }
    }

    /**
     * Failure callback to handle the credit card fetching service failure
     */
    override fun onFailure(call: Call<ApiResponse<CreditCardList>>?, t: Throwable?) {
        showErrorCreditCardView()
    }

    /**
     * This method gets fired when the user has scanned their card and completed the scan steps.
     * The values are parsed and set to the interfaces values so they can be moved around.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that carries no data intent is ignored, so readResponseFromResult can take a
        // non-null Intent.
        if (data != null) {
            readResponseFromResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * This code only has to differ from other request codes that this activity starts
         * activities with.
         */
        const val SCAN_REQUEST_CODE = 5
        const val CREDIT_CARD_KEY = "com.telmeria.pharmacy.ManagePaymentsActivity.CREDIT_CARD_KEY"
        const val EDIT_CREDIT_CARD = "com.telmeria.pharmacy.ManagePaymentsActivity.EDIT_CREDIT_CARD"
    }
}
