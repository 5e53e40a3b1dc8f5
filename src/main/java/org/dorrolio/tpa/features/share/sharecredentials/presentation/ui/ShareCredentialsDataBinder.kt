/*
 * Binds the share-credentials screen between its layout and its MVI state. onBindView wires three
 * buttons so each submits one fixed UiEvent and leaves the decision to whoever receives it.
 * onBindUiState renders every incoming state: the loading indicator, an icon and formatted request
 * text chosen by the request type, the requested fields, and, for BUSINESS_LOGIC only, a progress
 * headline in the toolbar and the privacy policy button. The commonViews, resources and theme it
 * uses are inherited from MviDataBinder.
 */
package org.dorrolio.tpa.features.share.sharecredentials.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.share.CredentialsRequestType
import org.dorrolio.tpa.features.share.R
import org.dorrolio.tpa.features.share.databinding.FragmentShareCredentialsBinding
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsUiEvent
import org.dorrolio.tpa.features.share.sharecredentials.presentation.viewmodel.ShareCredentialsUiState
import org.koin.core.component.inject

class ShareCredentialsDataBinder :
    MviDataBinder<FragmentShareCredentialsBinding, ShareCredentialsUiState, ShareCredentialsUiEvent>() {

    /**
     * Koin's inject() is lazy, so the formatter is resolved on first use in onBindUiState, not at
     * construction.
     */
    private val styleTagFormatter: StyleTagFormatter by inject()

    override val bindingInflater: (LayoutInflater) -> FragmentShareCredentialsBinding =
        { layoutInflater -> FragmentShareCredentialsBinding.inflate(layoutInflater) }

    override fun onBindView(
        binding: FragmentShareCredentialsBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<ShareCredentialsUiEvent, Unit>
    ) {
        // Clicks only report intent; the binder changes no views here, so any visible response has
        // to come back through a new state.
        binding.shareShareCredentialsShareDataButton.setOnSingleClickListener {
            submitUiEvent(ShareCredentialsUiEvent.ShareDataClicked)
        }

        binding.shareShareCredentialsDoNotShareSecondaryButton.setOnSingleClickListener {
            submitUiEvent(ShareCredentialsUiEvent.DoNotShareClicked)
        }

        binding.shareShareCredentialsPrivacyPolicySecondaryButton.setOnSingleClickListener {
            submitUiEvent(ShareCredentialsUiEvent.PrivacyPolicyClicked)
        }
    }

    override fun onBindUiState(
        binding: FragmentShareCredentialsBinding,
        state: ShareCredentialsUiState
    ) {
        // Updated on every state, so a state with isLoading false hides an indicator shown by an
        // earlier state.
        commonViews.setLoadingIndicatorVisibility(state.isLoading, state.loadingLabel)

        // With a null requestType the icon, request text, toolbar title and privacy button are not
        // touched and keep whatever an earlier state set.
        state.requestType?.let { type ->
            when (type) {
                CredentialsRequestType.AIRPORT -> {
                    // AIRPORT and BUSINESS_LOGIC both use ic_airport; only LAB shows the tubes
                    // icon.
                    binding.shareShareCredentialsLabTubes.setImageResource(R.drawable.ic_airport)

                    // state.name fills the message placeholder before the formatter applies the
                    // darkest hyperlink text appearance from the theme.
                    binding.shareShareCredentialsRequestText.text = styleTagFormatter.format(
                        resources.getString(R.string.share_airline_request_message, state.name),
                        theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
                    )
                }

                CredentialsRequestType.LAB -> {
                    binding.shareShareCredentialsLabTubes.setImageResource(R.drawable.ic_lab_tubes)

                    binding.shareShareCredentialsRequestText.text = styleTagFormatter.format(
                        resources.getString(R.string.share_lab_request_message, state.name),
                        theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
                    )
                }

                CredentialsRequestType.BUSINESS_LOGIC -> {
                    binding.shareShareCredentialsLabTubes.setImageResource(R.drawable.ic_airport)
                    // A non-null displayText is used as is; only when it is null is the default
                    // message built with state.name.
                    binding.shareShareCredentialsRequestText.text = styleTagFormatter.format(
                        state.displayText ?: resources.getString(
                            R.string.share_default_request_message,
                            state.name
                        ),
                        theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
                    )

                    // Both numbers are passed as strings, so currentInviteIndex 2 and
                    // inviteArraySize 5 become "2" and "5" in the headline.
                    commonViews.setToolbarTitle(
                        resources.getString(
                            R.string.share_sharing_headline,
                            state.currentInviteIndex.toString(),
                            state.inviteArraySize.toString()
                        )
                    )

                    // Visibility is set only in this branch, so for AIRPORT and LAB the button
                    // keeps its earlier visibility.
                    binding.shareShareCredentialsPrivacyPolicySecondaryButton.setVisibility(
                        state.privacyUrl != null
                    )

                    // The text is set even when privacyUrl is null and the button is hidden.
                    binding.shareShareCredentialsPrivacyPolicySecondaryButton.text =
                        styleTagFormatter.format(
                            R.string.share_privacy_policy,
                            theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark)
                        )
                }
            }
        }
        // Runs for every state, including one with a null requestType.
        binding.shareShareCredentialsRequestedFields.text = state.requestedFields
    }
}
