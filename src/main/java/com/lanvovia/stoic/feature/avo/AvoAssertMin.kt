/*
 * Reports a value below its minimum, carrying the property id and a readable message.
 */
package com.lanvovia.stoic.feature.avo

internal data class AvoAssertMin(
    override val propertyId: String,
    override val message: String
) : AvoAssertMessage()
