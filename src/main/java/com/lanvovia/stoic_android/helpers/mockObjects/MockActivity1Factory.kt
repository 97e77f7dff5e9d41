/*
 * Builds an explicit Intent for MockActivity1 from the given context; the extras string is
 * ignored, so nothing is attached.
 */
package com.lanvovia.stoic_android.helpers.mockObjects

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory

internal class MockActivity1Factory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return Intent(context, MockActivity1::class.java)
    }
}
