/*
 * Turns touches on the plot graph into a moving marker (a line and a circle) that follows the
 * finger's x position. ACTION_DOWN starts a pan: it places the marker, remembers the starting y
 * and sets inPanBlock. ACTION_MOVE only repositions while that flag is set. Every other action
 * clears the pan state and the remembered index. The listener returns true, so the graph consumes
 * every event.
 */
package com.lanvovia.stoic_android.ui.views.plot

import android.view.MotionEvent
import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.ui.setMargins
import kotlin.math.abs

fun Plot.configureGestures()
{
	graph.setOnTouchListener { view, event ->
		val position = event.x

		when (event.action.and(MotionEvent.ACTION_MASK))
		{
			MotionEvent.ACTION_DOWN ->
			{
				moveInteractionViews(position)
				// Kept so that later moves can measure vertical drift from the touch start;
				// ACTION_MOVE force-unwraps it, which relies on ACTION_DOWN always coming first.
				initialInteractionY = event.y
				inPanBlock = true
			}
			MotionEvent.ACTION_MOVE ->
			{
				if (inPanBlock)
				{
					moveInteractionViews(position)
					val yDiff = event.y - this.initialInteractionY!!
					// After more than 20 px of vertical drift in either direction, the plot asks
					// its parents to stop intercepting the rest of the gesture.
					if (abs(yDiff) > 20)
					{
						this.requestDisallowInterceptTouchEvent(true)
					}
				}
			}
			else -> {
				view.performClick()
				previousInteractionIndex = null
				inPanBlock = false
			}
		}

		true
	}
}

private fun Plot.moveInteractionViews(xPosition: Float)
{
	val rightPadding = getPx(2)
	// The shared padding and the 0 to graph.width bounds are passed along with the raw x before
	// the nearest data point is looked up.
	val basePoint = Plot.getViewInteractionBorderedXPosition(xPosition, rightPadding.toFloat(), 0f, graph.width.toFloat())
	val relativeInteractionData = getInteractionDataForXPosition(basePoint)
	val previousPointInteractionIndex = relativeInteractionData.index
	pointsInteractionAction?.let { it(previousPointInteractionIndex, relativeInteractionData.pointX.toInt()) }
	// With rightPadding = 4, a point at pointX = 100 puts the line margin at 98 and the circle's
	// start margin at 92. The circle's bottom margin is pointY - 8 + circleMargin.
	relativeInteractionData.pointX.toInt().let { plotInteractionLine.setMargins(it - rightPadding / 2) }
	val circleMargin = getPx(4)
	plotInteractionCircle.setMargins(
		relativeInteractionData.pointX.toInt() - rightPadding * 4 / 2,
		bottom = relativeInteractionData.pointY.toInt() - rightPadding * 4 / 2 + circleMargin
	)

	this.previousInteractionIndex = relativeInteractionData.index
}
