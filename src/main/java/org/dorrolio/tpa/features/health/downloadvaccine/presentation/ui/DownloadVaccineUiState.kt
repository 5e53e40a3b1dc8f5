/*
 * Screen state for the vaccine download screen: loading flag, loading label id defaulting to 0,
 * and an optional outcome.
 */
package org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiState

data class DownloadVaccineUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int = 0,
    val vaccineDownloadState: VaccineDownloadState? = null
) : UiState
