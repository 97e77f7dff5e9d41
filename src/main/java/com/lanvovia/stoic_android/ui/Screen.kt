package com.lanvovia.stoic_android.ui

import com.lanvovia.stoic_android.viewmodel.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Gives callers the view model backing this screen and the bag its subscriptions go into.
 */
interface Screen {
    val viewModel: BaseViewModel
    val disposeBag: CompositeDisposable
}
