/*
 * Runs the application's one-time startup work as a fixed ordered list of steps, each wrapped so
 * that a failing step is logged and the later ones still run. Steps after startDI resolve objects
 * through StoicKoin.koin, so their place in the list after dependency injection matters. The steps
 * share the coroutine scope declared here for background work and long-lived flows, and read the
 * application instance from CNDAppInstanceHolder. Activity lifecycle callbacks registered during
 * startup keep CNDAppInstanceHolder's current activity up to date for the rest of the process.
 */
package com.lanvovia.stoic_android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import coil.Coil
import coil.ImageLoader
import com.lanvovia.helpers.ApplicationObserver
import com.lanvovia.helpers.Debug
import com.lanvovia.helpers.StoicCoroutineScope
import com.lanvovia.helpers.analytics.Analytics
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.cndapp.ScreenShotter
import com.lanvovia.helpers.cndapp.isDarkTheme
import com.lanvovia.helpers.cndapp.takeScreenshot
import com.lanvovia.helpers.di.StoicKoin
import com.lanvovia.helpers.utilities.Settings
import com.lanvovia.model.UserHolder
import com.lanvovia.model.preferences.AppPreferences
import com.lanvovia.model.preferences.getBlocking
import com.lanvovia.model.preferences.setBlocking
import com.lanvovia.stoic.analytics.api.StoicAnalytics
import com.lanvovia.stoic.auth.data.di.authDataModule
import com.lanvovia.stoic.auth.domain.di.authDomainModule
import com.lanvovia.stoic.core.data.impl.di.coreDataModule
import com.lanvovia.stoic.core.di.coreUiModule
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.applicationContext
import com.lanvovia.stoic.core.domain.api.openScope
import com.lanvovia.stoic.core.domain.impl.di.coreDomainModule
import com.lanvovia.stoic.core.logger.api.loge
import com.lanvovia.stoic.core.logger.impl.di.stoicLoggerModule
import com.lanvovia.stoic.database.di.databaseModule
import com.lanvovia.stoic.feature.abplatform.data.di.aBPlatformDataModule
import com.lanvovia.stoic.feature.abplatform.domain.di.aBPlatformDomainModule
import com.lanvovia.stoic.feature.customerio.api.CustomerIO
import com.lanvovia.stoic.feature.customerio.api.identify
import com.lanvovia.stoic.feature.customerio.impl.di.customerIOModule
import com.lanvovia.stoic.feature.deeplink.processor.firebaseDynamicLinkModule
import com.lanvovia.stoic.feature.finances.data.di.financesDataModule
import com.lanvovia.stoic.feature.finances.domain.di.financesDomainModule
import com.lanvovia.stoic.feature.inbox.ui.screen.inboxViewModelModule
import com.lanvovia.stoic.feature.informers.domain.informersDomainModule
import com.lanvovia.stoic.feature.intercom.api.StoicIntercom
import com.lanvovia.stoic.feature.intercom.impl.di.intercomModule
import com.lanvovia.stoic.feature.multiaccount.data.di.allocationDataModule
import com.lanvovia.stoic.feature.multiaccount.data.di.userAccountDataModule
import com.lanvovia.stoic.feature.multiaccount.domain.di.allocationDomainModule
import com.lanvovia.stoic.feature.multiaccount.domain.di.userAccountDomainModule
import com.lanvovia.stoic.feature.multiaccount.ui.di.allocationUiModule
import com.lanvovia.stoic.feature.multiaccount.ui.di.userAccounttScopedUiModule
import com.lanvovia.stoic.feature.multiaccount.ui.di.userAccounttUiModule
import com.lanvovia.stoic.feature.onboarding.strategy.ui.onboardingStrategyUiModule
import com.lanvovia.stoic.feature.payment.data.di.paymentDataModule
import com.lanvovia.stoic.feature.payment.domain.di.paymentDomainModule
import com.lanvovia.stoic.feature.payment.ui.paymentUiModule
import com.lanvovia.stoic.feature.strategy.ui.chooseStrategyUiModule
import com.lanvovia.stoic.feature.user.data.OfflineUserPersistence
import com.lanvovia.stoic.feature.user.data.di.userDataModule
import com.lanvovia.stoic.feature.user.domain.di.userDomainModule
import com.lanvovia.stoic_android.analytics.stoicAnalyticsModule
import com.lanvovia.stoic_android.helpers.appModule
import com.lanvovia.stoic_android.helpers.imageModule
import com.lanvovia.stoic_android.helpers.networkModule
import com.lanvovia.stoic_android.helpers.networkModuleScoped
import com.lanvovia.stoic_android.logic.MigrationStore
import com.lanvovia.stoic_android.logic.UserStore
import com.lanvovia.stoic_android.logic.stoicLogicModule
import com.lanvovia.stoic_android.test.instrumentalTestAppScopeModule
import com.lanvovia.stoic_android.test.instrumentalTestForegroundScopeModule
import com.jakewharton.threetenabp.AndroidThreeTen
import io.customer.messagingpush.CustomerIOFirebaseMessagingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.logger.EmptyLogger
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import unnamed.authUiModule
import unnamed.isInTest
import unnamed.inboxDomainModule
import unnamed.stoicDataStoreModule
import unnamed.identifyStoicSentryUser
import unnamed.initStoicSentry

