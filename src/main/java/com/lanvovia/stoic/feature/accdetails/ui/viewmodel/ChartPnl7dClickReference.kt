/*
 * Wraps Avo's chartPnl7dClick as a three-argument function object, so the Avo receiver, chart type
 * and value can be supplied when the call is made.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.avo.Avo
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

object ChartPnl7dClickReference : FunctionReferenceImpl(
    3,
    Avo::class.java,
    "chartPnl7dClick",
    "chartPnl7dClick(Lcom/lanvovia/stoic/feature/avo/Avo\$ChartType;Ljava/lang/String;)V",
    0
), Function3<Avo, Avo.ChartType?, String?, Any?> {
    /**
     * Passes both nullable arguments on unchanged and returns the call's result.
     */
    override fun invoke(avo: Avo, type: Avo.ChartType?, value: String?) =
        avo.chartPnl7dClick(type, value)
}
