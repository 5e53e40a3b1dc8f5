@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import androidx.test.core.app.ApplicationProvider
import com.ralnevio.common.utils.RegulaLog
import com.ralnevio.core.NativeWrapper
import com.ralnevio.documentreader.api.DocumentReader
import com.ralnevio.documentreader.api.internal.core.CoreScenarioUtil
import org.dorrolio.device.AndroidKeyStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Modifier

/** Starts the app as Android does: the Application (made by Robolectric), then the launcher intent's activity. */
object TestApp {
    /** The device: a fingerprint sensor with an enrolled finger, and its keystore. */
    fun device(): Application {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A new process: the app's static state starts empty.
        org.dorrolio.tpa.app.TokenProvider.sdkTokenProvider = null
        org.dorrolio.tpa.components.repository.normelia.NormeliaRepositoryImpl.currentlyInitatedUser = null
        newDocumentReader()
        AndroidKeyStoreStandIn.install()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        return context
    }

    /** The document reader's singletons (reader, core, native wrapper), flags and scenarios as a new process has them: none. */
    private fun newDocumentReader() {
        listOf(DocumentReader::class.java, Class.forName("com.ralnevio.documentreader.api.CoreWrapper"), NativeWrapper::class.java,
            Class.forName("com.ralnevio.documentreader.api.SharedObject"), RegulaLog::class.java).forEach { type ->
            type.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }.forEach {
                it.isAccessible = true
                it.set(null, if (it.type == java.lang.Boolean.TYPE) false else null)
            }
        }
        CoreScenarioUtil.clearScenarios()
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(): ActivityController<Activity> {
        val context = device()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        return controller
    }
}
