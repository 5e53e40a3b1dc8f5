/*
 * Runs a face liveness check that asks the user to turn their head in a random order and then
 * compares a captured selfie with the profile image. Face-detection results arrive through
 * submitEvent and go to faceDetectResult, then to checkLiveness, which checks the first pending
 * test in randomLiveTest against the face and the frame's brightness. A passed test is removed
 * from the list. When LookStraight passes, that frame is stored as JPEG Base64. The
 * isCurrentlyProcessingAFace flag lets only one frame be checked at a time. Once the list is
 * empty, success is posted once, and verifyLivenessImageWithProfileImage can then send the stored
 * selfie for comparison.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.viewmodel

import android.media.Image
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.face.Face
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.lifecycle.SingleLiveEvent
import org.dorrolio.tpa.core.usecase.ImageUseCase
import org.dorrolio.tpa.features.onboarding.extensions.getLuminance
import org.dorrolio.tpa.features.onboarding.livenesscheck.domain.LivenessValidator
import org.dorrolio.tpa.features.onboarding.livenesscheck.domain.usecase.VerifyLivenessImageWithProfileImageUseCase
import org.koin.core.component.inject
import timber.log.Timber

class LivenessCheckViewModelImpl : LivenessCheckViewModel() {
    companion object {
        /**
         * Four tests are drawn from the pool of five directions.
         */
        private const val NUMBER_OF_TESTS_TO_PASS = 4
        private const val LUNINANCE_LIMIT = 20

        /**
         * Exclusive upper bound for Random.nextInt, so a missing LookStraight is placed at index 0
         * or 1.
         */
        private const val LOOK_STRAIGHT_END = 2
        private const val PROCESSING_VALID_FACE_DELAY = 2000L
    }

    /**
     * This holds the whole shuffled pool, and randomLiveTest is a subList view of it, so removing
     * or replacing through randomLiveTest changes this list as well.
     */
    private lateinit var livenessTestList : MutableList<LivenessValidator.LikenessType>
    override lateinit var randomLiveTest : MutableList<LivenessValidator.LikenessType>
    override var hasUserLookedStraight = false
    override var lookingStraightImageBase64: String? = null
    private val verifyLivenessImageWithProfileImageUseCase: VerifyLivenessImageWithProfileImageUseCase by inject()
    private val imageUseCase: ImageUseCase by inject()
    /**
     * Makes sure the completion effect and success state are posted only once.
     */
    private var livenessIsNotCompleted = true
    /**
     * Set when a single-face frame starts a check and cleared on each failing or passing path. The
     * empty-list path leaves it set, so once the check is complete faceDetectResult ignores every
     * later frame.
     */
    private var isCurrentlyProcessingAFace = false

    override val state: MutableLiveData<LivenessCheckView.State> = MutableLiveData()
    override val effect: MutableLiveData<LivenessCheckView.Effect> = MutableLiveData()
    override val onPermissionResult: SingleLiveEvent<Boolean> = SingleLiveEvent()

    init {
        generateRandomLivenessTests()
    }

    override fun isImageExposureCorrect(image: Image): Boolean {
       // True only when luminance is known and above 20; a null luminance counts as not correct.
       return image.getLuminance()?.toInt()?.let { it > LUNINANCE_LIMIT } == true
    }

    override fun faceDetectResult(
        image: Image,
        result: List<Face>
    ) {
        // Frames that arrive while a check is running are dropped. A frame with no faces is
        // ignored without any effect.
        if (isCurrentlyProcessingAFace) return
        if (result.size == 1) {
            isCurrentlyProcessingAFace = true
            checkLiveness(result.first(), image)
        }else if(result.size > 1){
            effect.postValue(LivenessCheckView.Effect.ShowMultipleFaces)
        }
    }

    override fun checkLiveness(face: Face, image: Image) {
        viewModelScope.launch {

            if (randomLiveTest.isEmpty()) {
                if(livenessIsNotCompleted){
                    effect.postValue(LivenessCheckView.Effect.DisplayCheckComplete)
                    state.postValue(LivenessCheckView.State.FaceDetectLivenessSuccess)
                    livenessIsNotCompleted = false
                }
                return@launch
            }
            val currentTestToValidate = randomLiveTest.first()

            effect.postValue(LivenessCheckView.Effect.DisplayCurrentTest(currentTestToValidate))

            // The frame fails if the face does not meet the current test or the image is too dark;
            // the test stays first in the list for the next frame.
            if(currentTestToValidate.isValid(face) != LivenessValidator.LikenessValidity.VALID || !isImageExposureCorrect(image)){
                if(currentTestToValidate.isValid(face) == LivenessValidator.LikenessValidity.USER_SMILING){
                    effect.postValue(LivenessCheckView.Effect.ShowUserSmiling)
                }
                // Clear the flag so the next frame can try the same test again.
                isCurrentlyProcessingAFace = false
                return@launch
            }

            if (currentTestToValidate is LivenessValidator.LikenessType.LookStraight) {
                // Keep the looking-straight frame and pause before confirming this test
                setLivenessImage(image)
                // TimeUnit.MILLISECONDS.toMillis returns its input unchanged, so this waits 2000
                // ms.
                delay(TimeUnit.MILLISECONDS.toMillis(PROCESSING_VALID_FACE_DELAY))
                effect.postValue(LivenessCheckView.Effect.CheckPassed)
                // Removing the head of the list moves on to the next test.
                randomLiveTest.removeFirstOrNull()
                isCurrentlyProcessingAFace = false
                return@launch
            }

            effect.postValue(LivenessCheckView.Effect.CheckPassed)
            randomLiveTest.removeFirstOrNull()
            isCurrentlyProcessingAFace = false
        }
    }

    override fun submitEvent(event: LivenessCheckView.Event) {
        when (event) {
            LivenessCheckView.Event.VerifyLivenessImageWithProfileImage -> {
                verifyLivenessImageWithProfileImage()
            }
            // Cancel and failure events are only logged and do not change the state.
            LivenessCheckView.Event.FaceDetectionOnCancel -> {
                Timber.e("Face detection cancelled")
            }
            is LivenessCheckView.Event.FaceDetectionOnFailure -> {
                Timber.e(event.e.localizedMessage)
            }
            is LivenessCheckView.Event.FaceDetectionOnSuccess -> {
                faceDetectResult(event.image, event.result)
            }
        }
    }

    override suspend fun setLivenessImage(lookingStraightImage: Image) {
        // Replaces any earlier frame, so only the latest looking-straight frame is kept for
        // verification.
        lookingStraightImageBase64 = imageUseCase.getImageJpegBase64(lookingStraightImage)
    }

    override fun verifyLivenessImageWithProfileImage() {
        effect.postValue(LivenessCheckView.Effect.ShowLoadingIndicator)
        viewModelScope.launch {
            // If no frame was stored, nothing more is posted, not even HideLoadingIndicator.
            val selfieImage = lookingStraightImageBase64 ?: return@launch
            val verifySuccess =
                verifyLivenessImageWithProfileImageUseCase.verifyImages(selfieImage)

            effect.postValue(LivenessCheckView.Effect.HideLoadingIndicator)

            if (verifySuccess) {
                state.postValue(LivenessCheckView.State.LivenessCheckVerified)
            } else{
                state.postValue(LivenessCheckView.State.LivenessCheckFailed)
            }
        }
    }

    /**
     * Example: shuffle gives [LookUp, LookLeft, LookDown, LookRight, LookStraight]. The first four
     * leave LookStraight out, indexOf returns -1, and nextInt(0, 2) returning 1 gives [LookUp,
     * LookStraight, LookDown, LookRight]. LookStraight therefore always appears exactly once.
     */
    override fun generateRandomLivenessTests(){
        // Overwritten at once by the subList below.
        randomLiveTest = mutableListOf()
        livenessTestList = mutableListOf(
            LivenessValidator.LikenessType.LookLeft,
            LivenessValidator.LikenessType.LookRight,
            LivenessValidator.LikenessType.LookDown,
            LivenessValidator.LikenessType.LookUp,
            LivenessValidator.LikenessType.LookStraight,
        )

        Collections.shuffle(livenessTestList)
        randomLiveTest = livenessTestList.subList(0, NUMBER_OF_TESTS_TO_PASS)

        val lookStraightTest = randomLiveTest.indexOf(LivenessValidator.LikenessType.LookStraight)
        if (lookStraightTest == -1) {
            val randomLookStraight = Random.nextInt(0, LOOK_STRAIGHT_END)
            // Writing through the view replaces that direction in livenessTestList too.
            randomLiveTest[randomLookStraight] = LivenessValidator.LikenessType.LookStraight
        }
    }
}
