/*
 * A reusable profile row that inflates profile_button into itself and attaches to it.
 * configureWithContent fills in the title, colours, icon and click callback from a
 * ProfileButtonTypeContent.
 */
package com.lanvovia.stoic_android.ui.fragments.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvovia.stoic_android.R

class ProfileButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.profile_button, this, true)
    }

    fun configureWithContent(content: ProfileButtonTypeContent, action: () -> Unit) {
        findViewById<TextView>(R.id.title).apply {
            text = content.title
            // The content holds colour resource ids, not colours; they are resolved here against
            // the current resources.
            setTextColor(resources.getColor(content.textColor, null))
        }

        findViewById<ImageView>(R.id.icon).apply {
            setImageResource(content.image)
        }

        findViewById<CardView>(R.id.icon_background).apply {
            setCardBackgroundColor(resources.getColor(content.iconColor, null))
        }

        findViewById<Button>(R.id.action_button).apply {
            setOnClickListener {
                action.invoke()
            }
        }

        findViewById<ConstraintLayout>(R.id.content).apply {
            // Runs after every layout pass, so the icon card stays round as the container's width
            // changes. For example, a container 96 px wide gives a radius of 48. Each call adds
            // another listener.
            viewTreeObserver.addOnGlobalLayoutListener {
                this@ProfileButton.findViewById<CardView>(R.id.icon_background).apply {
                    radius =
                        (this@ProfileButton.findViewById<ConstraintLayout>(R.id.icon_top_container).width / 2).toFloat()
                }
            }
        }
    }
}
