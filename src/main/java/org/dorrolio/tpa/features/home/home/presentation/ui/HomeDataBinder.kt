/*
 * Renders the home screen from an MVI state and forwards its taps as events. onBindView runs
 * initiateOnClicks, which wires every clickable view to submitUiEvent with a fixed HomeUiEvent and
 * sets text that does not depend on state. onBindUiState then rewrites the name, portrait, banner
 * alerts and the enabled flags of the flights and health tiles from each HomeUiState. The views
 * keep no state of their own beyond what the last render left, so branches that skip a view leave
 * its earlier value in place.
 */
package org.dorrolio.tpa.features.home.home.presentation.ui

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.bumptech.glide.Glide
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.extensions.setOnThirdClickListener
import org.dorrolio.tpa.app.extensions.setVisibility
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.home.BuildConfig
import org.dorrolio.tpa.features.home.R
import org.dorrolio.tpa.features.home.databinding.FragmentHomeBinding
import org.koin.core.component.inject

class HomeDataBinder : MviDataBinder<FragmentHomeBinding, HomeUiState, HomeUiEvent>() {
    override val bindingInflater: (LayoutInflater) -> FragmentHomeBinding
        get() = FragmentHomeBinding::inflate
    /**
     * Resolved lazily through Koin and used to turn tagged string resources into styled text, here
     * always with a hyperlink text appearance.
     */
    private val styleTagFormatter: StyleTagFormatter by inject()

    override fun onBindView(
        binding: FragmentHomeBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<HomeUiEvent, Unit>,
    ) {
        // Rendering of state is left entirely to onBindUiState.
        initiateOnClicks(binding, submitUiEvent)
    }

    override fun onBindUiState(binding: FragmentHomeBinding, state: HomeUiState) {
        setFullName(binding, state.fullName)
        showProfilePicture(state.selfiePic, binding)
        setHomeBannerState(binding, state)
        // Hidden on every render, so the share-proof alert offers no dismiss cross.
        binding.homeHomeShareProofRequests.alertCrossImage.visibility = View.GONE

        binding.run {
            homeHomeShareProofRequests.layoutAlert.setVisibility(state.showActions)
            homeHomeShareProofRequests.actionText.setVisibility(state.showActions)
            // Texts are set only while showActions is true; otherwise the views are hidden and
            // keep any earlier text.
            if (state.showActions) {
                homeHomeShareProofRequests.actionText.text = styleTagFormatter.format(R.string.home_banner_view_request,
                    theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
                )
                homeHomeShareProofRequests.titleText.text = resources.getText(R.string.home_banner_you_must_share)
            }
        }
    }

