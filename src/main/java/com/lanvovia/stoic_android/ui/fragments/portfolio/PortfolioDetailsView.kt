/*
 * Floating panel of action buttons pinned to the top right of a ConstraintLayout. addTo is the
 * entry point: it builds the view, sizes and constrains it, adds one ActionButton per
 * PortfolioDetailsContent, then fades the panel in from transparent. hide fades it out and then
 * sets it GONE, but leaves it in its parent. Buttons are first collected in the buttons list and
 * only then appended to content_layout.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat

import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.getScreenWidth
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.views.actionButton.ActionButton
import com.lanvovia.stoic_android.ui.views.actionButton.ActionButtonType

class PortfolioDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the created buttons; configureWithContent appends to it and then adds every entry to
     * content_layout.
     */
    private val buttons = mutableListOf<ActionButton>()

    init {
        LayoutInflater.from(context).inflate(R.layout.portfolio_details_view, this, true)
    }

    private fun updateAppearance(toShow: Boolean) {
        // Both directions animate alpha over 270 ms; only hiding sets GONE, and only once the fade
        // ends, so the panel stays visible while it fades.
        ViewCompat.animate(this).setDuration(270L).alpha(if (toShow) 1f else 0f).withEndAction { if (!toShow) visibility = View.GONE }
    }

    private fun configureWithContent(content: List<PortfolioDetailsContent>) {
        content.forEach { content ->
            val button =
                ActionButton.buttonWith(context, ActionButtonType.DetailsType, context.LS(content.type.typeStringId), icon = content.type.typeImage, action = content.action)
            // Each button spans the panel's width and has a fixed height of getPx(40).
            button.layoutParams = ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPx(40))
            button.gravity = Gravity.CENTER
            buttons.add(button)
        }

        buttons.forEach {
            (findViewById<LinearLayout>(R.id.content_layout)).addView(it)
        }
    }

    fun hide() {
        updateAppearance(false)
    }

    companion object {
        fun addTo(context: Context, view: ConstraintLayout, topRightPosition: Float, content: List<PortfolioDetailsContent>): PortfolioDetailsView {
            val detailsView = PortfolioDetailsView(context)

            // The panel is half the screen width, for example 540 on a 1080-wide screen, and as
            // tall as its buttons.
            detailsView.layoutParams = ViewGroup.LayoutParams(getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A generated id is needed because ConstraintSet addresses views by id.
            detailsView.id = View.generateViewId()
            view.addView(detailsView)
            val constraints = ConstraintSet()
            // clone copies the parent's existing constraints, so applyTo keeps the other children
            // in place and adds the two connections for this panel.
            constraints.clone(view)
            constraints.connect(detailsView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            constraints.connect(detailsView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraints.applyTo(view)

            // After addView the parent has replaced the plain ViewGroup.LayoutParams with its own
            // type, which extends MarginLayoutParams, so the cast succeeds; topRightPosition
            // becomes the top margin, truncated toward zero.
            val params = detailsView.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = topRightPosition.toInt()
            params?.marginEnd = getPx(16)
            detailsView.layoutParams = params

            detailsView.configureWithContent(content)
            // Starting at alpha 0 lets updateAppearance(true) fade the panel in, and bringToFront
            // draws it above its siblings.
            detailsView.alpha = 0f
            detailsView.bringToFront()
            detailsView.updateAppearance(true)
            return detailsView
        }
    }
}
