package org.dorrolio.tpa.features.onboarding.livenesscheck.presenter.viewmodel

import android.media.Image

import com.google.mlkit.vision.face.Face

import org.dorrolio.tpa.features.onboarding.livenesscheck.domain.LivenessValidator

/**
 * This is the View passive interface ( event-effect-state)
 *  The connecting / contract between ViewModel and View portions
 */
class LivenessCheckView {

    /**
     *  View Events: this define what events will occur on the user interface
     */
    sealed class Event {
        object VerifyLivenessImageWithProfileImage : Event()
        /**
         * Carries the analysed frame with its faces so both refer to the same image. ML Kit may
         * return an empty list or several faces.
         */
        data class FaceDetectionOnSuccess(val image: Image, val result: List<Face>) : Event()
        data class FaceDetectionOnFailure(val e: Exception) : Event()
        object FaceDetectionOnCancel : Event()
    }

    /**
     * View Effect: Questions used by our the View display to show ui changes
     * single time messages (like feedback)
     */
    sealed class Effect {
        /**
         * This is a class, not an object, because each effect names the test type the view should
         * show.
         */
        class DisplayCurrentTest(val livenessType: LivenessValidator.LikenessType) : Effect()
        object DisplayCheckComplete : Effect()
        object CheckPassed : Effect()
        object ShowLoadingIndicator: Effect()
        object HideLoadingIndicator: Effect()
        object ShowMultipleFaces: Effect()
        object ShowUserSmiling: Effect()
    }

    /**
     * View State: Reperesents the current screen UI config
     * discarded when the view closes (rotations)
     */
    sealed class State {
        /**
         * States carry no data, so the view only switches on which one is set.
         */
        object LivenessCheckFailed : State()
        object FaceDetectLivenessSuccess : State()
        object LivenessCheckVerified : State()
    }


}
