/*
 * Declares the abstract view model for the data consent screen. It binds the generic MVI base to
 * this screen's state, UI event, navigation, contextual action and contextual result types, with
 * NoControllerEvent in the controller-event slot.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentContextualAction
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentContextualResult
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentNavigation
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentUiEvent
import org.dorrolio.tpa.features.onboarding.consent.presenation.ui.DataConsentUiState

/**
 * DataConsentViewModelImpl is the concrete subclass. This class adds no members of its own; it
 * only fixes the six type arguments, in the order state, UI event, navigation, contextual action,
 * contextual result, controller event.
 */
internal abstract class DataConsentViewModel :
    MviViewModelImpl<
            DataConsentUiState,
            DataConsentUiEvent,
            DataConsentNavigation,
            DataConsentContextualAction,
            DataConsentContextualResult,
            NoControllerEvent>()
