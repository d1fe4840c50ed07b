/*
 * Shows a member dashboard made of cards: a greeting with a notification count, an optional
 * pre-effective transfer notice, server banners, refills ready to order, an optional OTC balance,
 * a medication list shortcut and a transfer shortcut. The card views are inflated once in
 * onCreateView and wired in onViewCreated. Each onResume attaches them again in a fixed order and
 * starts three Retrofit requests for banners, refills and notifications, and onPause cancels those
 * requests. Refill data goes from the response into refillPrescriptionsMap, is flattened into
 * position-indexed header and refill rows for the adapter, and rows the user ticks collect in
 * selectedRefillList until they are added to the cart. The host must call setBottomNavListener
 * before any refill result arrives or the OTC shop link is tapped.
 */
package com.telmeria.pharmacy.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.telmeria.pharmacy.NotificationActivity
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.PrescriptionsActivity
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.TransferRxTakePictureActivity
import com.telmeria.pharmacy.adapters.RefillRecyclerAdapter
import com.telmeria.pharmacy.delegates.BottomNavListener
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.factories.RefillRecyclerAdapterFactory
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.managers.CartManager
import com.telmeria.pharmacy.managers.UserManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.Banner
import com.telmeria.pharmacy.models.BannerMessages
import com.telmeria.pharmacy.models.Notification
import com.telmeria.pharmacy.models.Notifications
import com.telmeria.pharmacy.models.Prescription
import com.telmeria.pharmacy.models.Prescriptions
import com.telmeria.pharmacy.models.RefillRow
import com.telmeria.pharmacy.models.User
import com.telmeria.pharmacy.services.NotificationService
import com.telmeria.pharmacy.services.OrderService
import com.telmeria.pharmacy.services.UserService
import java.text.DecimalFormat
import java.text.MessageFormat
import java.util.Locale
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is itself the Retrofit callback for the refills request and the ItemSelector to
 * which the refill adapter reports row toggles.
 */
class DashboardFragment : Fragment(), Callback<ApiResponse<Prescriptions>>, ItemSelector<RefillRow> {


    companion object {

        /**
         * The arguments bundle is empty, so no state is passed in; everything the fragment uses
         * comes from injection in onCreateView.
         */
        fun newInstance(): DashboardFragment {
            val args = Bundle()
            val dashboardFragment = DashboardFragment()
            dashboardFragment.arguments = args
            return dashboardFragment
        }
    }

    /**
     * Each card is inflated once and then detached and re-added by setCards on every resume;
     * otcCard is assigned only for OTC-eligible users, and every use of it sits behind the same
     * otcEligible check.
     */
    lateinit var hiMemberCard: View
    lateinit var preeffectiveCard: View
    lateinit var otcCard: View
    lateinit var refillsCard: View
    lateinit var medListCard: View
    lateinit var transfersCard: View
    /**
     * Wrapper layout that holds fragment_banners_container, which setBannerMessageCard fills with
     * one view per banner.
     */
    lateinit var bannerMessages: View

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    @Inject
    lateinit var urlHelper: UrlHelper
    @Inject
    lateinit var authenticationManager: AuthenticationManager
    @Inject
    lateinit var notificationService: NotificationService
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var orderService: OrderService
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var cartManager: CartManager
    @Inject
    lateinit var snackBarHelper: SnackbarHelper
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var refillRecyclerAdapterFactory: RefillRecyclerAdapterFactory

