/*
 * Fetches prescription requests grouped by a string key from the order service and shows them in
 * one recycler list, switching between loading, list, empty and error panels by visibility. Each
 * resume first shows the loading panel. It then either enqueues a network call or, when the
 * injected manager's refresh flag is off, reuses the manager's cached data or failed state. The
 * fragment is its own Retrofit callback: a good reply is cached in the manager and built into the
 * list, and any other outcome shows the error panel with retry. Tapping a row opens the details
 * activity.
 */
package com.telmeria.pharmacy.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeria.pharmacy.PharmacyApplication
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.RxRequestDetailsActivity
import com.telmeria.pharmacy.adapters.RxRequestRecyclerAdapter
import com.telmeria.pharmacy.delegates.RxItemSelector
import com.telmeria.pharmacy.factories.RxVisibilityRecyclerAdapterFactory
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.ImageHelper
import com.telmeria.pharmacy.managers.RxRequestManager
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.RxRequest
import com.telmeria.pharmacy.services.OrderService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both the network reply and row taps land on this instance, because it is passed as the Retrofit
 * callback and as the adapter's item selector.
 */
class RxRequestOrdersFragment : Fragment(), Callback<ApiResponse<Map<String, List<RxRequest>>>>, RxItemSelector<RxRequest> {
    /**
     * These fields are filled in onCreateView, so onViewCreated, onResume and the callbacks can
     * use them; reading one earlier throws, because they are lateinit.
     */
    @Inject
    lateinit var imageHelper: ImageHelper
    @Inject
    lateinit var rxRequestManager: RxRequestManager
    @Inject
    lateinit var orderService: OrderService
    @Inject
    lateinit var rxVisibilityRecyclerAdapterFactory: RxVisibilityRecyclerAdapterFactory
    @Inject lateinit var errorViewHelper: ErrorViewHelper

    private var currentPos = 0
    /**
     * Entries are replaced by key and never removed here, so a key missing from a later load keeps
     * its old list.
     */
    private var currentRxRequestsMap = mutableMapOf<String, List<RxRequest>>()

