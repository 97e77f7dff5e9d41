/*
 * Draws a single-line portfolio chart in Compose on a third-party plot library, with each segment
 * drawn as a cubic curve, an optional dollar-labelled Y axis, a grid and a touch popup that shows
 * the label of the selected point. PortfolioChart turns labelled triples into data points, builds
 * the line, selection, axis and grid parts, and hands them to LineGraph as one LinePlot. The
 * selection callbacks write three remembered state values (visibility, touch position and label),
 * and these drive a fading Popup and its position provider. mapDatapointsToBeizerCurve supplies
 * the curved path for each segment, and the Colors extensions choose chart colors by light or dark
 * theme.
 */
package com.lanvovia.stoic.core.charts

import android.graphics.PointF
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.IBM_PLEX
import com.lanvovia.stoic.core.uikit.TextMicroText
import com.madrapps.plot.line.DataPoint
import com.madrapps.plot.line.LineGraph
import com.madrapps.plot.line.LinePlot
import com.madrapps.plot.line.LinePlot.AreaUnderLine
import com.madrapps.plot.line.LinePlot.Connection
import com.madrapps.plot.line.LinePlot.Grid
import com.madrapps.plot.line.LinePlot.Highlight
import com.madrapps.plot.line.LinePlot.Line
import com.madrapps.plot.line.LinePlot.Selection
import com.madrapps.plot.line.LinePlot.XAxis
import com.madrapps.plot.line.LinePlot.YAxis
import java.text.DecimalFormat

