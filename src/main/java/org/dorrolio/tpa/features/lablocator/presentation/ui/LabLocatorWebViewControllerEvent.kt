package org.dorrolio.tpa.features.lablocator.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

/**
 * The fragment submits OnCreated once from onCreate, after super.
 */
sealed class LabLocatorWebViewControllerEvent : ControllerEvent {
    // Sent once the fragment is created
    object OnCreated : LabLocatorWebViewControllerEvent()
}
