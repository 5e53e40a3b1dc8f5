/*
 * Scanner screen state: the inherited loading flag and label, plus camera-permission status.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation

import org.dorrolio.tpa.app.lifecycle.UiState

data class MrzUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int,
    val hasCameraPermission: Boolean
): UiState
