package org.dorrolio.tpa.components.repository.qr

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Interface to request url data from a url.
 *
 */
interface QrCodeUrlDataRepository {
    /**
     * Get the url data from the given link.
     *
     * @param params [QrCodeUrlDataParams] containing the URL to be parsed.
     *
     * @return [Either] with the [QrCodeUrlData] or a [RuntimeFailure].
     */
    suspend fun get(params: QrCodeUrlDataParams): Either<RuntimeFailure, QrCodeUrlData>
}