    /**
     * Replaced on every refills response that has rows; refreshRefillList pushes the rebuilt row
     * map into it.
     */
    private var refillsRecyclerAdapter: RefillRecyclerAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * The three pending requests are kept so that onPause can cancel them and each callback can
     * tell whether its result still applies.
     */
    private var getNotificationsCall: Call<ApiResponse<Notifications>>? = null
    private var getBannerMessagesCall: Call<ApiResponse<BannerMessages>>? = null
    private var getRefillsCall: Call<ApiResponse<Prescriptions>>? = null
    /**
     * Passed whole to NotificationActivity when the notifications row is tapped, and replaced by
     * each successful notifications response.
     */
    var notificationsList: ArrayList<Notification> = ArrayList()
    private var bannerList: List<Banner>? = null
    /**
     * Rows for the refill adapter keyed by list position; each value is a one-entry map whose key
     * is the row type, 1 for a header holding a String title and 2 for a RefillRow. Example: two
     * customers with 2 and 1 prescriptions not yet in the cart give header 0, rows 1–2, header 3
     * and row 4.
     */
    private var refillAdapterPrescriptionsMap: MutableMap<Int, Map<Int, Any?>> = mutableMapOf()
    /**
     * Holds the prescriptions from the refills response, grouped under the response's string keys;
     * addItemsToCart casts this map to mutable and writes back lists with the carted prescriptions
     * removed.
     */
    private var refillPrescriptionsMap: Map<String, List<Prescription>> = mutableMapOf()
    /**
     * Holds the ticked rows in tap order; its size controls the add-to-cart button and the count
     * in the snackbar.
     */
    private var selectedRefillList = ArrayList<RefillRow>()
    /**
     * Next free position while addToMap fills the row map; both rebuild methods reset it to 0
     * first.
     */
    private var currentPos = 0

    lateinit var contentView: View

    private var activeUser: User? = null

    internal lateinit var callback: BottomNavListener

    /**
     * Injection has to run first because userManager and sharedPreferences are used just below;
     * the active user is read once here and reused by onViewCreated and setCards.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity().application as PharmacyApplication).component.inject(this)
        activeUser = userManager.activeUser
        contentView = inflater.inflate(R.layout.fragment_dashboard, container, false)

        // The cards are inflated against the dashboard container but attached later in setCards()
        activeUser?.let {
            if (it.preEffectiveUser) {
                // The pre-effective card is shown only to a pre-effective user for whom this
                // stored flag is true; the same check appears again in onViewCreated and setCards.
                val hasSuccessfulRxTransfer = sharedPreferences.getBoolean("com.telmeria.pharmacy.TransferRxVerifyPictureActivity.SUCCESSFUL_RX_TRANSFER", false)
                if (hasSuccessfulRxTransfer) {
                    preeffectiveCard = inflater.inflate(R.layout.fragment_dashboard_preeffective_transfer_card, contentView.findViewById(R.id.fragment_dashboard_container), false)
                }
            }
        }

        bannerMessages = inflater.inflate(R.layout.fragment_banners, contentView.findViewById(R.id.fragment_dashboard_container), false)
        hiMemberCard = inflater.inflate(R.layout.fragment_dashboard_hi_card, contentView.findViewById(R.id.fragment_dashboard_container), false)
        refillsCard = inflater.inflate(R.layout.fragment_dashboard_refills_card, contentView.findViewById(R.id.fragment_dashboard_container), false)
        activeUser?.let {
            if (it.otcEligible) {
                otcCard = inflater.inflate(R.layout.fragment_dashboard_otc_card, contentView.findViewById(R.id.fragment_dashboard_container), false)
            }
        }
        medListCard = inflater.inflate(R.layout.fragment_dashboard_med_list_card, contentView.findViewById(R.id.fragment_dashboard_container), false)
        transfersCard = inflater.inflate(R.layout.fragment_dashboard_transfers_card, contentView.findViewById(R.id.fragment_dashboard_container), false)
        // Assigned for every user, so setupPreEffectiveCard and setCards always find the property
        // set; this replaces the view assigned in the conditional branch above.
        preeffectiveCard = inflater.inflate(R.layout.fragment_dashboard_preeffective_transfer_card, contentView.findViewById(R.id.fragment_dashboard_container), false)

        return contentView
    }

    /**
     * Sets listeners and text on the already inflated cards; setupRefillsCard also attaches the
     * refills card, and setCards later clears and re-adds every card on resume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefillsCard()
        setupHiCard()
        setupMedListCard()
        setupTransfersCard()
        activeUser?.let {
            if (it.preEffectiveUser) {
                val hasSuccessfulRxTransfer = sharedPreferences.getBoolean("com.telmeria.pharmacy.TransferRxVerifyPictureActivity.SUCCESSFUL_RX_TRANSFER", false)
                if (hasSuccessfulRxTransfer) {
                    setupPreEffectiveCard()
                }
            }
        }
        activeUser?.let {
            if (it.otcEligible) {
                setupOtcCard()
            }
        }
    }

    /**
     * The cards are re-ordered before the requests start because the callbacks write into those
     * card views; fetching on every resume reloads data after the user returns from
     * NotificationActivity or changes the cart.
     */
    override fun onResume() {
        super.onResume()
        setCards()
        fetchBannerMessages()
        getRefills()
        getNotifications()
    }

