/*
 * Row view for one portfolio asset, inflated from asset_view into itself. Assigning asset rewrites
 * the title, amount, percent, change text, change colour, icon and icon background. Setting
 * isLoadingState to true instead turns every label and the icon into loading placeholders through
 * the shared DataState helpers. The two setters are the only entry points, and each looks its
 * child views up again on every call, so AssetsHolder drives the view by assigning these
 * properties.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanvovia.helpers.ui.LoadingLabelTextSize
import com.lanvovia.helpers.ui.handleLabelChangesDataState
import com.lanvovia.helpers.ui.handleViewChangesDataState
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.model.PortfolioAsset
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.getColorForPositiveState

class AssetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Every assignment redraws the row, including null, which sets each label's text to null.
     */
    var asset: PortfolioAsset? = null
        set(newValue) {
            field = newValue
            configureAssetViews()
        }

    /**
     * Only true has a visible effect; setting false changes no view, so leaving the loading look
     * depends on assigning asset afterwards, as AssetsHolder.bindAsset does.
     */
    var isLoadingState = false
        set(newValue) {
            field = newValue
            if (newValue) {
                configureLoadingViews()
            }
        }

    init {
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById in the configure methods can reach them.
        LayoutInflater.from(context).inflate(R.layout.asset_view, this, true)
    }

    private fun configureAssetViews() {
        val assetIcon = findViewById<ImageView>(R.id.assetIcon)
        val assetTitle = findViewById<TextView>(R.id.assetTitle)
        val assetPercent = findViewById<TextView>(R.id.assetPercent)
        val assetValue = findViewById<TextView>(R.id.value)
        val assetValueChange = findViewById<TextView>(R.id.valueChange)

        assetTitle.text = asset?.name
        assetValue.text = asset?.formattedAmount
        assetPercent.text = asset?.formattedPercentValue
        assetValueChange.text = asset?.formattedChangeValue
        // The colour resource is picked by getColorForPositiveState from isPositiveProfit, which
        // is null when asset is null.
        assetValueChange.setTextColor(resources.getColor(getColorForPositiveState(asset?.isPositiveProfit), null))
        Glide.with(this).load(asset?.icon).into(assetIcon)
        assetIcon.setBackgroundColor(Color.parseColor(asset?.colour ?: ""))
    }

    private fun configureLoadingViews() {
        val assetIcon = findViewById<ImageView>(R.id.assetIcon)
        val assetTitle = findViewById<TextView>(R.id.assetTitle)
        val assetPercent = findViewById<TextView>(R.id.assetPercent)
        val assetValue = findViewById<TextView>(R.id.value)
        val assetValueChange = findViewById<TextView>(R.id.valueChange)

        // Each placeholder size matches the label's role: Big for the title, Medium for the value,
        // and Small for percent and change.
        assetTitle.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Big)
        assetPercent.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Small)
        assetValue.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Medium)
        assetValueChange.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Small)
        // The grey background replaces any asset colour set earlier, so a recycled row shows no
        // stale colour while loading.
        assetIcon.setBackgroundColor(resources.getColor(R.color.lightGrey, null))
        assetIcon.handleViewChangesDataState(DataState.Loading, false)
    }
}
