/*
 * Shows a portfolio summary as a donut pie chart above a list of assets. configureWithContent only
 * stores either a loading flag or a summary. Nothing is drawn until onResume, which reads that
 * stored state. So content passed in after the fragment has resumed appears only on the next
 * resume. While loading, the chart shows one neutral grey slice and the adapter switches to its
 * loading state.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanvovia.model.PortfolioAsset
import com.lanvovia.model.PortfolioAssetSummary
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.databinding.PortfolioSummaryFragmentBinding
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class PortfolioSummaryFragment : Fragment() {
    private var _binding: PortfolioSummaryFragmentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private var summary: PortfolioAssetSummary? = null
    private var isLoadingState = false

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var contentAdapter: AssetsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = PortfolioSummaryFragmentBinding.inflate(inflater, container, false)

        layoutManager = LinearLayoutManager(lifecycleActivity)
        binding.recyclerView.layoutManager = layoutManager

        contentAdapter = AssetsAdapter(listOf())
        binding.recyclerView.adapter = contentAdapter

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The flag and summary come from configureWithContent; with no summary yet, the chart and
        // list are given an empty list.
        if (!isLoadingState) {
            createPieChartWithAssets(summary?.sortedAssets() ?: listOf())
            contentAdapter.reload(summary?.sortedAssets() ?: listOf())
        } else {
            // A placeholder asset with percentage "1" gives a single slice. That slice fills the
            // whole ring in a neutral colour while data loads.
            val fakeAsset = PortfolioAsset()
            fakeAsset.percentage = "1"
            fakeAsset.colour = "#F2F2F2"
            createPieChartWithAssets(listOf(fakeAsset))
            contentAdapter.loadingState()
        }
    }

    fun configureWithContent(content: PortfolioSummaryContent) {
        if (content.isLoading()) {
            isLoadingState = true
        } else {
            // Non-loading content with a null summary changes nothing, so the loading flag and any
            // earlier summary stay as they were.
            content.summary?.let { newSummary ->
                isLoadingState = false
                summary = newSummary
            }
        }
    }

    // Inner

    private fun createPieChartWithAssets(assets: List<PortfolioAsset>) {
        val chart = binding.chart

        chart.setTouchEnabled(false)

        chart.apply {
            legend.isEnabled = false
            description.isEnabled = false
            setDrawEntryLabels(false)
            setDrawCenterText(false)
            setDrawMarkers(false)
            setDrawSlicesUnderHole(false)
            // The hole radius is a percentage of the chart radius, so the ring's thickness is the
            // remaining 32.5%.
            holeRadius = 67.5f
            setHoleColor(resources.getColor(R.color.background, null))
            setBackgroundColor(resources.getColor(R.color.background, null))
        }

        val pieChartDataSet = run {
            val yValues = arrayListOf<PieEntry>()
            // Each pair carries the slice value as first and a colour string as second, as the two
            // uses below show.
            val content =
                PortfolioAsset.filterPieChartContentForAvailableAssets(
                    PortfolioAsset.generatePieChartContentFromAssets(assets)
                )

            content.forEach {
                yValues.add(PieEntry(
                    it.first.toFloat(),
                    ""
                ))
            }

            PieDataSet(
                yValues,
                ""
            ).apply {
                setDrawValues(false)
                sliceSpace = 0.3f
                // Colours are listed in the same order as the entries, so slice i takes the colour
                // of pair i. Color.parseColor throws IllegalArgumentException for a string it
                // cannot parse.
                colors = content.map { Color.parseColor(it.second) }
            }
        }

        pieChartDataSet.let {
            chart.data = PieData(it)
            // Forces a redraw with the new data.
            chart.invalidate()
        }
    }
}
