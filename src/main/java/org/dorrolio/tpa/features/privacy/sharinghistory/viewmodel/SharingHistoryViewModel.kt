/*
 * Declares an abstract base view model for the sharing history screen by binding
 * MviViewModelImpl's six type parameters to this feature's presentation types, leaving all
 * behavior to subclasses.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.SharingHistoryContextualAction
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.SharingHistoryControllerEvent
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.SharingHistoryNavigation
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.SharingHistoryUiEvent
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.SharingHistoryUiState

/**
 * Type arguments bind by position, so this order must match MviViewModelImpl's declaration; the
 * fifth is the shared NoContextualResult rather than a sharing-history type.
 */
abstract class SharingHistoryViewModel : MviViewModelImpl<
    SharingHistoryUiState,
    SharingHistoryUiEvent,
    SharingHistoryNavigation,
    SharingHistoryContextualAction,
    NoContextualResult,
    SharingHistoryControllerEvent
    >()
