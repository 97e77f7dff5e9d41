/*
 * Base fragment that offers an opt-in setup step, and on every resume paints the background color
 * and asks a LoadingsViewModel to refresh its data. Subclasses call baseConfig themselves to run
 * signal and observer configuration when they implement those interfaces. A main-thread
 * StoicCoroutineScope is created only on first use, and the Flow and click extensions launch their
 * work into it. onDestroy cancels that scope and disposes the Rx bag, so everything started
 * through them stops with the fragment.
 */
package com.lanvovia.stoic_android.ui.fragments.base

import android.view.View
import androidx.fragment.app.Fragment
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.ui.Screen
import com.lanvovia.stoic_android.ui.activities.base.SignalBaseScreen
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

open class BaseFragment : Fragment(), Screen {
    override val viewModel: BaseViewModel = BaseViewModel()
    override var disposeBag: CompositeDisposable = CompositeDisposable()

    /**
     * Kept as a Lazy so onDestroy can check isInitialized and avoid creating a scope only to
     * cancel it.
     */
    private val scopeLazy = lazy { StoicCoroutineScope(Dispatchers.Main) }
    val scope: CoroutineScope by scopeLazy

    fun baseConfig() {
        (this as? SignalBaseScreen)?.configureSignals()
        (viewModel as? ObserverViewModel)?.configureObservers()
    }

    override fun onResume() {
        super.onResume()

        view?.setBackgroundResource(R.color.background)
        (viewModel as? LoadingsViewModel)?.updateDataOnAppear()
    }

    override fun onDestroy() {
        if (scopeLazy.isInitialized()) {
            scope.cancel()
        }
        disposeBag.dispose()
        super.onDestroy()
    }

    fun <T> Flow<T>.collectInLifecycle(collect: suspend (value: T) -> Unit): Job {
        return this.onEach { collect(it) }.launchIn(scope)
    }

    /**
     * Each click launches a new coroutine, so taps that come faster than the handler finishes can
     * overlap.
     */
    fun View.onClick(handler: suspend (view: View) -> Unit) {
        setOnClickListener {
            scope.launch {
                handler(it)
            }
        }
    }
}
