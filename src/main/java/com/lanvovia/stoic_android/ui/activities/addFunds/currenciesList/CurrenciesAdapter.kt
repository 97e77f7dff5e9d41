/*
 * Adapter that shows a list of currencies in CurrencyCell rows and highlights the given text in
 * each row. reload swaps both the list and the highlight text, then redraws every row. A tap marks
 * the cell selected and reports the row's position to clickListener.
 */
package com.lanvovia.stoic_android.ui.activities.addFunds.currenciesList

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvovia.model.Currency

class CurrenciesAdapter(instances : List<Currency>,
                            private var highLightText: String,
                            val clickListener :(Int) -> Unit )

    : RecyclerView.Adapter<CurrenciesHolder>()
{
    /**
     * The constructor parameter of the same name shadows this property, so the init block copies
     * it in.
     */
    private var instances = listOf<Currency>()

    init {
        this.instances = instances
    }

    fun reload(newInstances : List<Currency>, highLightText: String)
    {
        this.highLightText = highLightText
        instances = newInstances
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrenciesHolder {
        val cardCell = CurrencyCell(parent.context)
        cardCell.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CurrenciesHolder(cardCell)
    }

    override fun getItemCount() = instances.size

    override fun onBindViewHolder(holder: CurrenciesHolder, position: Int) {
        holder.bindCurrency(instances[position], highLightText)
        // Replaces the holder's own click listener on every bind; the position is the one captured
        // at this bind.
        holder.currencyCell.setOnClickListener {
            holder.currencyCell.setSelection(true)
            clickListener(position)
        }
    }
}
