/*
 * User input from this screen: only the primary-button click exists.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class DownloadTestUiEvent: UiEvent {
    object BottomButtonClicked: DownloadTestUiEvent()
}
