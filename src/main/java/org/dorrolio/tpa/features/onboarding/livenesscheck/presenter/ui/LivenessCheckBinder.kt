/*
 * Connects the liveness-check screen to its view model. The front camera feeds frames to a face
 * detection processor, and the processor's success, failure and cancel callbacks become view model
 * events. The view model answers with effects, which set the instruction text or play a tone and
 * vibration when a check passes. The processor callbacks, camera use case, preview and lifecycle
 * owner are all set up before the camera is started, which happens only once the view model
 * reports the permission result.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.ui

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.LayoutInflater
import androidx.camera.core.CameraSelector
import androidx.lifecycle.LifecycleOwner
import org.dorrolio.tpa.app.binding.DataBinder
import org.dorrolio.tpa.app.camera.LiveCamera
import org.dorrolio.tpa.app.camera.VisionAnalysis
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.FragmentLivenessCheckBinding
import org.dorrolio.tpa.features.onboarding.livenesscheck.domain.LivenessValidator
import org.dorrolio.tpa.features.onboarding.livenesscheck.domain.usecase.FaceDetectionProcessor
import org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.viewmodel.LivenessCheckView
import org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.viewmodel.LivenessCheckViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class LivenessCheckBinder : DataBinder<FragmentLivenessCheckBinding, LivenessCheckViewModel>() {

    // camera control
    private val liveCamera: LiveCamera by inject { parametersOf(CameraSelector.LENS_FACING_FRONT) }

    // instant face processor
    private val faceDetectionProcessor: FaceDetectionProcessor by inject()

    override val bindingInflater: (LayoutInflater) -> FragmentLivenessCheckBinding =
        { layoutInflater ->
            FragmentLivenessCheckBinding.inflate(layoutInflater)
        }

    override fun bindViewModel(
        viewLifecycleOwner: LifecycleOwner,
        viewModel: LivenessCheckViewModel
    ) {

        // The callbacks are assigned before any use case is built from the processor, so every
        // analysed frame can report its outcome to the view model.
        with(faceDetectionProcessor) {
            // let's start face processing
            isRunning = true

            onSuccess = { image, result ->
                viewModel.submitEvent(LivenessCheckView.Event.FaceDetectionOnSuccess(image, result))
            }

            onFailure = { exception ->
                viewModel.submitEvent(LivenessCheckView.Event.FaceDetectionOnFailure(exception))
            }

            onCancel = {
                viewModel.submitEvent(LivenessCheckView.Event.FaceDetectionOnCancel)
            }
        }

        // This replaces the camera's use case list with a single analysis use case that wraps the
        // processor. The list, the preview and the lifecycle owner must be in place before init
        // runs in the permission observer below.
        liveCamera.useCases = mutableListOf(VisionAnalysis().create(faceDetectionProcessor))
        liveCamera.cameraPreview = binding.profileCameraPreview
        liveCamera.setViewLifecycleOwner(viewLifecycleOwner)

        // Each emitted permission result is passed straight to init, so the camera decides what to
        // do when permission is refused.
        viewModel.onPermissionResult.observe(viewLifecycleOwner) { isPermissionGranted ->
            liveCamera.init(isPermissionGranted)
        }

        // Effects not matched here fall into the empty else branch and leave the screen unchanged.
        viewModel.effect.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                LivenessCheckView.Effect.DisplayCheckComplete -> {
                    binding.profileInstructionsText.text =
                        resources.getString(R.string.profile_all_tests_passed)
                }

                is LivenessCheckView.Effect.DisplayCurrentTest -> {
                    binding.profileInstructionsText.text =
                        setLivenessCheckText(effect.livenessType)
                }

                LivenessCheckView.Effect.CheckPassed -> {
                    playHapticFeedback()
                }

                LivenessCheckView.Effect.ShowMultipleFaces -> {
                    binding.profileInstructionsText.text =
                        resources.getString(R.string.profile_multiple_faces_detected_desc)
                }

                LivenessCheckView.Effect.ShowUserSmiling -> {
                    binding.profileInstructionsText.text = resources.getString(R.string.profile_do_not_smile_desc)
                }
                else -> {}
            }
        }
    }

    /**
     * When a liveness check passes, there is a tone as well as a small haptic feedback notification.
     */
    private fun playHapticFeedback() {
        val audioManager =
            binding.profileCameraPreview.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Multiplying before dividing keeps the integer result from truncating to zero. For
        // example, music volume 7 of a maximum of 15 with MAX_VOLUME 100 gives 700 / 15 = 46, and
        // a muted music stream gives a silent tone.
        val volume = audioManager
            .getStreamVolume(AudioManager.STREAM_MUSIC) * ToneGenerator.MAX_VOLUME /
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // The tone plays on the alarm stream but at a level scaled from the music stream volume.
        val tone = ToneGenerator(
            AudioManager.STREAM_ALARM,
            volume
        )

        tone.startTone(ToneGenerator.TONE_DTMF_S, TONE_DURATION)

        // A new generator is created for every passed check. Its release is posted 550 ms later,
        // 50 ms after the 500 ms tone ends, so it is not freed while still sounding.
        Handler(Looper.getMainLooper()).postDelayed({
            tone.release()
        }, TONE_RELEASE_DELAY.toLong())

        val vibrator =
            binding.profileCameraPreview.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        vibrator.vibrateCompat(VIBRATION_DURATION_IN_MILLISECONDS)
    }

    /**
     * Because this when is used as an expression without an else, it must cover every liveness
     * type. Adding a type therefore needs a matching string branch here.
     */
    private fun setLivenessCheckText(livenessType: LivenessValidator.LikenessType): CharSequence =
        when (livenessType) {
            LivenessValidator.LikenessType.LookDown -> resources.getString(R.string.profile_look_down_test_desc)
            LivenessValidator.LikenessType.LookLeft -> resources.getString(R.string.profile_look_left_test_desc)
            LivenessValidator.LikenessType.LookRight -> resources.getString(R.string.profile_look_right_test_desc)
            LivenessValidator.LikenessType.LookUp -> resources.getString(R.string.profile_look_up_test_desc)
            LivenessValidator.LikenessType.LookStraight -> resources.getString(R.string.profile_look_straight_test_desc)
        }

    /**
     * All three values are in milliseconds, and TONE_RELEASE_DELAY must stay longer than
     * TONE_DURATION.
     */
    companion object {
        private const val TONE_DURATION = 500
        private const val TONE_RELEASE_DELAY = 550
        private const val VIBRATION_DURATION_IN_MILLISECONDS = 500L
    }
}
