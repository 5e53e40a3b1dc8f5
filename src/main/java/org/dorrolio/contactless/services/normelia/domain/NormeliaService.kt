/*
 * Wraps the ConnectMeVcx SDK so the app can set up a wallet, register a push token, create or
 * reuse connections, and fetch, accept or reject credential offers and proof requests. Every
 * public method except getNewProofRequests first runs checkNetworkConnectivity, which reports a
 * no-network Failure and makes the method return early. SDK futures are chained with handleAsync
 * or whenCompleteAsync, so results reach the Callback as ApiResponse Success or Failure on pool
 * threads rather than the caller's thread. Models carry serialized SDK state in and out: accept
 * and reject methods overwrite serialized on the passed object with the state the SDK returns.
 * Errors become IataApiError through populateIataApiError.
 */
package org.dorrolio.contactless.services.normelia.domain

import android.util.Log
import com.evernym.sdk.vcx.VcxException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.net.InetAddress
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.connect.sdk.java.AgencyConfig
import me.connect.sdk.java.ConnectMeVcx
import me.connect.sdk.java.Connections
import me.connect.sdk.java.Credentials
import me.connect.sdk.java.Messages
import me.connect.sdk.java.Proofs
import me.connect.sdk.java.OneTimeInfoNotAvailableException
import me.connect.sdk.java.connection.QRConnection
import me.connect.sdk.java.message.Message
import me.connect.sdk.java.message.MessageState
import me.connect.sdk.java.message.MessageType
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.base.HttpErrorCodeAddition
import org.dorrolio.contactless.base.IataApiError
import org.dorrolio.contactless.base.NORMELIA_ONE_TIME_INFO_NULL_ERROR_CODE
import org.dorrolio.contactless.services.normelia.config.model.NormeliaConfig
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.contactless.services.normelia.connections.model.NormeliaAgency
import org.dorrolio.contactless.services.normelia.credentials.model.CredDataHolder
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.contactless.services.normelia.credentials.model.toCredDataHolder
import org.dorrolio.contactless.services.normelia.proofs.model.ProofRequest
import org.dorrolio.contactless.services.normelia.proofs.model.toProofDataHolder
import org.dorrolio.contactless.services.verity.createverifyinvite.model.InviteUrlParseHelper
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent

/**
 * Holds no state of its own besides coroutineScope, which the launch-based methods use to run
 * their work on Dispatchers.IO and whose Job they return.
 */
