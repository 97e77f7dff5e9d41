package com.lanvovia.model.base

/**
 * Cache stays fresh while its truncated age is below this, i.e. under two full hours.
 */
const val freshCacheLiveHours = 2.0
const val singleID = "single_id"
