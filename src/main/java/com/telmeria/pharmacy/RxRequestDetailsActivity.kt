/*
 * Shows the tracking status of a single prescription request that arrives as a Parcelable intent
 * extra, together with the code of the person it is for. onCreate picks a display name, either the
 * active user or the dependent whose code matches. It then resets all three progress steps to grey
 * and branches on the lowercased fax status to set the icons, labels, colours and analytics event.
 * The three "fax sent" states share setFaxOnHold. A factory-built adapter lists the request's
 * drugs, and every lifecycle override calls the matching Callback hook before super.
 */
package com.telmeria.pharmacy

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.dynatrace.android.callback.Callback
import com.telmeria.pharmacy.adapters.RxDetailsRequestRecyclerAdapter
import com.telmeria.pharmacy.factories.RxDetailsVisibilityRecyclerAdapterFactory
import com.telmeria.pharmacy.helpers.GlideHelper
import com.telmeria.pharmacy.helpers.ImageHelper
import com.telmeria.pharmacy.helpers.SnackbarHelper
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.models.RxRequest
import com.telmeria.pharmacy.models.User
import com.telmeria.pharmacy.services.OrderService

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_rx_request_details.*

class RxRequestDetailsActivity : ToolbarEnabledActivity() {
    // Intent extra keys. Callers must put the RxRequest under RX_REQUEST; DEPENDENT_CODE is
    // optional.
    companion object {
        const val RX_REQUEST = "com.telmeria.pharmacy.RxRequestDetailsActivity.RX_REQUEST"
        const val DEPENDENT_CODE = "com.telmeria.pharmacy.RxRequestDetailsActivity.DEPENDENT_CODE"

        /**
         * Matched against the status after it is lowercased, so these values must stay all
         * lowercase to ever match.
         */
        private const val REQUEST_RECEIVED = "request received"
        private const val FIRST_FAX = "first fax sent"
        private const val SECOND_FAX = "second fax sent"
        private const val THIRD_FAX = "third fax sent"
        private const val FAX_RECEIVED = "fax received"
        private const val FAX_FAILED = "fax failed"
    }

    override fun layoutId() = R.layout.activity_rx_request_details
    override fun toolbarTitle() = getString(R.string.request_details)
    override fun analyticTitle() = getString(R.string.request_details)
    override fun showCart() = true
    override fun backEnabled() = true

    @Inject
    lateinit var snackBarHelper: SnackbarHelper

    @Inject
    lateinit var urlHelper: UrlHelper

    @Inject
    lateinit var orderService: OrderService

    @Inject
    lateinit var glideHelper: GlideHelper

    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var rxDetailsVisibilityRecyclerAdapterFactory: RxDetailsVisibilityRecyclerAdapterFactory

    // Read once in onCreate and used only there to pick the display name.
    private var activeUser: User? = null

    // Name passed to the adapter factory; stays null when no user or dependent code matches.
    private var forName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        (application as PharmacyApplication).component.inject(this)

        // Read after component injection so the injected helpers are ready for the rest of
        // onCreate.
        activeUser = userManager.getActiveUser()

        // Declared non-null, so Kotlin throws at this assignment if the extra is absent; the extra
        // is required.
        val rxRequest: RxRequest = intent.getParcelableExtra(RX_REQUEST)
        // A missing code becomes an empty string rather than null.
        val dependentReqId: String = intent.getStringExtra(DEPENDENT_CODE) ?: ""

        // If there is no active user, the left side is null, the check fails and the else branch's
        // !! throws. An active user with a non-null dependents list is therefore required whenever
        // the code is not the user's own.
        if (activeUser?.dependentCode == dependentReqId)
        {
            // String templates print missing parts literally: firstName "Ana" with lastName null
            // gives "Ana null".
            forName = "${activeUser?.firstName} ${activeUser?.lastName}"
        }
        else
        {
            // The loop never breaks, so when two dependents share the code the last one wins; with
            // no match forName keeps its previous value.
            for (dependent in activeUser!!.dependents!!.filterNotNull())
            {
                if (dependent.dependentCode == dependentReqId)
                {
                    forName = "${dependent.firstName} ${dependent.lastName}"
                }
            }
        }

