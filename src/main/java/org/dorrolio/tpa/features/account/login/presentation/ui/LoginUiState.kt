/*
 * Holds login screen state: a loading flag and an optional string-resource label, which defaults
 * to 0.
 */
package org.dorrolio.tpa.features.account.login.presentation.ui

import androidx.annotation.StringRes
import org.dorrolio.tpa.app.lifecycle.UiState

data class LoginUiState(
    override val isLoading: Boolean,
    @StringRes override val loadingLabel: Int = 0,
) : UiState
