/*
 * Base for the Robolectric tests here. Before each test it starts a fresh StandInBackend,
 * publishes its URL in the "stoic.backend" system property, sets CNDAppInstanceHolder to the
 * application, and starts Koin with the app modules followed by `doubles`. The session listener,
 * legacy post-signup proxy and analytics bound in `doubles` append strings to `events`, which
 * subclasses check. Tests resolve everything through `scope`, which is read from `koin`, so it
 * works only after startApp has run. After each test Koin is stopped, the backend stopped and the
 * property cleared.
 */
package com.lanvovia.stoic.auth

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.stoic.analytics.api.StoicAnalytics
import com.lanvovia.stoic.auth.data.authenticator.Authenticator
import com.lanvovia.stoic.auth.data.di.authDataModule
import com.lanvovia.stoic.auth.domain.LegacyUserStoreProxy
import com.lanvovia.stoic.auth.domain.SessionLifecycleListener
import com.lanvovia.stoic.auth.domain.di.authDomainModule
import com.lanvovia.stoic.core.data.impl.di.coreDataModule
import com.lanvovia.stoic.core.domain.api.appScope
import com.lanvovia.stoic.core.domain.api.appScope as appScopeOf
import com.lanvovia.stoic.core.domain.api.encryptedAppPreference
import com.lanvovia.stoic.core.domain.api.entity.AppError
import com.lanvovia.stoic.core.domain.api.getOrCreateScope
import com.lanvovia.stoic.core.domain.api.scopedModule
import com.lanvovia.stoic.core.domain.impl.di.coreDomainModule
import com.lanvovia.stoic.core.logger.api.LogLevel
import com.lanvovia.stoic.core.logger.api.StoicLogger
import com.lanvovia.stoic.database.di.databaseModule
import com.lanvovia.stoic.feature.abplatform.data.di.aBPlatformDataModule
import com.lanvovia.stoic.feature.abplatform.domain.di.aBPlatformDomainModule
import com.lanvovia.stoic.feature.finances.data.di.financesDataModule
import com.lanvovia.stoic.feature.finances.domain.di.financesDomainModule
import com.lanvovia.stoic.feature.informers.domain.informersDomainModule
import com.lanvovia.stoic.feature.payment.data.di.paymentDataModule
import com.lanvovia.stoic.feature.multiaccount.data.di.allocationDataModule
import com.lanvovia.stoic.feature.multiaccount.data.di.userAccountDataModule
import com.lanvovia.stoic.feature.multiaccount.domain.di.allocationDomainModule
import com.lanvovia.stoic.feature.multiaccount.domain.di.userAccountDomainModule
import com.lanvovia.stoic.feature.user.data.di.userDataModule
import com.lanvovia.stoic.feature.user.domain.di.userDomainModule
import com.lanvovia.stoic.lib.preference.api.AppPreference
import com.lanvovia.stoic.lib.preference.impl.AndroidAppPreference
import com.lanvovia.stoic_android.helpers.appModule
import com.lanvovia.stoic_android.helpers.networkModule
import com.lanvovia.stoic_android.helpers.networkModuleScoped
import com.lanvovia.stoic_android.utilities.RefreshTokenInterceptor
import com.lanvovia.stubs.backend.StandInBackend
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import unnamed.inboxDomainModule
import unnamed.stoicDataStoreModule

/**
 * Starts the app's network, auth, user, A/B, exchange account and allocation modules as
 * StoicConfiguration loads them, with the base URLs on the stand-in backend. Parts outside this layer (logger, analytics, the session
 * listener and post-signup actions of stoic_android) and the Keystore-backed encrypted preference,
 * which Robolectric has no provider for, are replaced by recording doubles.
 */
abstract class AppModulesTest {

    /**
     * JUnit 4 makes a new instance for each test method, so every test gets its own backend,
     * request log and outbox.
     */
    val backend = StandInBackend()
    /**
     * Filled in call order. Tests check either membership or the last entry, such as "drop".
     */
    val events = mutableListOf<String>()
    lateinit var koin: Koin
    /**
     * Reads the current `koin` on every access; using it before startApp throws, because `koin` is
     * lateinit.
     */
    val scope: Scope get() = koin.appScopeOf()

