/*
 * Registers an account through AuthModel, requests its one-time e-mail code and reads the code
 * from the backend's outbox. It then starts LoginActivity and logs in with that code while holding
 * the backend's lock. Holding the lock keeps the login pending so the Progress view can be seen;
 * releasing it lets the login finish and the progress go away. waitFor drives the paused main
 * looper, where the login coroutine runs, until each condition holds.
 */
package com.lanvovia.stoic_android.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import android.widget.TextView
import com.lanvovia.helpers.ui.Progress
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.ui.activities.auth.login.LoginActivity
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import com.github.michaelbull.result.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The View screens of the Legacy graph, each started as the app starts it, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ViewScreensTest : AppModulesTest() {

    /** Starts the activity and makes it the current one, as StoicConfiguration's lifecycle callbacks do. */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { CNDAppInstanceHolder.currentActivity = it }

    /**
     * Idles the main looper and polls up to 500 times, 10 ms apart, so a condition gets about 5
     * seconds plus idling time before the test fails and names it.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("never: $what")
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun loginScreenShowsProgressWhileTheEmailCodeLogsIn() {
        val auth = scope.get<AuthModel>()
        runBlocking { auth.register("kim@example.org", null, true).await() }
        runBlocking { auth.requestOneTimeToken("kim@example.org").await() }
        // getValue throws if no code was sent to this address.
        val code = backend.outbox.getValue("kim@example.org")

        val activity = start(LoginActivity::class.java)
        assertEquals("CHECK YOUR E-MAIL", activity.findViewById<TextView>(R.id.title_textview).text)
        val content = activity.binding.content
        // True while any direct child of the content view is a Progress.
        fun loading() = (0 until content.childCount).any { content.getChildAt(it) is Progress }

        // the stand-in answers nothing while the test holds it, so the login stays in progress
        val login = synchronized(backend) {
            // Dispatched to Main, so the login only runs when waitFor idles the main looper.
            GlobalScope.async(Dispatchers.Main) { auth.loginByOneTimeToken(code) }
                .also { waitFor("progress shown") { loading() } }
        }
        waitFor("login done") { login.isCompleted && !loading() }
        // get gives the Ok value, or null for an Err, so this fails on an Err.
        assertNotNull(runBlocking { login.await() }.get())
        assertTrue("start fetchUser=true" in events)
    }
}
