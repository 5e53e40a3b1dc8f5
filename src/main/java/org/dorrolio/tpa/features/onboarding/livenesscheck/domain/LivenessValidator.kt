/*
 * Maps an ML Kit face's head rotation angles and smiling probability to a validity result for one
 * of five requested head poses. Looking left and right compare the Y Euler angle against 36
 * degrees. Looking up and down compare the X angle against 12. Looking straight needs a face that
 * is not smiling and whose Y angle lies strictly between -12 and 12.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.domain

import com.google.mlkit.vision.face.Face

/**
 * Validates if the user is doing the right liveliness gesture
 */

interface LivenessValidator {

    /**
     * Only LookStraight returns USER_SMILING, which lets callers tell a smile apart from a wrong
     * pose.
     */
    enum class LikenessValidity {
        VALID,
        NOT_VALID,
        USER_SMILING
    }

    sealed class LikenessType {

        abstract fun isValid(face: Face): LikenessValidity

        object LookLeft: LikenessType() {
            override fun isValid(face: Face): LikenessValidity {
                return if (face.headEulerAngleY > HORIZONTAL_DETECT_THRESHOLD) {
                    LikenessValidity.VALID
                } else {
                    LikenessValidity.NOT_VALID
                }
            }
        }

        object LookRight: LikenessType() {
            override fun isValid(face: Face): LikenessValidity {
                return if (face.headEulerAngleY < -HORIZONTAL_DETECT_THRESHOLD) {
                    LikenessValidity.VALID
                } else {
                    LikenessValidity.NOT_VALID
                }
            }
        }

        object LookUp: LikenessType() {
            override fun isValid(face: Face): LikenessValidity {
                return if (face.headEulerAngleX > VERTICAL_DETECT_THRESHOLD) {
                    LikenessValidity.VALID
                } else {
                    LikenessValidity.NOT_VALID
                }
            }
        }

        object LookDown: LikenessType() {
            override fun isValid(face: Face): LikenessValidity {
                return if (face.headEulerAngleX < -VERTICAL_DETECT_THRESHOLD) {
                    LikenessValidity.VALID
                } else {
                    LikenessValidity.NOT_VALID
                }
            }
        }

        object LookStraight: LikenessType() {
            override fun isValid(face: Face): LikenessValidity {
                // A null smiling probability, which ML Kit gives when classification was not
                // computed, counts as not smiling.
                val isSmiling = face.smilingProbability?.let {
                    it > SMILING_THRESHOLD
                } ?: false

                // The smile check comes first, so a probability of 0.8 with a Y angle of 3 yields
                // USER_SMILING rather than VALID.
                return when {
                    isSmiling -> LikenessValidity.USER_SMILING
                    // The bounds are strict, so a Y angle of exactly 12 or -12 is NOT_VALID.
                    face.headEulerAngleY > -VERTICAL_DETECT_THRESHOLD &&
                            face.headEulerAngleY < VERTICAL_DETECT_THRESHOLD -> LikenessValidity.VALID
                    else -> LikenessValidity.NOT_VALID
                }
            }
        }
    }

    companion object {
        private const val VERTICAL_DETECT_THRESHOLD = 12

        private const val HORIZONTAL_DETECT_THRESHOLD = 36

        private const val SMILING_THRESHOLD = 0.7
    }
}
