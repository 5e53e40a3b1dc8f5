/*
 * Fixes the generic MVI view-model base to this screen's types for state, UI events, navigation,
 * contextual actions and results, and controller events.
 */
package org.dorrolio.tpa.features.documents.singledocument.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentContextualAction
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentContextualResult
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentControllerEvent
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentNavigation
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentUiEvent
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentUiState

/**
 * Being abstract, it cannot be instantiated itself, so a subclass must be created; internal limits
 * its use to this module.
 */
internal abstract class SingleDocumentViewModel :
    MviViewModelImpl<SingleDocumentUiState, SingleDocumentUiEvent, SingleDocumentNavigation, SingleDocumentContextualAction, SingleDocumentContextualResult, SingleDocumentControllerEvent>()
