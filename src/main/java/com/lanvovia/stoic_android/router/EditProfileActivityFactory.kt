/*
 * Builds the Intent that opens EditProfileActivity, passing the caller's extras string through and
 * leaving typedExtra null.
 */
package com.lanvovia.stoic_android.router

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass

import com.lanvovia.stoic_android.ui.activities.editProfile.EditProfileActivity

class EditProfileActivityFactory: ActivityFactory {
    override fun build(context: Context, extras: String?): Intent {
        return ActivityFactory.intentWithClass(EditProfileActivity::class.java, context, extras)
    }
}
