package org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

/**
 * Represents a set of ControllerEvents meant to enable certain behaviours to be executed on the DownloadVaccine.
 */
sealed class DownloadVaccineControllerEvent : ControllerEvent {

    /**
     * Represents the arguments that the Fragment got on create
     */
    data class OnCreated(
        val countryCode: String,
        val qrCode: List<String>
    ) : DownloadVaccineControllerEvent()
}
