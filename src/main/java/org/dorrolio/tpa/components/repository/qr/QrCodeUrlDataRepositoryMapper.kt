/*
 * Converts SDK URLData into QrCodeUrlData, keeping the label, request type, invite URL and proof
 * request, plus the requested attributes of the first attachment.
 */
package org.dorrolio.tpa.components.repository.qr

import org.dorrolio.contactless.services.general.qr.model.URLData
import org.dorrolio.tpa.components.repository.base.RepositoryMapper

class QrCodeUrlDataRepositoryMapper : RepositoryMapper<QrCodeUrlData, URLData> {
    override fun map(model: URLData): QrCodeUrlData {
        // Only the first decoded attachment and its first presentation attach are read; a null or
        // empty step gives a null map.
        val hashMap = model.requestAttachDecoded.orEmpty().firstOrNull().
            let { it?.data?.requestPresentationsAttach?.firstOrNull() }?.
            requestPresentationsExtracted?.requestedAttributes

        // The cast is unchecked at runtime, and null passes through unchanged.
        @Suppress("UNCHECKED_CAST")
        return QrCodeUrlData(
            hashMap as Map<String, Any>?,
            model.label,
            model.requestType,
            model.inviteURL,
            model.proofRequest,
        )
    }
}
