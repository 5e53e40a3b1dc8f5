/*
 * Fixes the generic MVI base to the login screen's state, UI event, navigation, contextual action,
 * contextual result and controller event types, so a subclass only adds behaviour.
 */
package org.dorrolio.tpa.features.account.login.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualAction
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginContextualResult
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginControllerEvent
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginNavigation
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginUiEvent
import org.dorrolio.tpa.features.account.login.presentation.ui.LoginUiState

/**
 * Abstract and internal, so a concrete subclass supplies the logic; the type arguments must stay
 * in the order of MviViewModelImpl's parameters.
 */
internal abstract class LoginViewModel : MviViewModelImpl<
        LoginUiState,
        LoginUiEvent,
        LoginNavigation,
        LoginContextualAction,
        LoginContextualResult,
        LoginControllerEvent,
        >()
