/*
 * A selectable option card with a title, a radio icon and a full-size button. Each property setter
 * pushes its value straight into the inflated views, so the properties can be assigned in any
 * order after construction.
 */
package com.lanvovia.stoic_android.ui.views.selectionContainer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.lanvovia.stoic_android.R

class SelectionContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.selection_container, this)
    }

    var title: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.main_title_text_view).text = title
        }

    var currentlySelected: Boolean = false
        set(value) {
            field = value
            // Selected gives the blue border with no shadow; unselected gives the filled border
            // raised by 6px of elevation.
            val container = findViewById<ConstraintLayout>(R.id.container)
            container.background = ResourcesCompat.getDrawable(
                resources,
                if (value) R.drawable.text_color_info_blue_border else R.drawable.cover_selected_filled_border,
                null
            )
            container.elevation = if (value) 0f else 6f

            // The radio icon is set as the view's background, not its image source.
            findViewById<ImageView>(R.id.radio_button_image_view).background =
                ResourcesCompat.getDrawable(
                    resources,
                    if (value) R.drawable.radio_button_on else R.drawable.radio_button_off,
                    null
                )
        }

    var action: (() -> Unit)? = null
        set(value) {
            field = value
            // The listener reads action when clicked, so later assignments take effect; assigning
            // null leaves a listener that does nothing.
            findViewById<Button>(R.id.action_button).setOnClickListener {
                action?.invoke()
            }
        }
}