    /**
     * Cancelling here, together with the isCanceled and isResumed checks in each callback, keeps
     * late responses from changing views once the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        getNotificationsCall?.cancel()
        getRefillsCall?.cancel()
        getBannerMessagesCall?.cancel()
    }

    private fun setupRefillsCard() {

        // The tap has an effect only when at least one refill row is ticked.
        refillsCard.findViewById<TextView>(R.id.dashboard_refills_add_to_cart_tv).setOnClickListener {
            if (selectedRefillList.size > 0) {
                addItemsToCart()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.fragment_dashboard_container).addView(refillsCard)
    }

    private fun setupPreEffectiveCard() {

        // MessageFormat fills the resource's placeholder with the active user's start date.
        preeffectiveCard.findViewById<TextView>(R.id.dashboard_preeffective_msg_tv).text = MessageFormat.format(getString(R.string.transfer_description_pre_effective), activeUser?.startDate)
    }

    private fun setupHiCard() {

        // The spinner stays visible and the row stays disabled until NotificationsCallback
        // answers, so the notification list cannot be opened before it has loaded.
        hiMemberCard.findViewById<ProgressBar>(R.id.dashboard_hi_notifications_pb).visibility = View.VISIBLE
        hiMemberCard.findViewById<LinearLayout>(R.id.dashboard_hi_notifications_ll).isEnabled = false
        hiMemberCard.findViewById<LinearLayout>(R.id.dashboard_hi_notifications_ll).setOnClickListener {
            val notificationActivityIntent = Intent(this@DashboardFragment.context, NotificationActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelableArrayList(NotificationActivity.NOTIFICATION_LIST, notificationsList)
            notificationActivityIntent.putExtras(bundle)
            // Started through the host activity with request code 20, so the result is delivered
            // to the activity's onActivityResult and not to this fragment's.
            this@DashboardFragment.activity?.startActivityForResult(notificationActivityIntent, 20)
        }

        val user = userManager.activeUser
        val firstName = user?.firstName
        val lastName = user?.lastName
        // The full name appears only when both parts are non-empty; for example, a first name
        // "Ana" with an empty last name gives "Hello!".
        hiMemberCard.findViewById<TextView>(R.id.dashboard_hi_welcome_tv).text =
                if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) "Hi, $firstName $lastName" else "Hello!"
    }

    private fun setupMedListCard() {

        medListCard.findViewById<MaterialCardView>(R.id.dashboard_med_list_mcv).setOnClickListener {
            val prescriptionsActivityIntent = Intent(this@DashboardFragment.context, PrescriptionsActivity::class.java)
            this@DashboardFragment.startActivity(prescriptionsActivityIntent)
        }
    }

    private fun setupOtcCard() {
        otcCard.findViewById<AppCompatTextView>(R.id.dashboard_otc_shop_store_tv).setOnClickListener {
            // Asks the host to switch the bottom navigation to index 2.
            callback.onFragmentSelected(2)
        }
        // If an available amount exists, it is shown as the balance; if not, the run block shows
        // otcAmount, or 0.00 when that is missing, and labels it as an allowance. The pattern
        // "#,##0.00" formats 1234.5 as "1,234.50" under US-style symbols.
        activeUser?.otcBenefits?.otcAmountAvailable?.let {
            val df = DecimalFormat("#,##0.00")
            val otcBalanceFormatted = df.format(it)
            otcCard.findViewById<AppCompatTextView>(R.id.otc_balance_value_tv).text = MessageFormat.format(
                    getString(R.string.balanceText),
                    otcBalanceFormatted)

            // For card holders, the balance label is changed to the card-balance text.
            if (activeUser?.isIncommCardHolder!!) {
                otcCard.findViewById<AppCompatTextView>(R.id.otc_balance_tv).text = getString(R.string.otc_card_balance)
            }
        } ?: run {

            val df = DecimalFormat("#,##0.00")
            val otcBalance = activeUser?.otcBenefits?.otcAmount ?: 0.00
            val otcBalanceFormatted = df.format(otcBalance)
            otcCard.findViewById<AppCompatTextView>(R.id.otc_balance_value_tv).text = MessageFormat.format(
                    getString(R.string.balanceText),
                    otcBalanceFormatted)
            val otcPeriodicity = activeUser?.otcPeriodicity

            // The label is chosen in this order: card holders get the card-allowance text;
            // otherwise a periodicity such as "MONTHLY" is lowercased with the US locale to
            // "monthly" and put into the period template; otherwise the generic allowance text is
            // used.
            if (activeUser?.isIncommCardHolder!!) {
                otcCard.findViewById<AppCompatTextView>(R.id.otc_balance_tv).text = getString(R.string.otc_card_allowance)
            } else if (otcPeriodicity != null) {

                otcCard.findViewById<AppCompatTextView>(R.id.otc_balance_tv).text = MessageFormat.format(
                        getString(R.string.otc_period_allowance), otcPeriodicity.toLowerCase(Locale.US))
            } else {
                otcCard.findViewById<AppCompatTextView>(R.id.otc_balance_tv).text = getString(R.string.otc_allowance)
            }
        }
    }

    private fun setupTransfersCard() {
        // Opens the picture step of the prescription transfer flow.
        transfersCard.findViewById<MaterialCardView>(R.id.dashboard_transfers_mcv).setOnClickListener {
            val transferRxTakePictureActivity = Intent(this@DashboardFragment.context, TransferRxTakePictureActivity::class.java)
            startActivity(transferRxTakePictureActivity)
        }
    }

    private fun setBannerMessageCard() {
        // Clears the old banners first, so repeated responses on each resume do not stack
        // duplicates.
        requireView().findViewById<LinearLayout>(R.id.fragment_banners_container).removeAllViewsInLayout()
        bannerList?.let { bl ->

            if (bl.isNotEmpty()) {

                for (banner: Banner in bl) {

                    val view = layoutInflater.inflate(R.layout.fragment_dashboard_banner_message_card, requireView().findViewById(R.id.fragment_banners_container), false)

                    // Only the "WARNING" icon type sets an image; every other type keeps the
                    // layout's default.
                    when (banner.iconType) {

                        "WARNING" -> {

                            view.findViewById<AppCompatImageView>(R.id.banner_message_iv).setBackgroundResource(R.drawable.ic_copay_alert)
                        }

                        else -> {

                        }
                    }

                    view.findViewById<AppCompatTextView>(R.id.banner_message_title).text = banner.title
                    view.findViewById<TextView>(R.id.banner_message_tv).text = banner.message
                    // linkText is uppercased for the button label; a null linkText gives the
                    // button no text.
                    view.findViewById<AppCompatTextView>(R.id.banner_message_button).text = banner.linkText?.toUpperCase()

                    view.findViewById<AppCompatTextView>(R.id.banner_message_button).setOnClickListener {
                        // The banner captured by this listener is the one from the same loop pass,
                        // so each button opens its own banner's link through UrlHelper.
                        urlHelper.openUrl(requireContext(), banner.link!!)
                    }
                    requireView().findViewById<LinearLayout>(R.id.fragment_banners_container).addView(view)
                }
            }
        }
    }

    private fun setCards() {
        // All cards must be detached first because the same view objects are added again, and
        // addView throws IllegalStateException for a view that already has a parent. The order is:
        // pre-effective card (conditional), greeting, banners, refills, OTC (conditional),
        // medication list, transfers.
        requireView().findViewById<LinearLayout>(R.id.fragment_dashboard_container).removeAllViewsInLayout()
        activeUser?.let {
            if (it.preEffectiveUser) {
                val hasSuccessfulRxTransfer = sharedPreferences.getBoolean("com.telmeria.pharmacy.TransferRxVerifyPictureActivity.SUCCESSFUL_RX_TRANSFER", false)
                if (hasSuccessfulRxTransfer) {
                    requireView().findViewById<LinearLayout>(R.id.fragment_dashboard_container).addView(preeffectiveCard)
                }
            }
        }
        requireView().findViewById<LinearLayout>(R.id.fragment_dashboard_container).addView(hiMemberCard)
        requireView().findViewById<LinearLayout>(R.id.fragment_dashboard_container).addView(bannerMessages)
        requireView().findViewById<LinearLayout>(R.id.fragment_dashboard_container).addView(refillsCard)
        activeUser?.let {
            if (it.otcEligible) {
                requireView().findViewById<LinearLayout>(R.id.fragment_dashboard_container).addView(otcCard)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.fragment_dashboard_container).addView(medListCard)
        requireView().findViewById<LinearLayout>(R.id.fragment_dashboard_container).addView(transfersCard)
    }

    private fun getNotifications() {

        // The call is stored before it is enqueued so that onPause and the callback can check it.
        getNotificationsCall = notificationService.notifications
        getNotificationsCall?.enqueue(NotificationsCallback())
    }

    private fun fetchBannerMessages() {

        getBannerMessagesCall = notificationService.bannerMessages
        getBannerMessagesCall?.enqueue(BannerMessagesCallback())
    }

    private fun getRefills() {

        // Puts the refills card into its loading state (spinner only) before the request; this
        // fragment receives the result through onResponse and onFailure below.
        refillsCard.findViewById<ProgressBar>(R.id.dashboard_refills_pb).visibility = View.VISIBLE
        refillsCard.findViewById<TextView>(R.id.dashboard_refills_in_cart_tv).visibility = View.GONE
        refillsCard.findViewById<RecyclerView>(R.id.dashboard_refills_rv).visibility = View.GONE
        refillsCard.findViewById<TextView>(R.id.dashboard_no_refills_tv).visibility = View.GONE
        refillsCard.findViewById<TextView>(R.id.dashboard_refills_ready_desc_tv).text = getString(R.string.refillReadyDescription)
        getRefillsCall = orderService.refills
        getRefillsCall?.enqueue(this)
    }

    /**
     * Matches the refills card to the current selection and cart. The add-to-cart button shows
     * only when something is ticked and rows exist. The cart line reads "You have (1) refill in
     * your cart." for 1 and "You have (3) refills in your cart." for 3. The method then gives the
     * row map to the adapter and asks the host to refresh the cart.
     */
    private fun refreshRefillList() {

        if (selectedRefillList.size > 0) {
            refillsCard.findViewById<TextView>(R.id.dashboard_refills_add_to_cart_tv).visibility = View.VISIBLE
        } else {
            refillsCard.findViewById<TextView>(R.id.dashboard_refills_add_to_cart_tv).visibility = View.GONE
        }

        if (refillAdapterPrescriptionsMap.size == 0) {
            refillsCard.findViewById<TextView>(R.id.dashboard_refills_add_to_cart_tv).visibility = View.GONE
        }

        val itemsCartCount = cartManager.getPrescriptionsFromCart().size
        if (itemsCartCount > 0) {
            refillsCard.findViewById<TextView>(R.id.dashboard_refills_in_cart_tv).visibility = View.VISIBLE
            refillsCard.findViewById<TextView>(R.id.dashboard_refills_in_cart_tv).text = String.format("You have (%s) refill%s in your cart.", itemsCartCount, if (itemsCartCount > 1) "s" else "")
        } else {
            refillsCard.findViewById<TextView>(R.id.dashboard_refills_in_cart_tv).visibility = View.GONE
        }

        this@DashboardFragment.refillsRecyclerAdapter?.let {
            it.prescriptionsMap = refillAdapterPrescriptionsMap
            it.notifyDataSetChanged()
        }

        callback.onCartRefresh()
    }

