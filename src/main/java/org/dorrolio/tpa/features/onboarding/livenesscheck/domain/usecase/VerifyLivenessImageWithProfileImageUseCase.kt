/*
 * Declares a suspending check that compares a base64 straight-facing capture with the user's
 * profile picture.
 */
package org.dorrolio.tpa.features.onboarding.livenesscheck.domain.usecase

import org.dorrolio.tpa.app.usecase.BaseUseCase

interface VerifyLivenessImageWithProfileImageUseCase : BaseUseCase {
    suspend fun verifyImages(lookingStraightImageBase64: String): Boolean
}
