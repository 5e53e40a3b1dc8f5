/*
 * Runs each group of IataSdk calls end to end against ReplacementServer under Robolectric: auth,
 * user, image, info, flights, verity, rules, URL data, the 401 retry and the unreachable-server
 * error. Every test goes through the call/ok helpers, which pass a Callback and pump the main
 * looper until it fires, while code() pulls the error code out of the expected failures. setUp
 * rebuilds the app, clears the server and Agency state and installs provider as the app's
 * background token provider. As a result, protected calls read whatever token login() stored
 * through the app's LoginHandler, so most tests log in first.
 */
package org.dorrolio.contactless

import com.auth0.android.jwt.JWT
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.util.Base64
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.base.SdkTokenProvider
import org.dorrolio.contactless.services.flights.itinerary.model.Journey
import org.dorrolio.contactless.services.flights.itinerary.request.ItineraryDetailsRequest
import org.dorrolio.contactless.services.image.profileimagehash.request.ProfileImageHashRequest
import org.dorrolio.contactless.services.image.transactionstatus.request.TransactionStatusRequest
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ImageType
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ProfileImageTransactionRequest
import org.dorrolio.contactless.services.info.airports.request.AirportInformationRequest
import org.dorrolio.contactless.services.oauth.model.AuthRequestBody
import org.dorrolio.contactless.services.oauth.model.AuthTokenRefreshBody
import org.dorrolio.contactless.services.rules.travelrequirements.request.TravelRequirementRequest
import org.dorrolio.contactless.services.rules.travelrequirements.request.TravelRequirementSegment
import org.dorrolio.contactless.services.rules.travelrequirements.request.TravelRequirementsPassengerInfo
import org.dorrolio.contactless.services.user.createuser.request.CreateUserRequest
import org.dorrolio.contactless.services.user.updateinformation.request.PatchUserInformationRequest
import org.dorrolio.contactless.services.verity.test.TestCertificateRequest
import org.dorrolio.server.ReplacementServer
import org.dorrolio.server.agency.Agency
import org.dorrolio.tpa.TestApp
import org.dorrolio.tpa.app.TokenProvider
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.oauth.AccessTokenResponse
import org.dorrolio.tpa.components.repository.oauth.AuthCredentialsManager
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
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

