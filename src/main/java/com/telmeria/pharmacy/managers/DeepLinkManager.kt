/*
 * Turns push-notification action strings into an Action and a queue of activity classes. Callers
 * then take one class at a time from activityToStart until the queue is empty, so set must run
 * first. The shortcut flags record where the app was launched from, and clearShortcuts resets them
 * all together.
 */
package com.telmeria.pharmacy.managers

import com.telmeria.pharmacy.OrderHistoryActivity
import com.telmeria.pharmacy.ToolbarEnabledActivity
import com.telmeria.pharmacy.TransferRxTakePictureActivity

open class DeepLinkManager
{
    enum class Action
    {
        ORDERS,
        REFILLS,
        TRANSFER_RX
    }

    companion object
    {
        const val PUSH_ORDERS = "RIGHTSOURCE_ORDER_HOME"
        const val PUSH_ORDER_DETAILS = "RIGHTSOURCE_ORDER_DETAILS"
        const val PUSH_REFILLS = "RIGHTSOURCE_REFILL_RX"

        // REFILLS maps to an empty route, so after a refill push activityToStart returns null
        // straight away.
        val ACTIVITY_ROUTES: HashMap<Action, List<Class<out ToolbarEnabledActivity>>> = hashMapOf(
                Action.REFILLS to emptyList(),
                Action.ORDERS to listOf(OrderHistoryActivity::class.java),
                Action.TRANSFER_RX to listOf(TransferRxTakePictureActivity::class.java))
    }

    var action: Action? = null
    var route: MutableList<Class<out ToolbarEnabledActivity>> = ArrayList()
    var fromOtcStoreShortCut: Boolean = false
    var fromViewOrdersShortCut: Boolean = false
    var fromViewMedsShortCut: Boolean = false
    var fromPayBalanceShortCut: Boolean = false
    var fromTransferShortCut: Boolean = false

    // Maps a push action to its activity route; unknown values keep the current action
    open fun set(actionToSet: String?)
    {
        action = when(actionToSet)
        {
            PUSH_REFILLS -> Action.REFILLS
            PUSH_ORDERS, PUSH_ORDER_DETAILS -> Action.ORDERS
            else -> action
        }

        if(action != null)
        {
            // Copies the shared list so that removeAt in activityToStart does not drain
            // ACTIVITY_ROUTES. An unknown string with an earlier action still present refills the
            // route from the start.
            route = ACTIVITY_ROUTES[action!!]!!.toMutableList()
        }
    }
    // Removes and returns the head of the route, or null once it is empty.
    open fun activityToStart(): Class<out ToolbarEnabledActivity>?
    {
        var activityClass: Class<out ToolbarEnabledActivity>? = null
        if(route.isNotEmpty())
        {
            activityClass = route.removeAt(0)
        }

        return activityClass
    }
    fun clearShortcuts()
    {
        fromOtcStoreShortCut = false
        fromViewOrdersShortCut = false
        fromViewMedsShortCut = false
        fromPayBalanceShortCut = false
        fromTransferShortCut = false
    }
}
