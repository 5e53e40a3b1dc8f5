/*
 * Screen state for the lab locator: urlToLoad must be supplied, while loading and permission flags
 * default to off.
 */
package org.dorrolio.tpa.features.lablocator.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiState

data class LabLocatorWebViewUiState(

    override val isLoading: Boolean = false,
    override val loadingLabel: Int = 0,
    val urlToLoad: String,
    val locationPermissionGranted: Boolean = false
) : UiState
