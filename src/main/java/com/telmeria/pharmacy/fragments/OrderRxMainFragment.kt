/*
 * Fetches Rx requests through OrderService each time the fragment resumes, then picks one of two
 * layouts from the result. A successful, non-empty response is stored in RxRequestManager and
 * shown as two tabs ("Orders" and "Rx Requests") over one ViewPager. An empty or unsuccessful
 * response, or a failed call, falls back to a single untabbed pager. The fragment is its own
 * Retrofit callback, and onPause cancels the pending call so late replies are dropped. The flag
 * given to newInstance decides which tab starts selected.
 */
package com.telmeria.pharmacy.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.managers.RxRequestManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.RxRequest
import com.telmeria.pharmacy.providers.RxRequestPagerAdapterProvider
import com.telmeria.pharmacy.services.OrderService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderRxMainFragment : Fragment(), Callback<ApiResponse<Map<String, List<RxRequest>>>> {

    @Inject
    lateinit var orderService: OrderService
    @Inject
    lateinit var rxRequestManager: RxRequestManager
    @Inject
    lateinit var rxRequestPagerAdapterProvider: RxRequestPagerAdapterProvider
    /**
     * The call in flight, replaced on every resume and cancelled on pause; onResponse checks this
     * field, not its call parameter, for cancellation.
     */
    private var getRxRequestsCall: Call<ApiResponse<Map<String, List<RxRequest>>>>? = null
    private var showRxRequests = false
    /**
     * Kept so that a later showTabView can remove the earlier listener before adding a new one,
     * instead of piling listeners onto the same ViewPager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    companion object {
        private const val SHOW_RX_REQUESTS = "com.telmeria.pharmacy.OrderRxMainFragment.SHOW_RX_REQUESTS"

        /**
         * The flag goes into the arguments Bundle, so it survives fragment recreation; true makes
         * the tab view open on the "Rx Requests" tab.
         */
        fun newInstance(fromNotifications: Boolean = false) : OrderRxMainFragment {
            val fragment = OrderRxMainFragment()
            val args = Bundle(1)

            args.putBoolean(SHOW_RX_REQUESTS, fromNotifications)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (requireActivity().application as PharmacyApplication).component.inject(this)
        this.showRxRequests = arguments?.getBoolean(SHOW_RX_REQUESTS, false) ?: false

        return inflater.inflate(R.layout.order_rx_tab_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Both manager flags are cleared before every reload; onFailure sets failedToLoad back to
        // true if this load fails.
        this.rxRequestManager.failedToLoad = false
        this.rxRequestManager.refreshRequests = false

        loadRxReqOrders()
    }

    override fun onPause() {
        super.onPause()

        // After cancel, both callbacks see isCanceled and skip all view and manager updates.
        this.getRxRequestsCall?.cancel()
    }

    private fun loadRxReqOrders() {
        this.getRxRequestsCall = orderService.getRxRequests()
        this.getRxRequestsCall?.enqueue(this)
    }

    private fun showDefaultOrdersView() {
        this.requireView().findViewById<ViewPager>(R.id.orderViewPager)?.visibility = View.VISIBLE
        this.requireView().findViewById<LinearLayout>(R.id.loadOrderProgressView)?.visibility = View.GONE
        this.requireView().findViewById<TabLayout>(R.id.orderTabLayout).visibility = View.GONE

        // The default view uses the order-only adapter, and its TabLayout stays hidden.
        val proName = rxRequestPagerAdapterProvider.getOrderPagerAdapter(this.childFragmentManager)
        this.requireView().findViewById<ViewPager>(R.id.orderViewPager)?.adapter = proName
        proName.notifyDataSetChanged()
    }

    private fun showTabView() {
        this.requireView().findViewById<TabLayout>(R.id.orderTabLayout)?.let {
            it.visibility = View.VISIBLE
            this.requireView().findViewById<ViewPager>(R.id.orderViewPager)?.visibility = View.VISIBLE
            this.requireView().findViewById<LinearLayout>(R.id.loadOrderProgressView)?.visibility = View.GONE

            // Tabs are added every time this runs, so repeated successful loads call addTab again
            // on the same TabLayout.
            it.addTab(it.newTab().setText("Orders"))
            it.addTab(it.newTab().setText("Rx Requests"))
            it.setupWithViewPager(this.requireView().findViewById(R.id.orderViewPager))

            val pagerAdapter = rxRequestPagerAdapterProvider.getPagerAdapter(this.childFragmentManager)
            this.requireView().findViewById<ViewPager>(R.id.orderViewPager)?.adapter = pagerAdapter
            // The old listener is removed first, so only one TabLayoutOnPageChangeListener stays
            // attached to the pager.
            this.pageChangeListener?.let { l -> this.requireView().findViewById<ViewPager>(R.id.orderViewPager)?.removeOnPageChangeListener(l) }
            this.pageChangeListener = TabLayout.TabLayoutOnPageChangeListener(this.requireView().findViewById(R.id.orderTabLayout))
            this.requireView().findViewById<ViewPager>(R.id.orderViewPager)
                    ?.addOnPageChangeListener(this.pageChangeListener!!)

            // Index 1 is the "Rx Requests" tab and index 0 is "Orders", matching the order of the
            // addTab calls above.
            if (this.showRxRequests) {
                it.getTabAt(1)?.select()
                pagerAdapter.notifyDataSetChanged()
            } else {
                it.getTabAt(0)?.select()
                pagerAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onFailure(call: Call<ApiResponse<Map<String, List<RxRequest>>>>, t: Throwable) {
        if (!call.isCanceled && this.isResumed) {
            // Failure replaces any map from an earlier load with an empty one, so stale requests
            // are not kept.
            this.rxRequestManager.rxRequestManagerData = mutableMapOf()
            this.rxRequestManager.rxRequestManagerData.clear()
            this.rxRequestManager.failedToLoad = true

            this.showDefaultOrdersView()
        }
    }

    override fun onResponse(call: Call<ApiResponse<Map<String, List<RxRequest>>>>, response: Response<ApiResponse<Map<String, List<RxRequest>>>>) {
        if (!this.getRxRequestsCall!!.isCanceled && this.isResumed) {
            // A missing body or a null data field becomes an empty map. For example, a 200
            // response whose data is null yields an empty map and leads to showDefaultOrdersView.
            val responseValue = if (response.body() != null && response.body()!!.data != null) {
                response.body()!!.data
            } else {
                mutableMapOf()
            }

            // isResumed is checked again, and only a successful, non-empty map reaches the tabbed
            // layout.
            if (response.isSuccessful && this.isResumed && responseValue != null && responseValue.isNotEmpty()) {
                // The map is stored in the manager before the tabs and their pager adapter are
                // built.
                this.rxRequestManager.rxRequestManagerData = responseValue as MutableMap<String, List<RxRequest>>
                this.showTabView()
            } else {
                this.showDefaultOrdersView()
            }
        }
    }

}
