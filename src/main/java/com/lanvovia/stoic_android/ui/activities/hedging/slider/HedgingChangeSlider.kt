/*
 * A horizontal slider view with eleven evenly spaced dots, where values run from 0 to 100 in steps
 * of 10. Touches and performUpdate set currentValue, and its setter moves the main circle and its
 * line through reconfigureLayout before updateBlock is told the new value. setCurrValue also pins
 * a second circle at a default value, and the same margin math keeps both circles aligned with the
 * dots.
 */
package com.lanvovia.stoic_android.ui.activities.hedging.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.stoic_android.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class HedgingChangeSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Dot diameter; the main circle is five times this size.
     */
    private val sliderHeight = getPx(4)
    /**
     * Inset of the first and last dot centres from each side of the view.
     */
    private val sliderXOffset = getPx(16)
    private lateinit var sliderCircles: List<View>
    private lateinit var sliderMainCircle: View
    private lateinit var sliderMainLine: View
    private lateinit var sliderCurrentCircle: View
    private val mainCircleHeight = sliderHeight * 5

    /**
     * Expected to be a multiple of 10 from 0 to 100; value / 10 picks the dot the main circle sits
     * on.
     */
    var currentValue = 0
        set(value) {
            field = value
            reconfigureLayout()
        }
    /**
     * Position of sliderCurrentCircle, changed only through setCurrValue.
     */
    private var defaultValue = 0

    /**
     * Must run before any currentValue assignment, because reconfigureLayout reads the lateinit
     * views that createViews fills.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.hedging_change_slider, this, true)
        createViews()
    }

    /**
     * The initializer does not run the setter, so the dots keep the visibility set by the layout
     * until this property is assigned.
     */
    var canChange = true
        set(value) {
            field = value
            findViewById<View>(R.id.circles_container).visibility =
                if (value) View.VISIBLE else View.INVISIBLE
        }

    var sliderVisibilityOn = true
        set(value) {
            field = value
            sliderMainCircle.background = ResourcesCompat.getDrawable(
                resources,
                if (value) R.drawable.hedging_circle_enabled else R.drawable.hedging_circle_disabled,
                null
            )
            sliderMainLine.background = ResourcesCompat.getDrawable(
                resources,
                if (value) R.drawable.slider_current_line else R.drawable.slider_line,
                null
            )
            sliderCurrentCircle.background = ResourcesCompat.getDrawable(
                resources,
                if (value) R.drawable.hedging_circle_disabled else R.drawable.hedging_circle_off,
                null
            )
        }

    private fun createViews() {
        sliderMainCircle = findViewById(R.id.slider_main_circle)
        sliderMainLine = findViewById(R.id.slider_main_line)
        sliderCurrentCircle = findViewById(R.id.slider_current_circle)
        // Eleven dots, so the spacing divides the track into ten gaps.
        sliderCircles = (0..10).map { View(context) }.onEach {
            it.layoutParams = ViewGroup.LayoutParams(sliderHeight, sliderHeight)
            it.background = ResourcesCompat.getDrawable(resources, R.drawable.blue_circle, null)
            it.alpha = 0.4f
            findViewById<LinearLayout>(R.id.circles_container).addView(it)
        }
        configureGestures()
    }

    /**
     * Sets both the default marker and the current value, without calling updateBlock.
     */
    fun setCurrValue(currValue: Int) {
        defaultValue = currValue
        currentValue = currValue
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        reconfigureLayout()
    }

    /**
     * Recomputes every margin from width, so it runs on each layout pass and on each currentValue
     * change.
     */
    private fun reconfigureLayout() {
        val sidesMargin = sliderXOffset - sliderHeight / 2
        findViewById<View>(R.id.circles_container).setMargins(
            sidesMargin, sidesMargin
        )

        sliderCircles.forEachIndexed { i, circle ->
            circle.setMargins(
                end = if (i == sliderCircles.size - 1) 0 else getSliderSpacing() - sliderHeight
            )
        }
        // The first dot is hidden, presumably under the circle at value 0.
        sliderCircles[0].alpha = 0f

        (listOf(sliderMainCircle to currentValue, sliderCurrentCircle to defaultValue))
            .forEach { (view, value) ->
                view.setMargins(
                    start = sliderXOffset - mainCircleHeight / 2 + getSliderSpacing() * value / 10
                )
            }
        (listOf(
            sliderMainLine to sliderMainCircle
        )).forEach { (line, circle) ->
            val circleStart = (circle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            // The line runs from the first dot to 10 px past the main circle's start edge.
            line.setMargins(start = sliderXOffset,
                end = width - (circleStart + getPx(10)))
        }
    }

    private fun getSliderSpacing() = getCirclesSpacingBasedOn(
        width - sliderXOffset * 2, sliderCircles.size
    )

    private fun configureGestures() {
        findViewById<View>(R.id.main_views_container).setOnTouchListener { view, motionEvent ->
            val x = motionEvent.x
            // Events are still consumed when changes are off, because the listener returns true.
            if (canChange) {
                when (motionEvent.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        currentValue = getValueFromXPosition(x)
                        updateBlock?.invoke(currentValue)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The x position is clamped here only; ACTION_DOWN relies on the index
                        // clamp in computateCircleIndexPositionBasedOn.
                        currentValue = getValueFromXPosition(max(min(x.toInt(),
                            width - sliderXOffset - sliderHeight / 2),
                            sliderXOffset - sliderHeight / 2).toFloat())
                        updateBlock?.invoke(currentValue)
                    }
                    MotionEvent.ACTION_UP -> {
                        view.performClick()
                    }
                }
            }
            true
        }
    }

    /**
     * Unlike setting currentValue directly, this also notifies updateBlock.
     */
    fun performUpdate(newValue: Int) {
        currentValue = newValue
        updateBlock?.invoke(currentValue)
    }

    private fun getValueFromXPosition(xPos: Float) = computateCircleIndexPositionBasedOn(
        xPos, sliderCircles.size, sliderXOffset, getSliderSpacing()
    )

    var updateBlock: ((Int) -> Unit)? = null

    companion object {
        fun getCirclesSpacingBasedOn(sliderWidth: Int, circlesCount: Int) =
            if (circlesCount < 2) 0 else sliderWidth / (circlesCount - 1)

        /**
         * Rounds to the nearest dot index, clamps it to 0..count - 1, then scales it by 100 /
         * (count - 1). With x = 300, offset 48 and spacing 98, (300 - 48) / 98 = 2.57 rounds to 3,
         * giving 30.
         */
        fun computateCircleIndexPositionBasedOn(
            xPosition: Float, count: Int, sliderRectX: Int, sliderSpacing: Int
        ) = (((xPosition - sliderRectX) / sliderSpacing).roundToInt().coerceAtLeast(0).coerceAtMost(
            count - 1
        ) * (100 / (count - 1)))
    }
}
