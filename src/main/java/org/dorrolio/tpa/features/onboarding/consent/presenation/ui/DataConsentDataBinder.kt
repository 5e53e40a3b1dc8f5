/*
 * Ties the generic MVI binder to the consent layout, its UI state type and its UI event type.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.features.onboarding.databinding.FragmentDataConsentBinding

internal abstract class DataConsentDataBinder :
    MviDataBinder<FragmentDataConsentBinding, DataConsentUiState, DataConsentUiEvent>()
