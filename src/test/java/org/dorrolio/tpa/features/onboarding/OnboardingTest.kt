/*
 * Drives new-user onboarding and the selfie flow under Robolectric, then checks the screens
 * reached, the data held by ReplacementServer and Agency, and the app's Koin-provided
 * repositories. setUp resets the key store, the server and the agency before each test. tearDown
 * stops Koin and empties the camera's frame queue and picture, which the selfie helpers fill. The
 * consent tests go through SignIn.newUser and consent. The selfie tests go through takeSelfie, and
 * livenessCheck must come after it because it starts on the verify screen takeSelfie ends on. The
 * server helper signs in again on every call and reports a refused call as null. The Suppress lets
 * the file reach members the compiler would otherwise hide from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.features.onboarding

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.StandInCamera
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.dorrolio.device.AndroidKeyStoreStandIn
import org.dorrolio.contactless.base.NORMELIA_ONE_TIME_INFO_NULL_ERROR_CODE
import org.dorrolio.server.ReplacementServer
import org.dorrolio.server.agency.Agency
import org.dorrolio.tpa.R
import org.dorrolio.tpa.SignIn
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.IataTravelPassEncryptedStorage
import org.dorrolio.tpa.components.local.database.AccountDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepository
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.components.repository.profilepicture.model.TransactionStatus
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Every sign-in, Screens.home and server call in this class uses this one address, so the
     * server user the asserts read is the one the app created.
     */
    private val email = "new.traveller@example.com"

    /**
     * Runs before each test so accounts, tokens and agency state from an earlier test are not seen
     * by the next one.
     */
    @Before fun setUp() { AndroidKeyStoreStandIn.reset(); ReplacementServer.start(); ReplacementServer.reset(); Agency.reset() }

    /**
     * stopKoin lets the next test's app start its own context. The camera queue and picture are
     * emptied because takeSelfie and livenessCheck set them.
     */
    @After fun tearDown() { stopKoin(); StandInCamera.frames.clear(); StandInCamera.picture = null }

    /**
     * Holds the pictures the camera is given: straight.png, other.png and one file for each
     * liveness pose.
     */
    private val data = File("src/test/resources/onboarding")

    /** A call to the server as this user (signed in afresh); null when it refuses. */
    private fun server(path: String, method: String = "GET", body: JSONObject? = null): JSONObject? {
        val client = OkHttpClient()
        // A 2xx response becomes its JSON body and any other status becomes null. use closes the
        // response in both cases.
        fun call(rq: Request.Builder) = client.newCall(rq.build()).execute().use { if (it.isSuccessful) JSONObject(it.body!!.string()) else null }
        // A fresh id token for email is sent on every call, so each request carries its own access
        // token.
        val login = JSONObject().put("idToken", SignIn.idToken(email)).put("provider", "google").toString().toRequestBody("application/json".toMediaType())
        // The !! makes a refused login fail the test here. A null from server therefore always
        // means the final call was refused.
        val token = call(Request.Builder().url(ReplacementServer.baseUrl + "itpauth/login").post(login))!!.getString("accessToken")
        // method with a null body sends no body, as the GET callers need. The PATCH callers always
        // pass JSON.
        return call(Request.Builder().url(ReplacementServer.baseUrl + path).header("Authorization", "Bearer $token")
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())))
    }

    /**
     * Null when the server refuses GET user; the unticked-consent test takes this to mean no
     * account was created.
     */
    private fun serverUser() = server("user")?.getJSONObject("user")

    private fun consent(activity: Activity, vararg boxes: Int) {
        // Waits for both the consent destination and its confirm button, so the ticks and the tap
        // never run against a screen whose views are not there yet.
        waitFor("data consent") { destination(activity) == R.id.navigation_data_consent && activity.findViewById<View>(R.id.confirm_button) != null }
        // Only the boxes passed are ticked; the others stay as the screen left them.
        boxes.forEach { activity.findViewById<CheckBox>(it).isChecked = true }
        tap(activity, R.id.confirm_button)
    }

    @Test
    fun allFiveConsentsCreateTheAccountAndSetUpPushAndWalletThenHome() {
        val activity = SignIn.newUser(email)
        consent(activity, R.id.checkbox_biometric, R.id.checkbox_health_data, R.id.checkbox_terms_condition, R.id.checkbox_image_matching, R.id.checkbox_privacy_policy)
        waitFor("home") { destination(activity) == R.id.navigation_home }
        val user = serverUser()!!
        // Waits until Agency holds a push token for this user, so the asserts below run only after
        // the background set-up has reached the agency.
        waitFor("the wallet") { Agency.pushTokens.containsKey(user.getString("userId")) }
        // Task.result throws if the token task has not completed; it is read only after the wait
        // above.
        val push = FirebaseMessaging.getInstance().token.result
        assertEquals(push, serverUser()!!.getString("pushNotificationToken"))
        assertNotNull(serverUser()!!.optJSONObject("normeliaProvisioningToken"))
        // The same push token must also be in the local account row, which is read through
        // Screens.io.
        val stored = Screens.io { GlobalContext.get().get<AccountDao>().getAccountDetails(user.getString("userId")) }!!
        assertEquals(push, stored.pushNotificationToken)
    }

    @Test
    fun anAgencyThatKeepsRefusingTheProvisionTokenEndsTheWalletSetUpWithItsFailure() {
        // Set before sign-in so that the provisioning during onboarding is refused too; onboarding
        // still ends on home.
        Agency.refuseProvisioning = true
        val activity = SignIn.newUser(email)
        consent(activity, R.id.checkbox_biometric, R.id.checkbox_health_data, R.id.checkbox_terms_condition, R.id.checkbox_image_matching, R.id.checkbox_privacy_policy)
        waitFor("home") { destination(activity) == R.id.navigation_home }
        // getNormelia runs off the test thread and its Deferred is polled, so waitFor can keep the
        // app running while the call is in progress.
        val wallet = GlobalScope.async { GlobalContext.get().get<NormeliaRepository>().getNormelia() }
        waitFor("the wallet's answer") { wallet.isCompleted }
        // With provisioning refused the answer must be a Failure carrying
        // NORMELIA_ONE_TIME_INFO_NULL_ERROR_CODE. The cast fails the test if a Success comes back.
        assertEquals(NORMELIA_ONE_TIME_INFO_NULL_ERROR_CODE, (runBlocking { wallet.await() } as Either.Failure).data.code)
        // Once the flag is cleared, a new getNormelia call must succeed, so an earlier failure
        // does not block later set-up.
        Agency.refuseProvisioning = false
        val accepted = GlobalScope.async { GlobalContext.get().get<NormeliaRepository>().getNormelia() }
        waitFor("the wallet once the agency accepts") { accepted.isCompleted }
        assertTrue(runBlocking { accepted.await() } is Either.Success)
    }

    @Test
    fun anUntickedConsentKeepsTheUserOnTheConsentScreenWithoutAnAccount() {
        val activity = SignIn.newUser(email)
        // The privacy-policy box is left out. Confirming must then show the not-accepted dialog,
        // keep the consent screen and create no server user.
        consent(activity, R.id.checkbox_biometric, R.id.checkbox_health_data, R.id.checkbox_terms_condition, R.id.checkbox_image_matching)
        assertEquals(activity.getString(R.string.profile_error_consent_not_accepted_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals(R.id.navigation_data_consent, destination(activity))
        assertNull(serverUser())
    }

    /** Waits while the main looper's clock moves on (camera frames and the liveness pauses are delayed posts). */
    private fun runUntil(what: String, condition: () -> Boolean) {
        // 300 steps of 100 ms advance the looper clock by up to 30 s, and the 20 ms sleeps add up
        // to 6 s of real time before the final assert fails.
        var left = 300
        // The short real sleep lets work on other threads progress between clock steps.
        while (!condition() && left-- > 0) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        // The condition is checked once more, so one that became true on the last step still
        // passes; what names the timeout in the message.
        assertTrue("timed out waiting for $what", condition())
    }

    /**
     * Presses the positive button of the newest dialog, so it must be called right after a tap
     * that shows a confirm alert. Screens.idle lets the click's effects run.
     */
    private fun acceptAlert() { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); Screens.idle() }

    /**
     * Looked up on each call, so it always comes from the Koin context of the current test's app.
     */
    private fun pictures() = GlobalContext.get().get<ProfilePictureRepository>()

    /** An onboarded user takes the selfie from the home banner, with the camera's picture [picture]: on to the verify screen. */
    private fun takeSelfie(picture: String): Activity {
        // Set before Home opens, so the picture is in place by the time the camera screen starts.
        StandInCamera.picture = File(data, picture)
        val activity = Screens.home(email)
        // Granting CAMERA up front lets the camera screen open without a permission request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        waitFor("the banner") { activity.findViewById<View>(R.id.home_home_add_passport).isShown }
        tap(activity, R.id.home_home_add_passport)
        waitFor("set-up") { destination(activity) == R.id.navigation_selfie_walkthrough }
        tap(activity, R.id.profile_setup_get_started)
        waitFor("guidelines") { destination(activity) == R.id.navigation_selfie_guideline }
        tap(activity, R.id.profile_take_picture)
        acceptAlert()
        waitFor("camera") { destination(activity) == R.id.navigation_profile_picture }
        // The capture button, preview and verify steps use runUntil because they wait on delayed
        // main-looper posts.
        runUntil("the capture button") { activity.findViewById<View>(R.id.capture_picture_capture_btn)?.isShown == true }
        tap(activity, R.id.capture_picture_capture_btn)
        runUntil("the preview") { activity.findViewById<View>(R.id.preview_picture_confirm_btn)?.isShown == true }
        tap(activity, R.id.preview_picture_confirm_btn)
        runUntil("verify") { destination(activity) == R.id.navigation_verify_picture }
        return activity
    }

    /** From the verify screen: the camera shows the user's head in each pose, one frame a pose. */
    private fun livenessCheck(activity: Activity) {
        // Five frames are queued in this order, one per pose, before the tap that starts liveness.
        // tearDown clears any that are left.
        StandInCamera.frames.addAll(listOf("left", "right", "up", "down", "straight").map { File(data, "$it.png") })
        tap(activity, R.id.profile_verify_identity)
        acceptAlert()
        waitFor("liveness") { destination(activity) == R.id.navigation_liveness_check }
    }

    @Test
    fun aSelfieFromTheCameraIsStoredEncryptedAndOpensAnImageTransaction() {
        takeSelfie("straight.png")
        val stored = Screens.io { pictures().getProfileImage() } as Either.Success
        // The stored image must match the camera's file byte for byte.
        assertArrayEquals(File(data, "straight.png").readBytes(), stored.data.data)
        // single fails unless exactly one file is under filesDir/encrypted.
        val file = File(Screens.host(SignIn.controller.get()).requireContext().filesDir, "encrypted").listFiles()!!.single()
        // Latin-1 maps each byte to one char, so this checks the first 40 Base64 characters of the
        // image do not appear anywhere in the raw file.
        assertFalse(String(file.readBytes(), Charsets.ISO_8859_1).contains(java.util.Base64.getEncoder().encodeToString(stored.data.data).take(40)))
        assertNotNull(Screens.io { pictures().getProfileImageTransactionId() })
        // A new selfie opens a transaction in which nothing has been matched yet.
        assertEquals(TransactionStatus.BOTH_NOT_MATCHED, Screens.io { pictures().getTransactionStatus() })
    }

    @Test
    fun theLivenessPosesMatchTheSelfieAndLeadToThePassportStep() {
        // The same picture as the straight pose frame, so liveness matches and the flow moves on
        // to capture identity.
        val activity = takeSelfie("straight.png")
        livenessCheck(activity)
        runUntil("capture identity") { destination(activity) == R.id.navigation_capture_identity }
        assertEquals(TransactionStatus.LIVENESS_MATCHED, Screens.io { pictures().getTransactionStatus() })
    }

    @Test
    fun aLivenessFaceThatIsNotTheSelfieSendsTheUserBackToRetakeIt() {
        // other.png is not the face in the pose frames, so liveness fails, the
        // unsuccessful-verification dialog shows and the status stays BOTH_NOT_MATCHED.
        val activity = takeSelfie("other.png")
        livenessCheck(activity)
        runUntil("back to the guidelines") { destination(activity) == R.id.navigation_selfie_guideline }
        assertEquals(activity.getString(R.string.profile_unsuccessful_verification_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals(TransactionStatus.BOTH_NOT_MATCHED, Screens.io { pictures().getTransactionStatus() })
    }

    @Test
    fun theSelfieBannerResumesAtTheStepThatTheStoredTransactionStillMisses() {
        val activity = Screens.home(email)
        // Taps the banner and returns where it leads. It waits until a new primary navigation
        // fragment with a view has replaced the one from before the tap, and the destination is no
        // longer the onboarding start destination.
        fun route(): Int? {
            waitFor("the banner") { activity.findViewById<View>(R.id.home_home_add_passport)?.isShown == true }
            val before = Screens.host(activity).childFragmentManager.primaryNavigationFragment
            tap(activity, R.id.home_home_add_passport)
            waitFor("the step") { Screens.host(activity).childFragmentManager.primaryNavigationFragment.let { it !== before && it?.view != null } &&
                destination(activity) != R.id.navigation_onboarding_start_destination }
            return destination(activity)
        }
        // With no selfie stored, the banner starts at the walkthrough.
        assertEquals(R.id.navigation_selfie_walkthrough, route())
        // Back to home, so the next route call finds the banner again.
        Screens.back(activity)
        // The temp copy of straight.png is the file that gets saved.
        val picture = File.createTempFile("selfie", ".png").also { File(data, "straight.png").copyTo(it, true) }
        // Saving opens a transaction. The file held in encrypted storage under the server userId
        // is also removed before the next route.
        Screens.io { assertTrue(pictures().saveProfileImage(picture)); GlobalContext.get().get<IataTravelPassEncryptedStorage>().removeFile(serverUser()!!.getString("userId")) }
        // With a selfie and an open transaction, the banner resumes at liveness.
        assertEquals(R.id.navigation_liveness_check, route())
        Screens.back(activity)
        // The transaction opened by the save; the PATCH calls below mark its checks on the server.
        val tx = Screens.io { pictures().getProfileImageTransactionId() }!!
        // PATCHes image/tx with a check type and straight.png as Base64; assertNotNull fails if
        // the server refuses.
        fun match(type: String) = assertNotNull(server("image/$tx", "PATCH", JSONObject().put("checkType", type)
            .put("otherImage", java.util.Base64.getEncoder().encodeToString(File(data, "straight.png").readBytes()))))
        // After POL is matched the banner leads home, and the app still holds the same transaction
        // id.
        match("POL")
        assertEquals(R.id.navigation_home, route())
        assertEquals(tx, Screens.io { pictures().getProfileImageTransactionId() })
        // After PASS is matched the banner also leads home, and the app no longer holds a
        // transaction id.
        match("PASS")
        assertEquals(R.id.navigation_home, route())
        assertNull(Screens.io { pictures().getProfileImageTransactionId() })
    }
}
