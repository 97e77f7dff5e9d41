/*
 * Stores one portfolio asset as a Realm object and formats its string-typed numbers for display.
 * Parsing is lenient, so null or unparsable text counts as zero. A non-empty nested asset list
 * marks a grouped "others" entry, whose children get their keys from the parent. The companion
 * turns a list of assets into pie slices, measured in degrees with a colour each, and can then
 * drop the slices that are too thin.
 */
package com.lanvovia.model

import com.lanvovia.model.base.CNDObject
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

open class PortfolioAsset : RealmObject(), CNDObject {

    @PrimaryKey
    open var assetId: String? = null
    override var objectSingleId: String? = null
    open var name: String? = null
    open var root_asset: String? = null
    open var amount_in_usdt: String? = null
    open var percentage: String? = null
    open var profitability: String? = null
    open var icon: String? = null
    open var colour: String? = null
    open var assets: RealmList<PortfolioAsset>? = null
    override var index: Int = 0
    override var dateUpdated: Date? = null

    init {
        objectSingleId = "single_id"
        dateUpdated = Date()
    }

    override fun isFreshCache() = super.isFreshCache()
    override fun liveHoursFromDate(date: Date) = super.liveHoursFromDate(date)

    /**
     * After the shared key step, each nested asset gets the key "other_<assetId>_<index>". For
     * example, a parent "btc" with two children gives "other_btc_0" and "other_btc_1". This means
     * assetId should be set before this runs.
     */
    override fun generatePrimaryKey() {
        super.generatePrimaryKey()

        // In case we don't have an `assetId`, `Others` case:
        assets?.forEachIndexed { index, asset ->
            asset.assetId = "other_${assetId}_$index"
        }
    }

    fun isOtherAsset() = (!assets.isNullOrEmpty() || name?.lowercase(Locale.ROOT) == "others")
    /**
     * A null or unparsable profitability counts as 0, so it is treated as positive.
     */
    fun isPositiveProfit() = ((profitability ?: "0.0").toFloatOrNull() ?: 0f) >= 0

    fun getColor(): String = colour ?: "#431F99"
    /**
     * The percentage is a fraction. For example, "0.125" becomes 12.5, which rounds to 13 and
     * shows as "13%". Anything that rounds to 0 or below, such as "0.004", shows as "<1%".
     */
    fun getFormattedPercentValue(): String = ((percentage ?: "0.0").toFloatOrNull() ?: 0f).times(100).roundToInt().let { if (it > 0) "%d%%".format(it) else "<1%" }
    fun getFormattedAmount(): String = "$%.2f".format(amount_in_usdt?.toFloatOrNull() ?: 0.0f)
    fun getFormattedChangeValue(): String = "${if (isPositiveProfit()) "+" else ""}${profitability ?: "0.00"}%"

    companion object {
        fun generatePieChartContentFromAssets(assets: List<PortfolioAsset>): List<Pair<Double, String>> = arrayListOf<Pair<Double, String>>().apply {
            assets.forEach { add((it.percentage ?: "0.0").toDouble().times(360) to it.getColor()) }
        }

        fun filterPieChartContentForAvailableAssets(content: List<Pair<Double, String>>): List<Pair<Double, String>> = arrayListOf<Pair<Double, String>>().apply {
            content.forEach {
                // Only slices of at least one degree are kept.
                if (it.first >= 1) add(it)
            }
        }
    }
}
