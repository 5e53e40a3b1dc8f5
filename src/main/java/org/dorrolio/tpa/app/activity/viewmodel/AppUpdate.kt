/*
 * Pairs a PotentialUpdate from the Firebase repository with Play Core's AppUpdateInfo.
 */
package org.dorrolio.tpa.app.activity.viewmodel

import com.google.android.play.core.appupdate.AppUpdateInfo
import org.dorrolio.tpa.components.repository.firebase.model.PotentialUpdate

data class AppUpdate(
    val potentialUpdate: PotentialUpdate,
    val appUpdateInfo: AppUpdateInfo
)