    private fun addItemsToCart() {
        // For each ticked row, adds its prescription to the cart, removes the carted prescriptions
        // from every key's list and rebuilds the rows; the rows built after the last pass are what
        // the adapter receives.
        for (refillRow: RefillRow in selectedRefillList) {
            cartManager.addPrescriptionToCart(refillRow.prescription!!)
            for ((key, value) in refillPrescriptionsMap.entries) {

                if (value.isNotEmpty()) {
                    val cartPresriptions = cartManager.getPrescriptionsFromCart(key)
                    // List.minus drops the elements equal to ones already in the cart, so
                    // Prescription equality decides what is removed; for example [A, B, C] minus
                    // [B] gives [A, C].
                    val aux = value.minus(cartPresriptions)
                    (refillPrescriptionsMap as MutableMap<String, List<Prescription>>)[key] = aux
                }
            }
            refreshMapForAdapter(refillPrescriptionsMap)
        }

        // The count is read before the list is cleared; for example 2 gives "2 items added to your
        // cart" and 1 gives "1 item added to your cart".
        snackBarHelper.showDismissableSnackBar(contentView, selectedRefillList.size.toString() + " item" + (if (selectedRefillList.size == 1) "" else "s") + " added to your cart", "OK")
        selectedRefillList.clear()
        refreshRefillList()
    }

