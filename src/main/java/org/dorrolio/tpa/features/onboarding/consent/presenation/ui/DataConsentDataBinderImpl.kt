/*
 * Binds the data-consent layout by inflating the view, giving four labels hyperlink styling and
 * turning taps into UI events. onBindView does the one-time setup of styled text and click
 * listeners. onBindUiState pushes each new state into the loading indicator and three of the
 * checkboxes. Checkbox values go out only when the confirm button is tapped, read straight from
 * the views at that moment.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.R as coreR
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentDataConsentBinding
import org.koin.core.component.inject

internal class DataConsentDataBinderImpl : DataConsentDataBinder() {
    /**
     * Koin's inject is lazy, so the formatter is resolved on first use, which is when
     * setTextSpannable runs.
     */
    private val styleTagFormatter: StyleTagFormatter by inject()

    override val bindingInflater: (LayoutInflater) -> FragmentDataConsentBinding = { inflater ->
        FragmentDataConsentBinding.inflate(inflater)
    }

    override fun onBindView(
        binding: FragmentDataConsentBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<DataConsentUiEvent, Unit>,
    ) {
        setTextSpannable(binding)
        setClickListeners(binding, submitUiEvent)
    }

    /**
     * Each label's string resource is formatted with the theme's light hyperlink text appearance,
     * so the tagged parts of the text get link styling.
     */
    private fun setTextSpannable(binding: FragmentDataConsentBinding) {

        binding.policyText.text = styleTagFormatter.format(
            textRes = R.string.profile_agree_privacy,
            theme.getStyle(coreR.attr.textAppearanceHyperlinkLight)
        )

        binding.checkboxBiometric.text = styleTagFormatter.format(
            textRes = R.string.profile_consent_biometric_text,
            theme.getStyle(coreR.attr.textAppearanceHyperlinkLight)
        )

        binding.checkboxHealthData.text = styleTagFormatter.format(
            textRes = R.string.profile_consent_health_data_text,
            theme.getStyle(coreR.attr.textAppearanceHyperlinkLight)
        )

        binding.termsCondition.text = styleTagFormatter.format(
            textRes = R.string.profile_agree_terms_and_condition,
            theme.getStyle(coreR.attr.textAppearanceHyperlinkLight)
        )

    }

    /**
     * The privacy and terms taps send events with no data. The confirm tap copies all five
     * checkboxes into one event, so the handler sees the choices exactly as they were at tap time.
     */
    private fun setClickListeners(binding: FragmentDataConsentBinding, submitUiEvent: KFunction1<DataConsentUiEvent, Unit>) {
        // submitUiEvent is a function reference that takes a single DataConsentUiEvent
        binding.apply {
            termsCondition.setOnSingleClickListener {
                submitUiEvent(DataConsentUiEvent.TermsAndConditionClicked)
            }

            policyText.setOnSingleClickListener {
                submitUiEvent(DataConsentUiEvent.PrivacyPolicyClicked)
            }


            confirmButton.setOnSingleClickListener {
                submitUiEvent(
                    DataConsentUiEvent.ConfirmButtonClicked(
                        isDataBiometricAccepted = checkboxBiometric.isChecked,
                        isHealthDataAccepted = checkboxHealthData.isChecked,
                        isTermsAndConditionAccepted = checkboxTermsCondition.isChecked,
                        isImageMatchingChecked = checkboxImageMatching.isChecked,
                        isPrivacyPolicyAccepted = checkboxPrivacyPolicy.isChecked
                    )
                )
            }
        }
    }

    /**
     * State drives only three checkboxes; the image-matching and privacy-policy boxes keep
     * whatever the user set. The loading indicator's visibility and label both come from the same
     * state.
     */
    override fun onBindUiState(binding: FragmentDataConsentBinding, state: DataConsentUiState) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading, state.loadingLabel)
        binding.checkboxBiometric.setChecked(state.isBiometricChecked)
        binding.checkboxHealthData.setChecked(state.isHealthDataChecked)
        binding.checkboxTermsCondition.setChecked(state.isTermsConditionChecked)
    }
}
