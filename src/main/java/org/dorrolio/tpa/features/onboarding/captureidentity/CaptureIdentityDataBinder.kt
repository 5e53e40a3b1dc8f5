/*
 * Wires the capture-identity screen's views to its view model. bindViewModel ignores the lifecycle
 * owner and calls setViews once. setViews turns the two button taps into view model events and
 * fills two text views with styled strings. Apart from the injected formatter, the only state it
 * uses is the binding it gets from its base class.
 */
package org.dorrolio.tpa.features.onboarding.captureidentity

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import org.dorrolio.tpa.app.binding.DataBinder
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.onboarding.databinding.FragmentCaptureIdentityBinding
import org.koin.core.component.inject

class CaptureIdentityDataBinder : DataBinder<FragmentCaptureIdentityBinding, CaptureIdentityViewModel>() {

    /**
     * Inflate view for screen
     */
    override val bindingInflater: (LayoutInflater) -> FragmentCaptureIdentityBinding =
        FragmentCaptureIdentityBinding::inflate

    /**
     * Resolved lazily through Koin, so the formatter is first fetched when setViews formats a
     * string.
     */
    private val styleTagFormatter: StyleTagFormatter by inject()

    override fun bindViewModel(viewLifecycleOwner: LifecycleOwner, viewModel: CaptureIdentityViewModel) {
        setViews(viewModel)
    }

    /**
     * Must run after the binding is inflated, since every step reads views from it. Taps only
     * report events; the view model decides what happens next.
     */
    private fun setViews(viewModel: CaptureIdentityViewModel) {
        binding.addMyPassportButton.setOnSingleClickListener {
            viewModel.submitEvent(CaptureIdentityView.Event.AddPassportClicked)
        }

        binding.doItLaterSecondaryButton.apply {
            setOnSingleClickListener {
                viewModel.submitEvent(CaptureIdentityView.Event.DoItLaterClicked)
            }
            // Set here rather than in the layout, so the resource is formatted with the dark
            // hyperlink text appearance from the current theme.
            text = styleTagFormatter.format(
                org.dorrolio.tpa.features.onboarding.R.string.profile_do_it_later,
                theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark)
            )
        }

        // Same formatting, but with the darkest hyperlink appearance.
        binding.confirmSubText.text = styleTagFormatter.format(
            org.dorrolio.tpa.features.onboarding.R.string.profile_confirm_identity_text,
            theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
        )
    }
}
