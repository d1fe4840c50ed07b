/*
 * Tests TokenHolder, a shared singleton that keeps a token in memory alongside a stored copy read
 * back by loadToken(). ApplicationContext is initialized with the Robolectric application before
 * the holder is fetched, and each test starts by clearing the token.
 */
package app.config

import android.app.Application
import com.apiguard3.state.ApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenHolderTest {
    private lateinit var holder: TokenHolder

    @Before
    fun startFromNoToken() {
        ApplicationContext.getInstance().initialize(RuntimeEnvironment.getApplication())
        holder = TokenHolder.getInstance()
        holder.clearToken()
    }

    @Test
    fun theFirstNonEmptyTokenIsKeptAndStored() {
        // Empty and null tokens are ignored, and once a token is held, a later one does not
        // replace it.
        holder.setToken("")
        holder.setToken(null)
        holder.setToken("first")
        holder.setToken("second")

        assertEquals("first", holder.token)
        assertEquals("first", holder.loadToken())
    }

    @Test
    fun clearingDropsTheTokenAndItsStoredCopySoANewOneCanBeSet() {
        holder.setToken("old")
        holder.clearToken()

        // A cleared token reads as an empty string, both in memory and from storage.
        assertEquals("", holder.token)
        assertEquals("", holder.loadToken())
        holder.setToken("new")
        assertEquals("new", holder.token)
    }
}
