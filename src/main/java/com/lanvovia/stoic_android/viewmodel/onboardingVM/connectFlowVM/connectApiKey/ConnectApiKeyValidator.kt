/*
 * Validates an API key and secret pair reactively: each value pushed into either subject is
 * combined with the latest of the other, and when both are exactly 64 characters the current pair
 * is republished on apiResult.
 */
package com.lanvovia.stoic_android.viewmodel.onboardingVM.connectFlowVM.connectApiKey

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ConnectApiKeyValidator {

    companion object {
        fun isValid(key: String?, secret: String?): Boolean {
            // A null value fails the check, so both must be present and exactly 64 characters
            // long.
            return key?.length == 64 && secret?.length == 64
        }
    }

    fun reset() {
        apiKey.onNext("")
        apiSecret.onNext("")
        apiResult.onNext(Pair("", ""))
    }

    val disposeBag = CompositeDisposable()

    /**
     * These subjects start with no value, so combineLatest emits nothing until both have received
     * one.
     */
    var apiKey: BehaviorSubject<String> = BehaviorSubject.create()
    var apiSecret: BehaviorSubject<String> = BehaviorSubject.create()
    var apiResult: BehaviorSubject<Pair<String, String>> =
        BehaviorSubject.create()

    init {
        // Publishes the key/secret pair whenever both have a valid length
        disposeBag.add(
            Observable.combineLatest(
                apiKey,
                apiSecret
            ) { k, s -> isValid(k, s) }
                .subscribe { isValid ->
                    if (isValid) apiResult.onNext(
                        Pair(
                            apiKey.value ?: "",
                            apiSecret.value ?: ""
                        )
                    )
                }
        )
    }
}
