/*
 * Holds the download-test screen's loading flag and label, plus an optional test outcome that
 * stays null until one is set.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiState

data class DownloadTestUiState(
	override val isLoading: Boolean,
	override val loadingLabel: Int = 0,
	val testDownloadState: TestDownloadState? = null
) : UiState
