/*
 * Abstract view model binding MviViewModelImpl to the vaccine certificate screen's state,
 * navigation, contextual action and controller event types. It uses NoUiEvent and
 * NoContextualResult for the UI event and contextual result slots.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.health.vaccinecertificate.VaccineCertificateContextualAction
import org.dorrolio.tpa.features.health.vaccinecertificate.VaccineCertificateControllerEvent
import org.dorrolio.tpa.features.health.vaccinecertificate.VaccineCertificateNavigation
import org.dorrolio.tpa.features.health.vaccinecertificate.VaccineCertificateUiState

abstract class VaccineCertificateViewModel : MviViewModelImpl<VaccineCertificateUiState, NoUiEvent,
        VaccineCertificateNavigation, VaccineCertificateContextualAction, NoContextualResult,
        VaccineCertificateControllerEvent>()
