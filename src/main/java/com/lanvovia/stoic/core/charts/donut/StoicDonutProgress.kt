package com.lanvovia.stoic.core.charts.donut

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.futured.donut.compose.DonutProgress
import com.lanvovia.stoic.core.animation.stoicContentPlaceholder

/** The animation settings of the donut; DonutConfig.create() gives the defaults. */
typealias DonutConfig = app.futured.donut.compose.data.DonutConfig

/** One coloured arc; amount is its share of the model's cap. id names the asset it stands for. */
data class DonutSection(
    val amount: Float,
    val color: Color,
    val id: String? = null,
)

/** A donut of sections over a background line; the arcs fill cap * masterProgress of the circle. */
data class DonutModel(
    val cap: Float,
    val masterProgress: Float = 1f,
    val gapWidthDegrees: Float = 0f,
    val gapAngleDegrees: Float = 0f,
    val strokeWidth: Float,
    val backgroundLineColor: Color,
    val sections: List<DonutSection>,
)

/** A donut chart of the given size, drawn by the donut library; shimmers while loading. */
@Composable
fun StoicDonutProgress(
    size: Dp,
    model: DonutModel,
    isLoading: Boolean = false,
    configuration: DonutConfig = DonutConfig.create(),
) {
    DonutProgress(
        model = app.futured.donut.compose.data.DonutModel(
            cap = model.cap,
            masterProgress = model.masterProgress,
            gapWidthDegrees = model.gapWidthDegrees,
            gapAngleDegrees = model.gapAngleDegrees,
            strokeWidth = model.strokeWidth,
            backgroundLineColor = model.backgroundLineColor,
            sections = model.sections.map { app.futured.donut.compose.data.DonutSection(it.amount, it.color) },
        ),
        modifier = Modifier.size(size).stoicContentPlaceholder(isLoading, CircleShape),
        config = configuration,
    )
}
