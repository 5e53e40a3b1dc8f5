/*
 * Connects the share confirmation screen's UI state to its view binding, and turns the OK button
 * into a UI event. onBindUiState shows or hides the loading indicator, picks an icon from the
 * request type, and builds the confirmation message from the state's name. onBindView attaches the
 * click listener that submits events to the view model. The style formatter is injected lazily
 * through Koin, so it is resolved the first time a state is bound.
 */
package org.dorrolio.tpa.features.share.shareconfirmation.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.share.CredentialsRequestType
import org.dorrolio.tpa.features.share.R
import org.dorrolio.tpa.features.share.databinding.FragmentShareConfirmationBinding
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel.ShareConfirmationUiEvent
import org.dorrolio.tpa.features.share.shareconfirmation.presentation.viewmodel.ShareConfirmationUiState
import org.koin.core.component.inject

/**
 * Data binding functionality for ShareConfirmation
 */
class ShareConfirmationDataBinder :
    MviDataBinder<FragmentShareConfirmationBinding, ShareConfirmationUiState, ShareConfirmationUiEvent>() {

    private val styleTagFormatter: StyleTagFormatter by inject()

    override val bindingInflater: (LayoutInflater) -> FragmentShareConfirmationBinding =
        FragmentShareConfirmationBinding::inflate

    override fun onBindUiState(binding: FragmentShareConfirmationBinding, state: ShareConfirmationUiState): Unit = with(binding) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading)

        // AIRPORT and BUSINESS_LOGIC both show the airport icon. Any other type sets no image, so
        // the view keeps whatever image it already had.
        when (state.requestType) {
            CredentialsRequestType.AIRPORT -> shareShareConfirmationLabTubes.setImageResource(R.drawable.ic_airport)
            CredentialsRequestType.LAB -> shareShareConfirmationLabTubes.setImageResource(R.drawable.ic_lab_tubes)
            CredentialsRequestType.BUSINESS_LOGIC -> shareShareConfirmationLabTubes.setImageResource(R.drawable.ic_airport)
            else -> Unit
        }

        // The state's name fills the placeholder of share_confirmation_message. The resolved text
        // and the style read from the theme's textAppearanceHyperlinkDarkest attribute both go to
        // the formatter.
        shareShareConfirmationConfirmText.text = styleTagFormatter.format(
            resources.getString(
                R.string.share_confirmation_message,
                state.name
            ),
            theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
        )
    }

    override fun onBindView(
        binding: FragmentShareConfirmationBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<ShareConfirmationUiEvent, Unit>
    ): Unit = with(binding) {

        // The button submits OkClicked and nothing else. Any reaction to it comes from the view
        // model, through the submitUiEvent function the base class passes in.
        shareShareConfirmationOkPrimaryButton.setOnSingleClickListener {
            submitUiEvent(ShareConfirmationUiEvent.OkClicked)
        }
    }

}
