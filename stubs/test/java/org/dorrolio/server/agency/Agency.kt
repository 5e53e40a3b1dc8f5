// Stands in for the credential network's cloud agency and the issuers/verifiers behind it, which the wallet replacement (me.connect.sdk.java) reaches over HTTP.
package org.dorrolio.server.agency

import java.math.BigInteger
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

object Agency {
    private const val SENT = "MS-102"
    private const val PENDING = "MS-103"
    private const val ACCEPTED = "MS-104"
    private const val REJECTED = "MS-105"
    private const val REVIEWED = "MS-106"

    private class Fail(val code: Int, message: String) : Exception(message)
    private class Agent(val userId: String?, var pushId: String? = null, var pushToken: String? = null)
    private class Invitation(val id: String, val label: String, val attributes: List<String>, val proofRequest: JSONObject?)
    private class Conn(val pwDid: String, val agentDid: String, val invitation: Invitation, val theirDid: String)
    private class Msg(val uid: String, val thread: String, val payload: String, var status: String = PENDING)
    private class Offer(val id: String, val userId: String, val name: String, val attributes: Map<String, String>, var pwDid: String? = null)

    private val tokens = HashMap<String, String>()
    private val agents = HashMap<String, Agent>()
    private val invitations = HashMap<String, Invitation>()
    private val connections = HashMap<String, Conn>()
    private val requests = HashMap<String, MutableList<Msg>>()
    private val offers = ArrayList<Offer>()
    private val states = HashMap<String, String>()
    private val proofs = ArrayList<Map<String, String>>()
    private val rejected = ArrayList<String>()

    val receivedProofs: List<Map<String, String>> get() = synchronized(this) { proofs.toList() }
    val rejectedRequests: List<String> get() = synchronized(this) { rejected.toList() }
    /** Per user: the push id and token the wallet last sent for its agent. */
    val pushTokens: Map<String?, Pair<String?, String?>> get() = synchronized(this) { agents.values.associate { it.userId to (it.pushId to it.pushToken) } }

    /** While set, every provision token is refused, as for a token that is not valid. */
    @Volatile var refuseProvisioning = false

    @Synchronized
    fun reset() {
        listOf(tokens, agents, invitations, connections, requests, states).forEach { it.clear() }
        offers.clear(); proofs.clear(); rejected.clear(); refuseProvisioning = false
    }

    @Synchronized
    fun provisionToken(userId: String): String {
        val id = UUID.randomUUID().toString()
        tokens[id] = userId
        return JSONObject().put("id", id).put("sponseeId", userId).put("sponsorId", "dorrolio")
            .put("nonce", UUID.randomUUID().toString()).put("timestamp", System.currentTimeMillis().toString()).toString()
    }

    @Synchronized
    fun offerCredential(userId: String, credentialName: String, attributes: Map<String, String>, pwDid: String? = null): String {
        val offer = Offer(UUID.randomUUID().toString(), userId, credentialName, attributes.toMap(), pwDid)
        offers += offer
        states[offer.id] = PENDING
        return offer.id
    }

    /** An empty attribute list gives a plain connection invitation; proofName is the proof request's name (the share type). */
    /** The pairwise DID of the user's latest connection made from an invitation labelled [label]. */
    @Synchronized
    fun connectionOf(userId: String, label: String): String? =
        connections.values.lastOrNull { it.invitation.label == label && agents[it.agentDid]?.userId == userId }?.pwDid

