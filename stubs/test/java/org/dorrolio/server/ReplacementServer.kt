// Stands in for the backend server of the org.dorrolio.contactless SDK: a MockWebServer on 127.0.0.1 whose answers are
// computed from each request, the server's own state and its data files (/server/*.json on the class path).
@file:Suppress("UNCHECKED_CAST")

package org.dorrolio.server

import com.squareup.moshi.Moshi
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLContext
import javax.imageio.ImageIO
import kotlin.math.abs
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.conscrypt.Conscrypt
import org.dorrolio.server.agency.Agency

internal typealias J = Map<String, Any?>

internal class Http(val code: Int, message: String) : Exception(message)

private val anyJson = Moshi.Builder().build().adapter(Any::class.java)
internal fun parse(s: String): Any? = norm(anyJson.fromJson(s))
internal fun obj(s: String): J = parse(s) as? J ?: throw Http(400, "JSON object expected")
internal fun json(v: Any?): String = anyJson.toJson(v)
private fun norm(v: Any?): Any? = when (v) {
    is Double -> if (v % 1.0 == 0.0 && abs(v) < 1e15) v.toLong() else v
    is Map<*, *> -> v.entries.associate { it.key.toString() to norm(it.value) }
    is List<*> -> v.map(::norm)
    else -> v
}
internal fun J.s(k: String): String? = when (val v = this[k]) { null -> null; is String -> v; is Map<*, *>, is List<*> -> json(v); else -> v.toString() }
internal fun J.o(k: String): J? = this[k] as? J
internal fun J.l(k: String): List<J> = (this[k] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { it as J }
internal fun J.n(k: String): Long? = (this[k] as? Number)?.toLong()
internal fun J.strs(k: String): List<String> = (this[k] as? List<*>).orEmpty().map { it.toString() }
internal fun J.any(vararg k: String): String? = k.firstNotNullOfOrNull { s(it) }
internal fun J.need(k: String): String = s(k)?.takeIf { it.isNotBlank() } ?: throw Http(422, "$k is missing")

internal val UTC: ZoneId = ZoneOffset.UTC
internal val ISO_Z: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(UTC)
internal val ISO_LOCAL: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
private val ISO_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(UTC)

internal fun date(s: String?): LocalDate? {
    val t = s?.trim().orEmpty()
    for (p in arrayOf("yyyy-MM-dd", "dd/MM/yyyy", "yyMMdd")) runCatching {
        val d = LocalDate.parse(t.take(p.length), DateTimeFormatter.ofPattern(p))
        return if (d.year > LocalDate.now().year + 20) d.minusYears(100) else d
    }
    return null
}

internal fun instant(s: String?, zone: ZoneId = UTC): Instant? {
    if (s.isNullOrBlank()) return null
    runCatching { return OffsetDateTime.parse(s).toInstant() }
    runCatching { return LocalDateTime.parse(s.take(19)).atZone(zone).toInstant() }
    return date(s)?.atStartOfDay(zone)?.toInstant()
}

internal fun unbase64(s: String): ByteArray =
    runCatching { Base64.getMimeDecoder().decode(s) }.getOrNull()?.takeIf { it.isNotEmpty() } ?: throw Http(422, "Not base64")

object ReplacementServer {
    data class Push(val token: String, val data: Map<String, String>)
    private class Tx(val user: String, val selfie: ByteArray) { var pol: String? = null; var pass: String? = null }

    private var server: MockWebServer? = null
    /** Short invite URLs are served over HTTPS at this host (127.0.0.1 in the tests' hosts file), as the app's QR check asks: https://vty… */
    const val INVITE_HOST = "vty.example"
    private var https: MockWebServer? = null
    private val cert by lazy { HeldCertificate.Builder().addSubjectAlternativeName(INVITE_HOST).build() }
    private val trustStore by lazy {
        File.createTempFile("trust", ".p12").apply { deleteOnExit() }.also { f ->
            KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry(INVITE_HOST, cert.certificate) }.let { ks -> f.outputStream().use { ks.store(it, "changeit".toCharArray()) } }
        }
    }

    /** Points the device at this server (each Robolectric sandbox has its own): the SDK's base URL, and the JVM's default trust store at its certificate, as an installed CA. */
    private fun pointDeviceHere(): String {
        System.setProperty("iata.base.url", baseUrl)
        mapOf("trustStore" to trustStore.path, "trustStorePassword" to "changeit", "trustStoreType" to "PKCS12").forEach { (k, v) -> System.setProperty("javax.net.ssl.$k", v) }
        return baseUrl
    }
    private var lastPort = 0
    @JvmStatic var baseUrl = ""; private set
    /** Lifetime of the access tokens (JWT exp - iat). */
    @JvmStatic var tokenLifetimeSeconds = 3600L
    private val key = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "HmacSHA256")
    private val users = HashMap<String, MutableMap<String, Any?>>()
    private val emails = HashMap<String, String>()
    private val refreshTokens = HashMap<String, String>()
    private val txs = HashMap<String, Tx>()
    private val invites = HashMap<String, String>()
    /** Lab results issued through [labIssuesTestResult]. */
    @JvmStatic val labResults = ArrayList<Map<String, String>>()
    /** Push messages for the app's messaging service: the user's push token and the message data. */
    @JvmStatic val pushes = LinkedBlockingQueue<Push>()

    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            if (request.path.orEmpty().startsWith("/agency/")) return Agency.dispatch(request) ?: reply(404, msg("Unknown agency request"))
            return try {
                synchronized(this@ReplacementServer) { route(Req(request)) }
            } catch (e: Http) {
                reply(e.code, msg(e.message)).apply { if (e.code == 401) setHeader("WWW-Authenticate", "Bearer") }
            } catch (e: Exception) {
                reply(400, msg("Bad request: $e"))
            }
        }
    }

    /** Starts the server (again on its previous port when free, since the SDK keeps its first base URL) and returns its base URL. */
    @JvmStatic @Synchronized
    fun start(): String {
        server?.let { return pointDeviceHere() }
        val host = InetAddress.getByName("127.0.0.1")
        fun open(port: Int) = MockWebServer().apply { dispatcher = this@ReplacementServer.dispatcher; start(host, port) }
        // A port named up front, so that MockWebServer binds it reusable and a restart can take it again past closed connections.
        val s = runCatching { open(if (lastPort == 0) ServerSocket(0).use { it.localPort } else lastPort) }.getOrElse { open(0) }
        server = s
        // TLS by Conscrypt, the provider Robolectric puts first (the JDK's own TLS fails to start behind it).
        val tls = SSLContext.getInstance("TLS", Conscrypt.newProvider()).apply { init(arrayOf(HandshakeCertificates.Builder().heldCertificate(cert).build().keyManager), null, null) }
        https = MockWebServer().apply { dispatcher = this@ReplacementServer.dispatcher; useHttps(tls.socketFactory, false); start(host, 0) }
        lastPort = s.port
        baseUrl = "http://127.0.0.1:${s.port}/"
        return pointDeviceHere()
    }

    @JvmStatic @Synchronized
    fun stop() {
        server?.shutdown(); https?.shutdown(); https = null
        server = null
        reset()
    }

    @JvmStatic @Synchronized
    fun reset() {
        listOf(users, emails, refreshTokens, txs, invites).forEach { it.clear() }
        labResults.clear(); pushes.clear()
        tokenLifetimeSeconds = 3600L
    }

    /** Plays a lab: stores the result, offers it to the user's wallet and, when the user has a push token and an "IATA" wallet connection, queues a push. Returns the offer id. */
    @JvmStatic @JvmOverloads @Synchronized
    fun labIssuesTestResult(
        userId: String, testResult: String = "Negative", testType: String = "PCR",
        takenDate: String = ISO_Z.format(Instant.now().minus(1, ChronoUnit.DAYS)), resultDate: String = ISO_Z.format(Instant.now()),
        labName: String = "Example Test Lab", country: String = "CA", testMethod: String = "Nasopharyngeal swab",
    ): String {
        if (instant(takenDate) == null || instant(resultDate) == null) throw IllegalArgumentException("takenDate and resultDate must be ISO dates")
        val attrs = mapOf(
            "labName" to labName, "labCode" to "LAB-" + sha(labName).take(6).uppercase(), "takenDate" to takenDate, "resultDate" to resultDate,
            "testResult" to Health.result(testResult), "testType" to testType, "testMethod" to testMethod, "testTechnique" to testType,
            "testFormat" to "Digital", "testLanguage" to "EN", "country" to country.uppercase(),
        )
        labResults += attrs + ("userId" to userId)
        // The lab sends on the user's "IATA Lab Test" connection (the one the app polls), else on any plain connection.
        val labDid = Agency.connectionOf(userId, "IATA Lab Test")
        val offerId = Agency.offerCredential(userId, "Lab Test Result", attrs, labDid)
        val token = users[userId]?.s("pushNotificationToken")
        val did = labDid ?: iataConnection(userId)
        if (token != null && did != null) pushes += Push(token, mapOf("relationshipDid" to did, "msgId" to offerId,
            "metaData" to json(mapOf("msgType" to "credOffer", "msgSenderName" to labName))))
        return offerId
    }

    /** A verifier's invitation (a lab's or an airport's QR): its short invite URL, served by this server under /i/. */
    @JvmStatic @JvmOverloads @Synchronized
    fun createVerifierInvite(requester: String, attributes: List<String>, proofName: String = requester): String =
        Agency.createInvitation(requester, attributes, proofName).let { storeInvite(it) + "?c_i=" + Base64.getUrlEncoder().encodeToString(it.toByteArray()) }

    /** A lab's QR: the app treats the proof name "travel pass id" as a lab request. */
    @JvmStatic fun labInvite(labName: String = "IATA Lab Test"): String =
        createVerifierInvite(labName, listOf("givenNames", "lastName", "dateOfBirth", "number"), "travel pass id")

    internal fun storeInvite(invitation: String): String {
        val code = sha(invitation).take(10)
        invites[code] = invitation
        return "https://$INVITE_HOST:${https!!.port}/i/$code"
    }

    // The pairwise DID of the user's "IATA" connection at the agency, which the app's push handler looks up.
    private fun iataConnection(userId: String): String? = synchronized(Agency) { runCatching {
        fun Any.f(n: String) = javaClass.getDeclaredField(n).apply { isAccessible = true }.get(this)
        val agents = Agency.f("agents") as Map<*, *>
        (Agency.f("connections") as Map<*, *>).values.lastOrNull { c ->
            c!!.f("invitation")!!.f("label") == "IATA" && agents[c.f("agentDid")]?.f("userId") == userId
        }?.f("pwDid") as String?
    }.getOrNull() }

    private class Req(r: RecordedRequest) {
        val method = r.method.orEmpty()
        val url = r.requestUrl!!
        val path = url.encodedPath.trimEnd('/')
        val auth: String? = r.getHeader("Authorization")
        private val text = r.body.readUtf8()
        val body: J by lazy { if (text.isBlank()) emptyMap() else obj(text) }
        fun q(n: String) = url.queryParameter(n)
    }

    private fun msg(m: String?) = mapOf("message" to m)
    private fun reply(code: Int, body: Any?) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body as? String ?: json(body))

    private fun route(r: Req): MockResponse {
        val k = "${r.method} ${r.path}"
        if (k == "POST /itpauth/login") return reply(200, login(r.body))
        if (k == "POST /itpauth/oauth/token") return reply(200, refresh(r.body))
        val seg = r.url.pathSegments
        if (r.method == "GET" && seg.size == 2 && seg[0] == "i") return reply(200, invites[seg[1]] ?: throw Http(404, "Unknown invitation"))
        val uid = userOf(r.auth)
        val b = r.body
        return reply(200, when (k) {
            "GET /hello" -> msg("Hello $uid")
            "GET /user" -> mapOf("message" to "User found", "user" to user(uid).let { u ->
                u + ("normeliaProvisioningToken" to u.s("normeliaProvisioningToken")?.let { runCatching { parse(it) as? J }.getOrNull() }) })
            "POST /user" -> createUser(uid, b)
            "PATCH /user" -> patchUser(user(uid), b)
            "DELETE /user" -> deleteUser(uid)
            "POST /image" -> UUID.randomUUID().toString().let { txs[it] = Tx(uid, unbase64(b.need("userImage"))); mapOf("message" to "Transaction created", "transactionId" to it) }
            "GET /info/faqs" -> mapOf("message" to "FAQs", "faqs" to Data.faqs)
            "GET /info/airports" -> mapOf("message" to "Airports", "airports" to Data.airports.values.map { mapOf("name" to it["name"], "code" to it["code"]) })
            "GET /flight/carriers" -> Data.carriers(r.q("handler"))
            "GET /flight" -> Data.flights(r.q("carrier"), r.q("bookingIdentifier"), r.q("familyName"), r.q("givenNames"), r.q("date"))
            "GET /verity/country" -> Rules.countries(r.q("healthDocument"))
            "GET /verity/issue" -> Agency.createInvitation("IATA", emptyList()).let {
                mapOf("inviteURL" to storeInvite(it) + "?c_i=" + Base64.getUrlEncoder().encodeToString(it.toByteArray())) }
            "GET /verity/notification/provision" -> Agency.provisionToken(uid).let { t ->
                mapOf("normeliaProvisioningToken" to (runCatching { parse(t) as? J }.getOrNull() ?: mapOf("token" to t))) }
            "POST /verity/issue/passport" -> offer(uid, "Passport Credential", passport(b))
            "POST /verity/issue/mrzpassport" -> offer(uid, "MRZ Passport Credential", mrzPassport(b))
            "POST /verity/issue/test" -> Health.fetchTest(b)
            "POST /verity/issue/v2/test" -> offer(uid, "Test Certificate Credential", Health.testCredential(b))
            "POST /verity/vaccine" -> Health.fetchVaccine(b)
            "POST /verity/issue/v2/vaccine" -> offer(uid, "Vaccine Certificate Credential", Health.vaccineCredential(b))
            "POST /verity/issue/credential" -> offer(uid, "Ok To Travel Credential", okToTravel(b))
            "POST /rules/timatic-check" -> Rules.requirements(b)
            "POST /rules/timatic-check/document/checklist" -> Rules.checklist(b)
            "POST /rules/timatic" -> Rules.status(b)
            "POST /rules/v2/actions" -> Rules.actions(b)
            "POST /rules/v2/verifiers" -> Rules.verifiers(b)
            else -> when {
                seg.size == 2 && seg[0] == "image" && r.method == "PATCH" -> matchImage(tx(uid, seg[1]), b)
                seg.size == 2 && seg[0] == "image" && r.method == "GET" -> tx(uid, seg[1]).let {
                    mapOf("message" to "Transaction status", "status" to mapOf("polMatch" to (it.pol != null), "polMatchDate" to it.pol.orEmpty(),
                        "passMatch" to (it.pass != null), "passMatchDate" to it.pass.orEmpty())) }
                seg.size == 3 && seg[0] == "info" && seg[1] == "airports" && r.method == "GET" -> Data.airportInfo(seg[2])
                else -> throw Http(404, "No route for $k")
            }
        })
    }

    // ---- tokens: HS256 JWTs with sub (user id), email, iat and exp; the user id is derived from the Google account's e-mail
    private fun now() = System.currentTimeMillis() / 1000
    private fun b64(b: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(b)
    private fun hmac(s: String) = Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(s.toByteArray())
    internal fun sha(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun login(b: J): J {
        val idToken = b.s("idToken") ?: b.s("id_token") ?: throw Http(400, "idToken missing")
        if (b.s("provider")?.equals("google", true) == false) throw Http(400, "Unsupported provider")
        val claims = runCatching { obj(String(Base64.getUrlDecoder().decode(idToken.split('.')[1]))) }.getOrNull()
        if ((claims?.n("exp") ?: Long.MAX_VALUE) < now()) throw Http(400, "idToken expired")
        val email = claims?.s("email") ?: idToken.takeIf { it.matches(Regex("[^@\\s]+@[^@\\s]+")) } ?: throw Http(400, "idToken holds no e-mail")
        val uid = UUID.nameUUIDFromBytes(email.lowercase().toByteArray()).toString()
        emails[uid] = email
        return tokens(uid, UUID.randomUUID().toString().also { refreshTokens[it] = uid })
    }

    private fun refresh(b: J): J {
        val rt = b.s("refreshToken") ?: b.s("refresh_token") ?: throw Http(400, "refreshToken missing")
        return tokens(refreshTokens[rt] ?: throw Http(400, "Unknown refresh token"), rt)
    }

    private fun tokens(uid: String, refresh: String): J {
        val t = now()
        val head = b64(json(mapOf("alg" to "HS256", "typ" to "JWT")).toByteArray()) + "." +
            b64(json(mapOf("sub" to uid, "email" to emails[uid], "iat" to t, "exp" to t + tokenLifetimeSeconds)).toByteArray())
        return mapOf("accessToken" to head + "." + b64(hmac(head)), "refreshToken" to refresh, "tokenType" to "Bearer", "expires" to tokenLifetimeSeconds)
    }

    private fun userOf(auth: String?): String {
        val p = auth?.removePrefix("Bearer ")?.trim()?.split('.') ?: throw Http(401, "Authorization required")
        val c = runCatching {
            if (p.size == 3 && MessageDigest.isEqual(hmac(p[0] + "." + p[1]), Base64.getUrlDecoder().decode(p[2]))) obj(String(Base64.getUrlDecoder().decode(p[1]))) else null
        }.getOrNull() ?: throw Http(401, "Invalid token")
        if ((c.n("exp") ?: 0) <= now()) throw Http(401, "Token expired")
        return c.s("sub") ?: throw Http(401, "Token without subject")
    }

    // ---- users
    private fun stamp() = ISO_MS.format(Instant.now())
    private fun user(uid: String) = users[uid] ?: throw Http(404, "User not found")

    private fun createUser(uid: String, b: J): J {
        if (uid in users) throw Http(409, "User already exists")
        val t = stamp()
        // The app creates the user right after the consent screen, so the biometric consent is recorded with it.
        users[uid] = mutableMapOf("userId" to uid, "sponseeId" to b.s("sponseeId"), "pushNotificationToken" to b.s("pushNotificationToken"),
            "createdAt" to t, "updatedAt" to t, "hasGivenBiometricConsent" to true, "lastBiometricConsentUpdate" to t)
        return msg("User created")
    }

    private fun patchUser(u: MutableMap<String, Any?>, b: J): J {
        (b["hasGivenBiometricConsent"] as? Boolean)?.let { u["hasGivenBiometricConsent"] = it; u["lastBiometricConsentUpdate"] = stamp() }
        for (k in listOf("pushNotificationToken", "normeliaProvisioningToken")) b.s(k)?.let { u[k] = it }
        u["updatedAt"] = stamp()
        return msg("User updated")
    }

    private fun deleteUser(uid: String): J {
        user(uid)
        users.remove(uid)
        txs.values.removeIf { it.user == uid }
        refreshTokens.values.removeIf { it == uid }
        return msg("User deleted")
    }

    // ---- image transactions
    private fun tx(uid: String, id: String) = txs[id]?.takeIf { it.user == uid } ?: throw Http(404, "Unknown transaction")

    // The app only looks at the HTTP status, so a mismatch is answered 422.
    private fun matchImage(t: Tx, b: J): J {
        val type = b.need("checkType")
        if (type != "POL" && type != "PASS") throw Http(422, "checkType must be POL or PASS")
        if (!sameFace(t.selfie, unbase64(b.need("otherImage")))) throw Http(422, "Photos do not match")
        if (type == "POL") t.pol = stamp() else t.pass = stamp()
        return mapOf("message" to "Photos match", "photoMatch" to true)
    }

    // Match rule: the transaction's selfie and the other image (liveness frame or passport chip photo) are decoded with
    // ImageIO (JPEG, PNG, BMP, GIF) and reduced to the mean R, G and B of their central half, where the face is; they match
    // when no channel mean differs by more than 40 (of 255). Bytes that ImageIO cannot decode match only when identical.
    private fun sameFace(a: ByteArray, b: ByteArray): Boolean {
        val x = meanRgb(a)
        val y = meanRgb(b)
        return if (x == null || y == null) a.contentEquals(b) else (0..2).all { abs(x[it] - y[it]) <= 40 }
    }

    private fun meanRgb(b: ByteArray): IntArray? {
        val img = runCatching { ImageIO.read(ByteArrayInputStream(b)) }.getOrNull() ?: return null
        val sum = LongArray(3)
        var n = 0
        for (y in img.height / 4 until img.height * 3 / 4 step maxOf(1, img.height / 128))
            for (x in img.width / 4 until img.width * 3 / 4 step maxOf(1, img.width / 128)) {
                val p = img.getRGB(x, y)
                sum[0] += (p shr 16 and 255).toLong(); sum[1] += (p shr 8 and 255).toLong(); sum[2] += (p and 255).toLong(); n++
            }
        return if (n == 0) null else IntArray(3) { (sum[it] / n).toInt() }
    }

    // ---- credentials: each /verity/issue/* request is checked, then offered to the user's wallet through the agency
    private fun offer(uid: String, name: String, attrs: Map<String, String?>): J =
        mapOf("message" to "Credential offered", "offerId" to Agency.offerCredential(uid, name, attrs.filterValues { it != null } as Map<String, String>))

    // dg1 is the chip's DG1 file in base64 (tag 5F1F inside 61, or the bare 88-character TD3 MRZ); its check digits must hold.
    private fun passport(b: J): Map<String, String?> {
        val text = String(unbase64(b.need("dg1")), Charsets.ISO_8859_1)
        b.need("dg2")
        val sod = b.any("sodBody", "sod") ?: throw Http(422, "sodBody is missing")
        val i = text.indexOf("_\u001F")
        val raw = if (i < 0) text else runCatching {
            var j = i + 2
            val len = text[j].code.let { if (it == 0x81) text[++j].code else it }
            text.substring(j + 1, minOf(text.length, j + 1 + len))
        }.getOrDefault("")
        val m = raw.filter { it in 'A'..'Z' || it in '0'..'9' || it == '<' }
        if (m.length != 88) throw Http(422, "dg1 holds no passport MRZ")
        val l1 = m.substring(0, 44)
        val l2 = m.substring(44)
        fun digit(s: String) = s.mapIndexed { k, c -> (if (c in '0'..'9') c - '0' else if (c in 'A'..'Z') c - 'A' + 10 else 0) * intArrayOf(7, 3, 1)[k % 3] }.sum() % 10
        if (listOf(0 to 9, 13 to 19, 21 to 27).any { (s, e) -> digit(l2.substring(s, e)) != l2[e] - '0' }) throw Http(422, "MRZ check digits do not match")
        val expiry = date(l2.substring(21, 27)) ?: throw Http(422, "Bad expiry date")
        if (expiry.isBefore(LocalDate.now())) throw Http(422, "Passport expired")
        val names = l1.substring(5).split("<<", limit = 2).map { it.replace('<', ' ').trim() }
        return mapOf("dg1" to b.s("dg1"), "dg2" to b.s("dg2"), "sodBody" to sod, "createdAt" to (b.s("createdAt") ?: LocalDate.now().toString()),
            "lastName" to names[0], "givenNames" to names.getOrElse(1) { "" }, "number" to l2.substring(0, 9).trimEnd('<'),
            "nationality" to l2.substring(10, 13).trimEnd('<'), "dateOfBirth" to date(l2.substring(13, 19))?.toString(),
            "gender" to l2.substring(20, 21).replace('<', 'X'), "expiryDate" to expiry.toString(), "issuingCountry" to l1.substring(2, 5).trimEnd('<'))
    }

    private fun mrzPassport(b: J): Map<String, String?> {
        for (k in listOf("number", "nationality", "lastName")) b.need(k)
        date(b.need("dateOfBirth")) ?: throw Http(422, "dateOfBirth is not a date")
        val expiry = date(b.need("expiryDate")) ?: throw Http(422, "expiryDate is not a date")
        if (expiry.isBefore(LocalDate.now())) throw Http(422, "Passport expired")
        return listOf("number", "issuingAuthority", "expiryDate", "nationality", "gender", "givenNames", "lastName", "dateOfBirth",
            "placeOfBirth", "createdAt", "issueDate").associateWith { b.s(it).orEmpty() }
    }

    private fun okToTravel(b: J): Map<String, String?> {
        if (b.s("credentialType") != "okToTravel") throw Http(422, "Unsupported credentialType")
        val d = b.o("credentialData") ?: throw Http(422, "credentialData missing")
        if (d.s("okToTravel") !in setOf("Y", "N", "C")) throw Http(422, "okToTravel must be Y, N or C")
        runCatching { parse(d.need("flightSegments")) }.getOrNull() ?: throw Http(422, "flightSegments is not JSON")
        return d.keys.associateWith { d.s(it) }
    }
}
