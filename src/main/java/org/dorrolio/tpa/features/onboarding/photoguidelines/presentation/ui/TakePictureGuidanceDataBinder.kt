/*
 * Builds the photo guideline pager once, when the view is bound. It pairs a text array with an
 * image array by index to create the pages. A tab indicator is linked to the pager. A single-click
 * listener on the take-picture button submits the TakePictureClicked event. There is no UI state
 * to render.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.reflect.KFunction1
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.lifecycle.NoUiState
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentTakePictureGuidanceBinding
import org.dorrolio.tpa.features.onboarding.photoguidelines.domain.PhotoGuidelineItem
import org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.viewmodel.TakePictureGuidanceUiEvent

/**
 * Shows the photo guidelines as pages with a tab indicator and forwards the take-picture tap.
 */
class TakePictureGuidanceDataBinder :
    MviDataBinder<FragmentTakePictureGuidanceBinding, NoUiState, TakePictureGuidanceUiEvent>() {

    override val bindingInflater: (LayoutInflater) -> FragmentTakePictureGuidanceBinding =
        FragmentTakePictureGuidanceBinding::inflate

    override fun onBindView(
        binding: FragmentTakePictureGuidanceBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<TakePictureGuidanceUiEvent, Unit>
    ) {
        val adapter = PhotoGuidelinesAdapter()
        binding.profilePhotoGuidelinesWalkthrough.adapter = adapter
        // The configure callback is empty, so the tabs serve only as page dots.
        TabLayoutMediator(binding.profileGuidelineIndicator, binding.profilePhotoGuidelinesWalkthrough) { _, _ -> }.attach()

        // The text array sets the page count. Image resource ids are matched to texts by index.
        val texts = resources.getStringArray(R.array.profile_photo_guideline_texts)
        val images = resources.obtainTypedArray(R.array.profile_photo_guideline_images)
        // If the image array is shorter than the text array, getResourceId returns the default 0
        // for the missing entries.
        adapter.submitList(texts.mapIndexed { index, text -> PhotoGuidelineItem(images.getResourceId(index, 0), text, index) })
        // The typed array is recycled only after all resource ids have been read into the items.
        images.recycle()

        // setOnSingleClickListener is used for the take-picture button, which submits one
        // TakePictureClicked event per accepted tap.
        binding.profileTakePicture.setOnSingleClickListener {
            submitUiEvent(TakePictureGuidanceUiEvent.TakePictureClicked)
        }
    }
}
