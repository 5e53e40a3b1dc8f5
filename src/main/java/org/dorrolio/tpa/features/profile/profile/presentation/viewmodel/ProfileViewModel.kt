/*
 * Binds the profile screen's state, UI-event, navigation and controller-event types to the generic
 * MVI view-model base, and fills the contextual action and result slots with NoContextualAction
 * and NoContextualResult.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.profile.profile.presentation.ui.ProfileControllerEvent
import org.dorrolio.tpa.features.profile.profile.presentation.ui.ProfileNavigation
import org.dorrolio.tpa.features.profile.profile.presentation.ui.ProfileUiEvent
import org.dorrolio.tpa.features.profile.profile.presentation.ui.ProfileUiState

/**
 * It is abstract and declares no members, so all behaviour comes from MviViewModelImpl or a
 * subclass.
 */
abstract class ProfileViewModel :
  MviViewModelImpl<
    ProfileUiState,
    ProfileUiEvent,
    ProfileNavigation,
    NoContextualAction,
    NoContextualResult,
    ProfileControllerEvent,
  >()
