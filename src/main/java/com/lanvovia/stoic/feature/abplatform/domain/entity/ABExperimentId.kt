/*
 * Lists the known experiment ids with the strings used for them on the wire.
 */
package com.lanvovia.stoic.feature.abplatform.domain.entity

public enum class ABExperimentId(public val value: String) {
    Unknown("unknown"),

    ConnectionBehindPaywall("connection_behind_paywall");
    public companion object {
        /**
         * Any string that matches no entry, e.g. "other", maps to Unknown instead of failing.
         */
        public fun createFrom(id: String): ABExperimentId {
            return entries.find { it.value == id } ?: Unknown
        }
    }
}
