/*
 * Binds the generic MVI view model to this screen's state, UI event, navigation and controller
 * event types, with no contextual actions or results.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualAction
import org.dorrolio.tpa.app.lifecycle.NoContextualResult

abstract class ShareConfirmationViewModel : MviViewModelImpl<
    ShareConfirmationUiState,
    ShareConfirmationUiEvent,
    ShareConfirmationNavigation,
    NoContextualAction,
    NoContextualResult,
    ShareConfirmationControllerEvent>()