    /**
     * Builds the first set of rows from the response. For each key it drops prescriptions already
     * in the cart, skips keys with nothing left, and titles the header with the first
     * prescription's customer name, using empty strings for missing name parts.
     */
    private fun createMapForAdapter(prescriptionsMap: Map<String, List<Prescription>>) {

        var firstName: String
        var lastName: String

        currentPos = 0
        refillAdapterPrescriptionsMap.clear()

        for ((key, value) in prescriptionsMap.entries) {

                if (!value.isNullOrEmpty()) {
                    val cartPrescriptions = cartManager.getPrescriptionsFromCart(key)
                    val aux = value.minus(cartPrescriptions)

                    if (aux.isNotEmpty()) {
                        firstName = value[0].customer?.firstName ?:""
                        lastName = value[0].customer?.lastName ?:""
                        addToMap(aux, "$firstName $lastName")
                    }

                }

        }
    }

    /**
     * Rebuilds the rows after items were added to the cart. No cart filtering is done here because
     * addItemsToCart has already shortened the lists; a key whose list is now empty gets no
     * header, so a customer whose refills are all in the cart disappears from the card.
     */
    private fun refreshMapForAdapter(prescriptionsMap: Map<String, List<Prescription>>) {

        var firstName:String
        var lastName:String

        currentPos = 0
        refillAdapterPrescriptionsMap.clear()

        for ((_, value) in prescriptionsMap.entries) {

            if (!value.isNullOrEmpty() && value.isNotEmpty()) {
                if (!value.isNullOrEmpty()) {
                    firstName = value[0].customer?.firstName ?: ""
                    lastName = value[0].customer?.lastName ?: ""

                    addToMap(value, "$firstName $lastName")
                }
            }
        }
    }

