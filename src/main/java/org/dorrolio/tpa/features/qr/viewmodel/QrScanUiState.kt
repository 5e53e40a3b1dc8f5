/*
 * Holds the QR scan screen's state: loading, camera permission, whether live analysis runs,
 * whether the gallery option shows, and the isRegula mode with its country code.
 */
package org.dorrolio.tpa.features.qr.viewmodel

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.lifecycle.UiState

data class QrScanUiState(
    var title: String? = null,
    @StringRes override val loadingLabel: Int = 0,
    override val isLoading: Boolean,
    val hasCameraPermission: Boolean,
    val isVisionAnalysing: Boolean,
    val showPickImageFromGallery: Boolean,
    val isRegula: Boolean = false,
    val countryCode: String? = null
) : UiState
