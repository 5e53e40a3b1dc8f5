/*
 * Defines the controller events this web view screen sends; creation is the only one.
 */
package org.dorrolio.tpa.features.home.travelrequirements.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class TravelRequirementsWebViewControllerEvent : ControllerEvent {
    object OnCreated : TravelRequirementsWebViewControllerEvent()
}
