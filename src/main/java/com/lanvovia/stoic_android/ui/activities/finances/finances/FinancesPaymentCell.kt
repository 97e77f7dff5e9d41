/*
 * A payment row that shows an amount, a date or an action button, and sizes itself from that
 * content. Assigning content rebuilds the row in place: it sets the label texts, shows or hides
 * the button, styles the button and resizes the row. The companion factory builds a cell, assigns
 * its content and click action, and adds it to a LinearLayout. The button listener is wired once
 * at construction and reads paymentAction only when clicked, so the action can be set after the
 * cell exists.
 */
package com.lanvovia.stoic_android.ui.activities.finances.finances

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.lanvovia.helpers.getPx
import com.lanvovia.helpers.getScreenHeight
import com.lanvovia.helpers.ui.LoadingLabelTextSize
import com.lanvovia.helpers.ui.handleLabelChangesDataState
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS

class FinancesPaymentCell @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Base row height is 8% of screen height, for example 160 px on a 2000 px tall screen.
     */
    private val baseCellHeight = (getScreenHeight() * 0.08).toInt()
    /**
     * Extra height added only when the row shows a button, which happens in the new and pending
     * states.
     */
    private val buttonBlockHeight = getPx(66)
    private var paymentAction: (() -> Unit)? = null

    var content: PaymentCellContent? = null
        set(value) {
            // A null value is stored but leaves the views showing whatever they showed before.
            field = value

            if (value == null) {
                return
            }

            var btnTitle = ""
            var dateString = ""
            var rightImage: Int? = null
            var newHeight = baseCellHeight

            val amountTextView = findViewById<TextView>(R.id.amount_text_view)
            val dateTextView = findViewById<TextView>(R.id.date_text_view)
            val payButton = findViewById<Button>(R.id.payButton)

            val topBlockLayout = findViewById<LinearLayout>(R.id.top_block)

            // The top block keeps the base height in every state, so any extra row height goes to
            // the button area below it.
            topBlockLayout.layoutParams.height = baseCellHeight

            // While loading, both labels switch to their loading presentation and the row falls
            // back to the base height; the button and texts are left as they were.
            if (value.isLoading) {
                amountTextView.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Medium)
                dateTextView.handleLabelChangesDataState(DataState.Loading, LoadingLabelTextSize.Medium)
                updateLayoutWithHeight(newHeight)

                return
            }

            // New payment takes priority over pending if both flags are set; the date is shown
            // only when neither flag is set, for example 160 + buttonBlockHeight for a new payment
            // versus 160 for a dated row.
            if (value.isNewPayment) {
                btnTitle = context.LS(R.string.Financeshistory_pay_title)
                newHeight += buttonBlockHeight
            } else if (value.isPendingPayment) {
                btnTitle = context.LS(R.string.Financeshistory_pending_title)
                rightImage = R.drawable.clear_icon_white
                newHeight += buttonBlockHeight
            } else {
                dateString = value.date
            }

            amountTextView.text = value.amount
            dateTextView.text = dateString
            // The button is hidden exactly when no title was chosen, which is the plain dated-row
            // case.
            payButton.visibility = if (btnTitle.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Only the pending branch sets rightImage, so only pending rows get the secondary
            // style, white text and trailing icon.
            if (rightImage != null) {
                payButton.background = ResourcesCompat.getDrawable(resources, R.drawable.button_secondary_style, null)
                payButton.setTextColor(resources.getColor(R.color.colorWhite, null))
                // Trailing spaces leave room for the icon span on the last character
                btnTitle = "$btnTitle  "
                val spannable = SpannableString(btnTitle)

                rightImage.let {
                    ResourcesCompat.getDrawable(resources, it, null)!!.let {
                        val imageSize = 44
                        it.setBounds(0, 0, imageSize, imageSize)
                        // The span covers only the final character, one of the two appended
                        // spaces; a 7-character title becomes 9 characters, and the icon replaces
                        // the range from 8 to 9.
                        spannable.setSpan(ImageSpan(it, ImageSpan.ALIGN_BASELINE), btnTitle.length - 1, btnTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }

                payButton.text = spannable

            } else {
                payButton.text = btnTitle
            }

            updateLayoutWithHeight(newHeight)
        }

    /**
     * Replaces the row's layout params with a fresh set, using full parent width and a fixed pixel
     * height.
     */
    private fun updateLayoutWithHeight(height: Int) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.finances_payment_cell, this, true)
        // If no action has been assigned, a click does nothing.
        view.findViewById<Button>(R.id.payButton).setOnClickListener {
            paymentAction?.invoke()
        }
    }

    companion object {
        /**
         * Content is applied before the cell is attached, so the row already has its computed
         * height when it is added to the parent.
         */
        fun paymentCellWithContent(context: Context, content: PaymentCellContent, superView: LinearLayout, buttonAction: () -> Unit): FinancesPaymentCell {
            val newCell = FinancesPaymentCell(context)

            newCell.content = content
            newCell.paymentAction = buttonAction
            superView.addView(newCell)

            return newCell
        }
    }
}
