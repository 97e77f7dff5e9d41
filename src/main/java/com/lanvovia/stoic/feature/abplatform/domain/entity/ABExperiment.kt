/*
 * Pairs an experiment id with a variant; StringVariant is the variant that carries only a name.
 */
package com.lanvovia.stoic.feature.abplatform.domain.entity

public data class ABExperiment<T : ABExperiment.Variant>(val id: ABExperimentId, val variant: T) {
    public interface Variant {
        public val name: String
    }
    public data class StringVariant(override val name: String) : Variant
}