class NormeliaService(
    val coroutineScope: CoroutineScope
) : KoinComponent {

    companion object {
        /**
         * Message of the IataApiError sent by checkNetworkConnectivity together with
         * HTTP_NO_NETWORK.
         */
        const val NO_NETWORK_MESSAGE = "No Network NormeliaService"
        /**
         * Passed as the last argument to AgencyConfig.setConfigParameters when init builds the
         * agency configuration.
         */
        const val PROTOCAL_TYPE = "3.0"
    }

    /**
     * Builds the SDK configuration from config and starts ConnectMeVcx.init; the callback gets
     * exactly one response from the future's handler, or a no-network Failure if the connectivity
     * check fails first.
     */
    fun init(config: NormeliaConfig, callback: Callback<Unit>) {

        // A true result means the Failure has already been delivered, so nothing else may answer
        // the callback.
        if (checkNetworkConnectivity(callback))
            return

        // Stays null unless both config.context and config.walletName are non-null, in which case
        // ConnectMeVcx.init receives null.
        var normeliaConfig: ConnectMeVcx.ConnectMeConfig? = null

        // With no agency in config the agency configuration is an empty string; otherwise the
        // agency is serialized to JSON and combined with the wallet name, wallet key and protocol
        // type.
        val agencyConfig = config.agency?.let {
            AgencyConfig.setConfigParameters(
                convertAgencyToJsonString(it),
                config.walletName, config.walletKey, null, PROTOCAL_TYPE
            )
        } ?: ""

        config.context?.also { context ->
            config.walletName?.also { walletName ->
                normeliaConfig =
                    ConnectMeVcx.ConnectMeConfig(
                        context,
                        config.genesisPool,
                        config.genesisPoolResId,
                        agencyConfig,
                        walletName,
                        config.logMaxSize,
                        config.provisionToken
                    )
            }
        }

        // The first lambda argument is ignored because init yields Unit on success; only whether
        // error is null decides the response.
        ConnectMeVcx.init(normeliaConfig).handleAsync { _, error ->
            val response: ApiResponse<Unit> = when (error) {
                // OneTimeInfoNotAvailableException gets its own error code so callers can tell it
                // apart from other SDK failures, which go through populateIataApiError.
                null -> ApiResponse.Success(Unit)
                is OneTimeInfoNotAvailableException -> ApiResponse.Failure(
                    IataApiError(
                        NORMELIA_ONE_TIME_INFO_NULL_ERROR_CODE,
                        error.localizedMessage
                    )
                )
                else -> ApiResponse.Failure(error.populateIataApiError())
            }

            callback.onResponseReceived(response)
        }

    }

    /**
     * Its JSON output is the first argument to AgencyConfig.setConfigParameters in init.
     */
    private fun convertAgencyToJsonString(normeliaAgency: NormeliaAgency): String {
        // KotlinJsonAdapterFactory lets Moshi serialize NormeliaAgency by reflection. A new Moshi
        // instance is built on every call.
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory()).build()
            .adapter(NormeliaAgency::class.java).toJson(normeliaAgency)
    }

    /**
     * Sends id and token to ConnectMeVcx.updateAgentInfo and maps completion to Success or
     * Failure; the completion value itself is not used.
     */
    fun sendToken(id: String, token: String, callback: Callback<Unit>) {

        if (checkNetworkConnectivity(callback))
            return

        ConnectMeVcx.updateAgentInfo(id, token)
            .whenCompleteAsync { _, exception ->
                val response: ApiResponse<Unit> = when (exception) {
                    null -> ApiResponse.Success(Unit)
                    else -> ApiResponse.Failure(exception.populateIataApiError())
                }
                callback.onResponseReceived(response)
            }
    }

    /**
     * Turns an invite into a Connection: if serializedConnections already holds a connection for
     * it, the result is REDIRECT with that connection, otherwise a new connection is created,
     * awaited until ACCEPTED and returned as SUCCESS.
     */
    fun createConnection(
        invite: String,
        serializedConnections: List<String>,
        callback: Callback<ConnectionCreateResult>
    ) = coroutineScope.launch(Dispatchers.IO) {

        if (checkNetworkConnectivity(callback))
            return@launch

        // The try only covers the synchronous part (invite decoding and starting the lookup);
        // outcomes of the async stages are reported from inside their own handlers.
        try {

            // Extracting data from invite url
            val inviteEncoded = InviteUrlParseHelper.inviteDetailsDecodedFromInvite(invite)

            // Null when the decoded invite is not JSON in one of the forms extractDataFromInvite
            // reads; the lookup still runs, and each success branch then reports "Invite has no
            // name data".
            val connectionDataHolder: ConnDataHolder? = extractDataFromInvite(inviteEncoded)

            // The existing-connection check runs against the serialized connections the caller
            // supplies, not against storage kept by this class.
            Connections.verifyConnectionExists(inviteEncoded, serializedConnections)
                .handleAsync<Unit> { existingConnectionData, exception ->
                    // A failed lookup is reported as Failure.
                    if (exception != null) {
                        callback.onResponseReceived(
                            ApiResponse.Failure(exception.populateIataApiError())
                        )
                    } else if (existingConnectionData != null) {
                        // The pairwise DID of the existing connection is stored on the returned
                        // Connection as pwDid.
                        val getPwDidFuture: String =
                            Connections.getPwDid(
                                existingConnectionData
                            )

                        // Populate your applications connections model
                        if (connectionDataHolder != null) {
                            val connectionModel = getConnectionObject(
                                existingConnectionData,
                                connectionDataHolder,
                                getPwDidFuture
                            )

                            callback.onResponseReceived(
                                ApiResponse.Success(
                                    ConnectionCreateResult.REDIRECT(
                                        connectionModel
                                    )
                                )
                            )
                        } else {
                            callback.onResponseReceived(
                                ApiResponse.Failure(
                                    IllegalStateException("Invite has no name data").populateIataApiError()
                                )
                            )
                        }

                    } else {
                        // In the new-connection branch the connection is created and awaited
                        // before connectionDataHolder is checked, so a missing name still produces
                        // a Failure after the connection exists.
                        Connections.create(inviteEncoded, QRConnection())
                            .handleAsync { serializedConnection, throwable ->

                                if (serializedConnection != null) {

                                    // Its result, not the value create returned, becomes the
                                    // serialized connection and the input to getPwDid.
                                    val awaitStatusChange: String =
                                        Connections.awaitStatusChange(
                                            serializedConnection,
                                            MessageState.ACCEPTED
                                        )

                                    val getPwDidFuture: String =
                                        Connections.getPwDid(awaitStatusChange)

                                    if (connectionDataHolder == null) {
                                        callback.onResponseReceived(
                                            ApiResponse.Failure(
                                                IllegalStateException("Invite has no name data").populateIataApiError()
                                            )
                                        )
                                    } else {
                                        callback.onResponseReceived(
                                            ApiResponse.Success(
                                                ConnectionCreateResult.SUCCESS(
                                                    getConnectionObject(
                                                        awaitStatusChange,
                                                        connectionDataHolder,
                                                        getPwDidFuture
                                                    )
                                                )
                                            )
                                        )
                                    }

                                } else {
                                    // Reached when create produced no serialized connection, so
                                    // the handler's throwable is reported.
                                    callback.onResponseReceived(
                                        ApiResponse.Failure(throwable.populateIataApiError())
                                    )
                                }
                            }
                    }
                }

        } catch (e: Exception) {
            e.printStackTrace()
            callback.onResponseReceived(
                ApiResponse.Failure(e.populateIataApiError())
            )
        }
    }

    /**
     * Copies the serialized connection and pairwise DID plus the invite's name and logo into the
     * app's Connection model; name maps to name and logo to icon.
     */
    private fun getConnectionObject(
        awaitStatusChange: String,
        connectionDataHolder: ConnDataHolder,
        getPwDidFuture: String
    ): Connection {
        return Connection(
            serialized = awaitStatusChange,
            name = connectionDataHolder.name,
            icon = connectionDataHolder.logo,
            pwDid = getPwDidFuture
        )
    }

    /**
     * Accepts the offer over the given connection, waits for ACCEPTED, then updates
     * credentialOffer in place and returns that same object in Success.
     */
    fun acceptCredentialOffer(
        connection: Connection,
        credentialOffer: CredentialOffer,
        credentialOfferAcceptCallback: Callback<CredentialOffer>
    ) {

        if (checkNetworkConnectivity(credentialOfferAcceptCallback))
            return

        Log.d("acceptCredentialOffer-1", credentialOffer.serialized)

        Credentials.acceptOffer(
            connection.serialized,
            credentialOffer.serialized,
            credentialOffer.messageId
        ).handleAsync { handle, error ->
            if (error != null) {
                // The error branch leaves credentialOffer untouched.
                Log.d("acceptCredentialOffer-9", credentialOffer.serialized)
                credentialOfferAcceptCallback.onResponseReceived(
                    ApiResponse.Failure(
                        error.populateIataApiError()
                    )
                )
            } else {
                Log.d("acceptCredentialOffer-10", credentialOffer.serialized)
                // Waiting for the state runs inside the async handler, so its exception is caught
                // here and reported instead of escaping the handler.
                val state: String = try {
                    Credentials.awaitStatusChange(
                        handle,
                        MessageState.ACCEPTED
                    )
                } catch (e: Exception) {
                    credentialOfferAcceptCallback.onResponseReceived(
                        ApiResponse.Failure(e.populateIataApiError())
                    )
                    return@handleAsync
                }
                // Only after the awaited state arrives are serialized, accepted and acceptedTime
                // set, so a Failure never leaves a half-updated offer.
                credentialOffer.serialized = state
                credentialOffer.accepted = true
                credentialOffer.acceptedTime = System.currentTimeMillis()
                credentialOfferAcceptCallback.onResponseReceived(
                    ApiResponse.Success(
                        credentialOffer
                    )
                )
            }
        }
    }

    /**
     * Walks connections one after another, blocking on get() for each pending-message and
     * offer-creation future, and returns only offers not already present in
     * existingCredentialOffers.
     */
    fun checkCredentialOffers(
        connectionsList: List<Connection>,
        existingCredentialOffers: List<CredentialOffer>,
        credentialOffersCallback: Callback<List<CredentialOffer>>
    ) = coroutineScope.launch(Dispatchers.IO) {

        if (checkNetworkConnectivity(credentialOffersCallback))
            return@launch

        try {
            // Collects the new offers for a single Success at the end; any exception from any
            // connection discards the whole list and sends Failure instead.
            val credentialOffersList = arrayListOf<CredentialOffer>()

            connectionsList.forEach { connection ->

                val pendingMessages: MutableList<Message> =
                    Messages.getPendingMessages(
                        connection.serialized,
                        MessageType.CREDENTIAL_OFFER
                    ).get()

                pendingMessages.forEach {

                    // Null for a message that toCredDataHolder cannot turn into credential data;
                    // such messages are skipped.
                    val credentialDataHolder: CredDataHolder? = it.toCredDataHolder()

                    // An offer is new unless an existing one has the same claimId and the same
                    // connectionId; e.g. claim "c1" already known on connection A is still
                    // processed when it arrives on connection B.
                    val shouldProcessCredential =
                        existingCredentialOffers.none { offer ->
                            offer.claimId == credentialDataHolder?.id && offer.connectionId == connection.id
                        }

                    if (credentialDataHolder != null && shouldProcessCredential) {

                        // A random UUID is the source id of each created credential, so every call
                        // creates a fresh SDK object even for the same offer data.
                        val credentialOfferFuture: String = Credentials.createWithOffer(
                            connection.serialized, UUID.randomUUID().toString(),
                            credentialDataHolder.offer
                        ).get()

                        // messageId keeps the pending message's uid, which acceptCredentialOffer
                        // later passes to Credentials.acceptOffer.
                        credentialOffersList.add(
                            CredentialOffer(
                                connectionId = connection.id,
                                serialized = credentialOfferFuture,
                                claimId = credentialDataHolder.id,
                                name = credentialDataHolder.name,
                                attributes = credentialDataHolder.attributes,
                                messageId = it.uid
                            )
                        )
                    }

                }

            }

            credentialOffersCallback.onResponseReceived(
                ApiResponse.Success(credentialOffersList)
            )

        } catch (e: Exception) {
            credentialOffersCallback.onResponseReceived(
                ApiResponse.Failure(e.populateIataApiError())
            )
        }
    }

    /**
     * Runs four chained SDK steps: build a proof from the request, retrieve usable credentials,
     * map them (narrowed by credentialId when given), send the proof and await ACCEPTED; each
     * failing step reports one Failure and stops the chain.
     */
    fun acceptProofRequest(
        credentialId: String? = null,
        proofRequestFromQR: ProofRequest,
        connection: Connection,
        acceptProofRequestCallback: Callback<ProofRequest>
    ) = coroutineScope.launch(Dispatchers.IO) {

        if (checkNetworkConnectivity(acceptProofRequestCallback))
            return@launch

        try {
            Proofs.createWithRequest(
                UUID.randomUUID().toString(),
                proofRequestFromQR.serialized
            ).handleAsync { createWithRequestHandle, errorOfRequestHandle ->
                if (errorOfRequestHandle == null) {

                    Proofs.retrieveAvailableCredentials(createWithRequestHandle)
                        .handleAsync { retrieveAvailableCredentialsHandle, errorOnRetrieveAvailableCredentials ->
                            if (errorOnRetrieveAvailableCredentials == null) {

                                // mapCredentials runs inside the handler, so its exception is
                                // caught here and routed to the callback; return@handleAsync keeps
                                // the send step from running.
                                val credentialsAndSelfAttestedAttributes = try {
                                    Proofs.mapCredentials(
                                        retrieveAvailableCredentialsHandle,
                                        credentialId
                                    )
                                } catch (e: Exception) {
                                    throwErrorOnProofRequest(acceptProofRequestCallback, e)
                                    return@handleAsync
                                }

                                // The proof goes out over connection.serialized and references the
                                // request's messageId, tying the reply to the original message.
                                Proofs.send(
                                    connection.serialized,
                                    createWithRequestHandle,
                                    credentialsAndSelfAttestedAttributes,
                                    "{}", proofRequestFromQR.messageId
                                ).handleAsync { sendProofProcessHandle, errorSend ->

                                    if (errorSend == null) {

                                        val serializedProofRequest = try {
                                            Proofs.awaitStatusChange(
                                                sendProofProcessHandle,
                                                MessageState.ACCEPTED
                                            )
                                        } catch (e: Exception) {
                                            throwErrorOnProofRequest(acceptProofRequestCallback, e)
                                            return@handleAsync
                                        }

                                        // The caller's ProofRequest object is mutated in place and
                                        // returned, so it now holds the post-send serialized
                                        // state.
                                        proofRequestFromQR.apply {
                                            accepted = true
                                            serialized = serializedProofRequest
                                        }

                                        acceptProofRequestCallback.onResponseReceived(
                                            ApiResponse.Success(proofRequestFromQR)
                                        )
                                    } else {
                                        throwErrorOnProofRequest(
                                            acceptProofRequestCallback,
                                            errorSend
                                        )
                                    }
                                }
                            } else {
                                throwErrorOnProofRequest(
                                    acceptProofRequestCallback,
                                    errorOnRetrieveAvailableCredentials
                                )
                            }

                        }

                } else {
                    throwErrorOnProofRequest(acceptProofRequestCallback, errorOfRequestHandle)
                }

            }

        } catch (e: Exception) {
            acceptProofRequestCallback.onResponseReceived(
                ApiResponse.Failure(e.populateIataApiError())
            )
        }

    }

    /**
     * Like acceptProofRequest, but skips credential retrieval and calls Proofs.reject, then waits
     * for REJECTED and marks the request not accepted.
     */
    fun rejectProofRequest(
        proofRequestFromQR: ProofRequest,
        connection: Connection,
        rejectProofRequestCallback: Callback<ProofRequest>
    ) = coroutineScope.launch(Dispatchers.IO) {

        if (checkNetworkConnectivity(rejectProofRequestCallback))
            return@launch

        try {

            Proofs.createWithRequest(
                UUID.randomUUID().toString(),
                proofRequestFromQR.serialized
            ).handleAsync { createWithRequestHandle, errorOfRequestHandle ->
                if (errorOfRequestHandle == null) {

                    Proofs.reject(
                        connection.serialized, createWithRequestHandle, proofRequestFromQR.messageId
                    ).handleAsync { sendProofProcessHandle, errorSend ->

                        if (errorSend == null) {
                            // Unlike the accept path, this wait is not wrapped in its own try
                            // inside the handler.
                            val serializedProofRequest =
                                Proofs.awaitStatusChange(
                                    sendProofProcessHandle,
                                    MessageState.REJECTED
                                )

                            proofRequestFromQR.serialized = serializedProofRequest
                            proofRequestFromQR.accepted = false
                            rejectProofRequestCallback.onResponseReceived(
                                ApiResponse.Success(proofRequestFromQR)
                            )
                        } else {
                            throwErrorOnProofRequest(rejectProofRequestCallback, errorSend)
                        }

                    }
                } else {
                    throwErrorOnProofRequest(rejectProofRequestCallback, errorOfRequestHandle)
                }

            }

        } catch (e: Exception) {
            rejectProofRequestCallback.onResponseReceived(
                ApiResponse.Failure(e.populateIataApiError())
            )
        }
    }

    /**
     * Reports errorSend as a Failure without throwing; used by both proof flows for every failed
     * step.
     */
    private fun throwErrorOnProofRequest(
        proofRequestCallback: Callback<ProofRequest>,
        errorSend: Throwable
    ) {
        proofRequestCallback.onResponseReceived(
            ApiResponse.Failure(errorSend.populateIataApiError())
        )
    }

    /**
     * Queries all connections in parallel and sends one Success with every new proof request once
     * all lookups finish; it runs no connectivity check.
     */
    fun getNewProofRequests(
        connectionsList: List<Connection>,
        existingProofRequests: List<ProofRequest>,
        proofRequestsCallback: Callback<List<ProofRequest>>
    ) = coroutineScope.launch(Dispatchers.IO) {
        // State shared across the parallel handlers (the counter, the failed flag and the list) is
        // only changed while holding the lock on newProofRequests.
        try {
            var numOfConnectionsToCheck = connectionsList.size
            var failed = false
            val newProofRequests = arrayListOf<ProofRequest>()
            // With no connections no handler will ever run, so the empty Success is sent here.
            if (connectionsList.isEmpty())
                proofRequestsCallback.onResponseReceived(ApiResponse.Success(newProofRequests))

            connectionsList.forEach { connection ->
                Messages.getPendingMessages(connection.serialized, MessageType.PROOF_REQUEST)
                    .handleAsync { messages, errorOfPendingMessages ->

                        if (errorOfPendingMessages == null) {
                            // Messages that toProofDataHolder cannot read are skipped; the rest
                            // are new only if no existing request has the same threadId, whichever
                            // connection it came from.
                            messages.forEach { message ->
                                message.toProofDataHolder()?.also { proofData ->
                                    val shouldProcessCredential =
                                        existingProofRequests.none { proofRequest ->
                                            proofRequest.threadId == proofData.threadId
                                        }
                                    if (shouldProcessCredential) {

                                        // This blocking get() runs on the pool thread of the
                                        // pending-message handler.
                                        val proofFuture: String =
                                            Proofs.createWithRequest(
                                                UUID.randomUUID()
                                                    .toString(),
                                                proofData.proofReq
                                            )
                                                .get()
                                        val newProofRequest = ProofRequest(
                                            threadId = proofData.threadId,
                                            connectionId = connection.id,
                                            serialized = proofFuture,
                                            name = proofData.name,
                                            attributes = proofData.attributes,
                                            messageId = message.uid
                                        )
                                        synchronized(newProofRequests) { newProofRequests.add(newProofRequest) }

                                    }
                                }
                            }
                        } else {
                            // Each failing connection sends its own Failure, so two failed lookups
                            // give the callback two Failures.
                            synchronized(newProofRequests) { failed = true }
                            proofRequestsCallback.onResponseReceived(
                                ApiResponse.Failure(errorOfPendingMessages.populateIataApiError())
                            )
                        }

                        // Success is sent only from the last lookup to finish, so newProofRequests
                        // then holds results from every connection. It is not sent once any lookup
                        // has failed.
                        val isLastWithoutFailure = synchronized(newProofRequests) {
                            // With three connections that all succeed, the counter goes 2, 1, 0
                            // and only the third handler to finish sends Success; if any lookup
                            // failed, none does.
                            --numOfConnectionsToCheck == 0 && !failed
                        }
                        if (isLastWithoutFailure)
                            proofRequestsCallback.onResponseReceived(
                                ApiResponse.Success(newProofRequests)
                            )

                    }
            }
        } catch (e: Exception) {
            proofRequestsCallback.onResponseReceived(
                ApiResponse.Failure(e.populateIataApiError())
            )
        }
    }

    /**
     * Reads a display name and optional logo from the decoded invite JSON, trying three forms in
     * order, and returns null when the text is not JSON or a required key is missing.
     */
    private fun extractDataFromInvite(invite: String): ConnDataHolder? {

        var connectionDataHolder: ConnDataHolder? = null

        try {
            val jsonObject = JSONObject(invite)

            // Form one: {"label":"Shop","profileUrl":"u"} gives name "Shop" and logo "u";
            // profileUrl is optional, so without it logo is null.
            if (jsonObject.has("label")) {
                val label = jsonObject.getString("label")
                var logoUrl: String? = null
                if (jsonObject.has("profileUrl"))
                    logoUrl = jsonObject.getString("profileUrl")

                connectionDataHolder = ConnDataHolder(label, logoUrl)
            } else {
                // Form two: without "label", an "s" object supplies name from "n" and logo from
                // "l", both required, so a missing one throws JSONException and the result is
                // null.
                jsonObject.optJSONObject("s")?.also { optJSONObject ->
                    val name = optJSONObject.getString("n")
                    val logo = optJSONObject.getString("l")
                    connectionDataHolder = ConnDataHolder(name, logo)
                } ?: run {
                    // Form three: with neither "label" nor "s", the invitation id becomes the name
                    // and there is no logo.
                    val invitationId = jsonObject.getString("id")
                    connectionDataHolder = ConnDataHolder(invitationId, null)
                }
            }

        } catch (e: JSONException) {
            // Parse errors are only printed; the null result is what callers see.
            e.printStackTrace()
        }

        return connectionDataHolder
    }

    /**
     * Name and optional logo taken from an invite, later copied into Connection by
     * getConnectionObject.
     */
    class ConnDataHolder(var name: String, var logo: String?)

    /**
     * Returns true after sending a HTTP_NO_NETWORK Failure to callback, telling the caller to
     * stop; false means the check passed and nothing was sent.
     */
    private fun <T> checkNetworkConnectivity(callback: Callback<T>): Boolean {
        if (!isInternetAvailable()) {
            callback.onResponseReceived(
                ApiResponse.Failure(
                    IataApiError(
                        HttpErrorCodeAddition.HTTP_NO_NETWORK,
                        NO_NETWORK_MESSAGE
                    )
                )
            )
            return true
        }
        return false
    }

    // A successful host name lookup is taken as network availability
    private fun isInternetAvailable(): Boolean {
        // Any exception during lookup, such as an unknown host, counts as no network.
        return try {
            val ipAddr = InetAddress.getByName("www.google.com")

            !ipAddr.equals("")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * VcxException keeps its SDK error code and full message; any other Exception gets
     * HTTP_ERROR_UNKNOWN with its message and the exception attached; a Throwable that is not an
     * Exception gets HTTP_ERROR_UNKNOWN and its message only.
     */
    private fun Throwable.populateIataApiError(): IataApiError =
        let {
            if (it is VcxException) {
                IataApiError(
                    code = it.sdkErrorCode,
                    message = it.sdkFullMessage,
                    exception = it
                )
            } else if (it is Exception) {
                IataApiError(
                    code = HttpErrorCodeAddition.HTTP_ERROR_UNKNOWN,
                    message = it.message,
                    exception = it
                )
            } else {
                IataApiError(
                    code = HttpErrorCodeAddition.HTTP_ERROR_UNKNOWN,
                    message = it.message
                )
            }
        }
}
