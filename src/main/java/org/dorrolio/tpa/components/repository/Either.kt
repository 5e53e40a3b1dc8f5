package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Covariance plus Nothing lets Success or Failure fit any Either type.
 */
sealed class Either<out F : RuntimeFailure, out S> {
    data class Success<out S>(val data: S) : Either<Nothing, S>()
    data class Failure<out F : RuntimeFailure>(val data: F) : Either<F, Nothing>()
}
