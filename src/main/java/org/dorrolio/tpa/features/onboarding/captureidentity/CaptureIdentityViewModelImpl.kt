/*
 * Turns each capture-identity event into exactly one state and posts it for the view to observe.
 * No other data is kept. The state chosen depends only on the event, never on any earlier state: a
 * do-it-later tap opens the dialog, an add-passport tap goes to MRZ, and confirming leave goes
 * home.
 */
package org.dorrolio.tpa.features.onboarding.captureidentity

import org.dorrolio.tpa.app.lifecycle.SingleLiveEvent
import org.dorrolio.tpa.features.onboarding.captureidentity.CaptureIdentityView.Event.AddPassportClicked
import org.dorrolio.tpa.features.onboarding.captureidentity.CaptureIdentityView.Event.DoItLaterClicked
import org.dorrolio.tpa.features.onboarding.captureidentity.CaptureIdentityView.Event.LeaveNowOkClicked
import org.dorrolio.tpa.features.onboarding.captureidentity.CaptureIdentityView.State.NavigateToMrz
import org.dorrolio.tpa.features.onboarding.captureidentity.CaptureIdentityView.State.ViewingDoItLaterDialog
import org.dorrolio.tpa.features.onboarding.captureidentity.CaptureIdentityView.State.ViewingHomeScreen

class CaptureIdentityViewModelImpl : CaptureIdentityViewModel() {
    /**
     * Declared with the concrete SingleLiveEvent type so postValue can be called here, while code
     * holding the abstract view model sees only LiveData.
     */
    override val state: SingleLiveEvent<CaptureIdentityView.State> = SingleLiveEvent()

    override fun submitEvent(event: CaptureIdentityView.Event) {
        when (event) {
            DoItLaterClicked -> {
                // postValue hands the value to the main thread, so it can be called from any
                // thread. A second post made before that dispatch replaces the pending value, so
                // only the newer state is seen.
                state.postValue(ViewingDoItLaterDialog)
            }
            AddPassportClicked -> {
                state.postValue(NavigateToMrz)
            }
            LeaveNowOkClicked -> {
                state.postValue(ViewingHomeScreen)
            }
        }
    }
}
