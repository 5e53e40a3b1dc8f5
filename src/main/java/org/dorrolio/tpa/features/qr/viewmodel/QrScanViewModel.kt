/*
 * Fixes the generic MVI base view model to the QR scan's state, event, navigation, action and
 * result types.
 */
package org.dorrolio.tpa.features.qr.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl

abstract class QrScanViewModel : MviViewModelImpl<
        QrScanUiState, QrScanUiEvent, QrScanNavigation, QrScanContextualAction,
        QrScanContextualResult, QrScanControllerEvent>()
