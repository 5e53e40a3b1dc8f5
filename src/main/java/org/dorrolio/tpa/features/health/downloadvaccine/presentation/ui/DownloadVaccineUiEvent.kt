package org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiEvent

/**
 * Represents a set of UIEvents meant to enable certain behaviours to be executed on the DownloadVaccine.
 */
sealed class DownloadVaccineUiEvent : UiEvent {

    /**
     * Represents a event for when the bottom button is clicked
     */
    object BottomButtonClicked : DownloadVaccineUiEvent()

    /**
     * Represents a event for when the contact support is clicked
     */
    object ContactSupportClicked : DownloadVaccineUiEvent()
}
