/*
 * Hosts the app's screens in a dynamic navigation host and connects them to an MVI view model.
 * Lifecycle moments and intents become controller events, while navigation requests and one-off
 * actions arrive through onNavigation and onContextualAction. Outcomes of dialogs, biometric
 * prompts, the biometrics screen and in-app updates go back through submitContextualResult.
 * Screens configure the toolbar, status bar and loading indicator through the ConfigurableActivity
 * and CommonViews methods. SDK token requests block the calling thread on authTokenLock until a
 * token action, destruction or a one-minute timeout wakes it.
 */
package org.dorrolio.tpa.app.activity

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.dynamicfeatures.fragment.DynamicNavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.work.Data
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManager
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import org.dorrolio.contactless.base.SdkTokenProvider
import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.app.TokenProvider
import org.dorrolio.tpa.app.activity.ActivityContextualAction.AuthenticateCipher
import org.dorrolio.tpa.app.activity.ActivityContextualAction.NoTokenAvailable
import org.dorrolio.tpa.app.activity.ActivityContextualAction.ShowErrorDialog
import org.dorrolio.tpa.app.activity.ActivityContextualAction.ShowUpdateDialog
import org.dorrolio.tpa.app.activity.ActivityContextualAction.StartAppUpdate
import org.dorrolio.tpa.app.activity.ActivityContextualAction.UseAuthenticationToken
import org.dorrolio.tpa.app.activity.ActivityContextualResult.AppUpdateResult
import org.dorrolio.tpa.app.activity.ActivityContextualResult.AuthenticateCipherFailed
import org.dorrolio.tpa.app.activity.ActivityContextualResult.AuthenticateCipherSuccess
import org.dorrolio.tpa.app.activity.ActivityContextualResult.BiometricsResult
import org.dorrolio.tpa.app.activity.ActivityContextualResult.ErrorDialogResult
import org.dorrolio.tpa.app.activity.ActivityContextualResult.UpdateDialogResult
import org.dorrolio.tpa.app.activity.ActivityNavigation.LaunchAccount
import org.dorrolio.tpa.app.activity.ActivityNavigation.LaunchAppLink
import org.dorrolio.tpa.app.activity.ActivityNavigation.LaunchBiometrics
import org.dorrolio.tpa.app.activity.ActivityNavigation.LaunchBusinessLogic
import org.dorrolio.tpa.app.activity.ActivityNavigation.LaunchFlightsList
import org.dorrolio.tpa.app.activity.ActivityNavigation.LaunchHealthCertificatesScreen
import org.dorrolio.tpa.app.activity.ActivityNavigation.LaunchOnBoarding
import org.dorrolio.tpa.app.activity.ActivityNavigation.PopBiometrics
import org.dorrolio.tpa.app.activity.ActivityNavigation.QuitApp
import org.dorrolio.tpa.app.activity.viewmodel.ActivityViewModel
import org.dorrolio.tpa.app.base.MviActivity
import org.dorrolio.tpa.app.biometrics.AuthenticationCallbackAdapter
import org.dorrolio.tpa.app.biometrics.BiometricPromptFactory
import org.dorrolio.tpa.app.databinding.ActivityAppBinding
import org.dorrolio.tpa.app.extensions.getColorAttr
import org.dorrolio.tpa.app.extensions.navigate
import org.dorrolio.tpa.app.extensions.navigateAndObserve
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module

/**
 * The app level activity
 *
 * Hosts all screens in the app
 *
 */