    // Adds a header row (type 1) followed by one refill row (type 2) per prescription
    private fun addToMap(prescriptions: List<Prescription>, headerTitle: String) {

        // The header takes the current position, and each prescription then takes the next one, so
        // a list of n prescriptions uses n + 1 positions.
        refillAdapterPrescriptionsMap[currentPos] = mapOf(Pair(1, headerTitle))
        currentPos++
        for (i in 0 until prescriptions.size) {
            // Each prescription is wrapped in a new RefillRow at the next position.
            refillAdapterPrescriptionsMap[currentPos] = mapOf(Pair(2, RefillRow(prescriptions[i])))
            currentPos++
        }
    }

    /**
     * Applies the notifications result to the greeting card's notifications row.
     */
    inner class NotificationsCallback : Callback<ApiResponse<Notifications>> {

        override fun onResponse(call: Call<ApiResponse<Notifications>>, response: Response<ApiResponse<Notifications>>?) {

            // When the stored call is still live and the fragment is resumed, the row is enabled
            // again and the spinner hidden, even when the body is unusable, so the list can still
            // be opened.
            if (!(getNotificationsCall!!.isCanceled) && isResumed) {

                (hiMemberCard.findViewById<LinearLayout>(R.id.dashboard_hi_notifications_ll)).isEnabled = true
                hiMemberCard.findViewById<ProgressBar>(R.id.dashboard_hi_notifications_pb).visibility = View.GONE

                if (response != null && response.isSuccessful && response.body() != null && response.body()?.data != null) {
                    // Replaces the list that the notifications row passes to NotificationActivity.
                    this@DashboardFragment.notificationsList = response.body()?.data?.notifications!!
                    // The badge and its text show only when there is at least one notification.
                    hiMemberCard.findViewById<TextView>(R.id.dashboard_hi_notifications_badge_tv).visibility = if (notificationsList.size > 0) View.VISIBLE else View.GONE
                    if (notificationsList.size > 0) hiMemberCard.findViewById<TextView>(R.id.dashboard_hi_notifications_badge_tv).text = notificationsList.size.toString()
                } else {
                    hiMemberCard.findViewById<TextView>(R.id.dashboard_hi_notifications_badge_tv).visibility = View.GONE
                }
            }
        }

        override fun onFailure(call: Call<ApiResponse<Notifications>>, t: Throwable) {

            // Also checks that the failing call is the one currently stored, so a failure from a
            // request replaced on a later resume is ignored.
            if (call == getNotificationsCall && !(getNotificationsCall!!.isCanceled) && isResumed) {

                (hiMemberCard.findViewById<LinearLayout>(R.id.dashboard_hi_notifications_ll)).isEnabled = true
                hiMemberCard.findViewById<TextView>(R.id.dashboard_hi_notifications_badge_tv).visibility = View.GONE
                hiMemberCard.findViewById<ProgressBar>(R.id.dashboard_hi_notifications_pb).visibility = View.GONE
            }
        }
    }