    @Synchronized
    fun createInvitation(requester: String, requestedAttributes: List<String>, proofName: String = requester): String {
        val id = UUID.randomUUID().toString()
        val request = if (requestedAttributes.isEmpty()) null else JSONObject().put("name", proofName)
            .put("version", "1.0").put("ver", "1.0").put("nonce", BigInteger(80, java.util.Random()).toString())
            .put("requested_attributes", JSONObject().also { o ->
                requestedAttributes.forEachIndexed { i, a -> o.put("attribute_$i", JSONObject().put("name", a)) }
            }).put("requested_predicates", JSONObject())
        invitations[id] = Invitation(id, requester, requestedAttributes, request)
        val publicDid = did("public:$requester")
        val json = JSONObject().put("@id", id).put("@type", "https://didcomm.org/out-of-band/1.0/invitation")
            .put("label", requester).put("public_did", publicDid)
            .put("handshake_protocols", JSONArray().put("https://didcomm.org/connections/1.0"))
            .put("service", JSONArray().put(JSONObject().put("id", "#inline").put("type", "did-communication")
                .put("recipientKeys", JSONArray().put(did("vk:$publicDid", 32)))
                .put("serviceEndpoint", (System.getProperty("iata.base.url") ?: "") + "agency/")))
        if (request != null) {
            states[id] = PENDING
            val presentation = JSONObject().put("@id", UUID.randomUUID().toString())
                .put("@type", "https://didcomm.org/present-proof/1.0/request-presentation")
                .put("comment", requester).put("~thread", JSONObject().put("thid", id))
                .put("request_presentations~attach", JSONArray().put(attach("libindy-request-presentation-0", request)))
            json.put("request~attach", JSONArray().put(attach("request-0", presentation)))
        }
        return json.toString()
    }

    @Synchronized
    fun dispatch(request: RecordedRequest): MockResponse? {
        val route = request.path?.substringBefore('?')?.removePrefix("/agency/") ?: return null
        return try {
            val b = JSONObject(request.body.clone().readUtf8().ifBlank { "{}" })
            val out = when (route) {
                "provision" -> provision(b)
                "agent" -> agent(b).let { JSONObject() }
                "connect" -> connect(b)
                "status" -> JSONObject().put("state", states[b.optString("id")] ?: throw Fail(404, "unknown id"))
                "messages" -> messages(b)
                "credential" -> credential(b)
                "proof" -> answer(b, true)
                "reject" -> answer(b, false)
                else -> throw Fail(404, "no route $route")
            }
            MockResponse().setHeader("Content-Type", "application/json").setBody(out.toString())
        } catch (e: Exception) {
            MockResponse().setResponseCode((e as? Fail)?.code ?: 400)
                .setHeader("Content-Type", "application/json").setBody(JSONObject().put("error", e.message).toString())
        }
    }

    private fun provision(b: JSONObject): JSONObject {
        val text = b.optString("token")
        val userId = tokens.entries.firstOrNull { !refuseProvisioning && text.contains(it.key) }?.value ?: throw Fail(403, "provision token not valid")
        val agentDid = did("agent:" + UUID.randomUUID())
        agents[agentDid] = Agent(userId)
        return JSONObject().put("agent_did", agentDid).put("agent_verkey", did("vk:$agentDid", 32))
    }

    private fun agent(b: JSONObject) = (agents[b.optString("agent_did")] ?: throw Fail(404, "no agent info")).also {
        if (b.has("token")) { it.pushId = b.optString("id"); it.pushToken = b.optString("token") }
    }

    private fun connect(b: JSONObject): JSONObject {
        val agentDid = b.optString("agent_did")
        if (agents[agentDid] == null) throw Fail(404, "no agent info")
        val inv = JSONObject(b.getString("invitation"))
        val invitation = invitations[inv.optString("@id", inv.optString("id"))] ?: throw Fail(404, "unknown invitation")
        val pwDid = did("pw:" + UUID.randomUUID())
        val conn = Conn(pwDid, agentDid, invitation, did("their:$pwDid"))
        connections[pwDid] = conn
        states[pwDid] = ACCEPTED
        invitation.proofRequest?.let {
            val payload = JSONObject().put("msg_type", "PROOF_REQUEST").put("thread_id", invitation.id)
                .put("from_did", conn.theirDid).put("to_did", pwDid).put("proof_request_data", it)
            requests.getOrPut(pwDid) { ArrayList() } += Msg(UUID.randomUUID().toString(), invitation.id, payload.toString())
        }
        return JSONObject().put("pw_did", pwDid).put("pw_verkey", did("vk:$pwDid", 32))
            .put("their_did", conn.theirDid).put("state", SENT)
    }

    private fun conn(b: JSONObject) = connections[b.optString("pw_did")] ?: throw Fail(404, "unknown connection")

