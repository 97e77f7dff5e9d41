/*
 * Starts Sentry error reporting with a release environment and Timber forwarding, and lets callers
 * attach a user id to later events once the SDK is initialised.
 */
package unnamed

import android.content.Context
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.timber.SentryTimberIntegration
import io.sentry.protocol.User

fun initStoicSentry(context: Context, releaseStage: String, debug: Boolean = false) {
    SentryAndroid.init(context) {
        it.dsn = "https://YOUR_SENTRY_KEY@sentry.example/YOUR_PROJECT_ID"

        it.beforeSend =
            SentryOptions.BeforeSendCallback { event, _ ->
                if (SentryLevel.DEBUG == event.level) {
                    null
                } else {
                    event
                }
            }
        it.environment = releaseStage
        it.isDebug = debug

        it.sentryClientName =
            "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.5249.79 Mobile Safari/537.36"

        // Timber logs at WARNING or above become events, and logs at INFO or above become
        // breadcrumbs.
        it.addIntegration(SentryTimberIntegration(SentryLevel.WARNING, SentryLevel.INFO))
    }
}

fun identifyStoicSentryUser(id: String?) {
    val user = User()
    // A null id leaves the user without an id.
    user.id = id
    Sentry.setUser(user)
}
