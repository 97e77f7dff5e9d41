/*
 * Shows one currency as a selectable list row: it inflates the row layout into itself, shows the
 * currency's name and its coin in upper case, and colours the part that matches a search string.
 * Setting `currency` fills both text views and clears the selection. Setting `highLightText`
 * rebuilds coloured text from whatever the two views already show, so it must come after
 * `currency` to colour the new row. `setSelection` only changes the background of the selection
 * container.
 */
package com.lanvovia.stoic_android.ui.activities.addFunds.currenciesList

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvovia.helpers.highLightRangeForText
import com.lanvovia.model.Currency
import com.lanvovia.stoic_android.R

class CurrencyCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = LayoutInflater.from(context)
        // Passing `this` with attach set to true makes the layout's views children of this cell,
        // which the later `findViewById` calls depend on.
        inflater.inflate(R.layout.currency_cell, this, true)
    }

    var currency: Currency? = null
        set(value) {
            field = value

            // A null currency only clears the field and leaves the old texts on screen.
            value?.let { currencyValue ->
                findViewById<TextView>(R.id.asset_text_view).text = currency?.name
                findViewById<TextView>(R.id.ticker_text_view).text = currency?.coin?.uppercase()
                // Every rebind starts unselected, so a reused cell never keeps an earlier
                // highlight background.
                setSelection(false)
            }
        }

    var highLightText: String? = null
        set(value) {
            field = value
            setAttributedTextForTextView(findViewById(R.id.asset_text_view), highLightText)
            setAttributedTextForTextView(findViewById(R.id.ticker_text_view), highLightText)
        }

    private fun setAttributedTextForTextView(textView: TextView, highlightText: String?) {
        val text = textView.text ?: ""
        val attributedString = SpannableString(text)
        // The whole text first gets the secondary colour, and the highlight span below then paints
        // over its own range.
        attributedString.setSpan(ForegroundColorSpan(context.getColor(R.color.buttonSecondaryTextColor)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // When the helper returns null, the text keeps only the base colour; otherwise `first` and
        // `second` are used as the start and end of the span.
        highLightRangeForText(text.toString(), highlightText)?.let {
            attributedString.setSpan(ForegroundColorSpan(context.getColor(R.color.buttonPrimaryEnabled)), it.first, it.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = attributedString
    }

    fun setSelection(selected: Boolean) {
        findViewById<View>(R.id.selection_container).setBackgroundColor(resources.getColor(if (selected) R.color.buttonPrimaryPressed else android.R.color.transparent, null))
    }
}
