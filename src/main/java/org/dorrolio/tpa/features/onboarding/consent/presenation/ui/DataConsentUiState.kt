/*
 * Screen state holding the loading flag and label required by UiState. It also holds one flag for
 * each of the five consent choices that ConfirmButtonClicked sends.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

import org.dorrolio.tpa.app.lifecycle.UiState

internal data class DataConsentUiState(
    override val isLoading: Boolean,
    override val loadingLabel: Int,
    val isBiometricChecked: Boolean,
    val isHealthDataChecked: Boolean,
    val isTermsConditionChecked: Boolean,
    val isImageMatchingChecked: Boolean,
    val isPrivacyPolicyAccepted: Boolean,
) : UiState
