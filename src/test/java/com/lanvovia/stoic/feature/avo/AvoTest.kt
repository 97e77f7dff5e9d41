/*
 * Initialises the Avo tracking plan in DEV mode and puts Amplitude offline. It adds a middleware
 * that copies each event into a queue before passing it on, so events are read without the
 * network. One test sends an event from each of the two plans, Avo and sh.avo.Avo, and checks its
 * type and properties. The other checks that strict mode throws on a value below its minimum and
 * that only the valid event arrives.
 */
package com.lanvovia.stoic.feature.avo

import com.amplitude.api.Amplitude
import com.amplitude.api.Middleware
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Both tracking plans hand their events to the Amplitude SDK, seen here through its middleware. */
@RunWith(RobolectricTestRunner::class)
class AvoTest {

    private val events = LinkedBlockingQueue<JSONObject>()

    private fun start(strict: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        Avo.initAvo(app, app, AvoEnv.DEV, strict)
        Amplitude.getInstance().setOffline(true)
        Amplitude.getInstance().addEventMiddleware(Middleware { payload, next -> events.add(payload.event); next.run(payload) })
    }

    /**
     * poll returns null once 10 seconds pass with no event, and the !! then fails the test.
     */
    private fun next() = events.poll(10, TimeUnit.SECONDS)!!

    @Test
    fun eventsReachAmplitudeWithTheirProperties() {
        start(strict = false)
        Avo.feeTransferIsDoneClick(Avo.Blockchain.TRC_20, null)
        next().let {
            assertEquals("fee_transfer_is_done_click", it.getString("event_type"))
            val props = it.getJSONObject("event_properties")
            assertEquals("TRC-20", props.getString("blockchain"))
            // A null currency argument leaves the property out of event_properties.
            assertEquals(false, props.has("currency"))
        }
        sh.avo.Avo.connectQrKeysLoaded(sh.avo.Avo.FlowType.CHANGEAPI)
        next().let {
            assertEquals("connect_qr_keys_loaded", it.getString("event_type"))
            assertEquals("changeapi", it.getJSONObject("event_properties").getString("flow_type"))
        }
    }

    @Test
    fun strictPlanRejectsAValueBelowItsMinimum() {
        start(strict = true)
        assertThrows(AvoException::class.java) { Avo.feeCalculationNextClick(-1, Avo.Plan.PRO) }
        Avo.feeCalculationNextClick(0, Avo.Plan.PRO)
        assertEquals("pro", next().getJSONObject("event_properties").getString("plan"))
        // No further event arrives, so the rejected call sent nothing.
        assertNull(events.poll(200, TimeUnit.MILLISECONDS))
    }
}
