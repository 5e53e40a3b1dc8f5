/*
 * Holds the URL the web view loads; by default it is not loading and its label resource is zero.
 */
package org.dorrolio.tpa.features.home.travelrequirements.presentation.ui

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.lifecycle.UiState

data class TravelRequirementsWebViewUiState(
    override val isLoading: Boolean = false,
    @StringRes override val loadingLabel: Int = 0,
    val urlToLoad: String
) : UiState
