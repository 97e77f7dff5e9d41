/*
 * An unchecked exception that carries only a message, so code that throws it needs no throws
 * declaration.
 */
package com.lanvovia.stoic.feature.avo

class AvoException(message: String) : RuntimeException(message)
