/*
 * Fixes the six type parameters of MviViewModelImpl for the download-test screen: its state, UI
 * events, navigation, contextual actions and controller events, with NoContextualResult as the
 * result type. It stays abstract, so a concrete subclass must supply the behaviour, and callers
 * can depend on this type alone.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestContextualAction
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestControllerEvent
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestNavigation
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestUiEvent
import org.dorrolio.tpa.features.health.downloadtest.presentation.ui.DownloadTestUiState

abstract class DownloadTestCertificateViewModel :
	MviViewModelImpl<DownloadTestUiState, DownloadTestUiEvent, DownloadTestNavigation, DownloadTestContextualAction, NoContextualResult, DownloadTestControllerEvent>()
