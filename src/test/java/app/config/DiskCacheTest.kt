/*
 * Robolectric tests of DiskCache writing, reading and deleting objects under its cache directory.
 * A stored RuleSet must read back and still match its host. After delete() or a failed write, the
 * file must read as null.
 */
package app.config

import android.app.Application
import com.apiguard3.state.ApplicationContext
import org.json.JSONArray
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiskCacheTest {
    private val cache = DiskCache()

    /**
     * Runs before each test, so the engine's shared context holds the Robolectric application.
     */
    @Before
    fun giveTheEngineItsContext() {
        ApplicationContext.getInstance().initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aCachedRuleSetReadsBackUntilTheCacheIsDeleted() {
        val file = File(cache.cacheDir, "rules")
        val rules = RuleSet(JSONArray("""[{"host":{"type":"ANY","conditions":[{"operator":"EQUALS","value":"api.example.com"}]}}]"""))

        assertTrue(cache.write(file, rules))
        assertTrue((cache.read(file) as RuleSet).matches(URL("https://api.example.com/rx")))
        cache.delete()
        assertNull(cache.read(file))
    }

    @Test
    fun anObjectThatCannotBeStoredIsReportedNotWritten() {
        val file = File(cache.cacheDir, "other")

        // A bare Any() is expected to fail to store: write must return false, and the file must
        // then read as null.
        assertFalse(cache.write(file, Any()))
        assertNull(cache.read(file))
    }
}
