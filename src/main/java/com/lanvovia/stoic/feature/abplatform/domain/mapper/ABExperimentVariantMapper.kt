/*
 * Wraps a raw variant name string as a StringVariant experiment variant.
 */
package com.lanvovia.stoic.feature.abplatform.domain.mapper

import com.lanvovia.stoic.feature.abplatform.domain.entity.ABExperiment

fun String.toABExperimentVariant(): ABExperiment.Variant = ABExperiment.StringVariant(this)
