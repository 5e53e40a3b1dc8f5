/*
 * Drives the share flow under Robolectric against a ReplacementServer started once for the class.
 * The flows are scanning QR codes on the home screen, and accepting or declining a pending share
 * request. home stores a passport and a matched selfie, creates a connection, issues the MRZ
 * passport credential, and can seed one pending share record. It then reopens the app on home.
 * scan feeds a generated QR image to StandInCamera and taps connect, while pending opens a seeded
 * request from home. tearDown empties the camera frames and resets the biometric shadow and Koin,
 * so each test builds its app state again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.features.share

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import androidx.camera.core.StandInCamera
import org.dorrolio.server.ReplacementServer
import org.dorrolio.server.agency.Agency
import org.dorrolio.tpa.R
import org.dorrolio.tpa.SignIn
import org.dorrolio.tpa.app.flights.usecase.BusinessLogicFromHealthWorker
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.app.usecase.CreateNormeliaConnectionUseCase
import org.dorrolio.tpa.app.usecase.credential.passport.MrzPassportIssueCredentialsUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialInfoParams
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo
import org.dorrolio.tpa.components.repository.normelia.credentials.MRZPassportRequestData
import org.dorrolio.tpa.core.models.ShareStatus
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    companion object {
        @JvmStatic @BeforeClass fun server() { ReplacementServer.start() }
    }

    @After
    fun tearDown() { StandInCamera.frames = ArrayList(); ShadowBiometricPrompt.reset(); stopKoin() }

    /**
     * This is a getter, so GlobalContext is read on each access. tearDown stops Koin after every
     * test, so a stored reference would point at a stopped container.
     */
    private val koin get() = GlobalContext.get()

    // Home of a user with a passport, a selfie and the MRZ passport credential in the wallet; [invite] makes a pending share.
    private fun home(invite: (() -> String)? = null): Activity {
        Screens.home()
        val mrz = SignIn.storePassport()
        Screens.io {
            Screens.storeMatchedSelfie()
            val c = koin.get<CreateNormeliaConnectionUseCase>().createConnection()
            // The failing Either is put in the assertion message, so a setup failure shows its
            // cause.
            assertTrue("$c", c is Either.Success)
            // Only the document number comes from the stored passport; every other field is fixed.
            // The given names "ANN" are what the accepted share later expects to find in the
            // proof.
            val r = koin.get<MrzPassportIssueCredentialsUseCase>().issueMRZPassportCredentials(MRZPassportRequestData(mrz.documentNumber!!,
                "GBR", "2030-01-01", "GBR", "F", "ANN", "SMITH", "1990-01-01"))
            assertTrue("$r", r is Either.Success)
            // invite() is called only here, inside the io block. The record's ids "ABC123", "J1"
            // and "A0" are the ones status() looks up, and it starts as ShareStatus.DEFAULT.
            if (invite != null) koin.get<ShareCredentialsRepository>().set(listOf(
                ShareCredentialRepositoryInfo("A0", "ABC123", invite(), "J1", "AIRPORT", ShareStatus.DEFAULT, null, null, "2099-01-01T10:00:00", null)))
        }
        val activity = Screens.reopen()
        waitFor("home with the name") { destination(activity) == R.id.navigation_home && activity.findViewById<View>(R.id.home_home_name).isShown }
        return activity
    }

    private fun qr(text: String) = File.createTempFile("qrcode", ".png").also { f ->
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0)
        val img = BufferedImage(m.width * 3, m.height * 3, BufferedImage.TYPE_INT_RGB)
        // Each module becomes a 3x3 pixel block; for example, pixel (7, 4) reads module (2, 1).
        // Dark modules are black (0) and light ones are white.
        for (x in 0 until img.width) for (y in 0 until img.height) img.setRGB(x, y, if (m[x / 3, y / 3]) 0 else 0xFFFFFF)
        ImageIO.write(img, "png", f)
    }

    private fun scan(activity: Activity, text: String) {
        // The list is replaced by this single file, which StandInCamera feeds in a loop while the
        // scanner is bound.
        StandInCamera.frames = arrayListOf(qr(text))
        tap(activity, R.id.home_home_connect)
    }

    /**
     * The !! and the cast fail the test if the latest dialog is not an AlertDialog with a message
     * view.
     */
    private fun message() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aScannedLabQrOpensTheShareScreenAndOtherQrsAreRefused() {
        val activity = home()
        // Only this test grants the camera permission, because only this test scans.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // A link that is not an invitation must give the scan error and leave the app on home.
        scan(activity, "https://example.com/not-an-invitation")
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.qr_scan_error_body), message())
        assertEquals(R.id.navigation_home, destination(activity))
        ShadowDialog.getLatestDialog().dismiss()

        // An invitation from an agency, with no requested fields, is also refused, this time with
        // the download error.
        scan(activity, ReplacementServer.storeInvite(Agency.createInvitation("Example Airport", emptyList())))
        waitFor("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.share_share_credentials_error_downloading_data_desc), message())
        ShadowDialog.getLatestDialog().dismiss()
        Screens.back(activity)

        val invite = ReplacementServer.labInvite("Example Test Lab")
        scan(activity, invite)
        waitFor("the share screen") { destination(activity) == R.id.navigation_share_share_credentials }
        // single() fails unless the navigation argument array holds exactly one
        // ShareCredentialsNavArg, and its short invite URL must be the scanned invite.
        assertEquals(invite, Screens.host(activity).navController.currentBackStackEntry!!.arguments!!.getParcelableArray("shareCredentialsArray")!!
            .map { (it as ShareCredentialsNavArg).shortInviteUrl }.single())
        // The requested fields fill in after navigation, so the test waits for them before
        // checking the request text.
        waitFor("the request") { activity.text(R.id.share_share_credentials_requested_fields).isNotEmpty() }
        assertEquals("The lab Example Test Lab asks you to share the following information:", activity.text(R.id.share_share_credentials_request_text))
    }

    @Test
    fun aPendingShareSendsTheStoredValuesAndIsMarkedShared() {
        val activity = pending { ReplacementServer.createVerifierInvite("Example Airport", listOf("givenNames", "number"), "ready to fly status") }
        assertEquals("Example Airport asks you to share the following information for your flight:", activity.text(R.id.share_share_credentials_request_text))
        // The requested attributes are shown one per line, by label, in the order they were
        // requested.
        assertEquals("Given names\nPassport number", activity.text(R.id.share_share_credentials_requested_fields))
        tap(activity, R.id.share_share_credentials_share_data_button)
        waitFor("the confirmation", 20_000) { destination(activity) == R.id.navigation_share_share_confirmation }
        assertEquals("Your information has been shared with Example Airport.", activity.text(R.id.share_share_confirmation_confirm_text))
        // Keys starting with "_" are dropped, so only the two requested attributes are compared.
        // Their values come from the credential issued in home.
        assertEquals(mapOf("givenNames" to "ANN", "number" to "P1234567"), Agency.receivedProofs.single().filterKeys { !it.startsWith("_") })
        assertEquals(ShareStatus.SHARED, status())
    }

    @Test
    fun aDeclinedShareRejectsTheRequestAndCancelsTheHealthReminder() {
        val activity = pending { ReplacementServer.createVerifierInvite("Example Airport", listOf("number"), "ready to fly status") }
        val wm = koin.get<WorkManager>()
        // The two-hour initial delay keeps the tagged reminder waiting when the decline cancels
        // it. The check below expects exactly one such work item, in the CANCELLED state.
        wm.enqueue(OneTimeWorkRequestBuilder<BusinessLogicFromHealthWorker>().addTag("BusinessLogicFromHealthWorker").setInitialDelay(2, TimeUnit.HOURS).build())
        tap(activity, R.id.share_share_credentials_do_not_share_secondary_button)
        waitFor("home") { destination(activity) == R.id.navigation_home }
        assertEquals(listOf(WorkInfo.State.CANCELLED), wm.getWorkInfosByTag("BusinessLogicFromHealthWorker").get().map { it.state })
        assertTrue(Agency.receivedProofs.isEmpty())
        // A decline sends one rejection and no proof, and the stored record keeps
        // ShareStatus.DEFAULT.
        assertEquals(1, Agency.rejectedRequests.size)
        assertEquals(ShareStatus.DEFAULT, status())
    }

    private fun pending(invite: () -> String): Activity = home(invite).also { activity ->
        waitFor("the pending share") { activity.findViewById<View>(R.id.home_home_share_proof_requests).isShown }
        tap(activity, R.id.home_home_share_proof_requests)
        // The safe calls cover the moment before the share screen's view exists.
        waitFor("the request") { activity.findViewById<TextView>(R.id.share_share_credentials_requested_fields)?.text?.isNotEmpty() == true }
    }

    /**
     * The cast throws if the repository read fails, and single() requires exactly the one record
     * seeded in home.
     */
    private fun status() = (Screens.io { koin.get<ShareCredentialsRepository>().get(ShareCredentialInfoParams("ABC123", "J1", "A0")) } as Either.Success).data.single().shareStatus
}
