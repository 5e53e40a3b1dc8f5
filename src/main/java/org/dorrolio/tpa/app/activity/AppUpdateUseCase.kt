/*
 * Decides whether the app should offer an in-app update by joining the Play Core update check with
 * a remote config list of app versions flagged for a possible update. Each public method suspends
 * until a callback resumes its continuation. checkAppUpdateInfoTask turns the update manager's
 * task into a nullable result filtered by a predicate. getPotentialUpdateAvailable returns a value
 * only when a config entry matches this build and the store reports an immediate update; any
 * failure or mismatch gives null.
 */
package org.dorrolio.tpa.app.activity

import android.content.SharedPreferences
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.resume
import org.dorrolio.tpa.app.BuildConfig
import org.dorrolio.tpa.app.activity.viewmodel.AppUpdate
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.koin.core.component.inject

class AppUpdateUseCase : BaseUseCase {
    private val firebaseConfigRepo by inject<FirebaseConfigRepository>()
    private val appUpdateManager by inject<AppUpdateManager>()
    private val sharedPreferences by inject<SharedPreferences>()

    /**
     * Yields the info only while an update the app itself started is still in progress, otherwise
     * null.
     */
    suspend fun getOngoingAppUpdate(): AppUpdateInfo? = checkAppUpdateInfoTask { appUpdateInfo ->
        appUpdateInfo.run {
            updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        }
    }

    suspend fun getPotentialUpdateAvailable(): AppUpdate? = createContextualSuspend { scope, cont ->
        val potentialUpdate = firebaseConfigRepo.getPotentialUpdates()
        // A config failure resumes with null, so callers see no update rather than an error.
        potentialUpdate.onFailure {
            cont.resume(null)
        }.onSuccessLaunch(scope) { potentialUpdatesConfig ->
            val lastNotified = sharedPreferences.getString("KEY_POTENTIAL_UPDATE_LAST_VERSION_NOTIFIED", null)
            // Only the config entry named exactly after this app's version counts; if several
            // match, the first wins.
            val availablePotentialUpdate = potentialUpdatesConfig.potentialUpdates.firstOrNull {
                it.name == BuildConfig.VERSION_NAME
            }
            // Only offer the update if this version has not been notified yet
            val shouldShowPotentialUpdate = lastNotified != availablePotentialUpdate?.name
            // This runs even when shouldShowPotentialUpdate is already false, so the store is
            // always queried once the config loads.
            val availableAppUpdate = getAvailableAppUpdate()
            if (shouldShowPotentialUpdate && availablePotentialUpdate != null && availableAppUpdate != null) {
                cont.resume(AppUpdate(availablePotentialUpdate,availableAppUpdate))
            } else {
                cont.resume(null)
            }
        }
    }

    /**
     * A flexible-only update, or no update at all, gives null.
     */
    suspend fun getAvailableAppUpdate(): AppUpdateInfo? {
        return checkAppUpdateInfoTask { appUpdateInfo ->
            appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        }
    }

    /**
     * Task failure resumes with null; success resumes with the info only when checker accepts it.
     */
    private suspend fun checkAppUpdateInfoTask(
        checker: (appUpdateInfo: AppUpdateInfo) -> Boolean
    ): AppUpdateInfo? = createContextualSuspend<AppUpdateInfo?> { _, cont ->
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask
            .addOnFailureListener {
                cont.resume(null)
            }
            .addOnSuccessListener { appUpdateInfo ->
                appUpdateInfo.updatePriority()
                if (checker(appUpdateInfo)) {
                    cont.resume(appUpdateInfo)
                } else {
                    cont.resume(null)
                }
            }
    }
}
