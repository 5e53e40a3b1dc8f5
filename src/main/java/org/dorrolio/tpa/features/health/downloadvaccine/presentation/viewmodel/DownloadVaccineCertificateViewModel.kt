/*
 * Fixes the MVI type parameters for the vaccine certificate download screen, so subclasses supply
 * only the behavior.
 */
package org.dorrolio.tpa.features.health.downloadvaccine.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineContextualAction
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineControllerEvent
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineNavigation
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineUiEvent
import org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui.DownloadVaccineUiState

/**
 * Abstract, so a concrete subclass is needed; the arguments bind state, UI events, navigation,
 * contextual actions, no contextual result and controller events, in that order.
 */
abstract class DownloadVaccineCertificateViewModel: MviViewModelImpl<
        DownloadVaccineUiState,
        DownloadVaccineUiEvent,
        DownloadVaccineNavigation,
        DownloadVaccineContextualAction,
        NoContextualResult,
        DownloadVaccineControllerEvent>()
