/*
 * Clicks that PrivacyDataBinder submits, with one stateless object for each wired button.
 */
package org.dorrolio.tpa.features.privacy.privacy.ui

import org.dorrolio.tpa.app.lifecycle.UiEvent

sealed class PrivacyUiEvent : UiEvent {
    object OnHistoryClicked : PrivacyUiEvent()
    object OnFAQsClicked : PrivacyUiEvent()
    object PrivacyPolicyClicked : PrivacyUiEvent()
    object TermsConditionsClicked : PrivacyUiEvent()
}
