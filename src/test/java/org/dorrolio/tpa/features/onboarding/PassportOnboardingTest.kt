/*
 * Tests the passport step reached from Home's add-passport banner by handing the app reader
 * results that the test builds itself. pageScan builds MRZ results from a frame, and chipRead
 * builds chip results for the same MRZ. scanPassport stores a matched selfie, reopens Home, opens
 * the MRZ screen and passes pageScan's results to that screen's reader. readChip then walks the
 * NFC screens and gives chip results to the scan view model. Both helpers reach private members by
 * reflection, so renaming liveRegulaMrz or getPassportDetails breaks them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.features.onboarding

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.nfc.NfcAdapter
import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralnevio.core.NativeWrapper
import com.ralnevio.core.PassportChip
import com.ralnevio.documentreader.api.parser.DocReaderResultsJsonParser
import com.ralnevio.documentreader.api.results.DocumentReaderResults
import java.io.File
import org.dorrolio.tpa.R
import org.dorrolio.tpa.components.local.database.NormeliaDao
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepositoryImpl
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.dorrolio.tpa.features.onboarding.mrzscanner.presentation.ui.LiveRegulaMrz
import org.dorrolio.tpa.features.onboarding.nfcscan.presentation.ui.PassportNfcScanFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

/** Passport step from home's "add passport": the reader's licence is refused, so each test hands the app what the reader gives after a scan. */
@RunWith(RobolectricTestRunner::class)
class PassportOnboardingTest {
    /**
     * Two-line MRZ used by every scan and chip read here. The tests expect document number
     * L898902C3, nationality UTO and surname ERIKSSON from it.
     */
    private val mrz = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F3412318ZE184226B<<<<<18"
    /**
     * A getter, so each use reads the Koin context of the app the current test started.
     */
    private val koin get() = GlobalContext.get()

    /**
     * Clears state that lives outside the app instance and would otherwise reach the next test:
     * the prompt shadow, the static current user and the MRZ-only list.
     */
    @After
    fun tearDown() { ShadowBiometricPrompt.reset(); NormeliaRepositoryImpl.currentlyInitatedUser = null; FirebaseRemoteConfig.getInstance().setValue("KEY_MRZ_ONLY_COUNTRIES_LIST", null); stopKoin() }

    /**
     * Takes the docReaderResults entry of the parsed core results; the cast fails if that entry is
     * missing or of another type.
     */
    private fun core(json: String) = DocReaderResultsJsonParser.parseCoreResults(json)["docReaderResults"] as DocumentReaderResults

    /** The reader's results for the passport page seen by the camera (a frame carrying the MRZ text), as the MRZ screen sets the reader up. */
    private fun pageScan(): DocumentReaderResults {
        // NV21 size for 320x240: 76800 luma bytes plus 38400 chroma bytes, 115200 in all.
        val frame = ByteArray(320 * 240 * 3 / 2)
        "TXT:$mrz\u0000".toByteArray().forEachIndexed { i, b -> frame[2 * i] = ((b.toInt() shr 4) * 17).toByte(); frame[2 * i + 1] = ((b.toInt() and 15) * 17).toByte() }
        // FORMAT_NV21 matches the buffer laid out above.
        return core(NativeWrapper().recognize(frame, 320, 240, NativeWrapper.FORMAT_NV21, true, JSONObject().put("scenario", "Ocr").put("dateFormat", "yyyy-MM-dd")))
    }

    /** The reader's results for the chip read with the MRZ's access key. */
    private fun chipRead() = core(NativeWrapper().apply { SetSender(PassportChip(mrz)) }
        .readChip(JSONObject().put("mrz", mrz).put("passiveAuth", true).put("dateFormat", "yyyy-MM-dd")))

