/*
 * Contract for a client that identifies users and records named events and screens with attribute
 * maps. Every call except clearIdentify returns a Job, which callers can join to wait for it.
 */
package com.lanvovia.stoic.feature.customerio.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface CustomerIO {
    fun send(block: suspend CoroutineScope.() -> Unit): Job
    fun identify(identifier: String, attrs: Map<String, Any>): Job
    fun clearIdentify()
    fun track(name: String, attrs: Map<String, Any>): Job
    fun screen(name: String, attrs: Map<String, Any>): Job
}
