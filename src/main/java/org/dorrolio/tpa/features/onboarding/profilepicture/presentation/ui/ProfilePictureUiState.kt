/*
 * Render state for the profile-picture screen: loading fields, camera permission, capture flag,
 * layout index and an optional image Uri.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import android.net.Uri

import org.dorrolio.tpa.app.lifecycle.UiState

data class ProfilePictureUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int,
    val hasCameraPermission: Boolean,
    val takePicture: Boolean,
    val layoutIndex: Int,
    val image: Uri?
) : UiState
