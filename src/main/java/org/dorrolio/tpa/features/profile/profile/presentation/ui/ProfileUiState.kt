/*
 * Immutable snapshot of the profile screen, with the loading fields UiState requires plus three
 * visibility flags that default to hidden.
 */
package org.dorrolio.tpa.features.profile.profile.presentation.ui

import org.dorrolio.tpa.app.lifecycle.UiState

data class ProfileUiState(
    override val isLoading: Boolean = false,
    override val loadingLabel: Int = 0,

    val showPassportButton: Boolean = false,
    val showProfilePictureButton: Boolean = false,
    val showVersionNumber: Boolean = false
) : UiState
