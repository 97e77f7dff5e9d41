/*
 * Base type for assertion results; each result carries the failing property id and a readable
 * message.
 */
package com.lanvovia.stoic.feature.avo

internal sealed class AvoAssertMessage {
    abstract val propertyId: String
    abstract val message: String
}
