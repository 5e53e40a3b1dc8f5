/*
 * Sets BaseViewModel's event type to this screen's events and adds a state stream for the view to
 * observe.
 */
package org.dorrolio.tpa.features.onboarding.captureidentity

import androidx.lifecycle.LiveData
import org.dorrolio.tpa.app.base.BaseViewModel

abstract class CaptureIdentityViewModel : BaseViewModel<CaptureIdentityView.Event>() {
    abstract val state: LiveData<CaptureIdentityView.State>
}