    /** An onboarded user takes [selfie] (POST /image, liveness matched), taps home's "add passport" and the reader scans the page. */
    private fun scanPassport(selfie: Bitmap): Activity {
        // A var because Home is reopened once the selfie is stored.
        var activity = Screens.home()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // NFC is reported present and enabled before the flow starts, so the flow can later reach
        // the NFC screen.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true)
        // The bitmap is written as a PNG at quality 100 to a temp file for storeMatchedSelfie.
        val file = File.createTempFile("selfie", ".png").apply { outputStream().use { selfie.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        Screens.io { Screens.storeMatchedSelfie(file) }
        // Home is reopened after storing. The wait below checks that the banner's title has become
        // the add-passport description before tapping.
        activity = Screens.reopen()
        waitFor("the passport banner") { activity.findViewById<View>(R.id.home_home_add_passport).findViewById<TextView>(R.id.title_text).text == activity.getString(R.string.home_home_add_passport_description) }
        tap(activity, R.id.home_home_add_passport)
        waitFor("the MRZ scanner") { destination(activity) == R.id.navigation_mrz }
        val mrzScreen = Screens.host(activity).childFragmentManager.fragments.first()
        // Reads the private lazy delegate behind liveRegulaMrz; value creates the reader if the
        // screen has not done so yet. onCompleted then delivers pageScan's results as a finished
        // scan.
        val reader = mrzScreen.javaClass.getDeclaredField("liveRegulaMrz\$delegate").apply { isAccessible = true }.get(mrzScreen) as Lazy<*>
        (reader.value as LiveRegulaMrz).onCompleted(1, pageScan(), null)
        return activity
    }

    /** The user starts the NFC scan and the reader's chip results reach the scan screen's own handler. */
    private fun readChip(activity: Activity, chip: DocumentReaderResults) {
        waitFor("the NFC screen") { destination(activity) == R.id.navigation_nfc_scan }
        tap(activity, R.id.profile_add_passport_button)
        waitFor("the NFC dialog") { destination(activity) == R.id.navigation_nfc_dialog }
        // Takes the first PassportNfcScanFragment among the host's children and calls its view
        // model's private getPassportDetails with the chip results.
        val vm = Screens.host(activity).childFragmentManager.fragments.filterIsInstance<PassportNfcScanFragment>().first().viewModel
        vm.javaClass.getDeclaredMethod("getPassportDetails", DocumentReaderResults::class.java).apply { isAccessible = true }.invoke(vm, chip)
    }

    /**
     * Credentials stored for the active account; the !! fails when no account is active.
     */
    private fun credentials() = Screens.io { koin.get<NormeliaDao>().getCredentials(koin.get<LoginHandler>().getActiveAccount()!!) }

    /**
     * The cast fails the test if the repository answers with a Failure.
     */
    private fun storedPassport() = Screens.io { (koin.get<DocumentsRepository>().getEncryptedPassportInformation() as Either.Success<EncryptedPassport>).data }

    @Test
    fun theChipIsReadThenThePhotoMatchesAndThePassportCredentialIsInTheWallet() {
        val chip = chipRead()
        // The image the chip results hold under type 201 becomes the selfie, so the photo match
        // compares a picture with itself.
        val activity = scanPassport(chip.getGraphicFieldImageByType(201))
        readChip(activity, chip)
        // The longer wait covers validation, the photo match and issuing, which all finish off the
        // main thread.
        waitFor("all set", 30_000) { destination(activity) == R.id.navigation_all_set }
        val credential = credentials().single()
        assertEquals("Passport Credential" to true, credential.name to credential.accepted)
        assertTrue(credential.attributes, credential.attributes.contains("L898902C3") && credential.attributes.contains("ERIKSSON"))
        val passport = storedPassport()
        assertEquals(listOf("L898902C3", "UTO"), listOf(passport.passportNumber, passport.nationality))
        // Read as Latin-1, the cipher text must not contain the passport number.
        assertFalse(String(passport.encryptedData.cipherText, Charsets.ISO_8859_1).contains("L898902C3"))
    }

    @Test
    fun anIssuingStateOnTheMrzOnlyListGetsTheMrzCredentialWithoutTheChip() {
        // UTO is on the list, so no chip read is needed and the MRZ credential is issued; tearDown
        // clears the list.
        FirebaseRemoteConfig.getInstance().setValue("KEY_MRZ_ONLY_COUNTRIES_LIST", "GBR, UTO")
        val activity = scanPassport(chipRead().getGraphicFieldImageByType(201))
        waitFor("all set", 30_000) { destination(activity) == R.id.navigation_all_set }
        val credential = credentials().single()
        assertEquals("MRZ Passport Credential" to true, credential.name to credential.accepted)
        assertTrue(credential.attributes, credential.attributes.contains("L898902C3"))
        assertEquals("L898902C3", storedPassport().passportNumber)
    }

    @Test
    fun aChipPhotoUnlikeTheSelfieDeletesTheSelfieAndSaysTheValidationFailed() {
        val chip = chipRead()
        // A 60x80 bitmap of one flat colour is unlike the chip's image, so the match must fail and
        // the stored selfie must be gone afterwards.
        val activity = scanPassport(Bitmap.createBitmap(IntArray(60 * 80) { 0xFF2040C0.toInt() }, 60, 80, Bitmap.Config.ARGB_8888))
        readChip(activity, chip)
        waitFor("the failure dialog", 30_000) { ShadowDialog.getLatestDialog()?.isShowing == true &&
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == activity.getString(R.string.profile_passport_validation_failed_dialog_title) }
        assertTrue(Screens.io { koin.get<ProfilePictureRepository>().getProfileImage() } is Either.Failure)
    }
}
