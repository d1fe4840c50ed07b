/*
 * Checks UrlHelper.openUrl through Robolectric's record of started activities. From the
 * application context the link is expected to start an ACTION_VIEW intent with the new-task flag,
 * and from an activity without that flag. Nothing starts when no activity can handle it.
 */
package com.telmeria.pharmacy.helpers

import android.app.Activity
import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aLinkOpensAsAViewIntentInANewTaskOnlyOutsideAnActivity() {
        UrlHelper().openUrl(app, "https://example.com/track")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/track", intent.dataString)
        // Only the new-task bit is masked out, so other flags do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlHelper().openUrl(activity, "https://example.com/track")
        assertEquals(0, shadowOf(activity).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun withoutABrowserNothingHappens() {
        // With checks on, an intent no activity resolves throws, as on a device without a browser;
        // the test expects no throw and no start.
        shadowOf(app).checkActivities(true)
        UrlHelper().openUrl(app, "https://example.com/track")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
