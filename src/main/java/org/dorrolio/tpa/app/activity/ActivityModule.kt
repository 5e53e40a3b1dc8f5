/*
 * Koin module that wires the activity layer's view model, data binder, use cases, remote config,
 * app update manager and biometrics flag as factories, so each request reruns its lambda. The
 * top-level functions build the update manager and derive the biometrics flag.
 */
package org.dorrolio.tpa.app.activity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.biometric.BiometricManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.dorrolio.tpa.app.activity.viewmodel.ActivityViewModel
import org.dorrolio.tpa.app.activity.viewmodel.ActivityViewModelImpl
import org.dorrolio.tpa.core.Feature
import org.koin.dsl.module

/**
 * With override set to true, these definitions replace earlier ones of the same type instead of
 * failing when the module loads.
 */
val activityModule = module(override = true) {
    factory<ActivityViewModel> {
        ActivityViewModelImpl()
    }

    factory {
        ActivityDataBinder()
    }

    factory {
        ActivityUseCase()
    }

    // Context and BiometricManager come from other modules and are resolved by get() on each
    // request.
    factory<Feature.Biometrics> {
        provideBiometricsEnabledFeature(
            context = get(),
            biometricManager = get()
        )
    }

    factory<FirebaseRemoteConfig> {
        Firebase.remoteConfig
    }

    factory<AppUpdateManager> {
        provideAppUpdateManager(context = get())
    }

    factory {
        AppUpdateUseCase()
    }
}

fun provideAppUpdateManager(context: Context): AppUpdateManager =
    AppUpdateManagerFactory.create(context)

fun provideBiometricsEnabledFeature(
    context: Context,
    biometricManager: BiometricManager
): Feature.Biometrics {
    val packageManager = context.packageManager
    // Face hardware counts only on Android Q or newer. Fingerprint hardware counts on any version.
    val hasBiometrics =
        packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && packageManager.hasSystemFeature(
                    PackageManager.FEATURE_FACE))
    // Any result other than BIOMETRIC_SUCCESS, such as having no biometrics enrolled, makes the
    // flag false even when the hardware exists.
    val isDeviceSecure = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    return Feature.Biometrics(hasBiometrics && isDeviceSecure)
}
