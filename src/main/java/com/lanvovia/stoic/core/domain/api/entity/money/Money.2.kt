package com.lanvovia.stoic.core.domain.api.entity.money

/**
 * U+00A0, a space at which text is never line-wrapped.
 */
private const val NON_BRAKING_SPACE = "\u00A0"
