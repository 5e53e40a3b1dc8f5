/*
 * Events the fragment sends the view model; OnCreated carries the country and QR-code arguments.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ControllerEvent

sealed class DownloadTestControllerEvent : ControllerEvent {
    data class OnCreated(val countryCode: String, val qrCode: String) : DownloadTestControllerEvent()
}
