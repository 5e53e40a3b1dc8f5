/*
 * Connects the vaccine-certificate download screen to its state and events. onBindView wires the
 * primary button to submit BottomButtonClicked. onBindUiState repaints the loading indicator and,
 * when a download state is present, the button label, status text, colour, subtext and logo. The
 * state carries resource IDs, which are resolved here against the binding's resources and context.
 */
package org.dorrolio.tpa.features.health.downloadvaccine.presentation.ui

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.health.databinding.FragmentDownloadVaccineCertificateBinding
import kotlin.reflect.KFunction1

/**
 * A [MviDataBinder] for binding the DownloadVaccineCertificate UI with the DownloadVaccineUiState.
 */
class DownloadVaccineCertificateDataBinder :
    MviDataBinder<FragmentDownloadVaccineCertificateBinding, DownloadVaccineUiState, DownloadVaccineUiEvent>() {
    override val bindingInflater: (LayoutInflater) -> FragmentDownloadVaccineCertificateBinding =
            FragmentDownloadVaccineCertificateBinding::inflate

    /**
     * Binds the root view to the DownloadVaccine and allows user interaction.
     */
    override fun onBindView(
            binding: FragmentDownloadVaccineCertificateBinding,
            coroutineScope: LifecycleCoroutineScope,
            submitUiEvent: KFunction1<DownloadVaccineUiEvent, Unit>
    ): Unit = with(binding) {
        with(this) {
            // The click only submits an event, so what the button does is decided by whoever
            // handles BottomButtonClicked.
            healthVaccineDownloadPrimaryButton.setOnSingleClickListener {
                submitUiEvent(DownloadVaccineUiEvent.BottomButtonClicked)
            }
        }
    }

    /**
     * Binds the root view to the DownloadVaccine properties that reflect the actions performed by the user.
     */
    override fun onBindUiState(binding: FragmentDownloadVaccineCertificateBinding, state: DownloadVaccineUiState): Unit = with(binding) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading, state.loadingLabel)

        // When vaccineDownloadState is null, only the loading indicator is updated, so the
        // previous texts, colour and logo stay on screen.
        state.vaccineDownloadState?.let {
            healthVaccineDownloadPrimaryButton.text = resources.getString(it.bottomButtonText)
            healthVaccineDownloadStatus.text = resources.getString(it.statusText)
            // statusColor is a colour resource ID, so it is resolved through ContextCompat with
            // the root view's context before being applied.
            healthVaccineDownloadStatus.setTextColor(
                    ContextCompat.getColor(
                            root.context,
                            it.statusColor
                    )
            )
            healthVaccineDownloadStatusSubtext.text =
                    resources.getString(it.statusSubText)
            // Glide loads statusLogo into the image view, tying the request to the root view's
            // lifecycle.
            Glide.with(root)
                    .load(it.statusLogo)
                    .into(healthVaccineDownloadStatusLogo)
        }
    }

}