@Composable
fun PortfolioChart(
    modifier: Modifier = Modifier,
    dataValuePoints: List<Triple<String, Float, Float>>,
    showXAxis: Boolean = false,
    showYAxis: Boolean = true,
    showGrid: Boolean = true,
    showSelection: Boolean = true,
    noData: Boolean, // show line or not
    gridSteps: Int = 4,
    lineColor: Color,
    noDataColor: Color = MaterialTheme.colors.chartNoDataColor,
    padding: Float,
) {
    // Each triple is read as (label, x, y): the label is kept only for the popup lookup in
    // onSelection, and the two floats become the plotted point.
    val dataPoints = dataValuePoints.map {
        DataPoint(
            // x,y
            x = it.second,
            y = it.third
        )
    }

    // isPopupVisible is toggled by selection start and end, while pointCoordinates and pointValue
    // are rewritten on every onSelection; all three survive recomposition through remember.
    var isPopupVisible by remember { mutableStateOf(false) }
    var pointCoordinates by remember {
        mutableStateOf(IntOffset(0, 0))
    }

    var pointValue by remember {
        mutableStateOf("")
    }

    // Without data the line and the area under it are drawn in noDataColor.
    val drawColor = if (!noData) lineColor else noDataColor
    // The list holds one line, so onSelection can take the first point it receives as the selected
    // one.
    val lines = listOf(
        Line(
            dataPoints,
            connection = Connection(
                drawColor,
                strokeWidth = 2.dp,
                // Each segment is one cubic curve, the same as mapDatapointsToBeizerCurve draws for
                // the whole line.
                draw = { start, end ->
                    drawPath(mapDatapointsToBeizerCurve(listOf(start, end)), drawColor, style = Stroke(2.dp.toPx()))
                }
            ),
            intersection = null,
            highlight = Highlight(
                color = lineColor,
                radius = 5.dp
            ),
            areaUnderLine = AreaUnderLine(
                draw = { path ->
                    drawPath(
                        path,
                        Brush.verticalGradient(
                            listOf(
                                drawColor,
                                drawColor.copy(alpha = 0.1f)
                            )
                        ),
                        alpha = 0.4f
                    )
                }
            )
        )
    )
    // Selection is enabled only when there is at least one point; the highlight keeps lineColor
    // even when the line itself uses noDataColor.
    val selection = Selection(
        enabled = showSelection && dataPoints.isNotEmpty(),
        highlight = Connection(lineColor, 2.dp)
    )
    val xAxis = if (showXAxis) {
        TODO("X axis not implemented")
    } else {
        // The axis slot still exists but renders an empty Spacer.
        XAxis(content = { _, _, _ -> Spacer(Modifier) })
    }
    val yAxis = if (showYAxis) {
        YAxis(
            steps = gridSteps,
            content = { startVal, rowVal, endVal ->
                if (startVal == 0f && endVal == 0f) {
                    Spacer(Modifier)
                } else {
                    val dFormat =
                        DecimalFormat("#.#")
                    // Labels are startVal + index * rowVal for index 0 until gridSteps, so start
                    // 0, row 2.5 and 4 steps give "0$", "2.5$", "5$", "7.5$". "#.#" rounds to one
                    // decimal, and a small negative such as -0.04 formats as "-0", which is shown
                    // as "0".
                    repeat(gridSteps) { index ->
                        val labelText =
                            dFormat.format(startVal + (index * rowVal)).let { if (it == "-0") "0" else it }
                        Text(
                            text = labelText + "$",
                            color = MaterialTheme.colors.chartAxisTextColor,
                            fontSize = 10.sp,
                            fontFamily = IBM_PLEX,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        )
    } else {
        // Default steps with empty content, so no labels are drawn.
        YAxis(
            content = { _, _, _ -> }
        )
    }

    // The grid is dropped when it is disabled or when there are no points.
    val grid = if (showGrid && dataPoints.isNotEmpty()) {
        Grid(
            color = MaterialTheme.colors.chartGridLineColor,
            steps = gridSteps,
            lineWidth = 1.dp
        )
    } else null

    // Zero horizontal extra space lets the line reach both edges; the padding Float is read as dp
    // for the top inset.
    val linePlot = LinePlot(
        lines = lines,
        grid = grid,
        selection = selection,
        xAxis = xAxis,
        yAxis = yAxis,
        horizontalExtraSpace = 0.dp,
        paddingTop = padding.dp
    )

    val density = LocalDensity.current
    // 32dp in pixels, for example 64 px at density 2.0, used to lift the popup above the anchor's
    // bottom edge.
    val popupOffset = with(density) { 32.dp.roundToPx() }

    // Keying remember on pointCoordinates creates a new provider object each time the touch moves,
    // so the Popup is given a fresh provider for the new position.
    val popupPositionProvider by remember(pointCoordinates) {
        derivedStateOf {
            object : PopupPositionProvider {
                override fun calculatePosition(
                    anchorBounds: IntRect,
                    windowSize: IntSize,
                    layoutDirection: LayoutDirection,
                    popupContentSize: IntSize,
                ): IntOffset {
                    // The popup is centred on the touch x. For y, with a 40 px popup, an anchor
                    // bottom of 600 and an offset of 64, the result is 0 - 20 + 600 - 64 = 516.
                    return IntOffset(
                        x = pointCoordinates.x - popupContentSize.width / 2,
                        y = pointCoordinates.y - popupContentSize.height / 2 + anchorBounds.bottom - popupOffset
                    )
                }
            }
        }
    }

    Box(contentAlignment = Alignment.TopStart) {
        LineGraph(
            modifier = modifier,
            plot = linePlot,
            onSelectionStart = {
                isPopupVisible = true
            },
            onSelectionEnd = {
                isPopupVisible = false
            },
            onSelection = { x, pointsOnLine ->
                pointsOnLine.firstOrNull()?.let { dataPoint ->
                    // The served graph reports only the x of the touch; the popup sits at the
                    // chart's foot.
                    pointCoordinates = IntOffset(x.toInt(), 0)
                    // The label comes from the first triple whose x equals the selected point's x.
                    // Exact float equality holds because the point's x was copied from that
                    // triple. With duplicate x values the first label wins, and with no match the
                    // label is empty.
                    pointValue =
                        dataValuePoints.firstOrNull { it.second == dataPoint.x }?.first ?: ""
                }
            }
        )
        // The popup fades in and out over 100 ms, following the selection start and end callbacks.
        AnimatedVisibility(
            visible = isPopupVisible,
            enter = fadeIn(tween(100)),
            exit = fadeOut(tween(100))
        ) {
            Popup(popupPositionProvider) {
                TextMicroText(pointValue)
            }
        }
    }
}

/**
 * Between neighbouring points, both control points sit at the midpoint x, the first at the
 * previous point's y and the second at the next point's y, so the curve leaves and enters each
 * point flat. For (0,10) to (20,30) the control points are (10,10) and (10,30). An empty list
 * gives an empty path, and a single point gives only a moveTo.
 */
internal fun mapDatapointsToBeizerCurve(points: List<Offset>): Path {

    val pointsData = points.map { PointF(it.x, it.y) }
    val controlPoints1 = ArrayList<PointF>()
    val controlPoints2 = ArrayList<PointF>()
    // There is one control pair per segment, so both lists have size - 1 entries, which matches
    // the cubicTo loop below.
    for (i in 1 until pointsData.size) {
        controlPoints1.add(
            PointF(
                (pointsData[i].x + pointsData[i - 1].x) / 2,
                pointsData[i - 1].y
            )
        )
        controlPoints2.add(
            PointF(
                (pointsData[i].x + pointsData[i - 1].x) / 2,
                pointsData[i].y
            )
        )
    }
    val myPath = Path()
    if (pointsData.isNotEmpty()) {
        myPath.moveTo(pointsData.first().x, pointsData.first().y)
        for (i in 0 until pointsData.size - 1) {
            myPath.cubicTo(
                controlPoints1[i].x, controlPoints1[i].y,
                controlPoints2[i].x, controlPoints2[i].y,
                pointsData[i + 1].x, pointsData[i + 1].y
            )
        }
    }
    return myPath
}

val Colors.chartPositiveLineColor: Color
    @Composable get() = colorResource(if (isLight) R.color.positive_leaf_400 else R.color.positive_leaf_200)
internal val Colors.chartNegativeLineColor: Color
    @Composable get() = MaterialTheme.colors.negativeRed()
val Colors.chartNoDataColor: Color
    @Composable get() = colorResource(if (isLight) R.color.neutral_gray_400 else R.color.neutral_gray_400)

private val Colors.chartGridLineColor
    /**
     * The grid uses a lighter gray in the light theme and a darker gray in the dark theme.
     */
    @Composable get() = colorResource(if (isLight) R.color.neutral_gray_200 else R.color.neutral_gray_800)

private val Colors.chartAxisTextColor

    @Composable get() = colorResource(if (isLight) R.color.neutral_gray_600 else R.color.neutral_gray_600)
