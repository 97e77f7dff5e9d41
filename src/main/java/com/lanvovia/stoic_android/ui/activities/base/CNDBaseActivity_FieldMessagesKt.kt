/*
 * Shows the email-notifications banner anchored to the top, with {{value}} in the localized
 * description replaced by the current user's email, or by an empty string when no user is set.
 * Nothing appears when the message or its msg is null, and the msg text itself is not displayed.
 */
package com.lanvovia.stoic_android.ui.activities.base

import com.lanvovia.model.Message
import com.lanvovia.model.UserHolder
import com.lanvovia.stoic.feature.avo.AvoBannerType
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS

fun CNDBaseActivity.showEmailDetailsBannerWithMessage(
    message: Message?,
    analyticsType: AvoBannerType = AvoBannerType.EMAIL_FEES,
) {
    message?.let { m ->
        m.msg?.let {
            var text = this.LS(R.string.Banneremail_notifications_description)
            val email = UserHolder.current?.email ?: ""
            text = text.replace("{{value}}", email)

            configureBannerWithTitle(
                bannerTitle = this.LS(R.string.Banneremail_notifications_title),
                bannerDescription = text,
                closeTitle = this.LS(R.string.Banneremail_notifications_button_title),
                isCloseAvailable = true,
                anchorToBottom = false,
                animatedAppearanceFromTop = true,
                analyticsType = analyticsType,
            )
        }
    }
}
