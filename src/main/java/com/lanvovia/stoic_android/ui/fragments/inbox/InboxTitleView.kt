/*
 * Shows one inbox event as an image, a title, an optional description and a time line, or shows
 * loading placeholders. Setting content does all the work: the layout is inflated in init, so the
 * child views exist before the setter looks them up by id. The setter reads isDescriptionEnabled,
 * so that flag must be set before content is assigned for it to apply. The time line is built from
 * two spans in different colours: the formatted date first, then the "new" block appended after
 * it.
 */
package com.lanvovia.stoic_android.ui.fragments.inbox

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvovia.helpers.ui.LoadingLabelTextSize
import com.lanvovia.helpers.ui.handleLabelChangesDataState
import com.lanvovia.helpers.ui.handleViewChangesDataState
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS

class InboxTitleView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Private and never reassigned in this class, so the "new" marker is always requested as
     * enabled.
     */
    private var isNewEnabled: Boolean = true

    var isDescriptionEnabled: Boolean = true

    var content: InboxContent? = null
        set(newValue) {
            field = newValue
            // Null only stores the field, and the views keep whatever they showed before.
            if (newValue == null) return

            val imageView: ImageView = findViewById(R.id.imageView)
            val titleTextView: TextView = findViewById(R.id.titleTextView)
            val descriptionTextView: TextView = findViewById(R.id.descriptionTextView)
            val timeTextView: TextView = findViewById(R.id.timeTextView)

            // When no loading flag is available, the placeholder branch is used.
            val loadingInProgress = content?.isLoading ?: true

            if (loadingInProgress.not()) {
                imageView.handleViewChangesDataState(DataState.Loaded)
                Glide.with(this)
                        .load(newValue.event?.image)
                        .into(imageView)

                titleTextView.handleLabelChangesDataState(DataState.Loaded, null,
                        R.color.textColorTitle)
                descriptionTextView.handleLabelChangesDataState(DataState.Loaded, null,
                        R.color.textColorDescription)
                timeTextView.handleLabelChangesDataState(DataState.Loaded, null,
                        R.color.textColorHelper)

                titleTextView.text = newValue.event?.title
                // With descriptions disabled, the text is cleared and the view is set to GONE, so
                // it takes up no space.
                descriptionTextView.text = if (isDescriptionEnabled) newValue.event?.description else null
                descriptionTextView.visibility = if (isDescriptionEnabled) View.VISIBLE else View.GONE

                setNewTextBlockWith(
                        newValue.event?.getFormattedNewString(
                                isNewEnabled,
                                context.LS(R.string.Generalnew)),
                        newValue.event?.formattedDateString())
            } else {
                imageView.handleViewChangesDataState(DataState.Loading)
                titleTextView.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Big)
                descriptionTextView.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Big)
                timeTextView.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.ExtraBig)
            }
        }


    init {
        LayoutInflater.from(context).inflate(R.layout.inbox_title_view, this, true)
    }

    private fun setNewTextBlockWith(newBlock: String?, dateBlock: String?) {
        // Without a date, nothing is written, so the time view keeps its previous text, including
        // any "new" block from earlier.
        if (dateBlock == null)
            return

        // For a 5-character date, the helper colour covers 0..5. The appended block carries its
        // own span, so its colour starts right after the date.
        val firstSpan = SpannableString(dateBlock)
        firstSpan.setSpan(
                ForegroundColorSpan(context.getColor(R.color.textColorHelper)),
                0,
                firstSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.timeTextView)?.text = firstSpan

        val newSpan = SpannableString(newBlock)
        newSpan.setSpan(
                ForegroundColorSpan(context.getColor(R.color.buttonPrimaryEnabled)),
                0,
                newSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.timeTextView)?.append(newSpan)
    }
}
