/*
 * Reports a value above its maximum, carrying the property id and a readable message.
 */
package com.lanvovia.stoic.feature.avo

internal data class AvoAssertMax(
    override val propertyId: String,
    override val message: String
) : AvoAssertMessage()
