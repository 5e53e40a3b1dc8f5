/*
 * Wraps a URL in QrCodeUrlDataParams and returns the result of the injected
 * QrCodeUrlDataRepository's get for it.
 */
package org.dorrolio.tpa.app.usecase

import org.dorrolio.tpa.components.repository.qr.QrCodeUrlDataParams
import org.dorrolio.tpa.components.repository.qr.QrCodeUrlDataRepository
import org.koin.core.component.inject

class DataFetchUseCase : BaseUseCase {

    private val qrCodeUrlDataRepository: QrCodeUrlDataRepository by inject()

    suspend fun getDataFromUrl(url: String) =
        qrCodeUrlDataRepository.get(QrCodeUrlDataParams(url))
}
