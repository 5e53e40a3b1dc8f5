/*
 * Bundles QR code URL data with an optional credential id, which is null by default.
 */
package org.dorrolio.tpa.components.repository.normelia.proofrequests

import org.dorrolio.tpa.components.repository.qr.QrCodeUrlData

data class ProofRequestParams(val qrCodeUrlData: QrCodeUrlData, val credentialId: String? = null)
