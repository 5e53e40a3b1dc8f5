/*
 * Binds the FAQ screen's base view model to MviViewModelImpl with the FAQ state, UI event,
 * navigation, contextual action and controller event types, using NoContextualResult as its
 * result, so implementations work against these contracts.
 */
package org.dorrolio.tpa.features.privacy.faqs.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsContextualAction
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsControllerEvent
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsNavigation
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsUiEvent
import org.dorrolio.tpa.features.privacy.faqs.presentation.FAQsUiState

abstract class FAQsViewModel : MviViewModelImpl<FAQsUiState, FAQsUiEvent, FAQsNavigation, FAQsContextualAction, NoContextualResult, FAQsControllerEvent>()
