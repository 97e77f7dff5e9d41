/*
 * Inflates a title and description header into itself and restyles it from a Title value.
 * configureWithTitle looks up the child views by id on every call, then sets button visibility,
 * gravity, optional colors, padding, line limits and text. The back button's listener calls onBack
 * when clicked, so a replacement assigned before or after configuring is still used. By default
 * onBack finishes the hosting Activity.
 */
package com.lanvovia.stoic_android.ui.views.titleView

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.feature.avo.Avo
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic_android.R

class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.title_view, this, true)
    }

    /**
     * Because of the safe cast, the default does nothing when the context is not itself an
     * Activity, such as a wrapper around one.
     */
    var onBack: () -> Unit = { (context as? Activity)?.finish() }

    fun configureWithTitle(title: Title) {
        findViewById<TextView>(R.id.title_textview).also { titleTextView ->
            findViewById<TextView>(R.id.description_textview).also { descriptionTextView ->

                val supportButton = findViewById<View>(R.id.supportButton)
                supportButton.visibility = if (title.withSupportButton) View.VISIBLE else View.GONE
                // Logs two Avo events with the current title text, then resolves StoicIntercom
                // from the app Koin scope and shows its FAQ.
                supportButton.setOnClickListener {
                    Avo.chatWithUsClick(title.title)
                    Avo.supportShow()
                    StoicKoin.koin.appScope().get<StoicIntercom>().showFaq()
                }

                findViewById<View>(R.id.backButton).also {
                    it.visibility = if (title.withBackButton) View.VISIBLE else View.GONE
                    it.setOnClickListener {
                        onBack()
                    }
                }

                // Gravity is applied to both text views together, so they always share alignment.
                listOf(titleTextView, descriptionTextView).forEach {
                    it.gravity = if (title.isCentered) Gravity.CENTER_HORIZONTAL else Gravity.START
                }

                // Colors are set only when given; a later call with null keeps the colors from an
                // earlier call.
                title.forceColors?.also { forceColors ->
                    titleTextView.setTextColor(context.getColor(forceColors.first))
                    descriptionTextView.setTextColor(context.getColor(forceColors.second))
                }

                // Horizontal padding is only ever zeroed here, never restored, so a later call
                // without the flag keeps zero padding.
                if (title.isHorizontalPaddingHided) setPadding(0, paddingTop, 0, paddingBottom)
                titleTextView.maxLines = title.titleLines
                descriptionTextView.maxLines = title.descriptionLineLimit

                // Kotlin's uppercase() ignores the device locale, so "daily" shows as "DAILY"; the
                // description is shown as given.
                titleTextView.text = title.title.uppercase()
                descriptionTextView.text = title.descriptionText
            }
        }
    }
}