object StoicConfiguration {

    /**
     * One scope shared by the analytics launches, the user-to-Intercom flow, the push-token
     * hand-off and trackAppOpened, so all of them outlive any single screen.
     */
    val scope = StoicCoroutineScope(tag = "StoicConfiguration")

    /**
     * Read once, when this object is first touched, so CNDAppInstanceHolder.instance must already
     * be set by then.
     */
    internal val app = CNDAppInstanceHolder.instance

    /**
     * Function references rather than lambdas, so run can log each step's name; the order here is
     * the order of execution.
     */
    val startUpConfigurationList = listOf(
        ::initDebug,
        ::initSentry,
        ::initThreeten,
        ::startDI,
        ::initSettings,
        ::initAnalyticAndSupport,
        ::initAppObserver,
        ::initCoil,
        ::performMigrations,
        ::fetchFcmToken
    )

    /**
     * Invokes each step in list order and catches Throwable per step, so one failed step does not
     * stop the ones after it, even those that depend on it.
     */
    fun run() {
        startUpConfigurationList.forEach {
            try {
                it.invoke()
            } catch (t: Throwable) {
                // The reference's name is the function name, for example "initCoil", which
                // identifies the failed step in the log.
                loge(t) { "Start up configuration failed ${it.name}" }
            }
        }
    }

    /**
     * Builds the whole Koin graph; startKoin may only be called once per process, so run must not
     * be repeated.
     */
    fun startDI() {
        startKoin {
            // Overrides are allowed only under test, which lets the test modules loaded last
            // replace real definitions; otherwise a duplicate definition is rejected.
            allowOverride(Debug.isInTest())
            // EmptyLogger keeps Koin's own messages out of the log.
            logger(EmptyLogger())
            androidContext(app)
            // the application context, which app-wide providers (AppVersionProvider) ask for by name
            modules(module { single<Context>(applicationContext) { app } })
            modules(paymentUiModule)
            modules(listOf(networkModule, imageModule, appModule, customerIOModule))

            // The scope binding comes first in this list, so app-scoped modules can resolve the
            // Scope registered under the appScope qualifier.
            modules(
                listOf(
                    koin.scopeBinding(appScope),
                    // Data
                    userDataModule,
                    // Domain
                    userDomainModule,
                    stoicLoggerModule,
                    coreDataModule,
                    databaseModule,
                    userAccountDataModule,
                    userAccountDomainModule,
                    userAccounttUiModule,
                    userAccounttScopedUiModule,
                    intercomModule,
                    authDomainModule,
                    authUiModule,
                    stoicAnalyticsModule,
                    authDataModule,
                    stoicLogicModule,
                    coreDomainModule,
                    aBPlatformDomainModule,
                    aBPlatformDataModule,
                    coreUiModule,
                    financesDataModule,
                    financesDomainModule,
                    paymentDataModule,
                    paymentDomainModule,
                    onboardingStrategyUiModule,
                    stoicDataStoreModule,
                    networkModuleScoped,
                    inboxViewModelModule,
                    inboxDomainModule,
                    firebaseDynamicLinkModule,
                    informersDomainModule,
                    chooseStrategyUiModule,
                    allocationUiModule,
                    allocationDomainModule,
                    allocationDataModule,
                )
            )
            // Added after every production module so that, with overrides allowed, their
            // definitions win.
            if (Debug.isInTest()) modules(
                instrumentalTestAppScopeModule,
                instrumentalTestForegroundScopeModule
            )
        }
    }

    private fun initDebug() {
        Debug.init(app)
    }

    private fun initSettings() {
        Settings.create(app)
    }

