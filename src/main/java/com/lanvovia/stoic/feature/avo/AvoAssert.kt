/*
 * Checks numeric property values against bounds and reports violations as lists of messages. Each
 * function returns an empty list when the value is within bounds and a one-element list otherwise,
 * so callers can concatenate the results of several checks.
 */
package com.lanvovia.stoic.feature.avo

internal object AvoAssert {

    /**
     * Fails only when value is strictly greater than max. With max 10, value 10 passes, while
     * value 11 yields one AvoAssertMax whose message names the property and both numbers.
     */
    internal fun assertMax(
        propertyId: String,
        property: String,
        max: Int,
        value: Int
    ): List<AvoAssertMessage> {
        return if (value > max) {
            listOf(
                AvoAssertMax(
                    propertyId,
                    "$property has a maximum value of $max but you provided the value $value"
                )
            )
        } else {
            listOf()
        }
    }

    /**
     * Long overload of the same check, for values beyond Int range.
     */
    internal fun assertMax(
        propertyId: String,
        property: String,
        max: Long,
        value: Long
    ): List<AvoAssertMessage> {
        return if (value > max) {
            listOf(
                AvoAssertMax(
                    propertyId,
                    "$property has a maximum value of $max but you provided the value $value"
                )
            )
        } else {
            listOf()
        }
    }

    /**
     * Double overload. A NaN value makes the comparison false, so it yields no message.
     */
    internal fun assertMax(
        propertyId: String,
        property: String,
        max: Double,
        value: Double
    ): List<AvoAssertMessage> {
        return if (value > max) {
            listOf(
                AvoAssertMax(
                    propertyId,
                    "$property has a maximum value of $max but you provided the value $value"
                )
            )
        } else {
            listOf()
        }
    }

    /**
     * Fails only when value is strictly less than min. With min 0, value -1 yields one
     * AvoAssertMin, while value 0 passes.
     */
    internal fun assertMin(
        propertyId: String,
        property: String,
        min: Int,
        value: Int
    ): List<AvoAssertMessage> {
        return if (value < min) {
            listOf(
                AvoAssertMin(
                    propertyId,
                    "$property has a minimum value of $min but you provided the value $value"
                )
            )
        } else {
            listOf()
        }
    }

    /**
     * Long overload of the same minimum check.
     */
    internal fun assertMin(
        propertyId: String,
        property: String,
        min: Long,
        value: Long
    ): List<AvoAssertMessage> {
        return if (value < min) {
            listOf(
                AvoAssertMin(
                    propertyId,
                    "$property has a minimum value of $min but you provided the value $value"
                )
            )
        } else {
            listOf()
        }
    }

    /**
     * Double overload. As in assertMax, a NaN value compares false and yields no message.
     */
    internal fun assertMin(
        propertyId: String,
        property: String,
        min: Double,
        value: Double
    ): List<AvoAssertMessage> {
        return if (value < min) {
            listOf(
                AvoAssertMin(
                    propertyId,
                    "$property has a minimum value of $min but you provided the value $value"
                )
            )
        } else {
            listOf()
        }
    }
}
