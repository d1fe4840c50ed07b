/*
 * Renders an order's current stage onto an order-details screen. It works on three containers
 * inside the given parent view: the progress bar, the alert block and the tracking actions. It
 * first resets shared pieces of those containers, then picks one branch by comparing the stage
 * number with the OrderStatus.Stage values, and shows, hides, recolours and relabels views for
 * that stage. Some branches attach click listeners that open a help URL, start the order-issues
 * screen for a result, or open tracking. A stage that matches none of the four branches gets only
 * the reset.
 */
package com.telmeria.pharmacy.presenters

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat

import com.telmeria.pharmacy.OrderIssuesActivity
import com.telmeria.pharmacy.R
import com.telmeria.pharmacy.TrackOrderActivity
import com.telmeria.pharmacy.helpers.AnalyticsHelper
import com.telmeria.pharmacy.helpers.UrlHelper
import com.telmeria.pharmacy.models.Order
import com.telmeria.pharmacy.models.OrderStatus

import java.text.MessageFormat
import java.util.Locale

/**
 * Holds no state, so one instance can render any number of orders; each call works only on the
 * views it is given.
 */
open class OrderStatusPresenter {

    /**
     * Callers that leave out the last two flags get the ordinary on-hold alert. The Activity is
     * needed because OrderIssuesActivity is started for a result and because a tracking tap may
     * call onBackPressed on it.
     */
    open fun setProgressStatus(activity: Activity, parent: View, stage: Int, shipDate: String, isSpecialty: Boolean, urlHelper: UrlHelper, order: Order, analyticsHelper: AnalyticsHelper, comingFromTracking: Boolean, fixedFinanceQueue: Boolean = false, fqExpired: Boolean = false) {

        // Both values are read once here, so click listeners set below use the order's shipment
        // and shipping information as they were at call time.
        val shippingInformation =  order.shippingInformation
        val shipment = order.shipment
        val applicationContext = activity.applicationContext
        // The parent must contain all three containers; a missing one fails as soon as it is used
        // below.
        val progressLinearLayout = parent.findViewById<View>(R.id.order_details_progress_ll)
        val alertLinearLayout =  parent.findViewById<View>(R.id.order_details_alert_ll)
        val trackActionsLinearLayout =  parent.findViewById<View>(R.id.order_details_tracking_actions)

        // Reset the progress bar colours and hide the step segments before applying the current stage
        (progressLinearLayout.findViewById<View>(R.id.order_details_progress_view).background as GradientDrawable).setColor(ContextCompat.getColor(applicationContext, R.color.progress_grey))

        (progressLinearLayout.findViewById<View>(R.id.order_details_step_one_progress_view).background as GradientDrawable).setColor(ContextCompat.getColor(applicationContext, R.color.color_primary))

        (progressLinearLayout.findViewById<View>(R.id.order_details_step_two_progress_view).background as GradientDrawable).setColor(ContextCompat.getColor(applicationContext, R.color.color_primary))

        (progressLinearLayout.findViewById<View>(R.id.order_details_step_three_progress_view).background as GradientDrawable).setColor(ContextCompat.getColor(applicationContext, R.color.color_primary))

        // Every stage branch makes visible again only the segments it needs: in progress and on
        // hold show steps two and three, shipped shows step one, and cancelled shows none.
        progressLinearLayout.findViewById<View>(R.id.order_details_step_one_progress_view).visibility = View.GONE

        progressLinearLayout.findViewById<View>(R.id.order_details_step_two_progress_view).visibility = View.GONE

        progressLinearLayout.findViewById<View>(R.id.order_details_step_three_progress_view).visibility = View.GONE

        (progressLinearLayout.findViewById<View>(R.id.order_details_step_two_progress_view).background as GradientDrawable).setColor(ContextCompat.getColor(applicationContext, R.color.color_primary))
        // A reloaded order starts from the layout's alert block, issues link and step label too
        alertLinearLayout.visibility = View.GONE
        // These undo the hiding done by the on-hold finance-queue branches, so a later call for
        // the same views starts from message, help link and contact row shown and the issues link
        // hidden.
        alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_message).visibility = View.VISIBLE
        alertLinearLayout.findViewById<LinearLayout>(R.id.order_details_alert_hp_link_ll).visibility = View.VISIBLE
        alertLinearLayout.findViewById<LinearLayout>(R.id.order_details_alert_contact_us_ll).visibility = View.VISIBLE
        alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_fq_view_issues_tv).visibility = View.GONE
        // The on-hold branch overwrites this label with the action-required text, so it is set
        // back before any branch runs. Only the views touched in this reset are restored; others
        // keep whatever the layout or an earlier call set.
        progressLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_step_two_progress_label_tv).text = "In progress"
        // For a cancelled order the whole progress area is hidden and only the alert block
        // explains the state.
        if (stage == OrderStatus.Stage.CANCELLED.stage) {
            progressLinearLayout
                    .findViewById<LinearLayout>(R.id.order_details_shipping_status_ll).apply { visibility = View.GONE }
            progressLinearLayout
                    .findViewById<RelativeLayout>(R.id.order_details_stage_rl).apply { visibility = View.GONE }
            progressLinearLayout
                    .findViewById<LinearLayout>(R.id.order_details_progress_labels).apply { visibility = View.GONE }
            alertLinearLayout.visibility = View.VISIBLE
            alertLinearLayout
                    .findViewById<AppCompatImageView>(R.id.order_details_alert_header)
                    .setImageDrawable(
                            AppCompatResources.getDrawable(applicationContext, R.drawable.ic_tracker_canceled_large))
            // The server's short description wins; the fixed cancellation string is used only when
            // the status or its description is null.
            alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_title).apply { text = order.status?.shortDescription ?: applicationContext.getString(R.string.your_order_was_cancelled) }

            alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_message).apply { text = parent.context.getString(R.string.orderCanceledText) }

            // Specialty orders show the disclaimer and replace the general cancellation text set
            // just above, so the order of these two assignments matters.
            if (isSpecialty) {
                alertLinearLayout
                        .findViewById<AppCompatTextView>(R.id.order_details_alert_specialty_disclaimer)
                        .visibility = View.VISIBLE
                alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_message).apply { text = parent.context.getString(R.string.specialtyOrderCanceledText) }
            }
            // Setting the listener on each call replaces any earlier one, so a tap always opens
            // the review URL for the latest render.
            alertLinearLayout.findViewById<LinearLayout>(R.id.order_details_alert_hp_link_ll).setOnClickListener {
                urlHelper.openUrl(applicationContext, applicationContext.getString(R.string.orderInReviewURL))
            }
        } else if (stage == OrderStatus.Stage.IN_PROGRESS.stage) {
            // In progress shows step two as completed and step three as not reached, with a
            // message under the bar instead of shipping status.
            progressLinearLayout
                    .findViewById<LinearLayout>(R.id.order_details_shipping_status_ll)
                    .visibility = View.GONE
            (progressLinearLayout
                    .findViewById<View>(R.id.order_details_step_two_progress_view)
                    .background as GradientDrawable)
                    .setColor(ContextCompat.getColor(applicationContext, R.color.color_primary))
            (progressLinearLayout
                    .findViewById<View>(R.id.order_details_step_three_progress_view)
                    .background as GradientDrawable)
                    .setColor(ContextCompat.getColor(applicationContext, R.color.color_primary))
            progressLinearLayout
                    .findViewById<View>(R.id.order_details_step_two_progress_view)
                    .visibility = View.VISIBLE
            progressLinearLayout
                    .findViewById<View>(R.id.order_details_step_three_progress_view)
                    .visibility = View.VISIBLE
            progressLinearLayout
                    .findViewById<AppCompatImageView>(R.id.order_details_step_two_progress_iv)
                    .setImageResource(R.drawable.ic_tracker_completed_large)
            progressLinearLayout
                    .findViewById<AppCompatImageView>(R.id.order_details_step_three_progress_iv)
                    .setImageResource(R.drawable.ic_tracker_inactive_large)
            progressLinearLayout
                    .findViewById<LinearLayout>(R.id.order_details_shipped_status_message_ll)
                    .visibility = View.VISIBLE
            // Falls back to the fill-in-progress string when the status or its short description
            // is null.
            progressLinearLayout
                    .findViewById<AppCompatTextView>(R.id.order_details_shipped_status_message_tv)
                    .text = order.status?.shortDescription
                    ?: applicationContext.getString(R.string.order_in_process_working_to_fill_prescription)
        } else if (stage == OrderStatus.Stage.ON_HOLD.stage) {
            progressLinearLayout
                    .findViewById<View>(R.id.order_details_step_two_progress_view)
                    .visibility = View.VISIBLE
            progressLinearLayout
                    .findViewById<View>(R.id.order_details_step_three_progress_view)
                    .visibility = View.VISIBLE
            // On hold relabels step two as action required and, further down, gives the step-three
            // segment a yellow colour instead of the primary colour.
            progressLinearLayout
                    .findViewById<AppCompatTextView>(R.id.order_details_step_two_progress_label_tv)
                    .text = applicationContext.getString(R.string.action_required)
            (progressLinearLayout
                    .findViewById<View>(R.id.order_details_step_two_progress_view)
                    .background as GradientDrawable)
                    .setColor(ContextCompat.getColor(applicationContext, R.color.color_primary))
            (progressLinearLayout
                    .findViewById<View>(R.id.order_details_step_three_progress_view)
                    .background as GradientDrawable)
                    .setColor(ContextCompat.getColor(applicationContext, R.color.humana_yellow))
            progressLinearLayout
                    .findViewById<AppCompatImageView>(R.id.order_details_step_two_progress_iv)
                    .setImageResource(R.drawable.ic_tracker_action_required_large)
            progressLinearLayout
                    .findViewById<AppCompatImageView>(R.id.order_details_step_three_progress_iv)
                    .setImageResource(R.drawable.ic_tracker_inactive_large)
            progressLinearLayout
                    .findViewById<LinearLayout>(R.id.order_details_shipping_status_ll)
                    .visibility = View.GONE
            // The alert block has a header icon in every on-hold case; what follows only chooses
            // the title, message and which links are shown.
            alertLinearLayout.visibility = View.VISIBLE
            alertLinearLayout
                    .findViewById<AppCompatImageView>(R.id.order_details_alert_header)
                    .setImageDrawable(
                            AppCompatResources.getDrawable(applicationContext, R.drawable.ic_tracker_action_required_large))

            // Editable specialty orders show the server's long description, or an empty message
            // when it is null; every other order gets the fixed in-review text.
            if (isSpecialty && order.isEditable) {
                alertLinearLayout
                        .findViewById<AppCompatTextView>(R.id.order_details_alert_message)
                        .text = order.status?.longDescription ?: ""
                alertLinearLayout
                        .findViewById<AppCompatTextView>(R.id.order_details_alert_specialty_disclaimer)
                        .visibility = View.VISIBLE
            } else {
                alertLinearLayout
                        .findViewById<AppCompatTextView>(R.id.order_details_alert_message)
                        .text = parent.context.getString(R.string.orderInReviewText)
            }
            // Any non-null finance-queue value sends the alert down this path, whatever the flags
            // say. It hides every other child so only the title and possibly the issues link
            // remain.
            if (null != order.financeQueueExceptions) {
                alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_message).apply { visibility = View.GONE }
                alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_specialty_disclaimer).apply { visibility = View.GONE }
                alertLinearLayout.findViewById<LinearLayout>(R.id.order_details_alert_hp_link_ll).apply { visibility = View.GONE }
                alertLinearLayout.findViewById<LinearLayout>(R.id.order_details_alert_contact_us_ll).apply { visibility = View.GONE }
                alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_fq_view_issues_tv).apply { visibility = View.GONE }
                // For example, with fixedFinanceQueue true and fqExpired false the title becomes
                // the bold "order has been updated" note and nothing is tappable. With fqExpired
                // true the same order shows the issues title and the view-issues link instead.
                if (fixedFinanceQueue && !fqExpired) {
                    alertLinearLayout
                            .findViewById<AppCompatTextView>(R.id.order_details_alert_title)
                            .text = HtmlCompat.fromHtml(
                            "<b>Your order has been updated.</b> Please allow up to 30 minutes for the order status to update.",
                            HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_title).apply { text = "We need your help resolving some issues with your order. Once we fix these, we can finish processing and get your medicines on their way." }
                    alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_fq_view_issues_tv).apply { visibility = View.VISIBLE }
                    alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_fq_view_issues_tv).setOnClickListener {
                        // The order goes along as an intent extra under this exact key, so the
                        // receiving activity must read the same key.
                        val i = Intent(applicationContext, OrderIssuesActivity::class.java)
                            i.putExtra("com.telmeria.pharmacy.models.ORDER", order)
                        // The result comes back to the calling activity under RELOAD_ORDER_CODE, so
                        // that activity must tell it apart from its other requests by this number.
                        activity.startActivityForResult(i, OrderIssuesActivity.RELOAD_ORDER_CODE)
                    }
                }
            } else if (fixedFinanceQueue && !fqExpired) {
                // With no finance-queue value but a fix just submitted and not expired, the same
                // "updated" note is shown and every other child is hidden.
                alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_message).apply { visibility = View.GONE }
                alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_specialty_disclaimer).apply { visibility = View.GONE }
                alertLinearLayout.findViewById<LinearLayout>(R.id.order_details_alert_hp_link_ll).apply { visibility = View.GONE }
                alertLinearLayout.findViewById<LinearLayout>(R.id.order_details_alert_contact_us_ll).apply { visibility = View.GONE }
                alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_fq_view_issues_tv).apply { visibility = View.GONE }
                alertLinearLayout
                        .findViewById<AppCompatTextView>(R.id.order_details_alert_title)
                        .text = HtmlCompat.fromHtml(
                        "<b>Your order has been updated.</b> Please allow up to 30 minutes for the order status to update.",
                        HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                // Ordinary on-hold case: a fixed title and the help link. The message follows the
                // same specialty rule as above and is assigned here again.
                alertLinearLayout
                        .findViewById<AppCompatTextView>(R.id.order_details_alert_title)
                        .text = "Your action is needed to process this order."
                alertLinearLayout.findViewById<LinearLayout>(R.id.order_details_alert_hp_link_ll).setOnClickListener {
                    urlHelper.openUrl(applicationContext, applicationContext.getString(R.string.orderInReviewURL))
                }
                if (isSpecialty && order.isEditable) {
                    alertLinearLayout
                            .findViewById<AppCompatTextView>(R.id.order_details_alert_message)
                            .text = order.status?.longDescription ?: ""
                    alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_specialty_disclaimer).apply { visibility = View.VISIBLE }
                } else {
                    alertLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_alert_message).apply { text = parent.context.getString(R.string.orderInReviewText) }
                }
            }
        } else if (stage == OrderStatus.Stage.SHIPPED.stage) {

            // Only the shipped branch shows the tracking actions, and within the bar it makes only
            // the step-one segment visible.
            trackActionsLinearLayout
                    .visibility = View.VISIBLE
            progressLinearLayout
                    .findViewById<View>(R.id.order_details_step_one_progress_view)
                    .visibility = View.VISIBLE
            progressLinearLayout
                    .findViewById<AppCompatImageView>(R.id.order_details_step_two_progress_iv)
                    .setImageResource(R.drawable.ic_tracker_completed_large)
            progressLinearLayout
                    .findViewById<AppCompatImageView>(R.id.order_details_step_three_progress_iv)
                    .setImageResource(R.drawable.ic_tracker_completed_large)

            // Step three's label is switched to the bold small label style to mark it as the
            // current step.
            TextViewCompat.setTextAppearance(
                    progressLinearLayout.findViewById<AppCompatTextView>(R.id.order_details_step_three_progress_label_tv), R.style.SmallBoldLabelText
            )
            progressLinearLayout
                    .findViewById<LinearLayout>(R.id.order_details_shipping_info_ll)
                    .visibility = View.VISIBLE
            // The string resource is used as a MessageFormat pattern with shipDate as argument 0,
            // so a single quote in the pattern acts as quoting rather than literal text.
            progressLinearLayout
                    .findViewById<AppCompatTextView>(R.id.order_details_shipping_info_date_tv)
                    .text = MessageFormat.format(applicationContext.getString(R.string.order_details_ship_date), shipDate)
            // Without a shipment the line keeps the ship date and the estimated-delivery line is
            // left as it is.
            if (order.shipment != null) {
                // Lower-casing with Locale.US lets "DELIVERED" or "Delivered" match while avoiding
                // locale-specific case rules.
                if (shipment?.status?.toLowerCase(Locale.US) == "delivered") {
                    // A delivered shipment replaces the ship-date text with the delivered-on date.
                    progressLinearLayout
                            .findViewById<AppCompatTextView>(R.id.order_details_shipping_info_date_tv)
                            .text = MessageFormat.format(
                            applicationContext.getString(R.string.order_details_delivered_on_date),
                            shipment?.deliveredDate)

                    // For a delivered shipment the step-three label reads "Delivered".
                    progressLinearLayout
                            .findViewById<AppCompatTextView>(R.id.order_details_step_three_progress_label_tv)
                            .text = "Delivered"

                    // The estimate falls back to the TBD string when the shipment has no estimated
                    // date.
                    progressLinearLayout
                            .findViewById<AppCompatTextView>(R.id.order_details_shipping_info_estimated_delivery_date_tv)
                            .text = MessageFormat.format(
                            applicationContext.getString(R.string.order_details_estimated_delivery_date),
                            order.shipment?.estimatedDeliveryDate ?: applicationContext.getString(R.string.tbd))
                } else {
                // A shipment that is not delivered makes the estimated-delivery line visible
                // before filling it, again with TBD as the fallback.
                progressLinearLayout
                        .findViewById<AppCompatTextView>(R.id.order_details_shipping_info_estimated_delivery_date_tv)
                        .apply { visibility = View.VISIBLE }
                progressLinearLayout
                        .findViewById<AppCompatTextView>(R.id.order_details_shipping_info_estimated_delivery_date_tv)
                        .text = MessageFormat.format(
                        applicationContext.getString(R.string.order_details_estimated_delivery_date),
                        order.shipment?.estimatedDeliveryDate ?: applicationContext.getString(R.string.tbd))
            }}
            // When neither a shipment nor a shipping URL exists, a tap on this link does nothing.
            trackActionsLinearLayout
                    .findViewById<AppCompatTextView>(R.id.order_details_track_order_tv)
                    .setOnClickListener { view: View? ->
                        // Known shipments open in-app tracking; otherwise fall back to the carrier's tracking URL
                        if (shipment != null) {
                            // When this screen was reached from tracking, going back returns to
                            // that screen rather than stacking another tracking activity on top.
                            if (comingFromTracking) {
                                activity.onBackPressed()
                            } else {
                                // Starting an activity from the application context rather than an
                                // Activity needs FLAG_ACTIVITY_NEW_TASK, which is why the flag is
                                // added here.
                                val intent = Intent(applicationContext, TrackOrderActivity::class.java)
                                intent.putExtra("com.telmeria.pharmacy.TrackOrderActivity.ORDER", order)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                applicationContext.startActivity(intent)
                            }
                        } else if (shippingInformation?.shippingURL != null) {
                            // The tap is logged to analytics before the carrier URL opens, using
                            // the shipping-link tag and the tapped action.
                            analyticsHelper.logEvent(applicationContext.getString(R.string.usps_shipping_link_analaytics_tag),
                                    applicationContext.getString(R.string.tag_action_tapped))
                            urlHelper.openUrl(applicationContext, shippingInformation.shippingURL!!)
                        }
                    }
        }
    }
}