    /**
     * Needs Koin to be started already, because it resolves StoicAnalytics and StoicIntercom from
     * the app scope.
     */
    private fun initAnalyticAndSupport() {
        Analytics.create(app)

        StoicKoin.koin.appScope().get<StoicAnalytics>().initialize()

        val intercom: StoicIntercom = StoicKoin.koin.appScope().get()
        intercom.init(app)
        // The callback reads the attribution map's "payment_type": "paddle" sets the forced Paddle
        // flag, "original" sets the forced original-payment flag, and any other value or a missing
        // key changes nothing.
        Analytics.initAppsflyer(app) {
            when (it["payment_type"]) {
                "paddle" -> AppPreferences.forcePaddlePayment.setBlocking(true)
                "original" -> AppPreferences.forceOriginalPayment.setBlocking(true)
            }
        }
        // Runs on the IO dispatcher so the device-id update does not block the startup thread.
        scope.launch(Dispatchers.IO) {
            StoicKoin.koin.appScope().get<StoicAnalytics>().updateDeviceId()
        }


        // The flag is set before tracking, so first open and the install referrer are reported
        // only on the launch that finds the flag false, not on later launches.
        if (!AppPreferences.wasOpenedOnce.getBlocking()) {
            AppPreferences.wasOpenedOnce.setBlocking(true)
            Analytics.trackFirstOpen()
            Analytics.trackInstallReferrer(app)
        }


        // Each user-change signal is mapped to the current user, and onStart emits the current
        // user at once, so Intercom and Sentry are configured at launch without waiting for a
        // change. A null user yields properties with all three fields null. distinctUntilChanged
        // drops properties equal to the previous ones, so configureWith and the Sentry identify
        // run only when the id, email or hash differ.
        UserHolder.userChangedSignal
            .map { UserHolder.current }
            .onStart { emit(UserHolder.current) }
            .map { user ->
                StoicIntercom.Properties(
                    user?.id,
                    user?.email,
                    user?.intercomHash
                )
            }
            .distinctUntilChanged()
            .onEach { intercom.configureWith(it) }
            .onEach { sentryUser -> identifyStoicSentryUser(sentryUser.userId) }
            .launchIn(scope)

        scope.launch {
            // With no stored push token the coroutine simply ends; otherwise the token is handed
            // to Customer.io's messaging service.
            val token = AppPreferences.fcmToken.get() ?: return@launch
            CustomerIOFirebaseMessagingService.onNewToken(app, token)
        }
    }

    // Binds the scope opened for the qualifier as a root-scope singleton
    fun Koin.scopeBinding(qualifier: Qualifier): Module = module {
        // The factory runs on first resolution, so the scope is opened lazily and then kept as a
        // root-scope singleton.
        single<Scope>(qualifier) { this@scopeBinding.openScope(qualifier) }
    }

    /**
     * Reads the stored user off the main thread. Customer.io identification happens only when a
     * user exists, while appOpened is always sent, with a null id when there is no user. The
     * returned Job lets callers wait or cancel.
     */
    fun trackAppOpened(): Job = scope.launch(Dispatchers.Default) {
        val user = StoicKoin.koin.appScope().get<OfflineUserPersistence>().read()
        if (user != null) {
            StoicKoin.koin.get<CustomerIO>().identify(user.id, user.email)
        }
        Analytics.appOpened(user?.id)
    }


    private fun initAppObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver)

        // Created, started and resumed all record the activity as current and clear
        // pausedActivity, so the holder tracks the most recent activity to reach any of those
        // states.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                CNDAppInstanceHolder.currentActivity = activity
                CNDAppInstanceHolder.pausedActivity = null
            }

            override fun onActivityStarted(activity: Activity) {
                CNDAppInstanceHolder.currentActivity = activity
                CNDAppInstanceHolder.pausedActivity = null
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityResumed(activity: Activity) {
                CNDAppInstanceHolder.currentActivity = activity
                CNDAppInstanceHolder.pausedActivity = null

                // The capture is posted to the main looper 3000 ms later; deviceInfo is the device
                // model followed by "_dark" or "_light", depending on the activity's theme.
                if (ScreenShotter.isScreenshotNeeded) {
                    // start 3 seconds after to take screenshots
                    Handler(Looper.getMainLooper()).postDelayed({
                        activity.takeScreenshot(
                            deviceInfo = "${Build.MODEL}_${if (activity.isDarkTheme()) "dark" else "light"}"
                        )
                    }, 3000)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                CNDAppInstanceHolder.pausedActivity = null
            }
        })
    }

    private fun performMigrations() {
        MigrationStore.performMigrations()
    }

    private fun fetchFcmToken() {
        UserStore.fetchFcmTokenFromFirebase()
    }

    private fun initThreeten() {
        AndroidThreeTen.init(app)
    }

    private fun initSentry() {
        // Lowercasing makes the check case-insensitive: any build type containing "stage", such as
        // "Stage" or "prestage", reports as staging, and every other type reports as production.
        val type = BuildConfig.BUILD_TYPE.lowercase()
        initStoicSentry(
            context = app,
            releaseStage = if (type.contains("stage"))
                "staging" else "production",
            debug = false
        )
    }

    private fun initCoil() {
        // Uses the OkHttpClient registered under the name "Coil", so this step must follow
        // startDI. setImageLoader replaces Coil's process-wide default loader.
        val builder = ImageLoader.Builder(app)
            .okHttpClient(StoicKoin.koin.get<OkHttpClient>(named("Coil")))
        Coil.setImageLoader(builder.build())
    }
}
