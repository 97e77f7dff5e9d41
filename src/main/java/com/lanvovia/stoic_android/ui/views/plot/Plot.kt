/*
 * Shows a line chart of a portfolio change history, with five scale buttons, value labels down the
 * side and a zero line. Tapping a button highlights it, asks requestUpdatesAction for that
 * ChangeHistoryType and logs an analytics event. The caller then assigns period, which redraws
 * only when it matches the selected scale. redrawGraph sends the same sorted values to redrawAxis,
 * which writes the labels and places the zero guideline, and to draw, which shifts values so the
 * axis starts at zero. draw keeps points and entries so getInteractionDataForXPosition can turn a
 * touch x into a point index and a pixel position.
 */
package com.lanvovia.stoic_android.ui.views.plot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat

import com.lanvovia.model.ChangeHistoryType
import com.lanvovia.model.ChangePoint
import com.lanvovia.model.ChangeSummaryPeriod
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import sh.avo.Avo

import kotlin.math.max
import kotlin.math.min

class Plot  : LinearLayout
{
    companion object
    {
        // Returns (0, 0) for an empty list, so callers see a flat range and widen it.
        fun getMinMaxValueFromPoints(points: List<Double>): Pair<Float, Float> {
            val min = points.minOrNull()?.toFloat() ?: 0f
            val max = points.maxOrNull()?.toFloat() ?: 0f
            return Pair(min, max)
        }

        // Labels run from the top value down to the bottom in equal steps. A flat series is
        // widened by 1 on each side, as in draw, so the labels line up with the chart. E.g. values
        // 2 and 8 with 4 labels give step 2: 8.0%, 6.0%, 4.0%, 2.0%. Missing values count as 0.0.
        fun getValueTextsFromPoints(valuePoints: List<ChangePoint>, labelsCount: Int): List<String> {
            val points: List<Double> = valuePoints.map { (it.value ?: "0.0").toDouble() }
            val minMax = getMinMaxValueFromPoints(points)
            var (min, max) = minMax
            if (max == min) {
                min -= 1f; max += 1f
            }
            val step: Double = ((max - min).toDouble()) / (labelsCount - 1)
            // String.format uses the default locale, so the decimal separator follows the device.
            return (0 .. (labelsCount - 1)).map { return@map String.format("%.1f%%", max - it * step) }
        }

        // Gives the zero line's distance from the top as a share of graphMaxY, or null when every
        // value is above zero or the series is flat. E.g. min -2 and max 6 with graphMaxY 1 give 6
        // / 8 = 0.75.
        fun getZeroLinePositionFromPoints(points: List<ChangePoint>, graphMaxY: Int): Double? {
            val points: List<Double> = points.map { (it.value ?: "0.0").toDouble() }
            val minMax = getMinMaxValueFromPoints(points)
            val (min, max) = minMax
            return if (min > 0 || max == min) null else {
                val yPos = ((max - 0).toDouble()) / (max - min)
                graphMaxY * yPos
            }
        }

        // Centres a view of width viewWidth on position and clamps it inside the canvas. E.g.
        // position 10, width 40, canvas 0..300: 10 - 20 = -10 is raised to 0, and 0 is under 300 -
        // 40, so the result is 0.
        fun getViewInteractionBorderedXPosition(position: Float, viewWidth: Float, canvasMinX: Float, canvasMaxX: Float): Float {
            return min(max(position - viewWidth / 2, canvasMinX), canvasMaxX - viewWidth)
        }

        // Maps x linearly onto point slots. E.g. x 150 on a 300-wide canvas with 10 points gives
        // 5.
        fun getInteractionIndexForXPosition(xPos: Float, canvasWidth: Float, pointsCount: Int): Int {
            return (xPos / canvasWidth * pointsCount).toInt()
        }
    }

    internal lateinit var graph: LineChart
    // Called with the selected scale whenever a button is chosen; the data comes back through
    // period.
    var requestUpdatesAction: ((ChangeHistoryType) -> Unit)? = null

    // Order must match infoTypes and the analytics mapping in controlsButtonPressed, since all
    // three are matched by index.
    private var plotControlsButtons: List<Button> = listOf()
    private var changeTypeIndex: Int = 0

    private var plotAxisValueLabels: List<TextView> = listOf()
    // Must equal the number of plotAxisValueLabels, because redrawAxis writes one text per label
    // by index.
    private val plotAxisValueCount: Int = 4

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        val inflater = LayoutInflater.from(context)
        // Attaches the layout to this view, so the findViewById calls below search it.
        inflater.inflate(R.layout.plot, this, true)

