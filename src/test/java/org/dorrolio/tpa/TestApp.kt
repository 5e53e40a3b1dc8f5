@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import androidx.test.core.app.ApplicationProvider
import org.dorrolio.device.AndroidKeyStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper

/** Starts the app as Android does: the Application (made by Robolectric), then the launcher intent's activity. */
object TestApp {
    /** The device: a fingerprint sensor with an enrolled finger, and its keystore. */
    fun device(): Application {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A new process: the app's static state starts empty.
        org.dorrolio.tpa.app.TokenProvider.sdkTokenProvider = null
        // device() runs on every launch, so this reset happens before each start and not just once
        // per JVM.
        org.dorrolio.tpa.components.repository.normelia.NormeliaRepositoryImpl.currentlyInitatedUser = null
        AndroidKeyStoreStandIn.install()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        // The shadow reports strong biometrics as usable, so the app sees a device that can
        // authenticate.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        return context
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(): ActivityController<Activity> {
        val context = device()
        // The manifest's launcher entry names the activity class; !! fails the call when there is
        // none.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() drives the activity through create, start, post-create, resume and visible.
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        // Thirty main-looper turns with 100 ms sleeps, about three seconds, give posted work time
        // to finish before the controller is returned.
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        return controller
    }
}
