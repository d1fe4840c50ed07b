/*
 * Shows the signed-in user's recent orders, grouped into status sections, inside a list with
 * loading, empty and error states. Each resume resets the screen to loading, waits 1.5 seconds,
 * then enqueues a Retrofit request with the fragment itself as the callback. A successful response
 * is flattened into a position-keyed map that the adapter reads, and the list is shown; other
 * outcomes pick one of three message views. Taps on list items come back through itemSelected,
 * which logs an analytics event and opens a detail or tracking screen. onPause cancels the request
 * and any pending delayed load, and both callbacks check for this before touching views.
 */
package com.telmeria.pharmacy.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.telmeria.pharmacy.OrderDetailActivity
import com.telmeria.pharmacy.OrderHistoryActivity
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.RecentOrderAdapterFactory
import com.telmeria.pharmacy.TrackOrderActivity
import com.telmeria.pharmacy.adapters.RecentOrderAdapter
import com.telmeria.pharmacy.delegates.RecentOrderSelector
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.MarginDecorationHelper
import com.telmeria.pharmacy.managers.AuthenticationManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.RecentUserOrders
import com.telmeria.pharmacy.services.OrderService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecentOrdersFragment : Fragment(), Callback<ApiResponse<RecentUserOrders>>, RecentOrderSelector<Order> {
    @Inject
    lateinit var orderService: OrderService
    @Inject
    lateinit var recentOrderAdapterFactory: RecentOrderAdapterFactory
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    @Inject
    lateinit var errorViewHelper: ErrorViewHelper
    @Inject
    lateinit var authenticationManager: AuthenticationManager
    /**
     * The most recent request. Both callbacks dereference it with !!, which holds because
     * loadRecentOrders assigns it before enqueuing, the only place a callback can come from.
     */
    private var getOrdersCall: Call<ApiResponse<RecentUserOrders>>? = null
    /**
     * Next free adapter position while the map is being built; reset to 0 at the start of every
     * build.
     */
    private var currentPos = 0
    /**
     * Flat list keyed by adapter position. Each value is a one-entry map from item type to
     * payload: a header title or an Order. The same instance is handed to the adapter, so clearing
     * and refilling it and then notifying refreshes the list without a new adapter.
     */
    private val recentOrdersAdapterMap = LinkedHashMap<Int, Map<Int, Any?>>()
    /**
     * Kept so onPause can drop a delayed load that has not run yet.
     */
    private var loadHandler: Handler? = null
    /**
     * The error text the layout starts with. The empty views overwrite the same TextView, so
     * setErrorView restores this saved text.
     */
    private var errorText: CharSequence? = null

    companion object {
        /**
         * Action strings that itemSelected matches; any other action does nothing.
         */
        const val VIEW_ORDER_DETAILS = "VIEW_ORDER_DETAILS"
        const val TRACK_ORDER = "TRACK_ORDER"
        /**
         * Section titles, stored as header entries in the order createMapForAdapter adds them.
         */
        const val RECENTLY_DELIVERED_HEADER = "Recently delivered"
        const val RECENTLY_SHIPPED_HEADER = "Shipped orders"
        const val RECENTLY_ACTION_REQUIRED_HEADER = "Action required"
        const val RECENTLY_ON_HOLD_HEADER = "On hold"
        const val RECENTLY_CANCELLED_HEADER = "Recently cancelled"
        const val RECENTLY_IN_PROCESS_HEADER = "Orders in process"

        fun newInstance(): RecentOrdersFragment {
            val fragment = RecentOrdersFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onPause() {
        super.onPause()
        // A cancelled call makes the callbacks return early, and removing all posts stops a
        // delayed load from starting while paused.
        getOrdersCall?.cancel()
        loadHandler?.removeCallbacksAndMessages(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (requireActivity().application as PharmacyApplication).component.inject(this)
        return inflater.inflate(R.layout.fragment_recent_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before any empty view can replace the text.
        errorText = requireView().findViewById<TextView>(R.id.recentOrdersErrorTV).text
        requireView().findViewById<TextView>(R.id.viewAllOrdersButton).setOnClickListener { _ ->
            val intent = Intent(context, OrderHistoryActivity::class.java)
            startActivity(intent)
        }

        // Retry skips the 1.5 second delay that onResume uses and loads at once.
        requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorRetryLL).setOnClickListener { _ ->
            requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorLL).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.loadRecentOrdersLL).visibility = View.VISIBLE
            loadRecentOrders()
        }

        requireView().findViewById<MaterialButton>(R.id.recentOrdersViewAllOrdersMB).setOnClickListener { _ ->
            val intent = Intent(context, OrderHistoryActivity::class.java)
            startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        // Every resume starts from the loading state, because a previous visit may have left the
        // list, an error or an empty message showing.
        requireView().findViewById<NestedScrollView>(R.id.recentOrdersScrollView).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorLL).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.recentOrdersViewAllOrdersMB).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorRetryLL).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.loadRecentOrdersLL).visibility = View.VISIBLE

        // The no-argument Handler binds to the current thread's Looper, here the main thread, so
        // the delayed load runs there.
        val handler = Handler()
        loadHandler = handler
        val runnable = Runnable {
            loadRecentOrders()
        }
        handler.postDelayed(runnable, 1500)
    }

    override fun onResponse(call: Call<ApiResponse<RecentUserOrders>>, response: Response<ApiResponse<RecentUserOrders>>?) {
        // The callback may arrive after the call was cancelled or the fragment stopped being resumed;
        // the views are only touched when neither is the case.
        if (getOrdersCall!!.isCanceled || !isResumed) {
            return
        }

        // A missing response, a failed status, a null body or null data all lead to the error view
        // with retry.
        if (response == null || response.body() == null || !response.isSuccessful || response.body()!!.data == null) {
            setErrorView()
            return
        }

        val recentUserOrders = response.body()!!.data!!
        // Loading is hidden before every branch below, and each one then shows its own view.
        requireView().findViewById<LinearLayout>(R.id.loadRecentOrdersLL).visibility = View.GONE

        // Recent orders show the list. With no recent orders, having older orders shows a message
        // plus the view-all button, and having none shows only a message.
        if (recentUserOrders.hasRecentOrders) {
            // The map must be refilled before getAdapter notifies the adapter, or it would redraw
            // stale data.
            createMapForAdapter(recentUserOrders)
            getAdapter()
            requireView().findViewById<NestedScrollView>(R.id.recentOrdersScrollView).visibility = View.VISIBLE
        }
        else if (!recentUserOrders.hasRecentOrders && recentUserOrders.hasOrders) {
            setEmptyViewWithMoreOrders()
        }
        else if (!recentUserOrders.hasRecentOrders && !recentUserOrders.hasOrders) {
            setEmptyView()
        }
        else {
            setEmptyView()
        }
    }

    override fun onFailure(call: Call<ApiResponse<RecentUserOrders>>, t: Throwable) {
        // The callback may arrive after the call was cancelled or the fragment stopped being resumed;
        // the views are only touched when neither is the case.
        if (getOrdersCall!!.isCanceled || !isResumed) {
            return
        }

        setErrorView()
    }

    //<editor-fold desc="Helper methods">
    private fun setEmptyViewWithMoreOrders() {
        // Unlike setErrorView, this hides retry and shows the view-all button.
        requireView().findViewById<LinearLayout>(R.id.loadRecentOrdersLL).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorLL).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.recentOrdersErrorTV).text = getString(R.string.you_have_no_recent_orders)
        requireView().findViewById<MaterialButton>(R.id.recentOrdersViewAllOrdersMB).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorRetryLL).visibility = View.GONE
    }

    private fun setEmptyView() {
        // The view-all button is left alone here, so it stays hidden from the onResume reset.
        requireView().findViewById<LinearLayout>(R.id.loadRecentOrdersLL).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorLL).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.recentOrdersErrorTV).text = getString(R.string.you_have_no_orders)
        requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorRetryLL).visibility = View.GONE
    }

    private fun setErrorView() {
        requireView().findViewById<LinearLayout>(R.id.loadRecentOrdersLL).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorLL).visibility = View.VISIBLE
        // Puts back the layout's original error text saved in onViewCreated, because an empty view
        // may have replaced it.
        requireView().findViewById<TextView>(R.id.recentOrdersErrorTV).text = errorText
        requireView().findViewById<LinearLayout>(R.id.recentOrdersErrorRetryLL).visibility = View.VISIBLE
    }

    private fun createMapForAdapter(recentUserOrders: RecentUserOrders) {
        // The map is rebuilt from scratch so entries from an earlier response cannot remain at
        // higher positions.
        recentOrdersAdapterMap.clear()
        currentPos = 0
        // Sections appear in this fixed order. Each list is asserted non-null with !!, so a null
        // list throws NullPointerException.
        addToMap(recentUserOrders.recentlyDeliveredOrders!!, RECENTLY_DELIVERED_HEADER)

        addToMap(recentUserOrders.recentlyShippedOrders!!, RECENTLY_SHIPPED_HEADER)

        addToMap(recentUserOrders.recentlyActionRequiredOrders!!, RECENTLY_ACTION_REQUIRED_HEADER)

        addToMap(recentUserOrders.recentlyOnHoldOrders!!, RECENTLY_ON_HOLD_HEADER)

        addToMap(recentUserOrders.recentlyCancelledOrders!!, RECENTLY_CANCELLED_HEADER)

        addToMap(recentUserOrders.recentlyInProcess!!, RECENTLY_IN_PROCESS_HEADER)
    }

    private fun addToMap(orders: List<Order?>, headerTitle: String) {

        // An empty section adds no header, so the positions stay contiguous.
        if (orders.size == 0) {
            return
        }

        // Item type 1 is a section header, item type 2 an order row
        recentOrdersAdapterMap[currentPos] = mapOf(Pair(1, headerTitle))
        // Example: with currentPos 3 and two orders, the header goes at 3, the orders at 4 and 5,
        // and currentPos becomes 6 for the next section.
        for (i in 0 until orders.size) {
            recentOrdersAdapterMap[currentPos + i + 1] = mapOf(Pair(2, orders[i]))
        }
        currentPos += (orders.size + 1)
    }

    fun getAdapter(): RecentOrderAdapter {
        // Only the first call sets up the adapter, the layout manager and the decoration. Later
        // calls only tell the existing adapter that the shared map changed.
        if (requireView().findViewById<RecyclerView>(R.id.recentOrdersRecyclerView).adapter == null) {
            // The fragment is passed as the RecentOrderSelector, so item taps arrive in
            // itemSelected.
            requireView().findViewById<RecyclerView>(R.id.recentOrdersRecyclerView).adapter = recentOrderAdapterFactory.getAdapter(recentOrdersAdapterMap, this)
            requireView().findViewById<RecyclerView>(R.id.recentOrdersRecyclerView).layoutManager = LinearLayoutManager(context)

            // The count check stops the margin decoration from being added a second time if setup
            // runs again.
            if (requireView().findViewById<RecyclerView>(R.id.recentOrdersRecyclerView).itemDecorationCount == 0) {
                requireView().findViewById<RecyclerView>(R.id.recentOrdersRecyclerView).addItemDecoration(MarginDecorationHelper(resources.getDimension(R.dimen.generic_padding).toInt(),
                        resources.getDimension(R.dimen.generic_padding).toInt(), 0,0))
            }

            requireView().findViewById<RecyclerView>(R.id.recentOrdersRecyclerView)?.adapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<RecyclerView>(R.id.recentOrdersRecyclerView).adapter?.notifyDataSetChanged()
        }
        // Returns the view's adapter, cast to RecentOrderAdapter.
        return requireView().findViewById<RecyclerView>(R.id.recentOrdersRecyclerView).adapter as RecentOrderAdapter
    }

    //</editor-fold>

    //<editor-fold desc="Order Selector Implementation">
    override fun itemSelected(item: Order, action: String) {
        when (action) {
            VIEW_ORDER_DETAILS -> {
                val eventCategory = getString(R.string.recent_orders_tag_title)
                val eventLabel = getString(R.string.recent_orders_tag_view_order)
                analyticsHelper.logEvent(eventCategory, eventLabel)
                val intent = Intent(context, OrderDetailActivity::class.java)
                // The Order goes into the intent under a fully qualified key. putExtra accepts it
                // only because Order is Parcelable or Serializable.
                intent.putExtra("com.telmeria.pharmacy.OrderDetailActivity.ORDER", item)
                startActivity(intent)
            }
            TRACK_ORDER -> {
                val eventCategory = getString(R.string.recent_orders_tag_title)
                val eventLabel = getString(R.string.recent_orders_tag_track_order)
                analyticsHelper.logEvent(eventCategory, eventLabel)
                val intent = Intent(context, TrackOrderActivity::class.java)
                intent.putExtra("com.telmeria.pharmacy.TrackOrderActivity.ORDER", item)
                startActivity(intent)
            }
        }
    }
    //</editor-fold>

    // <editor-fold desc="Service Calls">
    private fun loadRecentOrders() {
        // A Retrofit Call can be enqueued only once, so each load asks the service for a new one
        // and replaces the stored reference. The callbacks then check that reference.
        getOrdersCall = orderService.getRecentOrders()
        getOrdersCall?.enqueue(this)
    }
    // </editor-fold>
}
