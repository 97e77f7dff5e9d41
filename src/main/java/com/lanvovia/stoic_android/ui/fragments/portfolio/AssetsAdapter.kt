/*
 * RecyclerView adapter that switches between real asset rows and loading placeholders.
 * loadingState and reload flip a single flag and call notifyDataSetChanged, because the row count
 * itself changes with the flag.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvovia.model.PortfolioAsset

class AssetsAdapter(private var assets: List<PortfolioAsset>) : RecyclerView.Adapter<AssetsHolder>() {
    private var isLoadingState = false

    fun loadingState() {
        isLoadingState = true
        notifyDataSetChanged()
    }

    fun reload(newAssets: List<PortfolioAsset>) {
        isLoadingState = false
        this.assets = newAssets
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetsHolder {
        val context = parent.context
        // Each row is a fresh AssetView; its content comes only from binding.
        val assetView = AssetView(context)
        return AssetsHolder(assetView)
    }

    // Shows a fixed number of placeholder rows while loading
    override fun getItemCount(): Int {
        // For example, with five assets loaded, loadingState drops the list to three placeholder
        // rows and reload(assets) brings it back to five.
        return if (isLoadingState) 3 else assets.size
    }

    override fun onBindViewHolder(holder: AssetsHolder, position: Int) {
        if (isLoadingState) {
            holder.bindLoadingState()
        } else {
            holder.bindAsset(assets[position])
        }
    }
}
