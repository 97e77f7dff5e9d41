/*
 * Builds Intents that open a given activity class, putting an optional string extra and an
 * optional boolean type flag under fixed keys.
 */
package com.lanvovia.stoic_android.ui

import android.content.Context
import android.content.Intent

interface ActivityFactory {

    fun build(context: Context, extras: String?): Intent

    companion object {

        fun <T> intentWithClass(activityClass: Class<T>, context: Context, extras: String? = null,
                                typedExtra: Boolean? = null): Intent {
            // Both keys are written even when their values are null.
            return Intent(context, activityClass).apply {
                putExtra(ActivityExtra, extras)
                putExtra(ActivityExtraTypeKey, typedExtra)
            }
        }

        private const val ActivityExtra = "extra"
        private const val ActivityExtraTypeKey = "type"

    }
}
