/*
 * Unchecked exception that carries a message together with its underlying cause.
 */
package com.lanvovia.stoic.feature.customerio.api

class CustomerIOException(message: String, cause: Throwable) : RuntimeException(message, cause)
