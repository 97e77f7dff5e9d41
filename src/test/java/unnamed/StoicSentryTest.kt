/*
 * Starts crash reporting through initStoicSentry with a release stage and sets a user id. It then
 * reads the options back from Sentry's current scopes and runs the beforeSend callback on one
 * debug event and one error event.
 */
package unnamed

import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Crash reporting as the app starts it: its release stage, its user, and no debug-level events. */
@RunWith(RobolectricTestRunner::class)
class StoicSentryTest {

    /**
     * Closing Sentry after each test resets its global state, so another test starts from scratch.
     */
    @After
    fun tearDown() = Sentry.close()

    @Test
    fun setUpTaggedWithTheUserAndDropsDebugEvents() {
        initStoicSentry(RuntimeEnvironment.getApplication(), releaseStage = "staging")
        identifyStoicSentryUser("42")

        Sentry.configureScope { assertEquals("42", it.user?.id) }
        val options = Sentry.getCurrentScopes().options
        assertEquals("staging", options.environment)
        val beforeSend = options.beforeSend!!
        // A null from beforeSend drops the event; an event that is returned goes on.
        assertNull(beforeSend.execute(SentryEvent().apply { level = SentryLevel.DEBUG }, Hint()))
        assertNotNull(beforeSend.execute(SentryEvent().apply { level = SentryLevel.ERROR }, Hint()))
    }
}
