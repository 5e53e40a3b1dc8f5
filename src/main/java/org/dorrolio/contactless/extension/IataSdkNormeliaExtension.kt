/*
 * Lambda forms of the IataSdk Normelia calls, covering setup, agent token update, connection
 * creation, credential offers and proof requests. Every function wraps its lambda in an anonymous
 * Callback and forwards its other arguments, in the same order, to the IataSdk member of that
 * name. Each ApiResponse is relayed unchanged. Because the final argument is a Callback, each
 * inner call resolves to the member rather than recursing into the extension.
 */
package org.dorrolio.contactless.extension

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.services.normelia.config.model.NormeliaConfig
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.contactless.services.normelia.domain.ConnectionCreateResult
import org.dorrolio.contactless.services.normelia.proofs.model.ProofRequest

/**
 * The config goes to the member as is. The payload type is Unit, so the lambda gets no data beyond
 * what ApiResponse itself holds.
 */
fun IataSdk.initConnectMeVcx(config: NormeliaConfig, callback: (ApiResponse<Unit>) -> Unit) {
    initConnectMeVcx(config, object : Callback<Unit> {
        override fun onResponseReceived(response: ApiResponse<Unit>) {
            callback(response)
        }
    })
}

/**
 * id and token are both plain Strings and are passed in this order. Swapping them would still
 * compile, so keep the order matching the member's parameters.
 */
fun IataSdk.sendTokenToUpdateAgentInfoOnConnectMeVcx(
    id: String,
    token: String,
    callback: (ApiResponse<Unit>) -> Unit
) {
    sendTokenToUpdateAgentInfoOnConnectMeVcx(id, token, object : Callback<Unit> {
        override fun onResponseReceived(response: ApiResponse<Unit>) {
            callback(response)
        }
    })
}

/**
 * Both the invite string and the list of serialized connections are forwarded unchanged; an empty
 * list is passed on as is. The result arrives as a ConnectionCreateResult.
 */
fun IataSdk.createConnection(
    invite: String,
    serializedConnections: List<String>,
    callback: (ApiResponse<ConnectionCreateResult>) -> Unit
) {
    createConnection(invite, serializedConnections, object : Callback<ConnectionCreateResult> {
        override fun onResponseReceived(response: ApiResponse<ConnectionCreateResult>) {
            callback(response)
        }
    })
}

/**
 * The lambda receives an ApiResponse of CredentialOffer, the same type as the offer passed in, not
 * a separate acceptance type.
 */
fun IataSdk.acceptCredentialOffer(
    connection: Connection,
    credentialOffer: CredentialOffer,
    callback: (ApiResponse<CredentialOffer>) -> Unit
) {
    acceptCredentialOffer(connection, credentialOffer, object : Callback<CredentialOffer> {
        override fun onResponseReceived(response: ApiResponse<CredentialOffer>) {
            callback(response)
        }
    })
}

/**
 * Both lists go to the member untouched. The lambda parameter is named credentialOffersCallback,
 * so callers passing it by name must use that name. The response payload is a List of
 * CredentialOffer.
 */
fun IataSdk.checkCredentialOffers(
    connectionsList: List<Connection>,
    existingCredentialOffers: List<CredentialOffer>,
    credentialOffersCallback: (ApiResponse<List<CredentialOffer>>) -> Unit
) {
    checkCredentialOffers(
        connectionsList,
        existingCredentialOffers,
        object : Callback<List<CredentialOffer>> {
            override fun onResponseReceived(response: ApiResponse<List<CredentialOffer>>) {
                credentialOffersCallback(response)
            }
        }
    )
}

/**
 * credentialId is nullable and is forwarded as given, including null; what a null id means is
 * decided by the member.
 */
fun IataSdk.acceptProofRequest(
    credentialId: String?,
    proofRequest: ProofRequest,
    connection: Connection,
    acceptProofRequestCallback: (ApiResponse<ProofRequest>) -> Unit
) {
    acceptProofRequest(
        credentialId,
        proofRequest,
        connection,
        object : Callback<ProofRequest> {
            override fun onResponseReceived(response: ApiResponse<ProofRequest>) {
                acceptProofRequestCallback(response)
            }
        }
    )
}

/**
 * Unlike acceptProofRequest, this takes no credential id. proofRequest comes before connection,
 * the same order used when forwarding to the member.
 */
fun IataSdk.rejectProofRequest(
    proofRequest: ProofRequest,
    connection: Connection,
    rejectProofRequestCallback: (ApiResponse<ProofRequest>) -> Unit
) {
    rejectProofRequest(proofRequest, connection, object : Callback<ProofRequest> {
        override fun onResponseReceived(response: ApiResponse<ProofRequest>) {
            rejectProofRequestCallback(response)
        }
    })
}