    private fun messages(b: JSONObject): JSONObject {
        val conn = conn(b)
        val type = b.optString("type")
        val list = JSONArray()
        if (type == "PROOF_REQUEST") requests[conn.pwDid].orEmpty().filter { it.status == PENDING && states[it.thread] == PENDING }
            .forEach { list.put(message(it.uid, type, it.payload)) }
        else if (type == "CREDENTIAL_OFFER") {
            val userId = agents[conn.agentDid]?.userId
            offers.filter { it.userId == userId && states[it.id] == PENDING && it.pwDid == (if (it.pwDid == null && conn.invitation.proofRequest == null) null else conn.pwDid) }.forEach {
                it.pwDid = conn.pwDid
                val payload = JSONObject().put("msg_type", "CRED_OFFER").put("claim_id", it.id).put("claim_name", it.name)
                    .put("thread_id", it.id).put("credential_attrs", JSONObject(it.attributes))
                    .put("schema_id", schemaId(it.name)).put("cred_def_id", credDefId(it.name))
                    .put("from_did", conn.theirDid).put("to_did", conn.pwDid)
                list.put(message(it.id, type, payload.toString()))
            }
        }
        return JSONObject().put("messages", list)
    }

    private fun message(uid: String, type: String, payload: String) =
        JSONObject().put("uid", uid).put("type", type).put("status_code", PENDING).put("payload", payload)

    private fun credential(b: JSONObject): JSONObject {
        val conn = conn(b)
        val offer = offers.firstOrNull { it.id == b.optString("offer_id") } ?: throw Fail(404, "unknown credential offer")
        if (offer.userId != agents[conn.agentDid]?.userId) throw Fail(403, "offer is for another wallet")
        if (states[offer.id] != PENDING) throw Fail(409, "offer already answered")
        states[offer.id] = ACCEPTED
        offer.pwDid = conn.pwDid
        return JSONObject().put("claim_name", offer.name).put("schema_id", schemaId(offer.name))
            .put("cred_def_id", credDefId(offer.name)).put("attributes", JSONObject(offer.attributes)).put("state", ACCEPTED)
    }

    private fun answer(b: JSONObject, send: Boolean): JSONObject {
        val conn = conn(b)
        val thread = b.optString("thread_id")
        val invitation = invitations[thread]?.takeIf { it.proofRequest != null } ?: throw Fail(404, "unknown proof request")
        if (states[thread] != PENDING) throw Fail(409, "proof request already answered")
        requests[conn.pwDid].orEmpty().filter { it.thread == thread || it.uid == b.optString("message_id") }
            .forEach { it.status = REVIEWED }
        if (!send) {
            states[thread] = REJECTED
            rejected += thread
        } else {
            val revealed = b.getJSONObject("revealed")
            val userId = agents[conn.agentDid]?.userId
            val issued = offers.filter { it.userId == userId && states[it.id] == ACCEPTED }
            // The proof is judged only by comparing each revealed value with that attribute on any
            // credential this user has accepted here, so different attributes may match different
            // credentials and no presentation is checked; a verifier built on Hyperledger Indy
            // instead checks the presentation's cryptographic proof against the issuers'
            // credential definitions.
            val valid = invitation.attributes.all { a -> issued.any { revealed.has(a) && it.attributes[a] == revealed.getString(a) } }
            states[thread] = if (valid) ACCEPTED else REJECTED
            if (valid) proofs += invitation.attributes.associateWith { revealed.getString(it) } +
                mapOf("_requester" to invitation.label, "_thread_id" to thread)
        }
        return JSONObject().put("state", states[thread])
    }

    private fun attach(id: String, data: JSONObject) = JSONObject().put("@id", id).put("mime-type", "application/json")
        .put("data", JSONObject().put("base64", Base64.getEncoder().encodeToString(data.toString().toByteArray())))

    private fun schemaId(name: String) = "${did("issuer")}:2:$name:1.0"
    private fun credDefId(name: String) = "${did("issuer")}:3:CL:${schemaId(name)}:tag1"

    private fun did(seed: String, size: Int = 16): String {
        var n = BigInteger(1, MessageDigest.getInstance("SHA-256").digest(seed.toByteArray()).copyOf(size))
        val abc = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"
        val sb = StringBuilder()
        while (n.signum() > 0) n.divideAndRemainder(BigInteger.valueOf(58)).let { sb.append(abc[it[1].toInt()]); n = it[0] }
        return sb.reverse().toString()
    }
}
