/*
 * Models a JSON invitation whose request~attach items are base64-decoded at construction; only the
 * first item feeds requestType and proofRequest.
 */
package org.dorrolio.contactless.services.general.qr.model

import com.squareup.moshi.Json

import org.dorrolio.contactless.services.normelia.proofs.model.ProofRequest

data class URLData(
    @Json(name = "request~attach") private val requestAttach: List<RequestAttachItem>?,
    @Json(name = "public_did") val publicDid: String = "",
    val requestAttachDecoded: List<RequestAttachItemDecoded>? = requestAttach?.map { it.toDecodedRequestAttachItem() },
    @Json(name = "label") val label: String = "",
    var inviteURL: String? = null,
    @Json(name = "@id") val id: String = "",
    val requestType: String? =
        requestAttachDecoded?.firstOrNull()?.data?.requestPresentationsAttach?.firstOrNull()?.requestPresentationsExtracted?.name,
    var proofRequest: ProofRequest = ProofRequest(
        threadId = requestAttachDecoded?.firstOrNull()?.data?.thread?.thid ?: "",
        serialized = requestAttachDecoded?.firstOrNull()?.data?.toString() ?: "",
        name = label,
        attributes = requestAttachDecoded?.firstOrNull()?.data?.requestPresentationsAttach?.firstOrNull()?.requestPresentationsExtracted?.requestedAttributes?.toString(),
        messageId = requestAttach?.firstOrNull()?.id ?: ""
    )
)
