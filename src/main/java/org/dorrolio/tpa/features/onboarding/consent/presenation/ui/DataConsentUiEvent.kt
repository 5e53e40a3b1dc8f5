/*
 * User input from the consent screen: taps to open the privacy policy or the terms, and a confirm
 * tap that carries the five consent choices as booleans.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

import org.dorrolio.tpa.app.lifecycle.UiEvent

internal sealed class DataConsentUiEvent: UiEvent {
    object PrivacyPolicyClicked: DataConsentUiEvent()
    object TermsAndConditionClicked: DataConsentUiEvent()

    data class ConfirmButtonClicked(
        val isDataBiometricAccepted: Boolean,
        val isHealthDataAccepted: Boolean,
        val isTermsAndConditionAccepted: Boolean,
        val isImageMatchingChecked: Boolean,
        val isPrivacyPolicyAccepted: Boolean,
    ): DataConsentUiEvent()
}
