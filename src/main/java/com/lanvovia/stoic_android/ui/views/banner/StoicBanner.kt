/*
 * Starts hidden and becomes visible only when configureWith fills the title and description and
 * makes taps on the card root call the action. The view binding is lazy, so the layout is inflated
 * on first access, either from configureWith or from outside code reading binding.
 */
package com.lanvovia.stoic_android.ui.views.banner

import adambl4.issisttalkback.gone
import adambl4.issisttalkback.visible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanvovia.stoic_android.databinding.StoicBannerBinding

class StoicBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attach true adds the layout's views as children of this frame.
     */
    val binding: StoicBannerBinding by lazy {
        val inflater =
            this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        StoicBannerBinding.inflate(inflater, this, true)
    }

    init {
        // Stays hidden until configureWith is called.
        gone()
    }

    fun configureWith(title: String, description: String, action: () -> Unit) {
        visible()

        binding.title.text = title

        binding.description.text = description

        // A later call replaces this listener.
        binding.mcvRoot.setOnClickListener {
            action()
        }
    }
}
