package com.telmeria.pharmacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telmeria.pharmacy.AppSteps.nextStarted
import com.telmeria.pharmacy.AppSteps.texts
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Steps the order and OTC store tests share: tabs, screens the app starts, and taps on what a member sees. */
object OrderSteps {
    fun tab(home: BottomNavigationActivity, id: Int) {
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
    }

    /** Lays the screen out as the device would, so lists bind their rows. */
    fun layout(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** The screen the app starts next, opened as Android would. */
    fun <T : Activity> open(type: Class<T>, intent: Intent = nextStarted()): ActivityController<T> {
        check(intent.component!!.className == type.name) { "started ${intent.component} instead of ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Waits until [text] shows somewhere on the screen. */
    fun waitForText(activity: Activity, text: String) {
        StubBackend.waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            layout(activity)
            texts(activity).any { it.contains(text) }
        }
    }

    /** Taps the visible text that holds [text]: the nearest clickable view around it. */
    fun tap(root: View, text: String) {
        val view = find(root) { it is TextView && it.text.toString().contains(text) } ?: error("no \"$text\" on screen")
        var target: View = view
        while (!target.isClickable && target.parent is View) {
            target = target.parent as View
        }
        target.performClick()
    }

    fun tap(activity: Activity, text: String) {
        layout(activity)
        tap(activity.window.decorView, text)
    }

    fun find(view: View, match: (View) -> Boolean): View? = when {
        view.visibility != View.VISIBLE -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else -> null
    }

    /** The bottom sheet [tag] now showing over [activity], laid out. */
    fun sheet(activity: AppCompatActivity, tag: String): View {
        var root: View? = null
        StubBackend.waitFor {
            val dialog = (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog
            root = dialog?.window?.decorView?.takeIf { dialog.isShowing }
            root?.let {
                it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 1080, 1920)
            }
            root != null
        }
        return root!!
    }

    /** Taps [text] in the bottom sheet [tag] once its list, loaded from the backend, shows it. */
    fun tapInSheet(activity: AppCompatActivity, tag: String, text: String) {
        StubBackend.waitFor { find(sheet(activity, tag)) { it is TextView && it.text.toString().contains(text) } != null }
        tap(sheet(activity, tag), text)
    }

    /** The app's own services, signed in as the member the app signed in, to read back what the stand-in holds. */
    fun services(): CartActivity = CartActivity().also { (AppSteps.app as PharmacyApplication).component.inject(it) }

    fun order(id: String, dependent: String = "00") =
        services().orderService.getOrderDetails(dependent, id, "MOB").execute().body()!!.data!!

    /** Taps [button] in the list row that shows [rowText]. */
    fun tapInRow(activity: Activity, rowText: String, button: String) {
        layout(activity)
        var row: View? = find(activity.window.decorView) { it is TextView && it.text.toString() == rowText }
        while (find(row!!) { it is TextView && it.text.toString() == button } == null) {
            row = row.parent as View
        }
        tap(row, button)
    }

    /** From home, the Orders tab, then the detail of order [id] (a shipped order's row opens it with "Order status"). */
    fun orderDetail(home: BottomNavigationActivity, id: String, shipped: Boolean = false): OrderDetailActivity {
        tab(home, R.id.nav_orders)
        waitForText(home, "Order #$id")
        if (shipped) tapInRow(home, "Order #$id", "Order status") else tap(home, "Order #$id")
        val detail = open(OrderDetailActivity::class.java).get()
        waitForText(detail, id)
        return detail
    }
}
