/*
 * Base activity that ties a screen's lifetime to its view model, an Rx disposal bag and a
 * coroutine scope. Signals are configured before the background is set and observers are attached
 * in onCreate, loading view models refresh in every onStart, and onDestroy cancels the scope,
 * disposes subscriptions and finalizes the view model.
 */
package com.lanvovia.stoic_android.ui.activities.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanvovia.helpers.StoicMainScope
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.ui.Screen
import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import com.lanvovia.stoic_android.viewmodel.base.LoadingsViewModel
import com.lanvovia.stoic_android.viewmodel.base.ObserverViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

abstract class BaseActivity : AppCompatActivity(), Screen {

    /**
     * The optional casts in onCreate and onStart act only when this object also implements
     * ObserverViewModel or LoadingsViewModel.
     */
    override val viewModel: BaseViewModel = BaseViewModel()
    override val disposeBag: CompositeDisposable = CompositeDisposable()
    val scope: CoroutineScope = StoicMainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (this is SignalBaseScreen) {
            configureSignals()
        }

        window.decorView.setBackgroundResource(R.color.background)

        (viewModel as? ObserverViewModel)?.configureObservers()
    }

    override fun onStart() {
        super.onStart()
        (viewModel as? LoadingsViewModel)?.updateDataOnAppear()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        scope.cancel()
        disposeBag.dispose()
        viewModel.finalize()
    }
}
