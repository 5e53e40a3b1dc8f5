@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.features

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.dorrolio.server.ReplacementServer
import org.dorrolio.server.agency.Agency
import org.dorrolio.tpa.R
import org.dorrolio.tpa.SignIn
import org.dorrolio.tpa.TestApp
import org.dorrolio.device.AndroidKeyStoreStandIn
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowBiometricPrompt
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The app's screens as a user reaches them: an onboarded user signed in from the app's start, on home. */
object Screens {
    fun home(email: String = "traveller@example.com"): Activity {
        ReplacementServer.start(); ReplacementServer.reset(); Agency.reset()
        val activity = SignIn.onboardedUser(email)
        waitFor { destination(activity) == R.id.navigation_home }
        return activity
    }

    /** The user opens the app again: a new start of its launcher activity, unlocked with the finger if it asks. */
    fun reopen(): Activity {
        SignIn.controller.pause().stop().destroy()
        SignIn.controller = TestApp.launch()
        val activity = SignIn.controller.get()
        waitFor("home or the lock") { destination(activity).let { it == R.id.navigation_home || it == R.id.navigation_biometrics } }
        if (destination(activity) == R.id.navigation_biometrics) {
            AndroidKeyStoreStandIn.userAuthenticated()
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        }
        waitFor("home") { destination(activity) == R.id.navigation_home }
        return activity
    }

    /** A selfie (a plain picture unless given) stored through the app's repository and matched by the liveness check. */
    suspend fun storeMatchedSelfie(file: File = File.createTempFile("selfie", ".jpg").also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", it) }) {
        val pictures = GlobalContext.get().get<ProfilePictureRepository>()
        assertTrue(pictures.saveProfileImage(file))
        assertTrue(pictures.verifyProfileImageMatchesWithLivenessImage((pictures.getProfileCompressedImageBase64() as Either.Success).data))
    }

    fun host(activity: Activity) = (activity as FragmentActivity).supportFragmentManager
        .findFragmentById(R.id.app_app_nav_host_fragment) as NavHostFragment

    fun destination(activity: Activity) = host(activity).navController.currentDestination?.id

    fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

    fun tap(view: View) { view.performClick(); idle() }

    fun back(activity: Activity) { host(activity).navController.popBackStack(); idle() }

    /** A browser on the device, so that custom tabs can open. */
    fun installBrowser(activity: Activity) {
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https"); addDataScheme("http")
        })
    }

    /** The page the app last opened outside itself (a custom tab or a browser). */
    fun openedUrl(activity: Activity): String? {
        var intent: Intent? = null
        while (true) { intent = (shadowOf(activity.application).nextStartedActivity ?: shadowOf(activity).nextStartedActivity ?: break) }
        return intent?.dataString
    }

    /** Runs app work that calls back on the main thread, idling the main looper meanwhile. */
    fun <T> io(block: suspend () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching { runBlocking { block() } } }.start()
        waitFor("background work", 30_000) { result != null }
        return result!!.getOrThrow()
    }

    fun idle(times: Int = 5) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }

    fun waitFor(what: String = "condition", timeoutMs: Long = 30_000, condition: () -> Boolean) {
        var left = timeoutMs / 50
        while (!condition() && left-- > 0) idle(1)
        assertTrue("timed out waiting for $what", condition())
    }
}
