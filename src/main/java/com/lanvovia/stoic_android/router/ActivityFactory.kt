/*
 * Defines how a context and an optional string payload become an Intent, and gives the shared
 * helper that each factory here uses to target one activity class.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

interface ActivityFactory {
    fun build(context: Context, extras: String?) : Intent

    companion object {
        fun <T> intentWithClass(activityClass: Class<T>, context: Context, extras: String? = null, typedExtra: Boolean? = null) : Intent {
            val intent = Intent(context, activityClass)
            intent.putExtra("extra", extras)
            // Factories pass true here for the connect flow and false for the change-key flow.
            intent.putExtra("type", typedExtra)

            return intent
        }
    }
}
