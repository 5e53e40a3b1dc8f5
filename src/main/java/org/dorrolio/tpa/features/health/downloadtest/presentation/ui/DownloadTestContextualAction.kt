/*
 * One-off actions the view model can request; the only one is a no-network dialog.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class DownloadTestContextualAction : ContextualAction {

    object ShowNoNetworkDialog : DownloadTestContextualAction()

}