        // A null request id is shown as "TBD".
        findViewById<AppCompatTextView>(R.id.rx_request_date_iv).text = rxRequest.id ?: "TBD"
        findViewById<AppCompatTextView>(R.id.rx_request_id_date_Iv).text = rxRequest.creationDate
        (rx_details_step_one_progress_view.background as GradientDrawable).setColor(ContextCompat.getColor(this, R.color.progress_grey))
        (rx_details_step_two_progress_view.background as GradientDrawable).setColor(ContextCompat.getColor(this, R.color.progress_grey))
        (rx_details_step_three_progress_view.background as GradientDrawable).setColor(ContextCompat.getColor(this, R.color.progress_grey))

       // The lowercasing uses the default locale; "First Fax Sent" becomes "first fax sent" and
       // takes the FIRST_FAX branch. There is no else, so a null or unknown status keeps the grey
       // steps and layout defaults and logs no analytics event.
       when(rxRequest.faxStatus?.toLowerCase(Locale.getDefault())) {
           // Hides the step two and three bars, shows the request-received bar in the primary
           // colour and bolds the step one label.
           REQUEST_RECEIVED ->
           {

               findViewById<ImageView>(R.id.rx_detaisl_icon_iv).setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.ic_tracker_completed_large))
               findViewById<AppCompatTextView>(R.id.fax_status_desc).text = getString(R.string.rx_request_request_recieved)
               findViewById<AppCompatTextView>(R.id.fax_status).text = rxRequest.faxStatus
               findViewById<View>(R.id.rx_details_step_two_progress_view).visibility = View.GONE
               findViewById<View>(R.id.rx_details_step_three_progress_view).visibility = View.GONE
               findViewById<AppCompatImageView>(R.id.rx_details_step_two_progress_iv).setImageDrawable(null)
               findViewById<AppCompatImageView>(R.id.rx_details_step_three_progress_iv).setImageResource(R.drawable.ic_tracker_inactive_large)
               findViewById<View>(R.id.rx_details_request_received_progress_view).visibility = View.VISIBLE
               findViewById<AppCompatTextView>(R.id.rx_details_step_one_progress_label_tv).setTypeface(null, Typeface.BOLD)
               (rx_details_request_received_progress_view.background as GradientDrawable).setColor(ContextCompat.getColor(this, R.color.color_primary))
               // Unlike the other branches, the status suffix goes in a separate third argument
               // instead of being part of the second.
               analyticsHelper.logEvent(getString(R.string.analytics_rx_requests), "Request Rx Details | ${rxRequest.id}", " | Request received")
           }

           // The three sent-fax states differ only in the description string and analytics label.
           // Inside these branches faxStatus already matched a constant, so the "" fallback is
           // never used.
           FIRST_FAX ->
           {
               setFaxOnHold(rxRequest.faxStatus ?: "", getString(R.string.rx_request_first_fax_sent))
               analyticsHelper.logEvent(getString(R.string.analytics_rx_requests), "Request Rx Details | ${rxRequest.id} | First fax sent" )


           }
           SECOND_FAX ->
           {
               setFaxOnHold(rxRequest.faxStatus ?: "", getString(R.string.rx_request_second_fax_sent))
               analyticsHelper.logEvent(getString(R.string.analytics_rx_requests), "Request Rx Details | ${rxRequest.id} | Second fax sent")
           }
           THIRD_FAX ->
           {
               setFaxOnHold(rxRequest.faxStatus ?: "", getString(R.string.rx_request_third_fax_sent))
               analyticsHelper.logEvent(getString(R.string.analytics_rx_requests), "Request Rx Details | ${rxRequest.id} | Third fax sent")
           }
           // Marks the request as failed: step one's icon turns inactive, step three shows the
           // warning icon and a bold "Cancelled" label, and the step two icon is cleared.
           FAX_FAILED ->
           {
               findViewById<ImageView>(R.id.rx_detaisl_icon_iv).setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.ic_prescription_warning))
               findViewById<AppCompatTextView>(R.id.fax_status_desc).text = getString(R.string.rx_request_fax_failed)
               findViewById<AppCompatTextView>(R.id.fax_status).text = rxRequest.faxStatus
               findViewById<AppCompatImageView>(R.id.rx_details_step_two_progress_iv).setImageDrawable(null)
               findViewById<View>(R.id.rx_details_step_two_progress_view).visibility = View.GONE
               findViewById<View>(R.id.rx_details_step_three_progress_view).visibility = View.GONE
               findViewById<AppCompatImageView>(R.id.rx_details_step_one_progress_iv).setImageResource(R.drawable.ic_tracker_inactive_large)
               findViewById<AppCompatImageView>(R.id.rx_details_step_three_progress_iv).setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.ic_prescription_warning))
               findViewById<AppCompatTextView>(R.id.rx_details_step_three_progress_label_tv).text = "Cancelled"
               findViewById<AppCompatTextView>(R.id.rx_details_step_three_progress_label_tv).setTypeface(null, Typeface.BOLD)
               analyticsHelper.logEvent(getString(R.string.analytics_rx_requests), "Request Rx Details | ${rxRequest.id} | Fax failed")
           }
           // Colours step one with the primary colour over the grey set earlier, hides the later
           // bars and bolds the step three label.
           FAX_RECEIVED ->
           {
               findViewById<ImageView>(R.id.rx_detaisl_icon_iv).setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.ic_tracker_completed_large))
               findViewById<AppCompatTextView>(R.id.fax_status_desc).text = getString(R.string.rx_request_fax_recieved)
               findViewById<AppCompatTextView>(R.id.fax_status).text = rxRequest.faxStatus
               findViewById<View>(R.id.rx_details_step_two_progress_view).visibility = View.GONE
               findViewById<View>(R.id.rx_details_step_three_progress_view).visibility = View.GONE
               (findViewById<View>(R.id.rx_details_step_one_progress_view).background as GradientDrawable).setColor(ContextCompat.getColor(this@RxRequestDetailsActivity, R.color.color_primary))
               findViewById<AppCompatTextView>(R.id.fax_status).text = rxRequest.faxStatus
               findViewById<AppCompatTextView>(R.id.rx_details_step_three_progress_label_tv).setTypeface(null, Typeface.BOLD)
               analyticsHelper.logEvent(getString(R.string.analytics_rx_requests), "Request Rx Details | ${rxRequest.id} | Fax received")
           }
       }
        // The layout manager must be set for the RecyclerView to lay out any rows.
        recycler_view_rx_details.layoutManager = LinearLayoutManager(applicationContext)
        // forName may still be null here, depending on the match above.
        recycler_view_rx_details.adapter = rxDetailsVisibilityRecyclerAdapterFactory.getAdapter(rxRequest, rxRequest.drugs, forName)

        // The factory's return value is cast to the concrete adapter type; a different adapter
        // type would throw ClassCastException.
        val adapter = recycler_view_rx_details.adapter as RxDetailsRequestRecyclerAdapter

        // Forces the adapter to bind every row from the data it was built with.
        adapter.notifyDataSetChanged()
    }

    // Runs after onCreate has set the step backgrounds to grey. It recolours step two to primary
    // and step three to the on-hold yellow, leaving step one grey. It also gives step two the
    // on-hold icon and a bold label, and step three the inactive icon.
    private fun setFaxOnHold(faxStatus: String, faxStatusDesc: String)
    {
        findViewById<ImageView>(R.id.rx_detaisl_icon_iv).setImageDrawable(AppCompatResources.getDrawable(applicationContext, R.drawable.ic_tracker_on_hold_large))
        findViewById<AppCompatTextView>(R.id.fax_status_desc).text = faxStatusDesc
        findViewById<AppCompatTextView>(R.id.fax_status).text = faxStatus
        (rx_details_step_two_progress_view.background as GradientDrawable).setColor(ContextCompat.getColor(this, R.color.color_primary))
        (rx_details_step_three_progress_view.background as GradientDrawable).setColor(ContextCompat.getColor(this, R.color.humana_yellow))
        rx_details_step_two_progress_iv.setImageResource(R.drawable.ic_tracker_on_hold_large)
        rx_details_step_three_progress_iv.setImageResource(R.drawable.ic_tracker_inactive_large)
        rx_details_step_two_progress_label_tv.setTypeface(null, Typeface.BOLD)
    }

    // The result must be set before super finishes the activity, otherwise the caller would not
    // receive RESULT_OK.
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    // Each lifecycle override reports to Callback first and then runs the framework
    // implementation, keeping the hook ahead of the activity's own handling.
    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    // Same pattern as the other overrides: Callback hook first, then super.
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

    // The last of the forwarded lifecycle hooks; any new override should follow the same
    // hook-then-super order.
    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }
}
