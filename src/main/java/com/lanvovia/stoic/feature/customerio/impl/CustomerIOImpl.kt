/*
 * Wraps the Customer.io SDK client so that identify, track and screen calls run as coroutines on
 * one dedicated thread. Each call merges a platform attribute into the caller's attributes.
 * Failures are caught and logged, never thrown, and each call returns its Job. clearIdentify is
 * the exception: it runs directly on the caller's thread.
 */
package com.lanvovia.stoic.feature.customerio.impl

import com.lanvovia.stoic.feature.customerio.api.CustomerIO
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import timber.log.Timber

class CustomerIOImpl(
  parentScope: CoroutineScope? = null,
  private val customerIO: io.customer.sdk.CustomerIO
) : CustomerIO {

  private val logger = Timber.tag("CustomerIO")

  /**
   * Placed left of the caller's map in each plus, so a caller-supplied "platform" key overrides
   * this default.
   */
  private val defaultAttrs = mapOf(
    "platform" to "android"
  )

  // All SDK calls run one at a time on a dedicated thread
  private val scope = CoroutineScope(
    (parentScope?.coroutineContext ?: EmptyCoroutineContext) +
      newSingleThreadContext("CustomerIO")
  )

  override fun identify(identifier: String, attrs: Map<String, Any>): Job =
    scope.launch {
      try {
        customerIO.identify(identifier, defaultAttrs + attrs)
        logger.d("identify, identifier=$identifier, attrs=$attrs")
      } catch (e: Throwable) {
        logger.e(e)
      }
    }

  /**
   * Runs synchronously, so it is not ordered after identify, track or screen calls still queued on
   * the dedicated thread.
   */
  override fun clearIdentify() {
    customerIO.clearIdentify()
    logger.d("clearIdentify")
  }

  override fun track(name: String, attrs: Map<String, Any>): Job =
    scope.launch {
      try {
        customerIO.track(name, defaultAttrs + attrs)
        logger.d("track, name=$name, attrs=$attrs")
      } catch (e: Throwable) {
        logger.e(e)
      }
    }

  override fun screen(name: String, attrs: Map<String, Any>): Job =
    scope.launch {
      try {
        customerIO.screen(name, defaultAttrs + attrs)
        logger.d("screen, name=$name, attrs=$attrs")
      } catch (e: Throwable) {
        logger.e(e)
      }
    }

  /**
   * The block runs on the same thread but without the try/catch, so its exceptions propagate to
   * the scope.
   */
  override fun send(block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch(block = block)

}
