package org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui

import org.dorrolio.tpa.app.lifecycle.Navigation

/**
 * [Navigation] for the DownloadVaccine navigation flow.
 */
sealed class DownloadVaccineNavigation : Navigation {
    /**
     * Takes the user back to the results screen after the download of a vaccine was processed.
     */
    object TakeUserBackToHealthResults : DownloadVaccineNavigation()

    /**
     * Takes the user back to the qr code scanner screen to allow scan another qr code.
     */
    object TryAgainScanning: DownloadVaccineNavigation()
}
