/*
 * Application entry point that forces the light theme, starts Koin and builds the IataSdk instance
 * from services resolved through Koin. It then observes the process lifecycle. On each return to
 * the foreground it cancels pending account deactivation, enqueues one-time passport and flight
 * migration work when their preference flags call for it, and initializes the Regula reader in a
 * coroutine. On each move to the background it schedules account deactivation ten minutes later
 * and cancels test-result work.
 */
package org.dorrolio.tpa.app

import android.app.Application
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.dorrolio.contactless.ContactLessSdkConfig
import org.dorrolio.contactless.Environment
import org.dorrolio.contactless.IataSdk
import org.dorrolio.tpa.app.account.deactivater.AccountDeactivateWorkerForeground
import org.dorrolio.tpa.app.flights.worker.FlightsMigrateToJourneysWorkerForeground
import org.dorrolio.tpa.app.logger.ConnectMeTimberLogger
import org.dorrolio.tpa.app.logger.FirebaseNetworkInterceptor
import org.dorrolio.tpa.app.logger.HttpTimberLogger
import org.dorrolio.tpa.app.logger.KoinTimberLogger
import org.dorrolio.tpa.app.passport.domain.PassportDatesMigrationWorkerForeground
import org.dorrolio.tpa.app.regula.usecase.RegulaDocumentReaderInitializer
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.usecase.AnalyticsLogger
import org.dorrolio.tpa.injection.AppInjection
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import timber.log.Timber

class IATATravelPassApplication : Application(), LifecycleObserver {

    /**
     * Resolved lazily through Koin on first access, so these must not be read before initKoin has
     * run in onCreate.
     */
    private val preferences: SharedPreferences by inject()
    private val loginHandler: LoginHandler by inject()
    private val regulaDocumentReaderInitializer: RegulaDocumentReaderInitializer by inject()

    /**
     * True between the process ON_START and ON_STOP callbacks, false before the first start.
     */
    var isAppForeground: Boolean = false

    override fun onCreate() {
        // Set before super.onCreate so the night-mode default is already in place when the first
        // activity is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate()
        initKoin()

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private val environment: Environment
        get() {
            // Always production; this value is passed into the SDK config in initKoin.
            return Environment.ENVIRONMENT_PRODUCTION
        }

    private fun initKoin() {

        startKoin {
            logger(KoinTimberLogger())
            androidContext(this@IATATravelPassApplication)

            // `also` returns its receiver, so applicationModule is appended to the
            // AppInjection.koinModules list itself before all modules are loaded.
            val koinModules = AppInjection.koinModules.also {
                it.add(applicationModule)
            }

            loadKoinModules(koinModules)
        }

        // Runs after startKoin so each get call can resolve its instance from the loaded modules;
        // a missing Koin definition throws here, during onCreate.
        IataSdk.createInstance(
            ContactLessSdkConfig(
                environment,
                get<TokenProvider>(),
                get<HttpTimberLogger>(),
                get<KoinTimberLogger>(),
                get<ConnectMeTimberLogger>(),
                get<FirebaseNetworkInterceptor>()
            )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        isAppForeground = true

        // Cancels any deactivation scheduled by the previous onStop, so returning within the
        // ten-minute delay keeps the account active.
        cancelDeActivatingAccount()
        migrateExistingPassportsToNewPassport()
        migrateExistingFlightsWithNoJourneysToNewFlights()

        // Launched in GlobalScope so onStart returns without waiting for the suspend call;
        // initialization is attempted on every foreground start.
        GlobalScope.launch { initiateRegula() }
    }

    private fun migrateExistingPassportsToNewPassport() {
        // The key is derived from loginHandler. A missing preference defaults to true, so the
        // worker is enqueued on each start until false is stored under that key.
        val isMigrationNeeded =
            preferences.getBoolean(
                PassportDatesMigrationWorkerForeground.getPassportNeedsMigrationKey(loginHandler),
                true
            )

        if (isMigrationNeeded) {
            val passportDatesMigrationWorker =
                OneTimeWorkRequest.Builder(PassportDatesMigrationWorkerForeground::class.java)
                    .build()

            WorkManager.getInstance(this).enqueue(passportDatesMigrationWorker)
        }
    }

    /**
     * Failures are logged and recorded as non-fatal exceptions rather than rethrown.
     */
    internal suspend fun initiateRegula() {
        regulaDocumentReaderInitializer.initializeReader()
            .onFailure {
                Timber.e(it.exception, " Regula not initiated")

                AnalyticsLogger.recordNonFatalException(it.exception)
            }
            .onSuccess { Timber.d("Regula initiated") }
    }

    private fun migrateExistingFlightsWithNoJourneysToNewFlights() {
        val doesFlightsNeedMigrating =
            preferences.getBoolean("DOES_FLIGHTS_NEED_MIGRATING_VERSION_1", true)

        if (doesFlightsNeedMigrating) {
            // Unlike the passport migration, this work waits until a network connection is
            // available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val flightsMigration =
                OneTimeWorkRequest.Builder(FlightsMigrateToJourneysWorkerForeground::class.java)
                    .addTag("FlightsMigrateToJourneysWorker")
                    .setConstraints(constraints)
                    .build()

            WorkManager.getInstance(this).enqueue(flightsMigration)
        }
    }

    private fun cancelDeActivatingAccount() {
        WorkManager.getInstance(this).cancelAllWorkByTag("AccountDeactivateWorker")
    }

    private fun cancelFetchingTestResults() {
        WorkManager.getInstance(this).cancelAllWorkByTag("TestResultsWorker")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        isAppForeground = false

        // Each ON_STOP enqueues a new delayed request under the AccountDeactivateWorker tag, and
        // the next onStart cancels all work with that tag.
        initiateDeActivatingAccount()
        cancelFetchingTestResults()
    }

    private fun initiateDeActivatingAccount() {
        val deactivateAccountWorkRequest =
            OneTimeWorkRequest.Builder(AccountDeactivateWorkerForeground::class.java)
                .setInitialDelay(
                    TIME_LIMIT_TO_CLEAR_AUTH_CREDENTIALS,
                    TimeUnit.MILLISECONDS
                )
                .addTag("AccountDeactivateWorker")
                .build()

        WorkManager.getInstance(this).enqueue(deactivateAccountWorkRequest)
    }

    companion object {
        /**
         * Ten minutes as 600000 ms, matching the TimeUnit.MILLISECONDS unit passed to
         * setInitialDelay.
         */
        private val TIME_LIMIT_TO_CLEAR_AUTH_CREDENTIALS = TimeUnit.MINUTES.toMillis(10)

        const val BUILD_TYPE_RELEASE = "release"
        const val BUILD_TYPE_STAGING = "staging"
        const val BUILD_TYPE_DEMO = "demo"
        const val BUILD_TYPE_DEBUG = "debug"
    }
}
