package com.lanvovia.stoic_android.logic

/**
 * Analytics info is updated and joined before the email notification change starts.
 */
suspend fun UserStore.doPostSignupActions(emailNotifications:Boolean){
    UserStore.updateAnalyticInfo().join()
    UserStore.changeEmailNotifications(emailNotifications).join()
}
