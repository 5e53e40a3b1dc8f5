/*
 * Events an activity sends to its controller, modelled as a sealed class so a `when` over them can
 * be exhaustive. Events with no payload are singleton objects, and the rest are data classes
 * carrying the inputs that event needs.
 */
package org.dorrolio.tpa.app.activity

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import javax.crypto.Cipher
import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class ActivityControllerEvent : ControllerEvent {
    /**
     * The test result ids and the app link are nullable, so any of them may be absent when the
     * activity is created.
     */
    data class OnCreate(
        val isAddingAccount: Boolean,
        val testResultUserId: String?,
        val testResultId: String?,
        val isViewingFlights: Boolean,
        val appLink: Uri?,
        val isShowBusinessLogic: Boolean,
        val isShowFlightsForBusinessLogic: Boolean,
    ) : ActivityControllerEvent()

    data class OnResume(val currentFragmentName: String, val isAppForeground: Boolean) : ActivityControllerEvent()
    data class StartLoading(val loadingLabel: Int) : ActivityControllerEvent()
    object FinishLoading : ActivityControllerEvent()
    data class AuthenticateCipherRequest(
        val cipher: Cipher,
        val result: AuthenticateCipherRequestResult
    ) : ActivityControllerEvent()

    object GetToken : ActivityControllerEvent()
    /**
     * Pairs a callback that receives WorkManager `Data` with the `LifecycleOwner` it should be
     * tied to.
     */
    data class SetReceiveTestResultsWorker(
        val testResultsCallbackSuccess: (Data) -> Unit,
        val lifecycleOwner: LifecycleOwner,
    ) : ActivityControllerEvent()
}
