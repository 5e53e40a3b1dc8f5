package org.dorrolio.tpa.components.repository.qr

/**
 * Params used to provide a way to request url data to [QrCodeUrlDataRepository].
 *
 * @property url - the url retrieved from the QR code
 */
data class QrCodeUrlDataParams(
    val url: String
)
