package org.dorrolio.tpa.features.health.testcountry.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesContextualAction
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesControllerEvent
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesNavigation
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesUiEvent
import org.dorrolio.tpa.features.health.testcountry.presentation.ui.TestCountriesUiState

/**
 * ViewModel contract for Test Country List screen
 */
abstract class TestCountriesViewModel : MviViewModelImpl<TestCountriesUiState, TestCountriesUiEvent, TestCountriesNavigation, TestCountriesContextualAction, NoContextualResult, TestCountriesControllerEvent>()
