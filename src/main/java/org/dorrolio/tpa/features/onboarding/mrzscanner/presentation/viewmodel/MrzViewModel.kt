/*
 * Abstract base for the MRZ scanner view model that fixes the six type parameters of
 * MviViewModelImpl for this screen. Subclasses must also implement the error-dialog hook below.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualAction
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzContextualResult
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzControllerEvent
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzNavigation
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzUiEvent
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.MrzUiState

internal abstract class MrzViewModel :
    MviViewModelImpl<MrzUiState, MrzUiEvent, MrzNavigation, MrzContextualAction, MrzContextualResult, MrzControllerEvent>() {
    /**
     * Left to subclasses; it takes the log text and returns nothing.
     */
    abstract fun postUnexpectedErrorDialog(errorLog: String)
}
