/*
 * Binds the generic MviViewModelImpl base to the Home state, UI event, navigation, contextual
 * action, contextual result and controller event types, so every subclass shares one typed
 * contract.
 */
package org.dorrolio.tpa.features.home.home.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeContextualAction
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeContextualResult
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeControllerEvent
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeNavigation
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeUiEvent
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeUiState

/**
 * It declares no members, so all behaviour comes from MviViewModelImpl or a subclass; the type
 * arguments are positional and must stay in MviViewModelImpl's parameter order.
 */
abstract class HomeViewModel : MviViewModelImpl<
    HomeUiState,
    HomeUiEvent,
    HomeNavigation,
    HomeContextualAction,
    HomeContextualResult,
    HomeControllerEvent,
    >()
