package unnamed

import android.app.Application
import okhttp3.Interceptor

/**
 * Debugging-capable interface, which is used only in a debug flavor of the app where
 * platform-specific initialization of the tools should occur.
 */
interface IDebug {
    /**
     * OkHttp3 client interceptors used during debugging.
     */
    val okHttpInterceptor: List<Interceptor>
        get() = emptyList()

    /**
     * OkHttp3 client network interceptors used during debugging.
     */
    val okHttpNetworkInterceptor: List<Interceptor>
        get() = emptyList()

    /**
     * User identification in services where it is supported - like Crashlytics and so on.
     *
     * @param id user identifier (probably username or Firebase UID). `null` resets
     * current user.
     */
    fun identifyUser(id: String? = null) {
    }

    /**
     * Application initialization.
     */
    fun init(application: Application) {
    }

    /**
     * Whether logs must be shown on a particular log level.
     *
     * @param logLevel one of the below:
     * - [android.util.Log.INFO]
     * - [android.util.Log.DEBUG]
     * - [android.util.Log.VERBOSE]
     * - [android.util.Log.WARN]
     * - [android.util.Log.ERROR]
     *
     * @return true if logging must occur, default is true
     */
    fun isLogLevelEnabled(logLevel: Int): Boolean = true

    /**
     * Whether debug run is in Espresso tests or not.
     *
     * @return `false` by default
     */
    fun isEspressoTest(): Boolean = false

    /**
     * Whether logs must be shown on a particular log level and particular tag.
     *
     * @param logLevel one of the below:
     * - [android.util.Log.INFO]
     * - [android.util.Log.DEBUG]
     * - [android.util.Log.VERBOSE]
     * - [android.util.Log.WARN]
     * - [android.util.Log.ERROR]
     * @param tag a tag to check
     *
     * @return true if logging must occur
     */
    fun isLoggingEnabled(logLevel: Int, tag: String?): Boolean {
        // Both checks must pass, so an ignored tag stays silent at every level. With no overrides,
        // every level and tag logs. Overriding this method skips both hooks, so isLogLevelEnabled
        // and ignoredLoggingTags stop taking effect.
        return isLogLevelEnabled(logLevel) && isLoggingTagEnabled(tag)
    }

    /**
     * Whether debug run is in Robolectric tests or not.
     *
     * @return `false` by default
     */
    val isRobolectricTest: Boolean
        get() = false

    /**
     * Tags ignored for logging
     */
    val ignoredLoggingTags: List<String>
        get() = emptyList()

    /**
     * Whether a particular tag is enabled or not
     *
     * @param tag a tag to check
     *
     * @return true if the tag is not in [ignoredLoggingTags]
     */
    fun isLoggingTagEnabled(tag: String?): Boolean {
        // Matches whole tags exactly and case-sensitively; a prefix or differently cased tag still
        // logs. An empty list enables every tag. The list is scanned on every call.
        return !ignoredLoggingTags.contains(tag)
    }
}
