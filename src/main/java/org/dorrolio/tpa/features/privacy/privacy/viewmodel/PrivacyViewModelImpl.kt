/*
 * Turns each privacy UI event into exactly one navigation target, which it posts on the inherited
 * navigation holder; no state is read or changed.
 */
package org.dorrolio.tpa.features.privacy.privacy.viewmodel

import org.dorrolio.tpa.features.privacy.privacy.ui.PrivacyNavigation
import org.dorrolio.tpa.features.privacy.privacy.ui.PrivacyUiEvent

class PrivacyViewModelImpl: PrivacyViewModel() {
    /**
     * Gives no return value: the only effect is the posted navigation value, so whoever observes
     * navigation must act on it.
     */
    override fun submitUiEvent(event: PrivacyUiEvent) {
        when (event) {
            // Each event maps one-to-one onto a navigation value of matching name, with no extra
            // checks or data.
            PrivacyUiEvent.OnFAQsClicked -> {
                navigation.postValue(PrivacyNavigation.LaunchFAQs)
            }
            PrivacyUiEvent.OnHistoryClicked -> {
                navigation.postValue(PrivacyNavigation.LaunchHistory)
            }
            PrivacyUiEvent.PrivacyPolicyClicked -> {
                navigation.postValue(PrivacyNavigation.LaunchPrivacyPolicy)
            }
            PrivacyUiEvent.TermsConditionsClicked -> {
                navigation.postValue(PrivacyNavigation.LaunchTermsConditions)
            }
        }
    }
}
