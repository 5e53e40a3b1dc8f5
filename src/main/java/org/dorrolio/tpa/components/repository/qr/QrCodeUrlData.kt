package org.dorrolio.tpa.components.repository.qr

import com.squareup.moshi.Json
import org.dorrolio.contactless.services.normelia.proofs.model.ProofRequest

/**
 * Data class that resolves data contained in the url.
 *
 */
data class QrCodeUrlData(
    /**
     * The requested attributes.
     */
    @Json(name = "requestedAttributes") val requestedAttributes: Map<String, Any>?,
    /**
     * A brief description of the request.
     */
    @Json(name = "label") val label: String = "",
    /**
     * The share type.
     */
    @Json(name = "shareType") val shareType: String?,
    /**
     * The invite URL.
     */
    @Json(name = "inviteURL") var inviteURL: String? = null,
    /**
     * The proof request.
     */
    @Json(name = "proofRequest") val proofRequest: ProofRequest,
)