    /**
     * Bound in the app scope and listed last in the modules call below.
     */
    private val doubles = scopedModule(appScope) {
        // Code that asks for the encryptedAppPreference qualifier gets a plain "private-config"
        // preference; UserJobsTest writes malformed data into it directly.
        scoped<AppPreference>(encryptedAppPreference) { AndroidAppPreference(get(), "private-config") }
        scoped<StoicLogger> {
            object : StoicLogger {
                /**
                 * Every log call is dropped, and the message lambda is never evaluated.
                 */
                override fun log(logLevel: LogLevel, tag: String?, throwable: Throwable?, message: () -> String) = Unit
            }
        }
        scoped<SessionLifecycleListener> {
            object : SessionLifecycleListener {
                /**
                 * Records the flag: email sign-up leaves "start fetchUser=false", Google sign-in
                 * "start fetchUser=true".
                 */
                override suspend fun afterStart(fetchUser: Boolean) { events += "start fetchUser=$fetchUser" }
                override suspend fun afterDrop() { events += "drop" }
                override suspend fun afterStop() { events += "stop" }
            }
        }
        scoped<LegacyUserStoreProxy> {
            object : LegacyUserStoreProxy {
                override suspend fun doPostSignupActions(isEmailNotificationsAllowed: Boolean) { events += "post-signup" }
            }
        }
        scoped<StoicAnalytics> { RecordingAnalytics(events) }
    }

    @Before
    fun startApp() {
        // start() returns the base URL. It is set before Koin starts, and LegacyNetworkTest reads
        // the same property to post to the backend directly.
        System.setProperty("stoic.backend", backend.start())
        CNDAppInstanceHolder.instance = RuntimeEnvironment.getApplication()
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, appModule)
            modules(
                module { single<Scope>(appScope) { getKoin().getOrCreateScope(appScope) } },
                userDataModule, userDomainModule, coreDataModule, databaseModule, authDomainModule,
                authDataModule, coreDomainModule, aBPlatformDomainModule, aBPlatformDataModule, stoicDataStoreModule,
                financesDataModule, financesDomainModule, paymentDataModule, networkModuleScoped, inboxDomainModule,
                informersDomainModule, userAccountDataModule, userAccountDomainModule,
                allocationDataModule, allocationDomainModule, doubles,
            )
        }.koin
        // The app looks its Authenticator up once per process; each test's app hands on its own.
        val lazyAuthenticator = RefreshTokenInterceptor.javaClass.getDeclaredField("authenticator\$delegate")
            .apply { isAccessible = true }.get(null)
        // RefreshTokenInterceptor keeps its authenticator in a static lazy. Writing the lazy's
        // `_value` puts this test's Authenticator in place of one cached from an earlier Koin. If
        // the lazy implementation has no such field, getDeclaredField throws NoSuchFieldException.
        lazyAuthenticator.javaClass.getDeclaredField("_value")
            .apply { isAccessible = true }.set(lazyAuthenticator, scope.get<Authenticator>())
    }

    @After
    fun stopApp() {
        // Koin is stopped first, so nothing in it is still running when the backend and its URL go
        // away.
        stopKoin()
        backend.stop()
        System.clearProperty("stoic.backend")
    }

    /**
     * Appends "login <method>" and "register <method>", for example "register Email". The other
     * calls succeed without recording anything, except experiment updates.
     */
    private class RecordingAnalytics(val events: MutableList<String>) : StoicAnalytics {
        override fun initialize() = Unit
        override suspend fun trackLogin(method: StoicAnalytics.AuthMethod) { events += "login $method" }
        override suspend fun trackRegister(method: StoicAnalytics.AuthMethod) { events += "register $method" }
        override suspend fun trackUnableToScanQr() = Unit
        override fun updateUserProperties(props: Map<String, String?>): Result<Unit, AppError> = Ok(Unit)
        override fun updateExperimentsInfo(experiments: Map<String, String>): Result<Unit, AppError> =
            Ok(Unit).also { events += "experiments $experiments" }
        override fun identify(userId: String?, userEmail: String?) = Unit
        override fun clearIdentify() = Unit
        override fun updateDeviceId(): Result<Unit, AppError> = Ok(Unit)
    }
}