    /**
     * Renders the server banners into the banner container.
     */
    inner class BannerMessagesCallback : Callback<ApiResponse<BannerMessages>> {

        override fun onResponse(call: Call<ApiResponse<BannerMessages>>, response: Response<ApiResponse<BannerMessages>>?) {

            if (!(getBannerMessagesCall!!.isCanceled) && isResumed) {

                if (response != null && response.isSuccessful && response.body() != null && response.body()?.data != null) {

                    // Stores the list and draws it; an unusable response leaves the earlier
                    // bannerList and its views in place.
                    this@DashboardFragment.bannerList = response.body()?.data?.banners!!
                    setBannerMessageCard()
                }
            }
        }

        // A failed banner request leaves the dashboard without banners
        override fun onFailure(call: Call<ApiResponse<BannerMessages>>, t: Throwable) {

        }
    }

    /**
     * Handles the refills result. If the prescriptions map is empty, the no-refills text is shown.
     * If the map has keys but every list is empty, the no-refills text is shown and the selection
     * is cleared. Otherwise rows are built and a new adapter is attached. A response with no body
     * or null data changes nothing beyond hiding the spinner.
     */
    override fun onResponse(call: Call<ApiResponse<Prescriptions>>?, response: Response<ApiResponse<Prescriptions>>?) {

        if (!(getRefillsCall!!.isCanceled) && isResumed) {

            refillsCard.findViewById<ProgressBar>(R.id.dashboard_refills_pb).visibility = View.GONE
            refillsCard.findViewById<RecyclerView>(R.id.dashboard_refills_rv).visibility = View.VISIBLE

            when {
                response != null -> {

                    if (response.isSuccessful && response.body() != null) {
                        val data = response.body()?.data
                        if (data != null) {
                            val currentPrescriptions = data.currentPrescriptions!!
                            refillPrescriptionsMap = currentPrescriptions
                            if (!currentPrescriptions.isNullOrEmpty()) {

                                var value = true
                                // value stays true only when every list is empty; for example
                                // {"a": [], "b": [p]} sets it to false.
                                for (entry in refillPrescriptionsMap.entries) {
                                    if (entry.value.size > 0) value = false
                                }

                                if (value) {
                                    refillsCard.findViewById<TextView>(R.id.dashboard_no_refills_tv).visibility = View.VISIBLE
                                    refillsCard.findViewById<RecyclerView>(R.id.dashboard_refills_rv).visibility = View.GONE
                                    refillsCard.findViewById<TextView>(R.id.dashboard_refills_add_to_cart_tv).visibility = View.GONE
                                    selectedRefillList.clear()
                                    return
                                }

                                createMapForAdapter(refillPrescriptionsMap)

                                // The RecyclerView lasts across resumes while the layout manager
                                // and adapter are replaced each time, so the divider is added only
                                // when none is present; otherwise each resume would add another
                                // one.
                                linearLayoutManager = LinearLayoutManager(this@DashboardFragment.context)
                                refillsCard.findViewById<RecyclerView>(R.id.dashboard_refills_rv).layoutManager = linearLayoutManager
                                refillsRecyclerAdapter = refillRecyclerAdapterFactory.getAdapter(refillAdapterPrescriptionsMap, this@DashboardFragment)
                                refillsCard.findViewById<RecyclerView>(R.id.dashboard_refills_rv).adapter = refillsRecyclerAdapter
                                val dividerItemDecoration = DividerItemDecoration(refillsCard.findViewById<RecyclerView>(R.id.dashboard_refills_rv).context,
                                        linearLayoutManager!!.orientation)
                                if (refillsCard.findViewById<RecyclerView>(R.id.dashboard_refills_rv).itemDecorationCount == 0) {
                                    refillsCard.findViewById<RecyclerView>(R.id.dashboard_refills_rv).addItemDecoration(dividerItemDecoration)
                                }

                                // Brings the button, the cart line and the host's cart state in
                                // line with the new rows.
                                refreshRefillList()
                            } else {
                                refillsCard.findViewById<TextView>(R.id.dashboard_no_refills_tv).visibility = View.VISIBLE
                            }
                        }


                    }
                }
                else -> refillsCard.findViewById<TextView>(R.id.dashboard_no_refills_tv).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uses the same guards as the notifications failure; it shows the no-refills text and leaves
     * the list hidden as getRefills set it.
     */
    override fun onFailure(call: Call<ApiResponse<Prescriptions>>?, t: Throwable?) {

        if (call == getRefillsCall && !(getRefillsCall!!.isCanceled) && isResumed) {

            refillsCard.findViewById<ProgressBar>(R.id.dashboard_refills_pb).visibility = View.GONE
            refillsCard.findViewById<TextView>(R.id.dashboard_no_refills_tv).visibility = View.VISIBLE
        }
    }

    /**
     * The adapter reports a row with its isSelected already toggled; remove relies on RefillRow
     * equality, and refreshRefillList then shows or hides the add-to-cart button according to the
     * new count.
     */
    override fun itemSelected(item: RefillRow, action: String, data: Any?) {

        if (item.isSelected) {
            selectedRefillList.add(item)
        } else {
            selectedRefillList.remove(item)
        }
        refreshRefillList()
    }

    /**
     * The host must call this before refreshRefillList or the OTC shop link uses callback, because
     * reading the lateinit property while unset throws UninitializedPropertyAccessException.
     */
    fun setBottomNavListener(callback: BottomNavListener) {
        this.callback = callback
    }
}
