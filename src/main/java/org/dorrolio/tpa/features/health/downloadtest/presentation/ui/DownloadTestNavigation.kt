/*
 * Navigation outputs: back to health results, or one screen back.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.ui

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class DownloadTestNavigation : Navigation {

     object TakeUserBackToHealthResults: DownloadTestNavigation()

     object TryAgainScanning: DownloadTestNavigation()
}
