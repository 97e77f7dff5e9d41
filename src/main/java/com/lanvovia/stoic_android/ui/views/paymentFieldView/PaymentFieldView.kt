/*
 * Shows a row with an optional title beside a value and a button that copies it.
 * configureWithTitle sizes the row, splits its width between title and value by weight, and stores
 * the callback. Pressing the button then shows the copied notice and passes the current text to
 * that callback.
 */
package com.lanvovia.stoic_android.ui.views.paymentFieldView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvovia.helpers.screenHeight
import com.lanvovia.helpers.ui.handleViewChangesDataState
import com.lanvovia.helpers.ui.showCopyActionWithTextView
import com.lanvovia.helpers.utilities.DataState
import com.lanvovia.stoic_android.R

class PaymentFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Computed once from screenHeight when the companion is first used; e.g. a 2000px screen
         * gives 240px.
         */
        val fieldHeight = screenHeight * 0.12
    }

    var action: ((message: String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.payment_field_view, this)
    }

    fun setState(state: DataState) {
        findViewById<View>(R.id.value_copy_button).handleViewChangesDataState(state, true)
    }

    fun configureWithTitle(
        title: String?,
        targetHeight: Double? = null,
        action: (String) -> Unit
    ) {
        // Needs layoutParams to exist already, so the view must have a parent or params before
        // this call.
        layoutParams.height = (targetHeight ?: fieldHeight).toInt()

        val titleTextView = findViewById<TextView>(R.id.title_text_view)
        val valuesContainer = findViewById<ConstraintLayout>(R.id.values_container)

        // With a title, the title gets weight 0.4 and the values 0.6; with a null title the title
        // collapses to 0 and the values take the full width.
        titleTextView.layoutParams = LayoutParams(
            titleTextView.layoutParams.width,
            titleTextView.layoutParams.height,
            if (title == null) 0f else 0.4f
        )

        valuesContainer.layoutParams = LayoutParams(
            valuesContainer.layoutParams.width,
            valuesContainer.layoutParams.height,
            if (title == null) 1f else 0.6f
        )

        titleTextView.text = title

        this.action = action

        findViewById<Button>(R.id.value_copy_button).setOnClickListener {
            buttonPressed()
        }
    }

    var text: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.value_text_view).text = text
        }

    private fun buttonPressed() {
        showCopyAction()
        // Runs after the copied notice is shown and passes whatever text holds at press time.
        action?.invoke(text)
    }

    private fun showCopyAction() {
        showCopyActionWithTextView(R.id.value_copied_text_view)
    }
}
