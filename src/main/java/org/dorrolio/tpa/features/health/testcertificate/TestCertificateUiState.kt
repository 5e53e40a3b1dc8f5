/*
 * Screen state for the test certificate view: a loading flag, a loading label and the recycler
 * items to show.
 */
package org.dorrolio.tpa.features.health.testcertificate

import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.lifecycle.UiState

data class TestCertificateUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int = 0,
    val list: List<RecyclerItem>
) : UiState
