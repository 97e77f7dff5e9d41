/*
 * Helpers that map app events onto CustomerIO calls using fixed event names and attribute keys.
 * The identify-style helpers replace a null user id or email with placeholder strings. login and
 * signUp run identify and then track inside a single send block, joining each call so the event is
 * recorded after the identification.
 */
package com.lanvovia.stoic.feature.customerio.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun CustomerIO.identify(
    userId: String?,
    email: String?
): Job {
    // A null id becomes "unknown_user_id", and that same value is sent as the identifier and under
    // both the user_id and id keys.
    val userIdProcessed = userId ?: "unknown_user_id"
    val emailProcessed = email ?: "unknown_email"
    val identifyArgs = mapOf("user_id" to userIdProcessed, "id" to userIdProcessed, "email" to emailProcessed)
    return identify(userIdProcessed, identifyArgs)
}

fun CustomerIO.login(
    userId: String?,
    email: String?
): Job {
    val userIdProcessed = userId ?: "unknown_user_id"
    val emailProcessed = email ?: "unknown_email"
    val identifyArgs = mapOf("user_id" to userIdProcessed, "id" to userIdProcessed, "email" to emailProcessed)
    return send {
        // join waits for identify's Job to finish before track starts, so the login event follows
        // the identification in order.
        identify(userIdProcessed, identifyArgs).join()
        track("login", identifyArgs).join()
    }
}

fun CustomerIO.signUp(
    userId: String?,
    email: String?
): Job {
    val userIdProcessed = userId ?: "unknown_user_id"
    val emailProcessed = email ?: "unknown_email"
    val identifyArgs = mapOf("user_id" to userIdProcessed, "id" to userIdProcessed, "email" to emailProcessed)
    return send {
        identify(userIdProcessed, identifyArgs).join()
        track("signup", identifyArgs).join()
    }
}

/**
 * Screen events send an empty attribute map.
 */
fun CustomerIO.feeCalculationShown(): Job = screen(
    name = "fee_calculation_show",
    attrs = emptyMap(),
)

fun CustomerIO.feeCalculationNextClicked(
    portfolioSize: Int
): Job {
    return track(
        name = "fee_calculation_next_click",
        attrs = mapOf(
            "fee_calculation_portfolio_size" to portfolioSize,
        ),
    )
}

fun CustomerIO.chooseYourPlanShown(): Job = screen(
    name = "choose_your_plan_show",
    attrs = emptyMap(),
)

fun CustomerIO.chooseYourPlanNextClicked(
    selectedPlan: String
): Job {
    // The selected plan goes under a fee_calculation-prefixed key, not one named after the
    // choose_your_plan event.
    return track(
        name = "choose_your_plan_next_click",
        attrs = mapOf(
            "fee_calculation_selected_plan" to selectedPlan,
        ),
    )
}

fun CustomerIO.demoShown(): Job = screen(
    name = "demo_show",
    attrs = emptyMap(),
)
