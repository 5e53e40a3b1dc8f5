@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa

import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.robolectric.android.controller.ActivityController
import com.google.mlkit.common.internal.MlKitInitProvider
import org.robolectric.Robolectric
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.Status
import java.util.Base64
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.runBlocking
import org.dorrolio.server.ReplacementServer
import org.dorrolio.tpa.app.usecase.PassportStoreUseCase
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.koin.core.context.GlobalContext
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Signs a Google account in from the app's start, as a user does: TestApp.launch() shows the login screen, its
 * button starts Google sign-in, and the test answers that request as Google's sign-in service would (the result
 * intent's "googleSignInAccount", whose id token is a JWT carrying the chosen e-mail). The app then does its own
 * POST /itpauth/login, AccountManager account, account_link row and GET /user.
 * - [newUser]: the server does not know the user → onboarding's data consent screen.
 * - [onboardedUser]: the server already knows the user (made by POST /user as the SDK does) → home.
 * [startup] does what Android's startup providers do (WorkManager, process lifecycle); [awayFor] leaves the app and comes
 * back. For the biometric prompt use @Config(shadows = [org.dorrolio.device.BiometricPromptStandIn::class]).
 * Start the server first (ReplacementServer.start()) and call stopKoin() after each test.
 */
object SignIn {
    /** The started activity's controller, for leaving and coming back to the app. */
    lateinit var controller: ActivityController<Activity>

    fun newUser(email: String = "traveller@example.com"): Activity = signIn(email)

    fun onboardedUser(email: String = "traveller@example.com"): Activity {
        createUserOnServer(email)
        return signIn(email)
    }

    fun signIn(email: String): Activity {
        startup()
        controller = TestApp.launch()
        val activity = controller.get()
        tapLogin(activity)
        answerGoogle(activity, email)
        return activity
    }

    /** What Android's startup providers do before the app starts (Robolectric runs none): WorkManager and the process lifecycle. */
    fun startup() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ShadowApplication.setProcessName(app.packageName)
        // A validated network, as WorkManager's CONNECTED constraint asks (Robolectric's network has no capabilities).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { nc ->
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach { shadowOf(nc).addCapability(it) }
        })
        // WorkManager keeps its constraint trackers (network state) once per process: this application's network, not the last test's.
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setDefaultProcessName(app.packageName).build(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true))
        // A device with no Custom Tabs browser: Robolectric would otherwise connect with a null component.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        // The process lifecycle (new for each test: NewProcess) watches this application.
        ProcessLifecycleOwner::class.java.getDeclaredMethod("init", Context::class.java).apply { isAccessible = true }.invoke(null, app)
        // ML Kit's init provider (it complains when a previous test's context is replaced, which it has done by then).
        runCatching { Robolectric.setupContentProvider(MlKitInitProvider::class.java, "${app.packageName}.mlkitinitprovider") }
    }

    /** Taps the login screen's Google button (the SignInButton's inner button, which is what a finger hits). */
    fun tapLogin(activity: Activity) {
        activity.findViewById<ViewGroup>(R.id.account_login_login).getChildAt(0).performClick()
        idle()
    }

    /** Answers the app's pending Google sign-in: the chosen account, or with a null e-mail the user backed out. */
    fun answerGoogle(activity: Activity, email: String?) {
        val request = shadowOf(activity).nextStartedActivityForResult ?: error("no sign-in was started")
        val data = if (email == null) Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        else Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(UUID.nameUUIDFromBytes(email.toByteArray()).toString(),
            idToken(email), email, null, null, null, null, System.currentTimeMillis() / 1000 + 3600, email, HashSet()))
        shadowOf(activity).receiveResult(request.intent, if (email == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        idle()
    }

    /** Google's id token for [email]: a JWT whose payload the server reads (unsigned here). */
    fun idToken(email: String): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val now = System.currentTimeMillis() / 1000
        return b64.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            b64.encodeToString(JSONObject().put("email", email).put("iat", now).put("exp", now + 3600).toString().toByteArray()) + ".sig"
    }

    /** POST /itpauth/login then POST /user, as the SDK calls them. */
    fun createUserOnServer(email: String) {
        fun post(path: String, body: JSONObject, token: String? = null): JSONObject {
            val rq = Request.Builder().url(ReplacementServer.start() + path).post(body.toString().toRequestBody("application/json".toMediaType()))
            token?.let { rq.header("Authorization", "Bearer $it") }
            OkHttpClient().newCall(rq.build()).execute().use { check(it.isSuccessful) { "$path: ${it.code}" }; return JSONObject(it.body!!.string()) }
        }
        val token = post("itpauth/login", JSONObject().put("idToken", idToken(email)).put("provider", "google")).getString("accessToken")
        post("user", JSONObject().put("sponseeId", UUID.randomUUID().toString()).put("pushNotificationToken", "push-$email"), token)
    }

    /** The passport as the MRZ scan hands it to the app, stored through the app's own use case (the document reader's
     * licence is refused here, so tests that need a passport begin behind it). Call after sign-in. */
    fun storePassport(mrz: MrzInfo = MrzInfo(surname = "SMITH", primaryIdentifier = "SMITH", documentNumber = "P1234567", issuingState = "GBR",
        dateOfExpiry = "300101", nationality = "GBR", gender = "F", dateOfBirth = "900101", givenNames = "ANN")): MrzInfo {
        val stored = Executors.newSingleThreadExecutor().submit<Boolean> {
            runBlocking { GlobalContext.get().get<PassportStoreUseCase>().storePassportInformation(mrz, byteArrayOf(1, 2, 3), System.currentTimeMillis()) }
        }
        while (!stored.isDone) idle(1)
        check(stored.get()) { "passport not stored" }
        return mrz
    }

    fun destination(activity: Activity): Int? =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.app_app_nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    fun deviceAccounts(context: Context): List<String> =
        AccountManager.get(context).getAccountsByType(context.getString(R.string.auth_type)).map { it.name }

    /** The user leaves the app for [minutes], then comes back. */
    fun awayFor(minutes: Long) {
        controller.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        idle()
        elapse(minutes)
        controller.restart().resume()
        idle()
    }

    /** [minutes] pass for WorkManager (Robolectric's clock does not move System.currentTimeMillis): the delays of enqueued work run down by that much, then due work runs. */
    fun elapse(minutes: Long) {
        val wm = WorkManagerImpl.getInstance(ApplicationProvider.getApplicationContext())
        val dao = wm.workDatabase.workSpecDao()
        for (id in dao.allWorkSpecIds) dao.getWorkSpec(id)?.takeIf { it.state == WorkInfo.State.ENQUEUED }
            ?.let { dao.setPeriodStartTime(id, it.periodStartTime - TimeUnit.MINUTES.toMillis(minutes)) }
        wm.rescheduleEligibleWork()
        idle()
    }

    fun idle(times: Int = 30) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
