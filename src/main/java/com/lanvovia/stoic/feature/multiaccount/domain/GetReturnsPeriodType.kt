/*
 * Periods over which account returns can be requested from the repository.
 */
package com.lanvovia.stoic.feature.multiaccount.domain

enum class GetReturnsPeriodType { All, Year, Month, Week, Day }
