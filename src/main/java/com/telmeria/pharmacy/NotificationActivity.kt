/*
 * Shows the notifications passed in the launching intent, gives each one an icon by its type, and
 * routes a tapped row to a screen or an action by that same type. onCreate reads the list, then
 * does one of two things: it shows an empty-state view when the list is null or empty, or it
 * builds the recycler with an adapter from the factory that takes this activity as its
 * AdapterDelegate. The adapter calls didSelectRowAt with a row position, which is looked up in
 * notificationsList. A tap therefore depends on onCreate having filled that list.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dynatrace.android.callback.Callback
import com.telmeria.pharmacy.adapters.NotificationsRecyclerAdapter
import com.telmeria.pharmacy.delegates.AdapterDelegate
import com.telmeria.pharmacy.factories.NotificationRecyclerAdapterFactory
import com.telmeria.pharmacy.helpers.DialerHelper
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.MarginDecorationHelper
import com.telmeria.pharmacy.models.Notification
import kotlinx.android.synthetic.main.activity_notifications.*
import javax.inject.Inject

class NotificationActivity : ToolbarEnabledActivity(), AdapterDelegate {

    companion object {
        /**
         * Key under which callers put the notifications; onCreate reads it with
         * getParcelableArrayListExtra, so the extra must be an ArrayList of parcelable
         * Notification objects.
         */
        var NOTIFICATION_LIST = "com.telmeria.pharmacy.NotificationActivity.NOTIFICATION_LIST"
    }

    @Inject lateinit var notificationRecyclerAdapterFactory: NotificationRecyclerAdapterFactory
    @Inject lateinit var errorViewHelper: ErrorViewHelper
    @Inject lateinit var dialerHelper: DialerHelper
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Only initialized in the non-empty branch of onCreate; when the list is empty it stays unset
     * and no adapter is attached.
     */
    private lateinit var adapter: NotificationsRecyclerAdapter
    /**
     * Null until onCreate reads the intent; it stays null when the extra is absent.
     */
    var notificationsList: ArrayList<Notification>? = null

    override fun toolbarTitle(): String {
        return getString(R.string.notifications)
    }

    override fun analyticTitle(): String {
        return getString(R.string.notifications)
    }

    override fun backEnabled(): Boolean {
        return true
    }

    override fun showCart(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_notifications
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every lifecycle override in this class calls Callback with this activity before calling
        // super.
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        notificationsList = intent?.getParcelableArrayListExtra(NOTIFICATION_LIST)

        if ((notificationsList == null) || (notificationsList!!.size <= 0)) {
            // Shows the empty-state icon and message in place of the scroll view and list view; no
            // adapter or decoration is set in this case.
            errorViewHelper.setBackgroundView(R.drawable.ic_drawer_message_active, getString(R.string.you_do_not_have_any_notifications), notificationsScrollView, notificationsView, this)
        } else {

            // Sets the icon on each Notification in place, before the list is handed to the
            // adapter. A type not named here, including the otc_roll_over ones, gets the else
            // icon; "credit_card_expired", for example, gets ic_circle_error.
            for (notification in notificationsList!!) {
                when (notification.notificationType) {
                    "general" -> notification.notificationIconTypeId = R.drawable.ic_copay_alert
                    "rx_request" -> notification.notificationIconTypeId = R.drawable.ic_dashboard_requests
                    "specialty_scheduling" -> notification.notificationIconTypeId = R.drawable.ic_tracker_action_required_large
                    "limited_supply" -> notification.notificationIconTypeId = R.drawable.ic_tracker_action_required_large
                    "warning" -> notification.notificationIconTypeId = R.drawable.ic_circle_error
                    "credit_card_expiring_soon" -> notification.notificationIconTypeId = R.drawable.ic_circle_error
                    "credit_card_expired" -> notification.notificationIconTypeId = R.drawable.ic_circle_error
                    "outstanding_balance" -> notification.notificationIconTypeId = R.drawable.ic_circle_error
                    else -> notification.notificationIconTypeId = R.drawable.ic_tracker_action_required_large
                }
            }

            linearLayoutManager = LinearLayoutManager(this)
            notificationRecyclerView.layoutManager = linearLayoutManager
            adapter = notificationRecyclerAdapterFactory.getAdapter(notificationsList, this)

            notificationRecyclerView.adapter = adapter

            // getDimension returns pixels as a Float; toInt truncates, so 16 dp and 8 dp become
            // whole-pixel margins for the decoration.
            notificationRecyclerView.addItemDecoration(MarginDecorationHelper(resources.getDimension(R.dimen.margin_16_dp).toInt(), resources.getDimension(R.dimen.margin_16_dp).toInt(),
                    resources.getDimension(R.dimen.margin_8_dp).toInt(), resources.getDimension(R.dimen.margin_8_dp).toInt()))
        }
    }

    override fun didSelectRowAt(position: Int) {
        // The position indexes notificationsList directly, so the adapter must keep rows in the
        // same order as this list. Rows exist only when the list was non-empty, so the list is
        // non-null here.
        val notificationType = notificationsList!![position].notificationType
        val creditCard = notificationsList!![position].creditCard
        val order = notificationsList!![position].order
        val notificationPhoneNumber = notificationsList!![position].notificationPhoneNumber
        when (notificationType) {
            "rx_request" -> {
                analyticsHelper.logEvent(getString(R.string.analytics_tag_rx_request_notification), getString(R.string.tag_action_tapped))
                // Hands RESULT_OK back to the caller and closes this screen instead of opening
                // another one.
                setResult(Activity.RESULT_OK)
                finish()
            }
            "specialty_scheduling" -> {
                // setIntent replaces this activity's own intent, so the intent extras and
                // startActivity(intent) below act on the new OrderDetailActivity intent.
                setIntent(Intent(this, OrderDetailActivity::class.java))
                val bundle = Bundle()
                intent.putExtra("com.telmeria.pharmacy.OrderDetailActivity.ORDER", order)
                intent.putExtras(bundle)
            }
            "limited_supply" -> materialAlertDialogHelper.showTwoButtonActionAlertDialog(this, notificationPhoneNumber, getString(R.string.contact_hours),
                    getString(R.string.call), null, onCallClick(notificationPhoneNumber), null)
            "otc_roll_over_eligible" -> {
                setIntent(Intent(this, BottomNavigationActivity::class.java))
                val bundle = Bundle()
                intent.putExtra("com.telmeria.pharmacy.navigation.bottomnavigation.START_OTC_STORE_FRAGMENT", true)
                intent.putExtras(bundle)
            }
            "otc_roll_over_expire" -> {
                setIntent(Intent(this, BottomNavigationActivity::class.java))
                val bundle = Bundle()
                intent.putExtra("com.telmeria.pharmacy.navigation.bottomnavigation.START_OTC_STORE_FRAGMENT", true)
                intent.putExtras(bundle)
            }
            "credit_card_expired" -> {
                setIntent(Intent(this, ManagePaymentsActivity::class.java))
                val bundle = Bundle()
                // When the notification has no credit card, the extra is put with a null value.
                intent.putExtra("com.telmeria.pharmacy.ManagePaymentsActivity.CREDIT_CARD_KEY", creditCard?.tokenKey)
                intent.putExtras(bundle)
            }
            "credit_card_expiring_soon" -> {
                setIntent(Intent(this, ManagePaymentsActivity::class.java))
                val bundle = Bundle()
                intent.putExtra("com.telmeria.pharmacy.ManagePaymentsActivity.CREDIT_CARD_KEY", creditCard?.tokenKey)
                intent.putExtras(bundle)
            }
            "outstanding_balance" -> {
                // Opens the balance screen with no extras.
                setIntent(Intent(this, OutstandingBalanceActivity::class.java))
            }
            else -> return
        }

        // rx_request has already finished and limited_supply shows a dialog; every other type
        // with a branch above reaches startActivity with the intent that branch set.
        if (notificationType != "limited_supply" && notificationType != "rx_request") {
            startActivity(intent)
        }
    }

    /**
     * Builds the call button's listener. A null or empty number makes the tap do nothing;
     * otherwise it logs the number and opens the dialer with it.
     */
    private fun onCallClick(phoneNumber: String?): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            if (!phoneNumber.isNullOrEmpty()) {
                analyticsHelper.logEvent("Contact us", "Call-$phoneNumber")
                dialerHelper.openDialer(this@NotificationActivity, phoneNumber)
            }
        }
    }

    /**
     * The default back handling runs first, and the canceled result is set after it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * As in the other lifecycle overrides, Callback runs before the framework method.
     */
    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }
}
