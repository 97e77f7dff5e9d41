/*
 * Displays an old and a new value with their titles and an arrow, and fades these five views in on
 * a staggered schedule. configureWith stores the values, looks up the views, writes both values
 * and makes all five views transparent. showAnimated must be called afterwards, because it uses
 * the lateinit view fields.
 */
package com.lanvovia.stoic_android.ui.activities.hedging.result_summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.lanvovia.stoic_android.R

class HedgingResultSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * With 540 ms, the fades run as follows: the old title from 0 to 270 ms, the old value from
     * 135 to 405 ms, the new title from 135 to 540 ms, the new value from 270 to 540 ms, and the
     * arrow from 0 to 540 ms.
     */
    private val animationDuration: Long = 540L

    private lateinit var oldTitleTV: TextView
    private lateinit var newTitleTV: TextView
    private lateinit var oldValueTV: TextView
    private lateinit var newValueTV: TextView
    private lateinit var arrow: ImageView

    private var oldValue: String
    private var newValue: String

    init {
        LayoutInflater.from(context).inflate(R.layout.hedging_result_summary_view, this, true)
        oldValue = ""
        newValue = ""
    }

    fun configureWith(oldValue: String, newValue: String) {
        this.oldValue = oldValue
        this.newValue = newValue
        arrow = findViewById(R.id.result_arrow_image_view)
        oldTitleTV = findViewById(R.id.old_hedging_title_text_view)
        oldValueTV = findViewById(R.id.old_hedging_value_text_view)
        newTitleTV = findViewById(R.id.new_hedging_title_text_view)
        newValueTV = findViewById(R.id.new_hedging_value_text_view)

        configureViews()

        // The views stay invisible until showAnimated fades them in. Without this step they would
        // appear at once and the fade would have no visible effect.
        for (v in listOf(arrow, oldTitleTV, oldValueTV, newTitleTV, newValueTV))
            v.alpha = 0f
    }

    /**
     * Only the value texts are set here, so the titles keep whatever text the layout gives them.
     */
    private fun configureViews() {
        oldValueTV.text = oldValue
        newValueTV.text = newValue
    }

    fun showAnimated() {
        ViewCompat.animate(oldTitleTV).setDuration(animationDuration / 2).setStartDelay(0).alpha(1f)

        ViewCompat.animate(newTitleTV)
            .setDuration(animationDuration * 3 / 4)
            .setStartDelay(animationDuration / 4)
            .alpha(1f)
        ViewCompat.animate(oldValueTV)
            .setDuration(animationDuration / 2)
            .setStartDelay(animationDuration / 4)
            .alpha(1f)
        ViewCompat.animate(newValueTV)
            .setDuration(animationDuration / 2)
            .setStartDelay(animationDuration / 2)
            .alpha(1f)
        ViewCompat.animate(arrow)
            .setDuration(animationDuration.toLong())
            .alpha(1f)
    }
}
