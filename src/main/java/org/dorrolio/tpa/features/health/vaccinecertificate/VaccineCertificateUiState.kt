/*
 * Screen state with a loading flag, a loading label that defaults to zero, and separate lists of
 * info items and QR code items.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class VaccineCertificateUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int = 0,
    val infoList: List<RecyclerItem>,
    val qrCodeList: List<RecyclerItem>
) : UiState
