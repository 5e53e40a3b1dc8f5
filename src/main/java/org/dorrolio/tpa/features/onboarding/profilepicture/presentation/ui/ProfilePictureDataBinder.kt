/*
 * Binds the onboarding profile-picture screen to its MVI state and events. onBindView styles the
 * retake button text, connects the ImageCaptureStandard callbacks and LiveCamera setup, and adds
 * click listeners that send ProfilePictureUiEvent values through submitUiEvent. onBindUiState then
 * updates the view from each ProfilePictureUiState: the loading indicator, the switcher child
 * shown, the preview image, the camera permission flag and the capture request. Capture results
 * come back as PictureTakenSuccess or PictureTakenFailure events, so the next state decides what
 * the screen shows.
 */
package org.dorrolio.tpa.features.onboarding.profilepicture.presentation.ui

import android.view.LayoutInflater
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.dorrolio.tpa.app.binding.MviDataBinder
import org.dorrolio.tpa.app.camera.LiveCamera
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentProfilePictureBinding
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.reflect.KFunction1

@Suppress("TooManyFunctions")
class ProfilePictureDataBinder :
    MviDataBinder<FragmentProfilePictureBinding, ProfilePictureUiState, ProfilePictureUiEvent>() {
    private val imageCapture: ImageCaptureStandard by inject()
    private val styleTagFormatter: StyleTagFormatter by inject()
    private val liveCamera: LiveCamera by inject { parametersOf(0) }

    override val bindingInflater: (LayoutInflater) -> FragmentProfilePictureBinding =
        { layoutInflater -> FragmentProfilePictureBinding.inflate(layoutInflater) }

    override fun onBindView(
        binding: FragmentProfilePictureBinding,
        coroutineScope: LifecycleCoroutineScope,
        submitUiEvent: KFunction1<ProfilePictureUiEvent, Unit>,
    ) {
        binding.run {
            profilePicturePreviewLayout.previewPictureRetakeBtn.text =
                styleTagFormatter.format(
                    R.string.profile_pictue_capture_picture_retake_picture,
                    theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkLight),
                )
        }
        initImageCapture(binding, submitUiEvent)
        setOnClickListeners(binding, submitUiEvent)
    }

    private fun initImageCapture(
        binding: FragmentProfilePictureBinding,
        submitUiEvent: KFunction1<ProfilePictureUiEvent, Unit>,
    ) {
        binding.run {
            profilePictureSwitcher.context.let {
                imageCapture.init(it)
                // Both outcomes are turned into events instead of changing views here, so a result
                // shows up on screen only through a later state.
                imageCapture.onFailure = { exception ->
                    submitUiEvent(ProfilePictureUiEvent.PictureTakenFailure(exception))
                }
                imageCapture.onSuccess = { uri ->
                    submitUiEvent(ProfilePictureUiEvent.PictureTakenSuccess(uri))
                }

                // LiveCamera gets the capture use case, the view it previews into, and the view
                // lifecycle owner.
                liveCamera.useCases = mutableListOf<UseCase>(imageCapture.imageCapture)
                liveCamera.cameraPreview = profilePictureCaptureLayout.previewPictureImage
                liveCamera.setViewLifecycleOwner(viewLifecycleOwner)
            }
        }
    }

    private fun setOnClickListeners(
        binding: FragmentProfilePictureBinding,
        submitUiEvent: KFunction1<ProfilePictureUiEvent, Unit>,
    ) {
        binding.run {
            // A click only submits an event; the actual capture happens later, in onBindUiState,
            // once a state arrives with takePicture set.
            profilePictureCaptureLayout.capturePictureCaptureBtn.setOnSingleClickListener {
                submitUiEvent(ProfilePictureUiEvent.TakePictureClicked)
            }
            profilePicturePreviewLayout.previewPictureConfirmBtn.setOnSingleClickListener {
                submitUiEvent(ProfilePictureUiEvent.ConfirmPictureClicked)
            }
            profilePicturePreviewLayout.previewPictureRetakeBtn.setOnSingleClickListener {
                submitUiEvent(ProfilePictureUiEvent.RetakePictureClicked)
            }
        }
    }

    override fun onBindUiState(binding: FragmentProfilePictureBinding, state: ProfilePictureUiState) {
        commonViews.setLoadingIndicatorVisibility(state.isLoading, state.loadingLabel)
        binding.run {
            // layoutIndex picks which child of the switcher is visible, so it must be a valid
            // child index.
            profilePictureSwitcher.displayedChild = state.layoutIndex

            // The disk cache and the memory cache are both skipped, so each bind loads state.image
            // again instead of reusing a cached result.
            Glide.with(root)
                .load(state.image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(profilePicturePreviewLayout.previewPictureImage)

            // Runs on every state emission, passing the current permission flag each time.
            liveCamera.init(state.hasCameraPermission)
            // takePicture is called on every bind where the flag is true, so a flag that stays
            // true across two emissions starts two captures.
            if (state.takePicture) {
                imageCapture.takePicture()
            }
        }
    }
}
