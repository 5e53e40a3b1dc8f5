package org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ContextualAction

/**
 * To be used for when an action's behaviour for DownloadVaccine varies with the current state.
 */
sealed class DownloadVaccineContextualAction : ContextualAction {

    /**
     * Action to be invoked when the user has no network connection
     */
    object ShowNoNetworkDialog : DownloadVaccineContextualAction()
}
