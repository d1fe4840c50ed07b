/*
 * Shows the user's order history one page at a time. onCreate sets the page to 1, clears orderList
 * and requests the first page. Each successful response appends its orders to orderList, moves
 * pageNumber forward and refreshes the list. The load-more button repeats the same request for the
 * next page. The adapter getter builds the RecyclerView adapter over the same orderList the first
 * time it is used, so appending to the list is what feeds new rows. Tapping an order opens
 * OrderDetailActivity, and a failed request hides the loading controls and shows an alert.
 */
package com.telmeria.pharmacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeria.pharmacy.adapters.OrderHistoryAdapter
import com.telmeria.pharmacy.delegates.ItemSelector
import com.telmeria.pharmacy.helpers.ErrorViewHelper
import com.telmeria.pharmacy.helpers.MarginDecorationHelper
import com.telmeria.pharmacy.models.ApiResponse
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.UserOrders
import com.telmeria.pharmacy.services.OrderService
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_order_history.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderHistoryActivity : ToolbarEnabledActivity(), Callback<ApiResponse<UserOrders>>, ItemSelector<Order> {

    @Inject
    lateinit var orderService: OrderService

    @Inject
    lateinit var errorViewHelper: ErrorViewHelper

    @Inject
    lateinit var orderHistoryAdapterFactory: OrderHistoryAdapterFactory

    /**
     * The next page to request. It only advances after a page arrives with data, so a failed
     * request leaves it unchanged and load-more asks for the same page again; after pages 1 and 2
     * have loaded it is 3.
     */
    var pageNumber = 0
    /**
     * The adapter holds this exact list, so it must be assigned before the adapter getter first
     * runs; onCreate does this before the first request.
     */
    lateinit var orderList: ArrayList<Order>

    override fun layoutId() = R.layout.activity_order_history

    override fun backEnabled() = true

    override fun showCart() = true

    override fun analyticTitle(): String {
        return getString(R.string.orders)
    }

    override fun toolbarTitle(): String {
        return getString(R.string.orders)
    }

    override fun itemSelected(item: Order, action: String, data: Any?) {
        val intent = Intent(this, OrderDetailActivity::class.java)
        // The Order object is passed whole as an extra, which requires it to be Parcelable or
        // Serializable.
        intent.putExtra("com.telmeria.pharmacy.OrderDetailActivity.ORDER", item)
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)
        loadMoreButton.setOnClickListener {
            loadOrdersForPage()
        }
        pageNumber = 1
        orderList = ArrayList()
        loadOrdersForPage()
    }

    override fun onFailure(call: Call<ApiResponse<UserOrders>>?, t: Throwable?) {
        displayError()
    }

    override fun onResponse(call: Call<ApiResponse<UserOrders>>?, response: Response<ApiResponse<UserOrders>>?) {
        // A non-2xx status or a missing body goes through the same failure path as a network
        // error, with a null throwable.
        if (response?.isSuccessful == true && response.body() != null) {
            if (response.body()!!.data != null) {
                loadOrdersProgressView.visibility = View.GONE
                val orders = response.body()!!.data!!.orders
                // Fewer than five orders on a page means there is nothing more to load
                loadMoreButton.visibility = (if (orders.size < 5) View.GONE else View.VISIBLE)
                pageNumber += 1
                orderList.addAll(orders)
                // The first call to the adapter getter creates and attaches the adapter. Later
                // calls reuse it and redraw every row.
                adapter.notifyDataSetChanged()
                // The check uses the running total rather than this page, so an empty later page
                // never replaces orders that are already shown with the empty state.
                if (orderList.size > 0) {
                    ordersScrollView.visibility = (View.VISIBLE)
                } else {
                    ordersScrollView.visibility = (View.GONE)
                    val message = getString(R.string.you_have_no_orders)
                    errorViewHelper.setBackgroundView(R.drawable.ic_no_orders, message, ordersScrollView, ordersLayout, this)
                }
            } else {
                displayError()
            }
        } else {
            onFailure(call, null)
        }
    }

    val adapter: OrderHistoryAdapter
        get() {
            // The adapter and layout manager are created only once.
            if (orderHistoryRecyclerView.adapter == null) {
                orderHistoryRecyclerView.adapter = orderHistoryAdapterFactory.getAdapter(orderList, this)
                orderHistoryRecyclerView.layoutManager = LinearLayoutManager(this)
                // This guard keeps margin decorations from stacking if the adapter is ever
                // rebuilt.
                if (orderHistoryRecyclerView.itemDecorationCount == 0) {
                    orderHistoryRecyclerView.addItemDecoration(MarginDecorationHelper(resources.getDimension(R.dimen.generic_padding).toInt(),
                            resources.getDimension(R.dimen.generic_padding).toInt(),
                            resources.getDimension(R.dimen.margin_4_dp).toInt(),
                            resources.getDimension(R.dimen.margin_4_dp).toInt()))
                }
            }
            return orderHistoryRecyclerView.adapter as OrderHistoryAdapter
        }

    private fun loadOrdersForPage() {
        // Hiding the button while the request is in flight stops a second tap from asking for the
        // same page twice.
        loadOrdersProgressView.visibility = View.VISIBLE
        loadMoreButton.visibility = View.GONE
        orderService.getOrders(pageNumber).enqueue(this)
    }

    private fun displayError() {
        loadMoreButton.visibility = View.GONE
        loadOrdersProgressView.visibility = View.GONE
        // A dialog shown on a finishing activity can fail, so the error is only reported while the
        // screen is still alive.
        if (!isFinishing) {
            materialAlertDialogHelper.showOkAlertDialog(this, "", getString(R.string.there_was_a_problem_accessing_your_orders), null)
        }
    }
}
