/*
 * Adds banner state, info alerts and a keyboard visibility hook to the base activity. It also adds
 * helpers that run flows, click handlers and async blocks in the activity's coroutine scope, so
 * all of that work stops when onDestroy cancels the scope.
 */
package com.lanvovia.stoic_android.ui.activities.base

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.asyncUI
import com.lanvovia.helpers.ui.Alert
import com.lanvovia.stoic_android.ui.views.banner.Banner
import com.lanvovia.stoic_android.ui.views.progressBar.OnboardingProgressBar
import com.lanvovia.stoic_android.viewmodel.base.Info
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

open class CNDBaseActivity : BaseActivity() {

    /**
     * Holds the banner currently on screen; null means none. The banner functions use it to refuse
     * a second banner and clear it after hiding.
     */
    internal val banner: MutableStateFlow<Banner?> = MutableStateFlow(null)

    fun configureProgressBarWith(
        totalSections: Int,
        sectionNumber: Int,
        bar: OnboardingProgressBar
    ) {
        bar.configureWith(totalSections, sectionNumber, context = this as Context)
    }

    internal fun handleInfo(info: Info) {
        Alert.baseInfoAlert(
            message = info.message.msg,
            completion = info.completion
        )
    }

    fun setOnKeyboardAction(content: View, action: (Boolean) -> Unit) {
        // Under Espresso tests no listener is registered, so action is never called.
        if (Debug.isEspressoTest()) return
        content.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            content.getWindowVisibleDisplayFrame(r)
            // Height hidden by overlays such as the soft keyboard. For example, a 2400 px root
            // with a 1600 px visible frame gives 800, which is above 500, so action receives true.
            val heightDiff = content.rootView.height - (r.bottom - r.top)
            action(heightDiff > 500)
        }
    }

    fun <T> Flow<T>.collectInLifecycle(collect: suspend (it: T) -> Unit) = this.onEach {
        collect(it)
    }.launchIn(scope)

    fun View.onClick(handler: suspend (it: View) -> Unit) {
        setOnClickListener { scope.launch { handler(it) } }
    }

    fun asyncUI(body: suspend () -> Unit): Job {
        return asyncUI(scope, body)
    }

}
