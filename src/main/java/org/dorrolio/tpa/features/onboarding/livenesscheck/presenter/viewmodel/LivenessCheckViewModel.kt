/*
 * Defines the abstract contract for a liveness-check view model, parameterised on
 * LivenessCheckView events. Implementations publish one-off effects and screen state through
 * LiveData, hold the generated test list and the straight-looking image, and provide face
 * detection handling, exposure checking and profile verification.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.viewmodel

import android.media.Image

import androidx.lifecycle.MutableLiveData

import com.google.mlkit.vision.face.Face

import org.dorrolio.tpa.app.base.BaseViewModel
import org.dorrolio.tpa.app.lifecycle.SingleLiveEvent
import org.dorrolio.tpa.features.onboarding.livenesscheck.domain.LivenessValidator

abstract class LivenessCheckViewModel : BaseViewModel<LivenessCheckView.Event>() {
    abstract val effect: MutableLiveData<LivenessCheckView.Effect>
    abstract val state: MutableLiveData<LivenessCheckView.State>
    abstract var randomLiveTest: MutableList<LivenessValidator.LikenessType>
    abstract var hasUserLookedStraight: Boolean
    // Get the image when user look straight
    abstract var lookingStraightImageBase64: String?
    abstract val onPermissionResult: SingleLiveEvent<Boolean>
    abstract fun generateRandomLivenessTests()
    abstract fun faceDetectResult(
        image: Image,
        result: List<Face>
    )

    /**
     * Declared suspend, so callers must invoke it from a coroutine or another suspending function.
     */
    abstract suspend fun setLivenessImage(lookingStraightImage: Image)
    abstract fun isImageExposureCorrect(image: Image) : Boolean
    abstract fun checkLiveness(face: Face, image: Image)
    abstract fun verifyLivenessImageWithProfileImage()
}
