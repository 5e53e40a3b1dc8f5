/*
 * Runs the wallet side of IataSdk against ReplacementServer, with Agency recording what the wallet
 * sends back: provisioning, the agent push token, connections, credential offers and proof
 * requests. A test first builds a wallet by logging in, mapping the server's provisioning token
 * through the app's mapper and calling initConnectMeVcx with the app's NormeliaConfig. Connections
 * come from invite URLs, and credentials are issued on the server and then picked up with
 * checkCredentialOffers and accepted. Push tokens, proofs and rejections end up in Agency's
 * records, which the assertions read; setup and teardown match IataSdkTest.
 */
package org.dorrolio.contactless

import android.app.Application
import com.auth0.android.jwt.JWT
import java.io.File
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.util.Date
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.base.SdkTokenProvider
import org.dorrolio.contactless.services.normelia.config.model.NormeliaConfig
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.contactless.services.normelia.connections.model.NormeliaAgency
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.contactless.services.normelia.domain.ConnectionCreateResult
import org.dorrolio.contactless.services.oauth.model.AuthRequestBody
import org.dorrolio.contactless.services.verity.issuecredential.request.MRZPassportCredentialRequest
import org.dorrolio.server.ReplacementServer
import org.dorrolio.server.agency.Agency
import org.dorrolio.tpa.TestApp
import org.dorrolio.tpa.app.TokenProvider
import org.dorrolio.tpa.app.normelia.usecase.NormeliaConfigUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.R
import org.dorrolio.tpa.components.repository.normelia.provision.NormeliaProvisionTokenRepositoryMapper
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse
import org.dorrolio.tpa.components.repository.oauth.AuthCredentialsManager
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The credential wallet through IataSdk as the app creates it, with the replacement server as its agency. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Started once for the class and reset before each test.
     */
    companion object {
        @JvmStatic @BeforeClass fun server() { ReplacementServer.start() }
    }

    /**
     * Read on every use, so it follows the app built in setUp.
     */
    private val sdk get() = IataSdk.instance
    /**
     * Set in setUp from TestApp.device; used for filesDir and the agency strings.
     */
    private lateinit var app: Application
    /**
     * Reads the app's stored access token, falling back to an empty one before login.
     */
    private val provider = object : SdkTokenProvider {
        override fun getToken(): String = runBlocking {
            (GlobalContext.get().get<AuthCredentialsManager>().getAccessTokenResponse() as? Either.Success)?.data?.accessToken ?: ""
        }
    }

    @Before fun setUp() { app = TestApp.device(); ReplacementServer.reset(); Agency.reset(); TokenProvider.backgroundTokenProvider = WeakReference(provider) }
    @After fun tearDown() { TokenProvider.backgroundTokenProvider = null; stopKoin() }


    /**
     * Logs in through the SDK and hands the token to LoginHandler, returning the JWT subject as
     * the user id.
     */
    private fun login(): String {
        val t = ok { sdk.loginUser(AuthRequestBody("jane.doe@example.com", "client", "google"), it) }
        val uid = JWT(t.accessToken).subject!!
        GlobalContext.get().get<LoginHandler>().login(AccessTokenResponse(t.accessToken, t.refreshToken ?: "", t.tokenType, t.expires, Date()), uid)
        return uid
    }

    // The app's NormeliaConfig (its Koin use case), with the agency from the strings as NormeliaRepositoryImpl.createConfig sets it.
    private fun config(token: String, key: String): NormeliaConfig =
        GlobalContext.get().get<NormeliaConfigUseCase>().getNormeliaConfig(token, key, File(app.filesDir, "wallet").path).apply {
            // apply changes the returned config in place, so the agency taken from resources is
            // what initConnectMeVcx receives.
            agency = NormeliaAgency(app.getString(R.string.agency_url), app.getString(R.string.agency_did), app.getString(R.string.agency_ver_key))
        }

    /**
     * Fetches the provisioning token through the SDK and maps it with the app's mapper; value is
     * what the config gets.
     */
    private fun provisionToken() = GlobalContext.get().get<NormeliaProvisionTokenRepositoryMapper>()
        .map(ok { sdk.getProvisioningToken(it) }).value

    /**
     * Set by wallet() to the logged-in user, so push-token assertions can key Agency.pushTokens by
     * it.
     */
    private var uid = ""

    /**
     * A random key by default gives each wallet its own key; tests that reuse a wallet pass the
     * key back in.
     */
    private fun wallet(key: String = UUID.randomUUID().toString()): String {
        uid = login()
        ok<Unit> { sdk.initConnectMeVcx(config(provisionToken(), key), it) }
        return key
    }

    /**
     * Existing connections go in serialized, so an invite already connected comes back as REDIRECT
     * instead of SUCCESS.
     */
    private fun connect(invite: String, existing: List<Connection> = emptyList()) =
        ok<ConnectionCreateResult> { sdk.createConnection(invite, existing.map { c -> c.serialized }, it) }

    /**
     * Connects to the server's own verifier invite; the cast fails the test if the result is not
     * SUCCESS.
     */
    private fun iataConnection() = (connect(ok { sdk.createVerifierInvite(it) }.inviteURL) as ConnectionCreateResult.SUCCESS).connection

    /**
     * Issues an MRZ passport that expires five years from today and is issued today; only the
     * number varies between calls.
     */
    private fun issueMrzPassport(number: String) = ok<Unit> { sdk.issueMRZPassportCredential(MRZPassportCredentialRequest(number, "UTO",
        LocalDate.now().plusYears(5).toString(), "UTO", "F", "JANE", "DOE", "1990-01-02", "ZENITH", LocalDate.now().toString(), "2020-01-01"), it) }

    // Returns the stored credential's id as the app reads it (data.holder_sm.state.Finished.cred_id).
    private fun passport(connection: Connection, number: String = "P1234567"): String {
        issueMrzPassport(number)
        // single() requires exactly one pending offer on the connection.
        val offer = ok { sdk.checkCredentialOffers(listOf(connection), emptyList(), it) }.single()
        // Reads the credential id from the accepted credential's serialized state, under
        // data.holder_sm.state.Finished.cred_id.
        return JSONObject(ok { sdk.acceptCredentialOffer(connection, offer, it) }.serialized).getJSONObject("data")
            .getJSONObject("holder_sm").getJSONObject("state").getJSONObject("Finished").getString("cred_id")
    }

    @Test fun walletIsProvisionedWithTheServersTokenAndKeptOnTheDevice() {
        val key = wallet()
        // Provisioning must leave exactly one entry under filesDir/connectme.
        assertEquals(1, File(app.filesDir, "connectme").listFiles()!!.size)
        // A second init with the same key but an empty token still succeeds.
        ok<Unit> { sdk.initConnectMeVcx(config("", key), it) }
        val refused = call<Unit> { sdk.initConnectMeVcx(config("{\"id\":\"unknown\"}", UUID.randomUUID().toString()), it) }
        // A fresh key with a token id the server does not know is refused with code 101.
        assertEquals(101, (refused as ApiResponse.Failure).error.code)
    }

    @Test fun agentTokenUpdateReachesTheUsersAgent() {
        wallet()
        ok<Unit> { sdk.sendTokenToUpdateAgentInfoOnConnectMeVcx("push-id", "push-token", it) }
        // Agency must hold exactly one entry, keyed by the logged-in user with the id and token
        // pair.
        assertEquals(mapOf(uid to ("push-id" to "push-token")), Agency.pushTokens)
    }

    @Test fun connectionIsMadeFromTheServersShortInviteUrlAndFoundAgain() {
        wallet()
        val connection = iataConnection()
        assertEquals("IATA", connection.name)
        // The connection's pwDid must match pw_did in its serialized JSON.
        assertEquals(connection.pwDid, JSONObject(connection.serialized).getString("pw_did"))
        val again = connect(ok { sdk.createVerifierInvite(it) }.inviteURL, listOf(connection))
        // Connecting again with the earlier connection listed must give REDIRECT to that
        // connection, equal to it except for the id.
        assertEquals(ConnectionCreateResult.REDIRECT(connection.copy(id = (again as ConnectionCreateResult.REDIRECT).connection.id)), again)
    }

    @Test fun issuedCredentialOfferComesBackAndIsAcceptedWithItsAttributes() {
        wallet()
        val connection = iataConnection()
        issueMrzPassport("P1234567")
        // Issuing on the server makes one offer appear on the connection, named after the
        // credential and carrying the passport number as an attribute.
        val offer = ok { sdk.checkCredentialOffers(listOf(connection), emptyList(), it) }.single()
        assertEquals("MRZ Passport Credential", offer.name)
        assertEquals("P1234567", JSONObject(offer.attributes).getString("number"))
        val accepted = ok { sdk.acceptCredentialOffer(connection, offer, it) }
        assertEquals(true, accepted.accepted)
        assertTrue(JSONObject(accepted.serialized).getJSONObject("data").getJSONObject("holder_sm").getJSONObject("state").has("Finished"))
        // Once the accepted credential is passed in as already held, no offers remain for the
        // connection.
        assertEquals(0, ok<List<CredentialOffer>> { sdk.checkCredentialOffers(listOf(connection), listOf(accepted), it) }.size)
    }

    @Test fun proofRequestIsAnsweredWithTheStoredCredentialValues() {
        wallet()
        passport(iataConnection())
        // The invite asks for givenNames and number, which the passport credential stored above
        // provides.
        val data = ok { sdk.getDataFromUrl(ReplacementServer.createVerifierInvite("Airport", listOf("givenNames", "number")), it) }
        val verifier = (connect(data.inviteURL!!) as ConnectionCreateResult.SUCCESS).connection
        // With null as the credential choice, the proof still draws its values from the stored
        // passport.
        val answered = ok { sdk.acceptProofRequest(null, data.proofRequest, verifier, it) }
        assertEquals(true, answered.accepted)
        // Agency gets exactly one proof holding the requested values plus the requester label and
        // the request's thread id.
        assertEquals(mapOf("givenNames" to "JANE", "number" to "P1234567", "_requester" to "Airport", "_thread_id" to data.proofRequest.threadId),
            Agency.receivedProofs.single())
    }

    @Test fun proofRequestSharesTheChosenCredentialAmongSeveral() {
        wallet()
        val connection = iataConnection()
        val chosen = passport(connection, "P1111111")
        passport(connection, "P2222222")
        val data = ok { sdk.getDataFromUrl(ReplacementServer.createVerifierInvite("Airport", listOf("number")), it) }
        val verifier = (connect(data.inviteURL!!) as ConnectionCreateResult.SUCCESS).connection
        // Passing the id of the first of two stored passports must make the proof share that one's
        // number, not the later one's.
        ok { sdk.acceptProofRequest(chosen, data.proofRequest, verifier, it) }
        assertEquals("P1111111", Agency.receivedProofs.single()["number"])
    }

    @Test fun rejectedProofRequestIsRecorded() {
        wallet()
        val data = ok { sdk.getDataFromUrl(ReplacementServer.createVerifierInvite("Airport", listOf("number")), it) }
        val verifier = (connect(data.inviteURL!!) as ConnectionCreateResult.SUCCESS).connection
        // Rejecting yields accepted false, and Agency records the request's thread id as the only
        // rejection.
        assertEquals(false, ok { sdk.rejectProofRequest(data.proofRequest, verifier, it) }.accepted)
        assertEquals(listOf(data.proofRequest.threadId), Agency.rejectedRequests)
    }
}
