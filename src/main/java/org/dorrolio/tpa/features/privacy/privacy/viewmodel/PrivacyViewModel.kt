/*
 * Declares the privacy feature's abstract view-model type by fixing the generic arguments of
 * MviViewModelImpl, with its own event and navigation types and No-prefixed types in every other
 * slot.
 */
package org.dorrolio.tpa.features.privacy.privacy.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoControllerEvent
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.privacy.privacy.ui.PrivacyNavigation
import org.dorrolio.tpa.features.privacy.privacy.ui.PrivacyUiEvent

/**
 * Only the second and third type arguments are specific to this feature; the rest are the shared
 * No-prefixed types.
 */
abstract class PrivacyViewModel : MviViewModelImpl<NoUiState, PrivacyUiEvent, PrivacyNavigation, NoContextualAction, NoContextualResult, NoControllerEvent>()
