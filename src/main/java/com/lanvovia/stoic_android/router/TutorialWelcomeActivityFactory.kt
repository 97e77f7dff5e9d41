/*
 * Produces the Intent that starts TutorialWelcomeActivity via intentWithClass, forwarding the
 * context and optional extras string as received.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.tutorial.TutorialWelcomeActivity

class TutorialWelcomeActivityFactory : ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return intentWithClass(TutorialWelcomeActivity::class.java, context, extras)
    }
}
