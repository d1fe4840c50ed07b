/*
 * Runs the app's main screen: a bottom navigation bar whose menu is built at runtime from the
 * active user's OTC eligibility, with one fragment swapped into the container per tab. onCreate
 * injects dependencies, may start a deep-linked activity, builds the menu, picks the starting tab,
 * rebuilds launcher shortcuts on API 25+ and routes from shortcut flags, then starts the
 * push-token and account-information requests. Every tab change goes through selectFragment, which
 * checks the session timeout, marks the matching menu position, stores the item id in
 * mSelectedItem and updates the toolbar. The two network calls are kept in fields so onPause can
 * cancel them and their callbacks can ignore responses that arrive after that.
 */
package com.telmeria.pharmacy

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telmeria.pharmacy.delegates.BottomNavListener
import com.telmeria.pharmacy.fragments.AccountFragment
import com.telmeria.pharmacy.fragments.DashboardFragment
import com.telmeria.pharmacy.fragments.MoreFragment
import com.telmeria.pharmacy.fragments.OrderRxMainFragment
import com.telmeria.pharmacy.fragments.OtcStoreFragment
import com.telmeria.pharmacy.helpers.BottomNavigationViewHelper
import com.telmeria.pharmacy.helpers.ForeSeeSurveyHelper
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.managers.DeepLinkManager
import com.telmeria.pharmacy.models.AccountInformation
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.PushToken
import com.telmeria.pharmacy.models.SuccessResponse
import com.telmeria.pharmacy.services.LogoutService
import com.telmeria.pharmacy.services.UserService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BottomNavigationActivity : ToolbarEnabledActivity(), BottomNavListener {

    /**
     * Nullable, and reached with ?. everywhere except onBackPressed, which uses !!.
     */
    private var bottomNavigationView: BottomNavigationView? = null
    /**
     * Kept so onPause can cancel it and PushNotificationCallback can drop responses once it is
     * cancelled or the activity is finishing.
     */
    private var pushNotificationsCall: Call<ApiResponse<SuccessResponse>>? = null
    /**
     * Kept for the same cancel-and-ignore handling as pushNotificationsCall, checked by
     * AccountInformationCallback.
     */
    private var accountInformationCall: Call<ApiResponse<AccountInformation>>? = null


    @Inject
    lateinit var deepLinkManager: DeepLinkManager
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var foreSeeSurveyHelper: ForeSeeSurveyHelper

    /**
     * Holds the menu item id, not its position, of the current tab. It stays 0 until
     * selectFragment gets a non-null item, is saved across recreation and is compared with the
     * first item's id in onBackPressed.
     */
    private var mSelectedItem: Int = 0
    private val _selectedItem = "arg_selected_item"

    /**
     * Empty because the visible title is written per tab into toolbar_title by updateToolbar.
     */
    override fun toolbarTitle(): String {
        return ""
    }

    override fun backEnabled(): Boolean {
        return false
    }

    override fun showCart(): Boolean {
        return true
    }

    /**
     * Set in onCreate from the active user and true when there is no user or the flag is null. It
     * decides the menu layout, the positions selectFragment checks, and the fifth launcher
     * shortcut.
     */
    private var otcEligible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        bottomNavigationView = findViewById(R.id.bottom_navigation)

        // The window neither resizes nor pans for the soft keyboard, so the bottom bar keeps its
        // place.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // When the manager names an activity it is started on top at once; the tab setup below
        // still runs.
        deepLinkManager.activityToStart()?.let {
            val intent = Intent(this, it)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }

        val eligible: Boolean? = userManager.activeUser?.otcEligible
        otcEligible = eligible ?: true

        // Positions: eligible gives Dashboard 0, Orders 1, OTC Store 2, Account 3, More 4;
        // otherwise Dashboard 0, Orders 1, Account 2, More 3. selectFragment, onFragmentSelected
        // and the intent extras below rely on this order. Clearing first leaves the menu holding
        // only these items.
        if (otcEligible) {
            bottomNavigationView?.menu?.clear()
            bottomNavigationView?.menu?.add(Menu.NONE, R.id.nav_dashboard, Menu.NONE, "Dashboard")?.setIcon(R.drawable.ic_home)
            bottomNavigationView?.menu?.add(Menu.NONE, R.id.nav_orders, Menu.NONE, "Orders")?.setIcon(R.drawable.ic_openbox_active)
            bottomNavigationView?.menu?.add(Menu.NONE, R.id.nav_otc, Menu.NONE, "OTC Store")?.setIcon(R.drawable.ic_otc_store_active)
            bottomNavigationView?.menu?.add(Menu.NONE, R.id.nav_account, Menu.NONE, "Account")?.setIcon(R.drawable.ic_account_active)
            bottomNavigationView?.menu?.add(Menu.NONE, R.id.nav_more, Menu.NONE, "More")?.setIcon(R.drawable.ic_more)
            BottomNavigationViewHelper.disableShiftModeAndAddAccessibilityDesc(bottomNavigationView, resources.getStringArray(R.array.accessibility_bottom_nav_tabs_otc))

        } else {
            bottomNavigationView?.menu?.clear()
            bottomNavigationView?.menu?.add(Menu.NONE, R.id.nav_dashboard, Menu.NONE, "Dashboard")?.setIcon(R.drawable.ic_home)
            bottomNavigationView?.menu?.add(Menu.NONE, R.id.nav_orders, Menu.NONE, "Orders")?.setIcon(R.drawable.ic_openbox_active)
            bottomNavigationView?.menu?.add(Menu.NONE, R.id.nav_account, Menu.NONE, "Account")?.setIcon(R.drawable.ic_account_active)
            bottomNavigationView?.menu?.add(Menu.NONE, R.id.nav_more, Menu.NONE, "More")?.setIcon(R.drawable.ic_more)
                BottomNavigationViewHelper.disableShiftModeAndAddAccessibilityDesc(bottomNavigationView, resources.getStringArray(R.array.accessibility_bottom_nav_tabs))

        }

        val item: MenuItem? = bottomNavigationView?.menu?.getItem(0)

        // Returning true lets the view show the tapped item as selected; the content change itself
        // is done by selectFragment.
        bottomNavigationView?.setOnNavigationItemSelectedListener { menuItem -> selectFragment(menuItem); true }

        // After recreation the saved id is looked up with findItem, which gives null when the id
        // is not in this menu, such as 0 before any tab was chosen; selectFragment then adds no
        // fragment.
        val menuItem: MenuItem?
        if (savedInstanceState != null) {
            mSelectedItem = savedInstanceState.getInt(_selectedItem, 0)
            menuItem = bottomNavigationView?.menu?.findItem(mSelectedItem)
        } else {
            if (intent != null) {
                // Both extras pick position 2, which is OTC Store only in the eligible layout; in
                // the other layout position 2 is Account.
                menuItem = if (intent.getBooleanExtra(START_OTC_ACTIVITY, false)) {
                    bottomNavigationView?.menu?.getItem(2)
                } else if (intent.getBooleanExtra(START_OTC_STORE_FRAGMENT, false)) {
                    bottomNavigationView?.menu?.getItem(2)
                } else {
                    bottomNavigationView?.menu?.getItem(0)
                }
            } else {
                menuItem = bottomNavigationView?.menu?.getItem(0)
            }
        }

        // Called even with a null item, so checkTimeOut still runs on every launch.
        selectFragment(menuItem)

        // ShortcutManager exists from API 25 (N_MR1) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            // With all dynamic shortcuts removed, the size check is expected to pass and the list
            // is rebuilt on each onCreate. Any exception while building or publishing them is
            // swallowed so the rest of onCreate still runs.
            shortcutManager.removeAllDynamicShortcuts()
            if (shortcutManager.dynamicShortcuts.size == 0) {
                try {
                    createDynamicShortcut(shortcutManager)
                } catch (e: Exception) {
                }
            }
            // The first true flag wins. Setting selectedItemId fires the listener, so
            // selectFragment replaces the fragment chosen above. The other three flags open an
            // activity over the current tab instead.
            if (deepLinkManager.fromViewOrdersShortCut) {
                bottomNavigationView?.selectedItemId = R.id.nav_orders
            } else if (deepLinkManager.fromOtcStoreShortCut) {
                bottomNavigationView?.selectedItemId = R.id.nav_otc
            } else if (deepLinkManager.fromPayBalanceShortCut) {
                startActivity(Intent(this, OutstandingBalanceActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else if (deepLinkManager.fromTransferShortCut) {
                startActivity(Intent(this, TransferRxTakePictureActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else if (deepLinkManager.fromViewMedsShortCut) {
                startActivity(Intent(this, PrescriptionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            // Runs only after all five flags have been read, and only on API 25+.
            deepLinkManager.clearShortcuts()

        }
        // Both requests start on every onCreate; the callbacks read the result back into
        // preferences and userManager.
        updatePushTokens()

        getAccountInformation()



    }

    /**
     * Request code 20 opens Orders, position 1 in either layout, with showRxRequests true,
     * whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
       super.onActivityResult(requestCode,resultCode,data)
        if (requestCode==20){
           val item  = bottomNavigationView?.menu?.getItem(1)
            selectFragment(item,true)
        }
    }

    /**
     * The field is replaced on each call, and the callback checks the field rather than the call
     * it is handed.
     */
    private fun getAccountInformation() {
        accountInformationCall = userService.getAccountInformation()
        accountInformationCall?.enqueue(AccountInformationCallback())
    }

    // Registers the push token, or replaces the previous one when it has changed
    private fun updatePushTokens() {
        // The flag is reset only once the server confirms the token, so a failed request is
        // retried on a later launch.
        if (sharedPreferences.getBoolean(PharmacyFirebaseMessagingService.UPDATE_PUSH_TOKEN, false)) {

            // Both reads default to empty. No stored old token means a register call; a different
            // old token means an update call carrying both; equal tokens need no request, so the
            // flag is cleared at once.
            val pushToken = sharedPreferences.getString(PharmacyFirebaseMessagingService.PUSH_TOKEN, "")

            val oldToken = sharedPreferences.getString(PharmacyFirebaseMessagingService.OLD_PUSH_TOKEN, "")

            if (oldToken == null || oldToken.isEmpty()) {
                val payload = PushToken(pushToken!!)
                pushNotificationsCall = userService.registerPushToken(payload)
                pushNotificationsCall?.enqueue(PushNotificationCallback())

            } else if (oldToken != pushToken) {

                val payload = PushToken(pushToken!!, oldToken)
                pushNotificationsCall = userService.updatePushToken(payload)
                pushNotificationsCall?.enqueue(PushNotificationCallback())

            } else {
                clearPushTokenUpdateFlag()
            }

        }
    }

    /**
     * apply writes to disk in the background, but later reads in this process already see false.
     */
    private fun clearPushTokenUpdateFlag() {
        val update = sharedPreferences.edit()
        update.putBoolean(PharmacyFirebaseMessagingService.UPDATE_PUSH_TOKEN, false)
        update.apply()
    }

    /**
     * Inner so it can read pushNotificationsCall and isFinishing on the activity.
     */
    inner class PushNotificationCallback : Callback<ApiResponse<SuccessResponse>> {

        override fun onResponse(call: Call<ApiResponse<SuccessResponse>>, response: Response<ApiResponse<SuccessResponse>>?) {
            // A response is ignored once the field is gone, cancelled in onPause, or the activity
            // is finishing.
            if (pushNotificationsCall == null || pushNotificationsCall!!.isCanceled || isFinishing) {
                return
            }

            if (response != null && response.isSuccessful && response.body() != null) {
                if (response.body()?.data != null) {
                    // An HTTP success alone is not enough: only a body whose data reports success
                    // clears the flag and logs the analytics event.
                    if (response.body()?.data?.isSuccessful!!) {
                        clearPushTokenUpdateFlag()
                        analyticsHelper.logEvent("Push-Notification", "Enabled")
                    }
                }
            }
        }

        override fun onFailure(call: Call<ApiResponse<SuccessResponse>>, t: Throwable) {
        }
    }

    /**
     * Stores the account data on userManager only for a successful response with non-null data;
     * every other outcome, including failure, leaves userManager unchanged.
     */
    inner class AccountInformationCallback : Callback<ApiResponse<AccountInformation>> {

        override fun onResponse(call: Call<ApiResponse<AccountInformation>>, response: Response<ApiResponse<AccountInformation>>?) {
            if (accountInformationCall == null || accountInformationCall!!.isCanceled || isFinishing) {
                return
            }
            if (response != null && response.isSuccessful && response.body() != null) {
                if (response.body()?.data != null) {
                    userManager.setAccountInformation(response.body()?.data)
                }
            }

        }

        override fun onFailure(call: Call<ApiResponse<AccountInformation>>, t: Throwable) {
        }
    }

    public override fun onResume() {
        super.onResume()
        // Refreshed on every resume so the badge reflects cart changes made on other screens.
        super.refreshCartBadge()
        // The survey check runs unless analytics was turned off; the preference counts as allowed
        // when never set.
        if (sharedPreferences.getBoolean(AnalyticsActivity.ALLOW_ANALYTICS, true)) {
            foreSeeSurveyHelper.checkIfEligibleForSurvey()
        }
    }

    /**
     * The requests are not reissued in onResume, so a cancelled one is only sent again when
     * onCreate runs again.
     */
    override fun onPause() {
        super.onPause()
        if (pushNotificationsCall != null) {
            pushNotificationsCall!!.cancel()
        }
        if (accountInformationCall != null) {
            accountInformationCall!!.cancel()
        }
    }

    public override fun analyticTitle(): String {
        return "Bottom Navigation"
    }

    public override fun layoutId(): Int {
        return R.layout.activity_bottom_navigation
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(_selectedItem, mSelectedItem)
        super.onSaveInstanceState(outState)
    }

    /**
     * Compares item ids. A 0 in mSelectedItem differs from the home id, so back goes home. super
     * is never called, so back alone never closes this activity.
     */
    override fun onBackPressed() {
        val homeItemId = bottomNavigationView!!.menu.getItem(0).itemId

        //If home fragment is not selected select it otherwise ask to sign out
        if (mSelectedItem != homeItemId) {
            selectFragment(bottomNavigationView!!.menu.getItem(0))
        } else {
            displaySignOutDialog()
        }
    }

    /**
     * The guard keeps a dialog from being shown on an activity that is already finishing; the
     * negative button has no label or action.
     */
    private fun displaySignOutDialog() {
        if (!isFinishing) {
            materialAlertDialogHelper.showTwoButtonActionAlertDialog(this, "Sign out", "Are you sure you want to sign out?", "SIGN OUT", null, onSignOutClick(), null)
        }
    }

    /**
     * The server logout result is ignored; local sign-out in onSignOutClick does not wait for it.
     */
    private inner class SignOutCallback : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>?) {}

        override fun onFailure(call: Call<Void>, t: Throwable) {}
    }

    /**
     * The lint check is suppressed because the only caller runs inside the API 25 check. Four
     * shortcuts are published: medications, orders and transfer, then OTC Store or Pay Balance
     * depending on otcEligible.
     */
    @SuppressLint("NewApi")
    private fun createDynamicShortcut(shortcutManager: ShortcutManager) {

        val shortcutList = java.util.ArrayList<ShortcutInfo>()
        shortcutList.add(createViewMedicationsShortcut())
        shortcutList.add(createViewOrdersShortcut())
        shortcutList.add(createTransferShortcut())
        if (otcEligible) {
            shortcutList.add(createShopOtcStoreShortcut())
        } else {
            shortcutList.add(createPayBalanceShortcut())
        }

        shortcutManager.removeAllDynamicShortcuts()
        shortcutManager.addDynamicShortcuts(shortcutList)
    }

    /**
     * Each shortcut opens LoginActivity with CLEAR_TOP and one boolean extra from the companion.
     * ShortcutInfo needs an intent action, hence ACTION_VIEW, and the builder id must differ
     * between shortcuts.
     */
    @SuppressLint("NewApi")
    private fun createShopOtcStoreShortcut(): ShortcutInfo {
        val shortcutIntent = Intent(this, LoginActivity::class.java)
        shortcutIntent.action = Intent.ACTION_VIEW
        shortcutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        shortcutIntent.putExtra(comingFromOtcStoreShortCut, true)

        return ShortcutInfo.Builder(this, "otcStore")
                .setShortLabel("Shop OTC Store")
                .setLongLabel("Shop the OTC store")
                .setIcon(Icon.createWithResource(this, R.drawable.ic_otc_store_active))
                .setIntent(shortcutIntent)
                .build()
    }

    /**
     * Same shape as the OTC shortcut, flagged with comingFromViewOrdersShortCut and id viewOrders.
     */
    @SuppressLint("NewApi")
    private fun createViewOrdersShortcut(): ShortcutInfo {
        val shortcutIntent = Intent(this, LoginActivity::class.java)
        shortcutIntent.action = Intent.ACTION_VIEW
        shortcutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        shortcutIntent.putExtra(comingFromViewOrdersShortCut, true)

        return ShortcutInfo.Builder(this, "viewOrders")
                .setShortLabel("View orders")
                .setLongLabel("View orders")
                .setIcon(Icon.createWithResource(this, R.drawable.ic_openbox_active))
                .setIntent(shortcutIntent)
                .build()
    }

    /**
     * Same shape, flagged with comingFromViewMedsShortCut and id viewMedications.
     */
    @SuppressLint("NewApi")
    private fun createViewMedicationsShortcut(): ShortcutInfo {
        val shortcutIntent = Intent(this, LoginActivity::class.java)
        shortcutIntent.action = Intent.ACTION_VIEW
        shortcutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        shortcutIntent.putExtra(comingFromViewMedsShortCut, true)

        return ShortcutInfo.Builder(this, "viewMedications")
                .setShortLabel("View medications")
                .setLongLabel("View medications")
                .setIcon(Icon.createWithResource(this, R.drawable.ic_drug_active))
                .setIntent(shortcutIntent)
                .build()
    }

    /**
     * Offered only when the user is not OTC eligible, in the slot the OTC Store shortcut takes
     * otherwise.
     */
    @SuppressLint("NewApi")
    private fun createPayBalanceShortcut(): ShortcutInfo {
        val shortcutIntent = Intent(this, LoginActivity::class.java)
        shortcutIntent.action = Intent.ACTION_VIEW
        shortcutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        shortcutIntent.putExtra(comingFromPayBalanceShortCut, true)

        return ShortcutInfo.Builder(this, "payBalance")
                .setShortLabel("Pay outstanding balance")
                .setLongLabel("Pay outstanding balance")
                .setIcon(Icon.createWithResource(this, R.drawable.ic_dollar_sign))
                .setIntent(shortcutIntent)
                .build()
    }

    /**
     * Same shape, flagged with comingFromTransferShortCut and id transferRx.
     */
    @SuppressLint("NewApi")
    private fun createTransferShortcut(): ShortcutInfo {
        val shortcutIntent = Intent(this, LoginActivity::class.java)
        shortcutIntent.action = Intent.ACTION_VIEW
        shortcutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        shortcutIntent.putExtra(comingFromTransferShortCut, true)

        return ShortcutInfo.Builder(this, "transferRx")
                .setShortLabel("Transfer Rx")
                .setLongLabel("Transfer Rx")
                .setIcon(Icon.createWithResource(this, R.drawable.ic_transfer))
                .setIntent(shortcutIntent)
                .build()
    }

    /**
     * Each call builds a new fragment and replaces the container, so the previous tab's fragment
     * is dropped. showRxRequests reaches only the Orders fragment.
     */
    private fun selectFragment(item: MenuItem?, showRxRequests: Boolean = false) {

        var fragment: Fragment? = null
        // Runs before the swap; with an expired session it signs out but the code below still
        // runs.
        checkTimeOut()
        // A null item or an id not listed leaves fragment null, so no transaction is made.
        when (item?.itemId) {
            R.id.nav_dashboard -> {
                bottomNavigationView?.menu?.getItem(0)?.isChecked = true
                fragment = DashboardFragment.newInstance()
                // Dashboard and Account get this activity as listener so they can call
                // onFragmentSelected and onCartRefresh.
                fragment.setBottomNavListener(this)
            }
            R.id.nav_orders -> {
                fragment = OrderRxMainFragment.newInstance(showRxRequests)
                bottomNavigationView?.menu?.getItem(1)?.isChecked = true
            }
            R.id.nav_otc -> {
                fragment = OtcStoreFragment.newInstance()
                bottomNavigationView?.menu?.getItem(2)?.isChecked = true
            }
            R.id.nav_account -> {
                fragment = AccountFragment.newInstance()
                fragment.setBottomNavListener(this)
                // Account sits at position 3 when eligible; when not eligible the OTC item is
                // missing and it moves to 2.
                if (otcEligible) {
                    bottomNavigationView?.menu?.getItem(3)?.isChecked = true
                } else {
                    bottomNavigationView?.menu?.getItem(2)?.isChecked = true
                }
            }
            R.id.nav_more -> {
                fragment = MoreFragment.newInstance()
                if (otcEligible) {
                    bottomNavigationView?.menu?.getItem(4)?.isChecked = true
                } else {
                    bottomNavigationView?.menu?.getItem(3)?.isChecked = true
                }
            }
        }

        if (item != null) {
            mSelectedItem = item.itemId
            val title = item.title
            updateToolbar(title)
        }

        if (fragment != null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // A new fragment has no tag yet, so getTag passes null. commit is asynchronous and
            // runs on a later main-thread pass.
            transaction.replace(R.id.container, fragment, fragment.getTag())
            transaction.commit()
        }
    }

    // Restarts the logout timer while the session is valid, otherwise signs the user out
    private fun checkTimeOut() {
        // Cancelling and starting the shared timer restarts its countdown on each tab change.
        if (AuthenticationManager.sessionValid) {
            LogoutService.timer?.cancel()
            LogoutService.timer?.start()
        } else {
            // Local user and cart data are cleared before signOut is called with true, unlike the
            // false passed from the dialog.
            userManager.wipe()
            cartManager.clearCart()
            AuthenticationManager.signOut(this, true)
        }
    }

    /**
     * Logs "Tapped" plus the title for every selection, including ones made in code at start-up,
     * from back and from shortcuts.
     */
    private fun updateToolbar(title: CharSequence) {
        val toolbarTitle = findViewById<AppCompatTextView>(R.id.toolbar_title)
        toolbarTitle.text = title
        findViewById<AppCompatTextView>(R.id.toolbar_title).visibility = View.VISIBLE

        analyticsHelper.logEvent("Navbar", "Tapped $title")
    }

    /**
     * menuItemPos is a position, not an id, so the same number opens different tabs in the two
     * layouts, as with 2 being OTC Store or Account.
     */
    override fun onFragmentSelected(menuItemPos: Int) {
        val item = bottomNavigationView?.menu?.getItem(menuItemPos)
        selectFragment(item)
    }

    override fun onCartRefresh() {
        super.refreshCartBadge()
    }



    /**
     * The logout request is queued first, then signOut runs with false, then user and cart data
     * are wiped. The dialog and button arguments are not used.
     */
    private fun onSignOutClick(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, which ->
            loginService.logout().enqueue(SignOutCallback())
            AuthenticationManager.signOut(this@BottomNavigationActivity, false)
            userManager.wipe()
            cartManager.clearCart()
        }
    }

    /**
     * START_OTC_ACTIVITY and START_OTC_STORE_FRAGMENT are read from the launch intent in onCreate;
     * the comingFrom keys are the extras put on the launcher shortcut intents.
     */
    companion object {
        const val START_OTC_ACTIVITY = "com.telmeria.pharmacy.navigation.bottomnavigation.START_OTC_ACTIVITY"
        const val START_OTC_STORE_FRAGMENT = "com.telmeria.pharmacy.navigation.bottomnavigation.START_OTC_STORE_FRAGMENT"
        const val comingFromViewMedsShortCut = "com.telmeria.pharmacy.navigation.bottomnavigation.fromViewMedsShortCut"
        const val comingFromViewOrdersShortCut = "com.telmeria.pharmacy.navigation.bottomnavigation.fromViewOrdersShortCut"
        const val comingFromPayBalanceShortCut = "com.telmeria.pharmacy.navigation.bottomnavigation.fromPayBalanceShortCut"
        const val comingFromTransferShortCut = "com.telmeria.pharmacy.navigation.bottomnavigation.fromTransferShortCut"
        const val comingFromOtcStoreShortCut = "com.telmeria.pharmacy.navigation.bottomnavigation.fromOtcStoreShortCut"
    }
}
