/*
 * Holder that forwards binding calls to its AssetView.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanvovia.model.PortfolioAsset

class AssetsHolder(v: AssetView) : RecyclerView.ViewHolder(v), View.OnClickListener {
    private val assetView: AssetView = v

    fun bindAsset(asset: PortfolioAsset) {
        // Clearing the flag first, then assigning asset, is what replaces the placeholders with
        // real content.
        assetView.isLoadingState = false
        assetView.asset = asset
    }

    fun bindLoadingState() {
        assetView.isLoadingState = true
    }

    override fun onClick(v: View) {
    }
}
