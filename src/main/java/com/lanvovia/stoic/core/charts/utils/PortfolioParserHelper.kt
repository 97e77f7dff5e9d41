/*
 * Turns portfolio data into display text: a signed profitability percentage, a page title from an
 * optional week, and a date span from a list of timestamps.
 */
package com.lanvovia.stoic.core.charts.utils

import com.lanvovia.stoic.core.datetime.UI_DATE_TIME_FORMATTER_DATE_YEAR
import com.lanvovia.stoic.core.datetime.UI_DATE_TIME_FORMATTER_SHORT_DATE
import java.text.DecimalFormat
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class PortfolioParserHelper {

    /**
     * A null value counts as zero, so both null and zero read as positive.
     */
    fun isPositiveProfit(profitability: Double?): Boolean = (profitability ?: 0.0) >= 0

    fun getFormattedProfitability(profitability: Double?): String? {
        profitability ?: return "+0.00%"
        return StringBuilder()
            .apply {
                // Non-negative values get an explicit plus sign, while negative values keep the
                // minus that DecimalFormat writes. For example, 2.0 becomes +2.00% when the locale
                // uses a dot separator.
                if (isPositiveProfit(profitability)) append("+")
            }
            .append(DecimalFormat("0.00").format(profitability))
            .append("%")
            .toString()
    }


    fun preparePortfolioPageTitle(week: LocalDate?) =
        week
            ?.format(UI_DATE_TIME_FORMATTER_SHORT_DATE)
            ?.let { "on $it" }
            ?: "now"


    fun getForrmattedPeriod(dates: List<LocalDateTime>): String? {
        val sortedDates = dates.sorted()
        // Sorting makes the span run from the earliest to the latest timestamp. An empty list
        // returns null, and if both ends format to the same text, that text is shown once.
        val firstDate = sortedDates.firstOrNull() ?: return null
        val lastDate = sortedDates.lastOrNull() ?: return null
        val firstP = firstDate.format(UI_DATE_TIME_FORMATTER_DATE_YEAR)
        val secondP = lastDate.format(UI_DATE_TIME_FORMATTER_DATE_YEAR)
        if (firstP == secondP) return firstP
        return "$firstP - $secondP"
    }
}
