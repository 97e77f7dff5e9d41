/*
 * Runs two post-signup updates in order, waiting for each to finish.
 */
package com.lanvovia.stoic_android.logic

internal suspend fun UserStore.doPostSignupActionsAction(emailNotifications:Boolean){
    UserStore.updateAnalyticInfo().join()
    UserStore.changeEmailNotifications(emailNotifications).join()
}