/** The SDK's calls per group, through IataSdk as the app creates it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class IataSdkTest {
    /**
     * The server starts once for the whole class, and each test only resets it, so a test that
     * stops the server must start it again.
     */
    companion object {
        @JvmStatic @BeforeClass fun server() { ReplacementServer.start() }
    }

    /**
     * This is a getter rather than a stored value, so IataSdk.instance is read on every use and
     * follows the app that setUp builds for each test.
     */
    private val sdk get() = IataSdk.instance
    /**
     * Counts provider.getToken calls; the retry test zeroes it after login and then expects
     * exactly one read.
     */
    private var asked = 0

    // Reads the token as the app's background worker does (BackgroundBaseWorker), through the app's AuthCredentialsManager.
    private val provider = object : SdkTokenProvider {
        // runBlocking lets the blocking getToken wait for the credentials manager; any result
        // other than Either.Success, such as before login, falls back to an empty token.
        override fun getToken(): String = runBlocking {
            asked++
            (GlobalContext.get().get<AuthCredentialsManager>().getAccessTokenResponse() as? Either.Success)?.data?.accessToken ?: ""
        }
    }

    /**
     * The order matters: the app comes first so Koin exists, then the server and agency lose the
     * previous test's users, and the WeakReference stays reachable only because provider is a
     * field of this test.
     */
    @Before fun setUp() { TestApp.device(); ReplacementServer.reset(); Agency.reset(); TokenProvider.backgroundTokenProvider = WeakReference(provider) }
    /**
     * Dropping the provider and stopping Koin lets the next setUp start a fresh Koin context
     * without clashing with this one.
     */
    @After fun tearDown() { TokenProvider.backgroundTokenProvider = null; stopKoin() }

    /**
     * The cast to Failure means an unexpected success fails the test with ClassCastException; for
     * example, an unknown refresh token yields 400 here.
     */
    private fun <T> code(f: (Callback<T>) -> Unit) = (call(f) as ApiResponse.Failure).error.code

    // Logs in through the SDK and hands the token to the app as its login screen does (LoginHandler.login).
    private fun login(email: String = "jane.doe@example.com"): String {
        val t = ok { sdk.loginUser(AuthRequestBody(email, "client", "google"), it) }
        // The token's JWT subject is the user id; !! fails the test if the server issued a token
        // without one.
        val uid = JWT(t.accessToken).subject!!
        // Mirrors the login screen: a missing refresh token becomes an empty one and the current
        // time is passed as the last argument.
        GlobalContext.get().get<LoginHandler>().login(AccessTokenResponse(t.accessToken, t.refreshToken ?: "", t.tokenType, t.expires, Date()), uid)
        return uid
    }

    /**
     * Builds a base64 64×64 JPEG filled with one colour, so images differ only in colour; the
     * image test relies on two near skin tones matching and blue not.
     */
    private fun jpeg(c: Color) = ByteArrayOutputStream().also { o ->
        ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply { createGraphics().apply { color = c; fillRect(0, 0, 64, 64) } }, "jpg", o)
    }.toByteArray().let { Base64.getEncoder().encodeToString(it) }

    @Test fun authLoginGivesATokenForTheAccountAndRefreshKeepsTheUser() {
        // The mixed-case email must come back unchanged in the token's email claim.
        val t = ok { sdk.loginUser(AuthRequestBody("Ann@Example.com", "client", "google"), it) }
        assertEquals("Ann@Example.com", JWT(t.accessToken).getClaim("email").asString())
        val r = ok { sdk.refreshToken(AuthTokenRefreshBody("client", t.refreshToken!!), it) }
        assertEquals(JWT(t.accessToken).subject, JWT(r.accessToken).subject)
        assertEquals(400, code { sdk.refreshToken(AuthTokenRefreshBody("client", "unknown"), it) })
    }

    @Test fun userIsCreatedReadPatchedAndDeleted() {
        val uid = login()
        // Being logged in is not enough: details are 404 until createUser, and they are 404 again
        // after deleteUserInformation.
        assertEquals(404, code { sdk.getUserDetails(it) })
        ok { sdk.createUser(CreateUserRequest("sponsee-1", "push-1"), it) }
        ok { sdk.patchUserInformation(PatchUserInformationRequest(hasGivenBiometricConsent = false, pushNotificationToken = "push-2"), it) }
        val u = ok { sdk.getUserDetails(it) }.user
        // The patch must replace the push token given at creation ("push-1" becomes "push-2") and
        // set consent to false, while userId equals the token subject.
        assertEquals(listOf(uid, "sponsee-1", "push-2", false), listOf(u.userId, u.sponseeId, u.pushNotificationToken, u.hasGivenBiometricConsent))
        ok { sdk.deleteUserInformation(it) }
        assertEquals(404, code { sdk.getUserDetails(it) })
    }

    @Test fun imageMatchesTheSelfieAgainstThePassportPhotoOnly() {
        login()
        val selfie = jpeg(Color(200, 150, 120))
        // The transaction id from the hash call ties the later verify and status calls to this
        // selfie.
        val tx = ok { sdk.getUserProfileHash(ProfileImageHashRequest(selfie), it) }.transactionId
        assertTrue(ok { sdk.verifyImageWithUserProfileImage(ProfileImageTransactionRequest(selfie, jpeg(Color(205, 148, 125)), tx, ImageType.PASS), it) }.photoMatch)
        // A blue image sent as POL is expected to fail with 422, so afterwards the status shows
        // passMatch true and polMatch false.
        assertEquals(422, code { sdk.verifyImageWithUserProfileImage(ProfileImageTransactionRequest(selfie, jpeg(Color.BLUE), tx, ImageType.POL), it) })
        val s = ok { sdk.getTransactionStatus(TransactionStatusRequest(tx), it) }.status
        assertEquals(listOf(true, false), listOf(s.passMatch, s.polMatch))
    }

    @Test fun infoGivesTheCountriesOfTheRouteAirports() {
        login()
        // The codes go in as one comma-separated string, and the results must come back in the
        // same order with their country codes.
        val d = ok { sdk.getAirportInformation(AirportInformationRequest("LHR,JFK"), it) }.data
        assertEquals(listOf("LHR" to "GB", "JFK" to "US"), d.map { it.iataLocation.code to it.country.countryCode })
        assertTrue(ok { sdk.getFaqs(it) }.faqs!!.isNotEmpty())
    }

    @Test fun flightFindsTheBookingOfThePassengerWithItsOperatingCarrier() {
        login()
        // Five days ahead at midnight UTC, in the ISO form the request takes.
        val date = LocalDate.now().plusDays(5).toString() + "T00:00:00Z"
        val i = ok { sdk.getItineraryDetails(ItineraryDetailsRequest("ZX", "AS4K7P", "JANE", "DOE", date), it) }.itineraryList.single()
        assertEquals(listOf("YYZ", "LHR", "CDG", "LHR"), i.flightSegments.map { it.airports.origin.code })
        // The second segment's operating carrier differs from the marketing code "ZX" used for the
        // lookup.
        assertEquals("ZM" to "5902", i.flightSegments[1].carriers.operating.let { it.code to it.flightNumber })
        // A passenger name that does not match the booking gives a 500 failure rather than an
        // empty itinerary list.
        assertEquals(500, code { sdk.getItineraryDetails(ItineraryDetailsRequest("ZX", "AS4K7P", "ANNA", "SMITH", date), it) })
    }

    @Test fun verityReadsTheTestCertificateOfTheQrCode() {
        login()
        val qr = "HC1:fn=Doe;gn=Jane;dob=1990-04-01;tt=PCR;sc=2026-12-15T08:00:00Z;tr=260415000;co=GB"
        // The QR text goes in with a country code, and the parsed certificate must expose name,
        // birth date, a single test result and the validation flag.
        val r = ok { sdk.fetchTestFromQR(TestCertificateRequest(qr, "GB"), it) }
        assertEquals(listOf("Doe", "1990-04-01", "Negative", true), listOf(r.name?.fullName, r.dateOfBirth, r.testData?.single()?.testResult, r.isCertificateValidated))
    }

    @Test fun rulesFlagAPassportThatExpiresTooEarly() {
        login()
        // Arrival in LHR is 2027-01-11, and the passport below expires 2027-03-01, less than two
        // months later.
        val seg = TravelRequirementSegment(Journey("J1", 1, 1), "S1", "871", "YYZ", "Toronto", "LHR", "London", "2027-01-10T21:30:00", "2027-01-11T09:45:00", "ZX")
        val r = ok { sdk.getTravelRequirements(TravelRequirementRequest(TravelRequirementsPassengerInfo("CAN", "1990-04-01", "2027-03-01"), listOf(seg)), it) }
        val req = r.travelRequirements.single()
        assertEquals("LHR" to "Entry to the United Kingdom", req.airportCode to req.header)
        // The expiry date must appear in the requirement text, flagged as too early.
        assertTrue(req.requirements.first().texts.single().text.contains("2027-03-01, which is too early"))
    }

    @Test fun urlDataReadsTheVerifierInvitation() {
        // No login here: reading a verifier invitation URL succeeds without a stored token.
        val url = ReplacementServer.createVerifierInvite("Example Airport", listOf("givenNames", "lastName"), "boarding check")
        val d = ok { sdk.getDataFromUrl(url, it) }
        assertEquals(listOf("Example Airport", "boarding check"), listOf(d.label, d.requestType))
    }

    @Test fun aProtectedCallIsRetriedWithTheAppsTokenAfter401() {
        // Before login the provider yields no usable token, so the call ends in 401.
        assertEquals(401, code { sdk.getFaqs(it) })
        login()
        // Reset after login so that reads made by the login itself are not counted.
        asked = 0
        ok { sdk.getFaqs(it) }
        assertEquals(1, asked)
    }

    /**
     * A stopped server must surface as error code 998 rather than as an HTTP status.
     */
    @Test fun anUnreachableServerGives998() {
        val url = ReplacementServer.baseUrl
        ReplacementServer.stop()
        try {
            assertEquals(998, code { sdk.loginUser(AuthRequestBody("jane.doe@example.com", "client", "google"), it) })
        } finally {
            // Runs in finally so the class keeps a server for later tests even if the assertion
            // fails; start() must return the same base URL.
            assertEquals(url, ReplacementServer.start())
        }
    }
}
