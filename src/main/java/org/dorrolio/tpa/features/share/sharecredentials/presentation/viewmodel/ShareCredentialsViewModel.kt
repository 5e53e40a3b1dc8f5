/*
 * Binds the generic MVI base class to this feature's six message types, in the order state, UI
 * event, navigation, action, result, controller event, and leaves the class abstract so a subclass
 * supplies the behavior.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl

abstract class ShareCredentialsViewModel :
    MviViewModelImpl<
        ShareCredentialsUiState,
        ShareCredentialsUiEvent,
        ShareCredentialsNavigation,
        ShareCredentialsContextualAction,
        ShareCredentialsContextualResult,
        ShareCredentialsControllerEvent>() {
}
