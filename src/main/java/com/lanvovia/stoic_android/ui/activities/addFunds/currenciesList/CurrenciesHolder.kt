/*
 * View holder wrapping a CurrencyCell, which it fills with a currency and highlight text.
 */
package com.lanvovia.stoic_android.ui.activities.addFunds.currenciesList

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvovia.model.Currency

class CurrenciesHolder (v: CurrencyCell) : RecyclerView.ViewHolder(v), View.OnClickListener
{
    var currencyCell = v

    init{
        // This listener does nothing, and the adapter replaces it with its own listener on every
        // bind.
        v.setOnClickListener(this)
    }

    fun bindCurrency(currency: Currency, highLightText: String)
    {
        currencyCell.setCurrency(currency)
        currencyCell.setHighLightText(highLightText)
    }

    override fun onClick(v: View) {}
}
