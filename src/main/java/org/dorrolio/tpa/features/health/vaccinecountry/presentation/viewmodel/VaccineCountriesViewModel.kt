/*
 * Declares the abstract view model contract for the vaccine countries screen by binding the base
 * MVI view model to this screen's state, UI event, navigation, contextual action, contextual
 * result and controller event types. Subclasses supply the behaviour.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesContextualAction
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesContextualResult
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesControllerEvent
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesNavigation
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesUiEvent
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui.VaccineCountriesUiState

abstract class VaccineCountriesViewModel : MviViewModelImpl<
        VaccineCountriesUiState,
        VaccineCountriesUiEvent,
        VaccineCountriesNavigation,
        VaccineCountriesContextualAction,
        VaccineCountriesContextualResult,
        VaccineCountriesControllerEvent>() {

    /**
     * Each concrete subclass must supply this value; nothing here fixes its unit or how it is
     * used.
     */
    abstract val loadingDelay: Long

}