    fun newInstance(): RxRequestOrdersFragment {
        return RxRequestOrdersFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (requireActivity().application as PharmacyApplication).component.inject(this)
        return inflater.inflate(R.layout.fragment_rx_request, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts from the loading panel, whichever branch follows.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_rx_req)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recentRxErrorLL)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recentRxErrorRetryLL)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.loadRxOrdersLL)?.visibility = View.VISIBLE
        // The refresh flag skips only one fetch. If it is false, this resume reuses
        // rxRequestManagerData, or shows the error panel when failedToLoad is set, and turns the
        // flag back on so the next resume fetches again.
        if(rxRequestManager.refreshRequests) {
            loadRxReqOrders()
        } else {
            if (rxRequestManager.failedToLoad) {
                setErrorView()
            } else {
                createMapForAdapter()
            }
            rxRequestManager.refreshRequests = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The retry panel is only made visible by setErrorView; the click hides the error and
        // refetches.
        requireView().findViewById<LinearLayout>(R.id.recentRxErrorRetryLL).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.recentRxErrorLL)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.loadRxOrdersLL)?.visibility = View.VISIBLE
            loadRxReqOrders()
        }
    }

    private fun createMapForAdapter() {
        currentPos = 0
        var order = mutableListOf<RxRequest>()
        // Items accumulate in one list across all keys, and the adapter is rebuilt after every
        // item. For A→[r1,r2], B→[r3], it is set three times, ending with [r1,r2,r3] and key B.
        // Empty data shows the no-requests message.
        for (rxReq in rxRequestManager.rxRequestManagerData) {
            currentRxRequestsMap[rxReq.key] = rxReq.value
            for(rx in rxReq.value) {
                order.add(rx)
                addToMap(currentRxRequestsMap, order, rxReq.key)
            }
        }
        // Passing an empty list sends addToMap to its else branch; the empty key is not used
        // there.
        if (order.isEmpty()) addToMap(currentRxRequestsMap, order, "")
        currentPos += 1
    }

    /**
     * The first parameter shadows the field, so onResponse can pass its own local map. A non-empty
     * list shows the list; an empty one shows the message panel.
     */
    private fun addToMap(currentRxRequestsMap: Map<String, List<RxRequest>>,
                         rxRequest: List<RxRequest>, key: String) {
        if (rxRequest.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.loadRxOrdersLL)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.rx_requests_desc_tv)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_rx_req)?.visibility = View.VISIBLE
            // A new layout manager and a new factory adapter are installed on every call. The cast
            // below throws if the factory returns another adapter type.
            requireView().findViewById<RecyclerView>(R.id.recycler_view_rx_req)?.layoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_rx_req)?.adapter =
                    rxVisibilityRecyclerAdapterFactory.getAdapter(currentRxRequestsMap, key, rxRequest, this)
            (requireView().findViewById<RecyclerView>(R.id.recycler_view_rx_req)?.adapter
                    as RxRequestRecyclerAdapter).notifyDataSetChanged()
        } else {
            // The empty state reuses the error panel with the no-requests text and hides retry, so
            // it cannot be retried from here.
            requireView().findViewById<LinearLayout>(R.id.loadRxOrdersLL)?.visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.rx_requests_desc_tv)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_rx_req)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.recentRxErrorLL)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.recentOrdersErrorTV)?.text = getString(R.string.no_rx_requests)
            requireView().findViewById<LinearLayout>(R.id.recentRxErrorRetryLL)?.visibility = View.GONE
        }
    }

    /**
     * The item goes in as an extra, so RxRequest must be a type putExtra accepts. The action
     * string is sent as the dependent code.
     */
    override fun itemSelected(item: RxRequest, action: String, data: Any?) {
        val detailIntent = Intent(context, RxRequestDetailsActivity::class.java)
        detailIntent.putExtra("com.telmeria.pharmacy.RxRequestDetailsActivity.RX_REQUEST", item)
        detailIntent.putExtra("com.telmeria.pharmacy.RxRequestDetailsActivity.DEPENDENT_CODE", action)
        // Because it is started on the host activity, the result with request code 20 goes to that
        // activity, not to this fragment.
        activity?.startActivityForResult(detailIntent, 20)
    }

    private fun loadRxReqOrders() {
        // Each call enqueues a new asynchronous request; Retrofit on Android delivers onResponse
        // or onFailure on the main thread.
        val call: Call<ApiResponse<Map<String, List<RxRequest>>>> = orderService.getRxRequests()
        call.enqueue(this)
    }

    private fun setErrorView() {
        // A reply that comes after the view is gone has nothing to show.
        if (view == null) return
        requireView().findViewById<LinearLayout>(R.id.loadRxOrdersLL)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.recentRxErrorLL)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.recentRxErrorRetryLL)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.recentOrdersErrorTV)?.text = getString(R.string.rx_requests_error_loading)
    }

    override fun onResponse(call: Call<ApiResponse<Map<String, List<RxRequest>>>>, response: Response<ApiResponse<Map<String, List<RxRequest>>>>) {
        // All three checks must pass. A 500 reply, a null body or a reply that arrives after the
        // fragment stops being resumed all show the error panel; setErrorView returns early if the
        // view is gone.
        if(response.body()?.data!=null && response.isSuccessful && isResumed) {
            // Unchecked cast of the response data. A null result falls back to an empty map, which
            // shows the no-requests message.
            val rxRequestsMap = response.body()?.data as MutableMap<String, List<RxRequest>>? ?: mutableMapOf()
            if (rxRequestsMap.isNotEmpty()) {
                // Caching in the manager lets a later resume with the refresh flag off rebuild the
                // list without a call.
                rxRequestManager.rxRequestManagerData = rxRequestsMap
                createMapForAdapter()
            } else {
                // An empty reply leaves the manager's earlier cached data in place.
                addToMap(rxRequestsMap, emptyList(), "")
            }
        } else {
            setErrorView()
        }
    }

    /**
     * Network and conversion failures show the retry panel; the manager's failedToLoad flag is not
     * changed here.
     */
    override fun onFailure(call: Call<ApiResponse<Map<String, List<RxRequest>>>>, t: Throwable) {
        setErrorView()
    }
}