        plotControlsButtons = listOf(
            findViewById(R.id.button1d),
            findViewById(R.id.button7d),
            findViewById(R.id.button30d),
            findViewById(R.id.button1y),
            findViewById(R.id.buttonAll))
        plotAxisValueLabels = listOf(findViewById(R.id.vertical_axis_0),
            findViewById(R.id.vertical_axis_1),
            findViewById(R.id.vertical_axis_2),
            findViewById(R.id.vertical_axis_3))

        plotInteractionCircle = findViewById(R.id.interaction_circle)
        plotInteractionLine = findViewById(R.id.interaction_line)

        // configurePlotControls fires the first selection while requestUpdatesAction is still
        // null, so no request goes out until setInitialChangeTypeIndex or a tap.
        configureChart()
        configurePlotControls()
        configureGestures()
    }

    private fun infoTypes(): List<Pair<ChangeHistoryType, String>> {
        return listOf(Pair(ChangeHistoryType.Day, context.LS(R.string.Plot1d)),
            Pair(ChangeHistoryType.Week, context.LS(R.string.Plot7d)),
            Pair(ChangeHistoryType.Month, context.LS(R.string.Plot30d)),
            Pair(ChangeHistoryType.Year, context.LS(R.string.Plot1y)),
            Pair(ChangeHistoryType.All, context.LS(R.string.PlotAlltime)),)
    }

    // Maps a button index to its scale through the order of infoTypes.
    private fun typeForIndex(index: Int): ChangeHistoryType {
        return infoTypes().map { it.first }[index]
    }

    private fun configureChart() {
        graph = findViewById(R.id.chart)
        graph.apply {
            setTouchEnabled(false)
            xAxis.isEnabled = false
            axisLeft.isEnabled = false
            axisRight.isEnabled = false
            legend.isEnabled = false
            description.isEnabled = false
            setNoDataText("")
            // Zero offsets make the drawn area fill the view, which getInteractionDataForXPosition
            // relies on when it divides by graph.width.
            setViewPortOffsets(0f, 0f, 0f, 0f)
        }
    }

    // Selects a scale and requests data for it without sending an analytics event.
    fun setInitialChangeTypeIndex(index: Int)
    {
        changeTypeIndex = index
        controlsButtonPressed(plotControlsButtons[index], true)
    }

    private fun configurePlotControls() {
        plotControlsButtons.forEach { it.setOnClickListener { controlsButtonPressed(it) } }
        controlsButtonPressed(plotControlsButtons[changeTypeIndex], true)
    }

    private fun controlsButtonPressed(v: View, initial: Boolean = false) {
        // The index comes from the button's place in the list, not from a stored value.
        changeTypeIndex = plotControlsButtons.indexOf(v)

        plotControlsButtons.forEachIndexed { i, button ->
            val id = if (i == changeTypeIndex) R.drawable.control_button_selected else R.drawable.control_button_deselected
            button.background = ResourcesCompat.getDrawable(resources, id, null)
        }
        requestUpdatesAction?.invoke(typeForIndex(changeTypeIndex))

        // Initial selections stop here, so only user taps are logged.
        if (initial) { return }

        when(changeTypeIndex) {
            0 -> {
                Avo.portfolioChartScaleChanged(Avo.PlotScale.DAILY)
            }
            1 -> {
                Avo.portfolioChartScaleChanged(Avo.PlotScale.WEEKLY)
            }
            2 -> {
                Avo.portfolioChartScaleChanged(Avo.PlotScale.MONTHLY)
            }
            3 -> {
                Avo.portfolioChartScaleChanged(Avo.PlotScale.YEARLY)
            }
            else -> {
                Avo.portfolioChartScaleChanged(Avo.PlotScale.ALL_TIME)
            }
        }
    }

    // Always stored, but drawn only when valid and of the selected scale, so a late answer for a
    // scale the user has left is ignored.
    var period: ChangeSummaryPeriod? = null
        set(value)
        {
            field = value
            if (value == null || !value.isValid) { return }
            if (value.getType() != typeForIndex(changeTypeIndex)) { return }
            redrawGraph(value)
        }

    private fun redrawGraph(period: ChangeSummaryPeriod)
    {
        // A null history draws as empty; sorting by index puts the points in chart order.
        val history = (period.history ?: listOf()).sortedBy { it.index }

        redrawAxis(changeTypeIndex == 0, history)
        // Missing values become 0.0, matching the parsing in the companion helpers.
        draw(history.map { it.value?.toDouble() ?: 0.0 })
    }

    private var points: List<Double> = listOf()
    private var entries: MutableList<Entry> = mutableListOf()

    private fun draw(values: List<Double>)
    {
        // A single value is doubled so the line has two ends and spans the width.
        points = if (values.size == 1) listOf(values[0], values[0]) else values
        val minMax = getMinMaxValueFromPoints(points)
            val (min_, max_) = minMax
            var (min,max) = Pair(min_.toFloat(), max_.toFloat())
            // A flat series gets a range of 2 and sits in the middle: [5, 5] gives min 4 and max
            // 6, so the entries sit at y 1 on an axis of 0..2. An empty list ends up with -1..1
            // and no entries.
            if (max == min) { max += 1f; min -= 1f }
            entries = mutableListOf()
            // Shifting by min puts the lowest point at y 0, matching axisMinimum below.
            points.map { it - min }
                .forEachIndexed { i, value -> entries.add(Entry(i.toFloat(), value.toFloat())) }

            val data = LineData(LineDataSet(entries, null).apply {
                setDrawFilled(true)
                setDrawValues(false)
                setDrawCircles(false)
                lineWidth = 1.5f
                color = resources.getColor(R.color.buttonPrimaryEnabled, null)
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                fillDrawable = ResourcesCompat.getDrawable(resources, R.drawable.graph_gradient, null)
                fillAlpha = 255
            })

            graph.apply {
                // The axis spans exactly the shifted range, so the lowest and highest points touch
                // the bottom and top edges.
                axisLeft.axisMinimum = 0f
                axisLeft.axisMaximum = (max - min).toFloat()
                setData(data)
                invalidate()
            }
    }

    private fun redrawAxis(hourlyPeriod: Boolean, points: List<ChangePoint>)
    {
        // Clearing the labels leaves the zero line's visibility as it was.
        if (points.isEmpty())
        {
            plotAxisValueLabels.forEach { it.text = "" }
            return
        }

        val texts = getValueTextsFromPoints(points, plotAxisValueCount)
        texts.forEachIndexed { i, text -> plotAxisValueLabels[i].text = "$text " }

        val zeroLine: ImageView = findViewById(R.id.zero_line)
        val zeroGuideline: Guideline = findViewById(R.id.zero_guide)

        // With graphMaxY 1 the result is directly a guideline percent from the top.
        val position = getZeroLinePositionFromPoints(points, 1)

        if (position != null) // zero line should be displayed
        {
            val p = zeroGuideline.layoutParams as ConstraintLayout.LayoutParams
            p.guidePercent = position.toFloat()
            // Reassigning the params makes the layout apply the new percent.
            zeroGuideline.layoutParams = p

            zeroLine.visibility = View.VISIBLE
        }
        else
        {
            zeroLine.visibility = View.INVISIBLE
        }
    }

    fun reset()
    {
        // Clears the labels and the chart; points becomes empty, so interaction lookups return no
        // index.
        redrawAxis(false, listOf())
        draw(listOf())
    }

    //// interaction

    internal lateinit var plotInteractionCircle: View
    internal lateinit var plotInteractionLine: View
    // Receives null and 0 when a pan ends.
    var pointsInteractionAction: ((Int?, Int) -> Unit)? = null

    // internal state

    var inPanBlock: Boolean = false
        set(value) {
            // The indicator line and circle show or hide with the new value; leaving the pan also
            // tells pointsInteractionAction there is no selection.
            field = value
            listOf(plotInteractionLine, plotInteractionCircle).forEach {
                it.visibility = if (inPanBlock) View.VISIBLE else View.INVISIBLE
            }
            if (inPanBlock == false) {
                pointsInteractionAction?.invoke(null, 0)
            }
        }
    var initialInteractionY: Float? = null
    var previousInteractionIndex: Int? = null

    // gestures

    fun getInteractionDataForXPosition(xPosition: Float): GraphInteractionData
    {
        // Before any data is drawn there is no point to pick.
        if (points.isEmpty()) { return GraphInteractionData(null, 0f, 0f) }

        val index = getInteractionIndexForXPosition(xPosition, graph.width.toFloat(), points.size)
        // entries has the same size as points, so the index taken from points.size selects a drawn
        // point.
        val dataPoint = entries[index]
        // Converts chart values to pixels on the left axis, whose range draw set.
        val pixelPoint = graph.getPixelForValues(dataPoint.x, dataPoint.y, YAxis.AxisDependency.LEFT)
        return GraphInteractionData(index, pixelPoint.x.toFloat(), pixelPoint.y.toFloat())
    }
}
