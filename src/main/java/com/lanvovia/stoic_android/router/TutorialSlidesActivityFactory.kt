/*
 * Builds the Intent for TutorialSlidesActivity with intentWithClass, handing over the caller's
 * context and the nullable extras string unchanged.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.tutorial.slides.TutorialSlidesActivity

class TutorialSlidesActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(TutorialSlidesActivity::class.java, context, extras)
    }
}