@Suppress("TooManyFunctions")
class AppActivity : MviActivity<ActivityAppBinding, ActivityUiState, NoUiEvent, ActivityNavigation, ActivityContextualAction, ActivityContextualResult, ActivityControllerEvent, ActivityViewModel, ActivityDataBinder>(),
    ConfigurableActivity, CommonViews, ContextualActions, SdkTokenProvider {

    /**
     * Used only to start the update flow for a StartAppUpdate action; the outcome comes back
     * through onActivityResult.
     */
    private val appUpdateManager: AppUpdateManager by inject()

    /**
     * Set in setAppBarConfiguration and read by onSupportNavigateUp, so setConfig must have run
     * before up navigation is handled.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Assigned in onCreate just after super.onCreate; every navigation method below goes through
     * its navController.
     */
    private lateinit var navHostFragment: DynamicNavHostFragment
    /**
     * Chosen by setAppBarStyling. KeepExisting leaves it untouched, so the first setConfig call
     * needs another design before setAppBarConfiguration can use it.
     */
    private lateinit var toolbar: Toolbar
    /**
     * Monitor for the token handshake: getToken waits on it, and the token actions and onDestroy
     * notify it, each while holding it.
     */
    private val authTokenLock = Object()
    /**
     * Only UseAuthenticationToken writes this. It keeps its last value between calls, so a later
     * NoTokenAvailable or timeout returns the previous token.
     */
    private var token: String? = null
    /**
     * Optional handler installed by a screen; while it is set, new intents go to it instead of to
     * useIntentData.
     */
    private var onNewIntent: ((Intent) -> Boolean)? = null

    override val binder: ActivityDataBinder by inject()

    override val viewModel: ActivityViewModel by viewModel()

    override fun getKoinModule(): Module = activityModule

    @Suppress("CyclomaticComplexMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before any view is created.
        setTheme(R.style.Theme_IATA_DayNight)

        super.onCreate(savedInstanceState)

        // The cast fails if the container holds a fragment of another type.
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.app_app_nav_host_fragment) as DynamicNavHostFragment

        val intent = intent
        // The launch intent's extras and data become the first controller event.
        useIntentData(intent)
    }

    override fun onStart() {
        super.onStart()
        // Registered again on every start; the weak reference lets the activity be collected even
        // if the holder outlives it.
        TokenProvider.sdkTokenProvider = WeakReference(this)
    }

    override fun onDestroy() {
        // Wakes any thread blocked in getToken, so it returns now instead of waiting out the
        // timeout after the activity is gone.
        synchronized(authTokenLock) {
            (authTokenLock as Object).notifyAll()
        }
        super.onDestroy()
    }

    private fun useIntentData(intent: Intent) {
        // Missing extras give null for the ids and false for each flag, so a plain launch yields
        // an OnCreate event with nothing set. The same event is also sent for intents that arrive
        // later through onNewIntent.
        val testResultId = intent.extras?.getString(EXTRA_KEY_TEST_RESULT_ID)
        val testResultUserId = intent.extras?.getString(EXTRA_KEY_TEST_RESULT_USER_ID)
        val isAddingAccount = intent.extras?.getBoolean(EXTRA_KEY_IS_ADDING_ACCOUNT) ?: false
        val isViewingFlights = intent.extras?.getBoolean(EXTRA_KEY_IS_VIEWING_FLIGHTS) ?: false
        val showBusinessLogic = intent.extras?.getBoolean(EXTRA_KEY_SHOW_BUSINESS_LOGIC) ?: false
        val showShareBusinessLogic = intent.extras?.getBoolean(EXTRA_KEY_SHOW_SHARE_BUSINESS_LOGIC) ?: false
        val appLinkData = intent.data

        submitControllerEvent(
            ActivityControllerEvent.OnCreate(
                isAddingAccount,
                testResultUserId,
                testResultId,
                isViewingFlights,
                appLinkData,
                showBusinessLogic,
                showShareBusinessLogic
            )
        )
    }

    override fun onContextualAction(action: ActivityContextualAction) {
        // Carries out one-off actions requested by the controller; dialog and prompt outcomes are
        // sent back as contextual results.
        when (action) {
            is AuthenticateCipher -> authenticateCipherWithBiometrics(action.cipher)
            is ShowErrorDialog -> showErrorDialog(action)
            ActivityContextualAction.ShowBiometricsEnrollmentSettings -> launchBiometricsEnrollmentSettings()
            // ExitApp finishes only this activity, while QuitApp in onNavigation finishes every
            // activity sharing the task affinity.
            ActivityContextualAction.ExitApp -> finish()
            is UseAuthenticationToken -> {
                // Stores the token and wakes getToken, which then returns it.
                synchronized(authTokenLock) {
                    token = action.token
                    (authTokenLock as Object).notifyAll()
                }
            }
            // Wakes getToken without a new token, so it returns whatever token already holds, or
            // an empty string.
            NoTokenAvailable -> {
                synchronized(authTokenLock) {
                    (authTokenLock as Object).notifyAll()
                }
            }
            is ShowUpdateDialog -> showUpdateDialog(action)
            is StartAppUpdate -> appUpdateManager.startUpdateFlowForResult(action.appUpdateInfo, action.appUpdateType, this, REQUEST_CODE_APP_UPDATE)
        }
    }

    private fun launchBiometricsEnrollmentSettings() {
        // ACTION_BIOMETRIC_ENROLL exists from API 30; older devices go to the general security
        // settings instead.
        val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_BIOMETRIC_ENROLL)
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
        startActivity(intent)
    }

    private fun showErrorDialog(action: ShowErrorDialog) {
        MaterialAlertDialogBuilder(this)
            .setTitle(action.title)
            .setMessage(action.message)
            .setPositiveButton(action.buttonText) { dialog, _ ->
                dialog.dismiss()
                // The result carries no data; it only tells the controller that the dialog was
                // acknowledged.
                submitContextualResult(ErrorDialogResult)
            }
            .show()
    }

    private fun showUpdateDialog(action: ShowUpdateDialog) {
        MaterialAlertDialogBuilder(this)
            .setTitle(action.title)
            .setMessage(action.message)
            .setPositiveButton(action.positiveBtn) { dialog, which ->
                dialog.dismiss()
                // Here which is DialogInterface.BUTTON_POSITIVE, and BUTTON_NEGATIVE in the
                // negative handler, so one result type reports either choice.
                submitContextualResult(UpdateDialogResult(which))
            }
            .setNegativeButton(action.negativeBtn) { dialog, which ->
                dialog.dismiss()
                submitContextualResult(UpdateDialogResult(which))
            }
            .show()
    }

    override fun onNavigation(navigation: ActivityNavigation) {
        // LaunchAccount's fields are passed in declaration order, and the flights list always gets
        // null as its third argument.
        when (navigation) {
            is LaunchAccount -> navHostFragment.navController.navigate(
                ActivityAppDirections.appNavActionActivityToAccount(
                    navigation.isAddingAccount,
                    navigation.userId,
                    navigation.appLink,
                    navigation.launchBusinessLogic,
                    navigation.launchFlightsAndBusinessLogic,
                    navigation.isViewingFlights
                )
            )
            LaunchBusinessLogic -> navHostFragment.navController.navigate(
                ActivityAppDirections.appNavActionActivityToBusinessLogic()
            )
            is LaunchFlightsList -> navHostFragment.navController.navigate(
                ActivityAppDirections.appNavActionActivityToFlights(
                    navigation.showTravelStatusUpdated,
                    navigation.isShowShareBusinessLogic,
                    null
                )
            )
            LaunchHealthCertificatesScreen -> navHostFragment.navController.navigate(
                ActivityAppDirections.appNavActionActivityToHealthCertificates()
            )
            LaunchOnBoarding -> navHostFragment.navController.navigate(
                ActivityAppDirections.appNavActionActivityToOnBoarding()
            )
            is LaunchAppLink -> navHostFragment.navController.handleDeepLink(Intent(Intent.ACTION_VIEW, navigation.appLink))
            LaunchBiometrics -> launchBiometrics()
            PopBiometrics -> popBiometrics()
            // finishAffinity closes every activity in this task that shares the affinity, not just
            // this one.
            QuitApp -> finishAffinity()
        }
    }

    private fun launchBiometrics() {
        // Opens the biometrics screen and observes the Boolean it reports under the key
        // BiometricsFragmentResult, forwarding each value received as BiometricsResult.
        navHostFragment.navController.navigateAndObserve(
            ActivityAppDirections.appNavActionActivityToBiometrics(),
            "BiometricsFragmentResult",
            this,
            Observer<Boolean> { isAuthorised ->
                submitContextualResult(BiometricsResult(isAuthorised))
            }
        )
    }

    private fun popBiometrics() {
        val navController = navHostFragment.navController
        val currentDestination = navController.currentDestination
        // Pops only when the biometrics screen is on top, so a PopBiometrics that arrives after
        // the user has moved on leaves the back stack alone.
        if (currentDestination?.id == R.id.navigation_biometrics) navController.popBackStack()
    }

    /**
     * Replaces any earlier handler; only one is kept at a time.
     */
    fun registerOnNewIntent(onNewIntent: (intent: Intent) -> Boolean) {
        this.onNewIntent = onNewIntent
    }

    fun unRegisterOnNewIntent() {
        onNewIntent = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // The handler's Boolean is discarded and is never null. So useIntentData runs only
            // when no handler is registered, even if the handler returns false.
            onNewIntent?.invoke(it) ?: useIntentData(it)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = navHostFragment.navController
        // Falls back to the default up behaviour when the nav controller cannot go up.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onResume() {
        super.onResume()

        // Takes the nav host's first child as the visible screen. first() throws if the host has
        // no child fragment, and an anonymous class gives an empty name.
        val currentFragment = navHostFragment.childFragmentManager.fragments.first()::class.simpleName ?: ""
        submitControllerEvent(ActivityControllerEvent.OnResume(currentFragment, isAppForeground()))
    }

    /**
     * Checks if the app process is currently in the foreground or visible
     */
    @Suppress("ReturnCount")
    private fun isAppForeground(): Boolean {
        // getMyMemoryState fills this object with the process's state. An importance of FOREGROUND
        // or VISIBLE counts as foreground, and any other importance does not.
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
            appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        ) {
            return true
        }
        return false
    }

    //region ConfigurableActivity
    override fun setConfig(config: ActivityConfig) {
        // Styling runs first because it chooses the toolbar that setAppBarConfiguration then wires
        // to the nav controller.
        setAppBarStyling(config.appBarConfig.appBarDesign)
        setAppBarConfiguration(config.appBarConfig.appBarConfiguration, config.appBarConfig.appBarDesign)
    }

    @Suppress("UseIfInsteadOfWhen")
    private fun setAppBarStyling(appBarDesign: AppBarDesign) = when (appBarDesign) {
        is AppBarDesign.None -> {
            // The layout toolbar is still made the support action bar and then hidden, so toolbar
            // is set even when no bar shows.
            toolbar = findViewById<Toolbar>(R.id.app_app_toolbar)
                .apply { visibility = View.GONE }
            setSupportActionBar(toolbar)
            supportActionBar?.hide()
        }
        is AppBarDesign.Custom -> {
            findViewById<Toolbar>(R.id.app_app_toolbar).apply { visibility = View.GONE }
            // The layout toolbar is hidden and the screen's own toolbar becomes the action bar.
            toolbar = appBarDesign.toolbar
            setSupportActionBar(toolbar)
            supportActionBar?.show()
        }
        is AppBarDesign.Primary -> {
            findViewById<Toolbar>(R.id.app_app_toolbar).apply { visibility = View.VISIBLE }.apply {
                toolbar = this
                setSupportActionBar(this)
            }
            supportActionBar?.show()
        }
        is AppBarDesign.KeepExisting -> Unit // Do Nothing
    }

    private fun setAppBarConfiguration(appBarConfiguration: AppBarConfiguration, appBarDesign: AppBarDesign) {
        val navController = navHostFragment.navController
        this.appBarConfiguration = appBarConfiguration
        // The click listener set next replaces the one installed here, so the navigation button
        // calls onBackPressed rather than navigateUp.
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Top-level destinations get no icon and all others get a back arrow. A Custom design
        // tints the arrow with its navigationIconColor resource; every other design uses the
        // theme's colorPrimary.
        toolbar.navigationIcon =
            if (appBarConfiguration.topLevelDestinations.contains(navController.currentDestination?.id)) {
                null
            } else {
                AppCompatResources.getDrawable(this, R.drawable.ic_baseline_arrow_back_24)?.also { icon ->
                    val arrowColor = if (appBarDesign is AppBarDesign.Custom) {
                        ContextCompat.getColor(this, appBarDesign.navigationIconColor)
                    } else {
                        theme.getColorAttr(R.attr.colorPrimary)
                    }
                    // A color of 0 leaves the drawable's own tint in place.
                    if (arrowColor != 0) icon.setTint(arrowColor)
                }
            }
    }

    override fun setStatusBarColor(@ColorRes statusBarColor: Int) {
        // Without this flag the window does not draw statusBarColor itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 0 means no color resource was given, so the theme's colorPrimary is used; any other
        // value is resolved as a color resource.
        window.statusBarColor = if (statusBarColor == 0) {
            theme.getColorAttr(R.attr.colorPrimary)
        } else {
            ContextCompat.getColor(this, statusBarColor)
        }
    }

    override fun setToolbarTitle(toolBarTitle: String) {
        toolbar.title = toolBarTitle
    }
    //endregion

    //region CommonViews
    override fun setLoadingIndicatorVisibility(isLoading: Boolean, @StringRes loadingLabel: Int) {
        // loadingLabel is used only when isLoading is true; hiding sends FinishLoading without it.
        val event = if (isLoading) {
            ActivityControllerEvent.StartLoading(loadingLabel)
        } else {
            ActivityControllerEvent.FinishLoading
        }
        submitControllerEvent(event)
    }
    //endregion

    //region Biometrics
    override fun authenticateCipher(
        cipher: Cipher,
        onFailure: (errorCode: Int, errorString: CharSequence) -> Unit,
        onSuccess: (cipher: Cipher) -> Unit
    ) {
        // Shows no prompt directly. The callbacks travel with the request to the controller, and
        // the prompt appears only when an AuthenticateCipher action comes back.
        submitControllerEvent(
            ActivityControllerEvent.AuthenticateCipherRequest(
                cipher,
                AuthenticateCipherRequestResult(onFailure, onSuccess)
            )
        )
    }

    private fun authenticateCipherWithBiometrics(cipher: Cipher) {
        // Failure and success from the prompt become contextual results; the caller's callbacks
        // are not called here.
        val biometricPrompt = BiometricPromptFactory.createBiometricPrompt(
            this,
            AuthenticationCallbackAdapter(
                { errorCode, errorString ->
                    submitContextualResult(AuthenticateCipherFailed(errorCode, errorString))
                },
                { result ->
                    submitContextualResult(AuthenticateCipherSuccess(result))
                }
            )
        )
        // Wrapping the cipher in a CryptoObject makes the prompt unlock it, so the success result
        // holds the authenticated cipher.
        biometricPrompt.authenticate(
            BiometricPromptFactory.createPromptInfo(resources),
            BiometricPrompt.CryptoObject(cipher)
        )
    }
    //endregion

    override fun setReceiveTestResultsWorker(testResultsCallbackSuccess: (data: Data) -> Unit, lifecycleOwner: LifecycleOwner) {
        // Forwards the callback and its lifecycle owner to the controller unchanged.
        submitControllerEvent(
            ActivityControllerEvent.SetReceiveTestResultsWorker(
                testResultsCallbackSuccess,
                lifecycleOwner
            )
        )
    }


    /**
     * Blocks the caller until a token action or onDestroy notifies authTokenLock, or until 60,000
     * ms (one minute) pass. A destroyed activity gets an empty string at once.
     */
    @Throws(InterruptedException::class)
    override fun getToken(): String =
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            ""
        } else {
            // GetToken is submitted while the lock is held, and wait releases it. So a reply's
            // notifyAll cannot come first and be missed.
            synchronized(authTokenLock) {
                submitControllerEvent(ActivityControllerEvent.GetToken)
                (authTokenLock as Object).wait(TimeUnit.MINUTES.toMillis(1))
                // An empty string means no token: either the wait timed out or NoTokenAvailable
                // arrived before any token was stored.
                token ?: ""
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The update flow's resultCode is passed on unchanged; other request codes get the
            // default handling.
            REQUEST_CODE_APP_UPDATE -> submitContextualResult(AppUpdateResult(resultCode))
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * Request code shared by startUpdateFlowForResult and onActivityResult; the two must match
         * for the update result to be routed.
         */
        private const val REQUEST_CODE_APP_UPDATE = 456

        /**
         * Extra keys read by useIntentData; each equals its own constant name.
         */
        const val EXTRA_KEY_IS_ADDING_ACCOUNT = "EXTRA_KEY_IS_ADDING_ACCOUNT"
        const val EXTRA_KEY_TEST_RESULT_USER_ID = "EXTRA_KEY_TEST_RESULT_USER_ID"
        const val EXTRA_KEY_TEST_RESULT_ID = "EXTRA_KEY_TEST_RESULT_ID"
        const val EXTRA_KEY_IS_VIEWING_FLIGHTS = "EXTRA_KEY_IS_VIEWING_FLIGHTS"
        const val EXTRA_KEY_SHOW_BUSINESS_LOGIC = "EXTRA_KEY_SHOW_BUSINESS_LOGIC"
        const val EXTRA_KEY_SHOW_SHARE_BUSINESS_LOGIC = "EXTRA_KEY_SHOW_SHARE_BUSINESS_LOGIC"

        /**
         * Every factory starts from createIntent, so each launch clears the existing task. This
         * one carries a test result id and a user id.
         */
        fun createInstance(context: Context, userId: String, resultId: String): Intent =
            createIntent(context).apply {
                putExtra(EXTRA_KEY_TEST_RESULT_ID, resultId)
                putExtra(EXTRA_KEY_TEST_RESULT_USER_ID, userId)
            }

        fun createInstance(
            context: Context,
            response: AccountAuthenticatorResponse,
            accountType: String,
            isAddingAccount: Boolean
        ): Intent = createIntent(context).apply {
            // The authenticator response and account type are stored under AccountManager's
            // standard keys; useIntentData does not read them.
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            putExtra(EXTRA_KEY_IS_ADDING_ACCOUNT, isAddingAccount)
        }

        fun createInstance(context: Context, isViewingFlights: Boolean): Intent = createIntent(context).apply {
            putExtra(EXTRA_KEY_IS_VIEWING_FLIGHTS, isViewingFlights)
        }

        fun createInstance(context: Context): Intent = createIntent(context)

        /**
         * Sets only the business-logic flag, so every other flag reads as false.
         */
        fun createBusinessLogicInstance(context: Context) = createIntent(context).apply {
            putExtra(EXTRA_KEY_SHOW_BUSINESS_LOGIC, true)
        }

        fun createShareBusinessLogicInstance(context: Context) = createIntent(context).apply {
            putExtra(EXTRA_KEY_SHOW_SHARE_BUSINESS_LOGIC, true)
        }

        private fun createIntent(context: Context) = Intent(
            context,
            AppActivity::class.java
        ).apply {
            // Start in a new task, clearing any old activities.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
