/*
 * Builds a row-style button by inflating the action_button layout into this LinearLayout and then
 * configuring it through the buttonWith factory, because configureWith is private. The
 * ActionButtonType decides which of the new label, control image and separator show, and which
 * title color is used. An optional drawable fills the image view and moves the title further from
 * the start edge. Clicks on the inner Button call the supplied action lambda.
 */
package com.lanvovia.stoic_android.ui.views.actionButton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.stoic_android.R

class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The only way to configure the view from outside; a button created with the constructor
         * alone keeps the layout's default look and has no click action.
         */
        fun buttonWith(
            context: Context,
            type: ActionButtonType = ActionButtonType.ActionType,
            title: String,
            isNew: Boolean = false,
            @DrawableRes image: Int? = null,
            buttonHeight: Int? = null,
            action: () -> Unit,
            id: Int = View.NO_ID
        ): ActionButton {
            val actionButton = ActionButton(context)
            actionButton.configureWith(type, title, isNew, image, buttonHeight, action, id)
            return actionButton
        }
    }

    init {
        // Attaching to root makes the layout's children direct children of this view, which the
        // findViewById lookups in configureWith depend on.
        LayoutInflater.from(context).inflate(R.layout.action_button, this, true)
    }

    private fun configureWith(
        type: ActionButtonType,
        title: String,
        isNew: Boolean,
        @DrawableRes image: Int?,
        height: Int?,
        action: () -> Unit,
        id: Int = View.NO_ID
    ) {
        // With the default NO_ID, any id the view already has is left as it is.
        if (id != View.NO_ID) {
            this.id = id
        }

        // A null height leaves the layout params for the parent to assign; a value such as 120
        // gives full-width params 120 units high, used exactly as passed.
        height?.let {
            this.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                it
            )
        }

        val titleText = findViewById<TextView>(R.id.titleTextView)

        // Type
        var isNewVisible = isNew
        var controlImageVisibility = true
        var separatorVisibility = false
        // ActionType and DetailsType keep this description color; only NavigationType switches to
        // the title color.
        @ColorRes var titleColor = R.color.textColorDescription
        // For example, ActionType shows only the separator; DetailsType hides all three;
        // NavigationType shows the separator and control image and shows the new label only when
        // isNew is true.
        when (type) {
            ActionButtonType.DetailsType -> {
                // The start margin is changed only when the title's layout params support margins.
                val params = titleText.layoutParams as? ViewGroup.MarginLayoutParams
                params?.marginStart = getPx(16)
                titleText.layoutParams = params

                isNewVisible = false
                controlImageVisibility = false
            }
            ActionButtonType.NavigationType -> {
                separatorVisibility = true
                titleColor = R.color.textColorTitle
            }
            else -> {
                separatorVisibility = true
                isNewVisible = false
                controlImageVisibility = false
            }
        }

        // Image
        image?.let { img ->
            findViewById<ImageView>(R.id.button_image_view)
                .background = ResourcesCompat.getDrawable(this.resources, img, null)

            // This runs after the type branch, so with an image the 58 margin replaces the 16 set
            // for DetailsType.
            titleText.setMargins(start = getPx(58))
        }

        // Configurations
        titleText.text = title
        titleText.setTextColor(resources.getColor(titleColor, null))

        findViewById<TextView>(R.id.new_title).visibility =
            if (isNewVisible) View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.controlImage).visibility =
            if (controlImageVisibility) View.VISIBLE else View.GONE

        // INVISIBLE rather than GONE keeps the separator's space in the layout even when it is
        // hidden.
        findViewById<View>(R.id.separator).visibility =
            if (separatorVisibility) View.VISIBLE else View.INVISIBLE

        // The listener goes on the inner Button, not on this view.
        findViewById<Button>(R.id.button).setOnClickListener {
            action()
        }
    }
}
