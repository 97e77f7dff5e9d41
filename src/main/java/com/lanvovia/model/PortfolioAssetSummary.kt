/*
 * Holds one week's snapshot of portfolio assets as a Realm object keyed by its week string.
 * Generating the key also gives each nested asset a key derived from the week. The week string is
 * parsed and reformatted into a label. Helpers order the assets and the list of weekly summaries.
 */
package com.lanvovia.model

import com.lanvovia.helpers.DateFormats
import com.lanvovia.helpers.DateHelpers
import com.lanvovia.model.base.CNDObject
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class PortfolioAssetSummary : RealmObject(), CNDObject {

    @PrimaryKey
    open var week: String? = null
    open var assets: RealmList<PortfolioAsset>? = null
    override var index: Int = 0
    override var objectSingleId: String? = null
    override var dateUpdated: Date? = null

    init {
        objectSingleId = "single_id"
        dateUpdated = Date()
    }

    override fun isFreshCache() = super.isFreshCache()
    override fun liveHoursFromDate(date: Date) = super.liveHoursFromDate(date)

    override fun generatePrimaryKey() {
        super.generatePrimaryKey()
        // Child keys are "<week>_<index>"; a null week gives "_0", "_1" and so on.
        assets?.forEachIndexed { index, asset ->
            asset.assetId = "${week ?: ""}_$index"
        }
    }

    fun formattedWeekString(): String? =
        DateHelpers.stringFromDate(DateHelpers.dateFromString(week, DateFormats.GENERAL, true), DateFormats.WEEK)

    /**
     * When the week can't be formatted, nowKey is returned on its own instead of "<onKey> <week>".
     */
    fun periodDescription(onKey: String, nowKey: String) = formattedWeekString()?.let { "$onKey $it" } ?: nowKey

    /**
     * A left-hand "others" asset always compares as greater, so it moves toward the end. Otherwise
     * a higher percentage sorts first.
     */
    fun sortedAssets(): List<PortfolioAsset> = assets?.sortedWith { a1, a2 ->
        val p1 = a1.percentage?.toFloatOrNull() ?: 0f
        val p2 = a2.percentage?.toFloatOrNull() ?: 0f
        when {
            a1.isOtherAsset() -> 1
            p1 > p2 -> -1
            else -> 1
        }
    } ?: listOf()

    companion object {

        // Only summaries whose Realm isValid() is true are kept. Those with a null week come
        // first, then the rest follow in ascending index.
        fun sortPortfolios(portfolios: List<PortfolioAssetSummary>): List<PortfolioAssetSummary> = portfolios
            .filter { item -> item.isValid() }
            .sortedWith { a1, a2 ->
                when {
                    a1.week == null && a2.week != null -> -1
                    a1.week != null && a2.week == null -> 1
                    a1.index >= a2.index -> 1
                    else -> -1
                }
            }

    }
}