    private fun setHomeBannerState(binding: FragmentHomeBinding, state: HomeUiState) {
        binding.apply {
            // New test results take priority: the add-passport alert is hidden whatever
            // homeBannerState says, while homeHomeHealth's enabled flag and warning drawable are
            // left as the previous render set them.
            if (state.hasReceivedNewTestResults) {
                homeHomeAddPassport.alertCrossImage.visibility = View.GONE
                homeHomeAddPassport.layoutAlert.visibility = View.GONE
                homeHomeSeeTestResult.layoutAlert.setVisibility(state.hasReceivedNewTestResults)
                homeHomeSeeTestResult.titleText.text = resources.getText(R.string.home_home_see_test_results)
                homeHomeYourFlights.isEnabled = true
            } else {
                homeHomeSeeTestResult.layoutAlert.setVisibility(state.hasReceivedNewTestResults)
                when (state.homeBannerState) {
                    // A missing passport blocks flights and health. The cross is INVISIBLE rather
                    // than GONE, so it keeps its layout space but cannot be tapped to dismiss.
                    HomeBannerState.ADD_SELFIE_AND_PASSPORT, HomeBannerState.ADD_PASSPORT -> {
                        homeHomeAddPassport.layoutAlert.visibility = View.VISIBLE
                        homeHomeAddPassport.alertCrossImage.visibility = View.INVISIBLE
                        homeHomeYourFlights.isEnabled = false
                        homeHomeHealth.isEnabled = false
                        homeHomeAddPassport.actionText.text = styleTagFormatter.format(state.homeBannerState.buttonText,
                            theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
                        )
                        homeHomeAddPassport.titleText.text = resources.getText(state.homeBannerState.label)
                    }
                    // These states keep both tiles usable and show the cross, so the reminder can
                    // be dismissed.
                    HomeBannerState.ADD_FLIGHTS, HomeBannerState.ADD_CERTIFICATES -> {
                        homeHomeAddPassport.alertCrossImage.visibility = View.VISIBLE
                        homeHomeAddPassport.layoutAlert.visibility = View.VISIBLE
                        homeHomeYourFlights.isEnabled = true
                        homeHomeHealth.isEnabled = true
                        homeHomeAddPassport.actionText.text = styleTagFormatter.format(state.homeBannerState.buttonText,
                            theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDarkest)
                        )
                        homeHomeAddPassport.titleText.text = resources.getText(state.homeBannerState.label)
                    }
                    HomeBannerState.NOTHING -> {
                        homeHomeAddPassport.alertCrossImage.visibility = View.GONE
                        homeHomeAddPassport.layoutAlert.visibility = View.GONE
                        homeHomeYourFlights.isEnabled = true
                        homeHomeHealth.isEnabled = true
                    }
                    else -> {}
                }
                // Cleared explicitly in every other case, so a warning set by an earlier
                // ADD_CERTIFICATES render does not linger.
                if (state.homeBannerState == HomeBannerState.ADD_CERTIFICATES) {
                    homeHomeHealth.setTopRightDrawable(R.drawable.ic_info_warning)
                } else {
                    homeHomeHealth.setTopRightDrawable(null)
                }
            }
        }
    }

    /**
     * When selfiePic is null or cannot be decoded, Glide shows the error drawable instead of a
     * blank portrait.
     */
    private fun showProfilePicture(selfiePic: ByteArray?, binding: FragmentHomeBinding) {
        Glide.with(binding.root)
            .load(selfiePic)
            .error(org.dorrolio.tpa.R.drawable.ic_iata_logo_white)
            .into(binding.homeHomePortrait)
    }

    private fun setFullName(binding: FragmentHomeBinding, fullName: String) {
        // An empty name changes nothing and never hides the view, so a name shown by an earlier
        // state stays visible.
        if (fullName.isNotEmpty()) {
            binding.apply {
                homeHomeName.setVisibility(true)
                homeHomeName.text = fullName
            }
        }
    }

    private fun initiateOnClicks(binding: FragmentHomeBinding, submitUiEvent: KFunction1<HomeUiEvent, Unit>) {
        binding.run {
            homeHomeProfile.setOnSingleClickListener { submitUiEvent(HomeUiEvent.ProfileClicked) }
            // Starts hidden, so no add-passport alert appears before the first state is rendered.
            homeHomeAddPassport.layoutAlert.visibility = View.GONE
            homeHomeAddPassport.actionText.setVisibility(true)
            homeHomeAddPassport.layoutAlert.setOnSingleClickListener {
                submitUiEvent(HomeUiEvent.AlertAddPassportClicked)
            }
            // The alert is hidden locally at once, before the event is sent, so the UI responds
            // even if the next state arrives later.
            homeHomeAddPassport.alertCrossImage.setOnSingleClickListener {
                binding.homeHomeAddPassport.layoutAlert.setVisibility(false)
                submitUiEvent(HomeUiEvent.AlertDismissed)
            }
            homeHomeYourFlights.setOnSingleClickListener { submitUiEvent(HomeUiEvent.FlightClicked) }
            homeHomeLabLocator.setOnSingleClickListener { submitUiEvent(HomeUiEvent.LabLocatorClicked) }
            homeHomeHealth.setOnSingleClickListener { submitUiEvent(HomeUiEvent.HealthClicked) }
            homeHomeTravelRequirements.setOnSingleClickListener { submitUiEvent(HomeUiEvent.TravelRequirementsClicked) }
            homeHomeConnect.setOnSingleClickListener { submitUiEvent(HomeUiEvent.ConnectToLabClicked) }

            // Non-release builds only: a triple tap on the icon deletes the profile
            if (BuildConfig.BUILD_TYPE != "release") {
                // The third-click listener is given the view lifecycle's coroutine scope to run
                // in.
                homeHomeTravelPassIcon.setOnThirdClickListener(
                    viewLifecycleOwner.lifecycle.coroutineScope
                ) { submitUiEvent(HomeUiEvent.DeleteProfileDebugClicked) }
            }

            // Shown or hidden by setHomeBannerState according to hasReceivedNewTestResults.
            homeHomeSeeTestResult.layoutAlert.setOnSingleClickListener {
                submitUiEvent(HomeUiEvent.AlertNewTestResultsClicked)
            }

            homeYourPrivacy.setOnSingleClickListener { submitUiEvent(HomeUiEvent.YourPrivacyClicked) }
            homeHomeShareProofRequests.layoutAlert.setOnSingleClickListener { submitUiEvent(HomeUiEvent.AccessProofRequestsClicked) }
            // Styled once at bind time, since the privacy text does not depend on state.
            homeYourPrivacy.text = styleTagFormatter.format(R.string.home_your_privacy,
                theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkLight)
            )
        }
    }
}
