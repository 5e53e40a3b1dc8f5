/*
 * Renders the download-test certificate screen and turns its primary-button click into a
 * BottomButtonClicked UI event. On each state it shows or hides the loading indicator. When a
 * download state is present, it resolves that state's theme attribute to a style resource. It then
 * reads the status logo, status colour and text, subtext and button label from that style. The two
 * styled-attribute arrays are read one after the other, and each is recycled as soon as its values
 * are taken.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.ui

import android.graphics.Color
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.health.databinding.FragmentDownloadTestCertificateBinding

class DownloadTestCertificateDataBinder : MviDataBinder<
        FragmentDownloadTestCertificateBinding,
        DownloadTestUiState,
        DownloadTestUiEvent>() {

    override val bindingInflater: (LayoutInflater) -> FragmentDownloadTestCertificateBinding =
        FragmentDownloadTestCertificateBinding::inflate

    override fun onBindView(
        binding: FragmentDownloadTestCertificateBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<DownloadTestUiEvent, Unit>
    ): Unit = with(binding) {
        // The binder only reports the click. What happens next is decided by whoever receives
        // DownloadTestUiEvent.
        healthTestDownloadPrimaryButton.setOnSingleClickListener {
            submitUiEvent(DownloadTestUiEvent.BottomButtonClicked)
        }
    }

    override fun onBindUiState(binding: FragmentDownloadTestCertificateBinding, state: DownloadTestUiState): Unit = with(binding) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading, state.loadingLabel)

        // When testDownloadState is null, only the loading indicator is updated, so the logo,
        // texts and button keep whatever they showed before.
        state.testDownloadState?.let { downloadTestState ->
            val stateAttributeResourceTypedArray =
                theme.obtainStyledAttributes(intArrayOf(downloadTestState.attrRes))
            // stateId is 0 when the theme does not define the attribute. It is copied out before
            // recycle, because a recycled array must not be read again.
            val stateId = stateAttributeResourceTypedArray.getResourceId(0, 0)
            stateAttributeResourceTypedArray.recycle()

            // The indices read below (0 to 4) are positions in R.styleable.DownloadTestState.
            // Reordering that styleable without updating them shows the wrong values in the wrong
            // views.
            val downloadTestAttributes =
                healthTestDownloadPrimaryButton.context.obtainStyledAttributes(
                    stateId,
                    R.styleable.DownloadTestState
                )

            Glide
                .with(root)
                .load(downloadTestAttributes.getResourceId(2, 0))
                .into(healthTestDownloadStatusLogo)

            // Black is used when the style defines no colour at index 1.
            healthTestDownloadStatus.setTextColor(downloadTestAttributes.getColor(1, Color.BLACK))
            healthTestDownloadStatus.text = downloadTestAttributes.getString(4)
            healthTestDownloadStatusSubtext.text = downloadTestAttributes.getString(3)
            healthTestDownloadPrimaryButton.text = downloadTestAttributes.getString(0)

            downloadTestAttributes.recycle()
        }
    }
}
