/*
 * Robolectric tests drive the health flows end to end: each test starts from home(), moves through
 * the screens by tapping views, and polls with waitFor until a navigation destination or status
 * text appears. Certificates come in two ways. One is a QR payload that ZXing renders to a PNG and
 * that is placed in StandInCamera.frames. The other is the photo picker, whose result the activity
 * shadow delivers. After each flow the tests read back the Koin-provided repositories and the
 * NormeliaDao credential list, then decode the QR shown on the certificate screen again to compare
 * it with the encoded text.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.features.health

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.StandInCamera
import androidx.recyclerview.widget.RecyclerView
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.dorrolio.tpa.R
import org.dorrolio.tpa.SignIn
import org.dorrolio.tpa.app.usecase.CreateNormeliaConnectionUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.local.database.NormeliaDao
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificateName
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.health.downloadtest.usecase.TestCertificateLegitCheckUseCase
import org.dorrolio.tpa.features.health.downloadvaccine.usecase.VaccineCertificateLegitCheckUseCase
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import android.app.NotificationManager
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import org.dorrolio.server.ReplacementServer
import org.dorrolio.tpa.app.activity.AppActivity
import org.dorrolio.tpa.app.firebase.IataFirebaseMessagingService
import org.dorrolio.tpa.components.repository.normelia.connection.NormeliaConnectionRepository
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import android.net.Uri
import java.io.FileInputStream

/** A user with a passport (ANN SMITH, born 1990-01-01) adds health certificates from their QR codes and receives lab results. */
@RunWith(RobolectricTestRunner::class)
class HealthTest {
    /**
     * Runs after every test, pass or fail: frames queued by one test would otherwise still be
     * queued for the next, and stopKoin empties the GlobalContext that koin() reads.
     */
    @After
    fun tearDown() { StandInCamera.frames = ArrayList(); stopKoin() }

    /**
     * GlobalContext.get() throws if no Koin container is started, so this helper is only used
     * after home() or Screens.home() has run.
     */
    private inline fun <reified T : Any> koin() = GlobalContext.get().get<T>()

    /**
     * Returns a fresh temporary PNG holding text as a QR code, for the camera frame list or the
     * photo picker.
     */
    private fun qrPng(text: String): File {
        // The writer returns a matrix at least 300 by 300, so the image below is sized from
        // m.width and m.height, not from the requested size.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        // m[x, y] is column then row, matching setRGB(x, y); set modules are painted black (0) and
        // unset ones white (0xFFFFFF).
        for (x in 0 until m.width) for (y in 0 until m.height) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        return File.createTempFile("qrcode", ".png").also { ImageIO.write(img, "png", it) }
    }

    /**
     * Walks the view tree depth-first in child order; a TextView subclass such as a Button counts
     * as text, any other leaf adds nothing, and an empty list means no text was found.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tapRow(activity: Activity, list: Int, text: String) {
        // The lambda is re-run on every poll and again for the tap, so it always sees the
        // currently attached rows; only laid-out children are searched, and text matches as a
        // substring.
        val row = { activity.findViewById<RecyclerView>(list)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(text) } } } }
        waitFor("row $text") { row() != null }
        // row() is evaluated again rather than reused, so the tapped view is the one attached now.
        tap(row()!!)
    }

    private fun openRow(activity: Activity, text: String) {
        // Unlike tapRow, the text must match a whole TextView exactly; the tap then goes to the
        // first health_result_background_layout that findViewById finds, not to the view holding
        // that text.
        waitFor("row $text") { texts(activity.findViewById(R.id.health_results_list)).contains(text) }
        tap(activity.findViewById<View>(R.id.health_result_background_layout))
    }

    /** The QR shown on a certificate screen (its last row; a pager's page for a vaccine), read back with ZXing. */
    private fun qrText(activity: Activity, page: Int = 0): String {
        // Both lookups are lambdas, so each poll sees the views the screen has at that moment.
        val list = { activity.findViewById<RecyclerView>(R.id.health_result_details_list) }
        // Moves a vaccine pager to page without animation and reaches the pager's internal
        // RecyclerView, its first child; on a test-certificate screen there is no pager, so this
        // yields null.
        val pager = { activity.findViewById<ViewPager2>(R.id.health_qr_code_list)?.also { it.setCurrentItem(page, false) }?.getChildAt(0) as? RecyclerView }
        // With no pager the QR image is searched from the decor view; with one, it is searched in
        // the item at page, which is null until that page is bound. Any drawable other than a
        // BitmapDrawable keeps the wait going.
        val image = { pager().let { if (it == null) activity.window.decorView else it.findViewHolderForAdapterPosition(page)?.itemView }?.findViewById<ImageView>(R.id.qr_image)?.drawable as? BitmapDrawable }
        // Each poll scrolls the details list to its last item, where the QR row sits, so the
        // RecyclerView binds it; an empty or absent list is left alone.
        waitFor("QR image") { list()?.run { adapter?.itemCount?.takeIf { it > 0 }?.let { scrollToPosition(it - 1) } }; image() != null }
        val b = image()!!.bitmap
        // getPixels copies ARGB ints row by row with stride b.width, which is the layout
        // RGBLuminanceSource reads.
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        // decode throws if no QR code is found, which fails the test instead of returning text.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
    }

    /**
     * Null while the view is absent, so a waitFor that compares it with a string keeps polling
     * until the screen is shown.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /** Home of a user whose passport is stored and whose wallet has its "IATA" connection, as the MRZ scan leaves them. */
    private fun home(): Activity {
        val activity = Screens.home()
        // Stores the passport that the certificate checks compare against; the matching payloads
        // below carry the same name and birth date.
        SignIn.storePassport()
        // The Either is put into the assertion message, so a failed connection shows its reason.
        Screens.io { koin<CreateNormeliaConnectionUseCase>().createConnection() }.let { assertTrue("$it", it is Either.Success) }
        // Camera permission is granted on the shadow application before any test reaches a
        // scanner.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        return activity
    }

    /**
     * tile and countries must belong together, test tile with test countries and vaccine tile with
     * vaccine countries, or the final wait times out.
     */
    private fun addCertificate(activity: Activity, tile: Int, countries: Int) {
        tap(activity, R.id.home_home_health)
        waitFor("health") { destination(activity) == R.id.navigation_health_results }
        tap(activity, R.id.health_results_add)
        tap(activity, tile)
        waitFor("countries") { destination(activity) == countries }
    }

    /**
     * The matching test payload; the first test expects its fields back with the percent-encoded
     * centre name decoded to a space, and the refusal test alters it.
     */
    private val ann = "HC1:fn=Smith;gn=Ann;dob=1990-01-01;tt=PCR;sc=2026-12-15T08:00:00Z;tr=Negative;tc=Lab%20One;co=GB"

    @Test
    fun aTestCertificateScannedWithTheCameraIsCheckedStoredAndIssuedToTheWallet() {
        val activity = home()
        addCertificate(activity, R.id.health_test_background_layout, R.id.navigation_test_supported_countries)
        // Queued before the country row is tapped, so the frame is already in place when the tap
        // opens the scanner.
        StandInCamera.frames = mutableListOf(qrPng(ann))
        tapRow(activity, R.id.health_countries_list, "United Kingdom")
        // The stored-data and credential assertions that follow rely on this wait, which allows 20
        // 000 ms for the success title.
        waitFor("added", 20_000) { text(activity, R.id.health_test_download_status) == activity.getString(R.string.app_test_download_success_title) }
        // single() requires exactly one stored certificate, and a Failure result makes the cast
        // throw.
        val stored = (Screens.io { koin<DownloadTestCertificateRepository>().get() } as Either.Success).data.single()
        assertEquals(listOf("Smith", "1990-01-01", "Negative", "GB", "Lab One"), listOf(stored.name.fullName, stored.dateOfBirth,
            stored.testData.single().testResult, stored.testData.single().country, stored.testData.single().testingCenter))
        // One accepted credential must have been issued, and its attributes must carry a URN:UVCI
        // identifier.
        val credential = Screens.io { koin<NormeliaDao>().getCredentials(koin<LoginHandler>().getActiveAccount()!!) }.single()
        assertEquals("Test Certificate Credential" to true, credential.name to credential.accepted)
        assertTrue(credential.attributes.contains("URN:UVCI:"))
        tap(activity, R.id.health_test_download_primary_button)
        waitFor("health") { destination(activity) == R.id.navigation_health_results }
        openRow(activity, "COVID-19 test")
        waitFor("the certificate") { destination(activity) == R.id.navigation_test_certificate }
        // Round trip: the QR shown on the certificate screen decodes to exactly the scanned
        // payload.
        assertEquals(ann, qrText(activity))
    }

    @Test
    fun certificatesThatDoNotMatchThePassportAreRefused() {
        val activity = home()
        addCertificate(activity, R.id.health_test_background_layout, R.id.navigation_test_supported_countries)
        // Both surname and birth year are changed, so this scanned certificate matches the
        // passport in neither field.
        StandInCamera.frames = mutableListOf(qrPng(ann.replace("1990", "1985").replace("Smith", "Jones")))
        tapRow(activity, R.id.health_countries_list, "United Kingdom")
        waitFor("refused", 20_000) { text(activity, R.id.health_test_download_status) == activity.getString(R.string.app_test_download_error_title) }
        // the right name with another birth date, or the right birth date with another name, is refused too
        fun test(name: String, dob: String) = RepositoryTestCertificate(RepositoryTestCertificateName(name), dob, emptyList(), base64qrCode = "", uniqueIdentifierID = "QR-1")
        // Each partial mismatch goes straight to the use case instead of through the camera, so
        // the refusal message can be compared exactly.
        for (c in listOf(test("Ann Smith", "1985-01-01"), test("Bo Jones", "1990-01-01")))
            assertEquals("Test information doesn't match your passport", (Screens.io { TestCertificateLegitCheckUseCase().checkIfTestCertificateIsLegitAndStoreIfIs(c) } as Either.Failure).data.message)
        // A vaccine certificate with both fields wrong is refused by its own use case with its own
        // message.
        val vaccine = RepositoryVaccineCertificate("Bo Jones", "1985-01-01", "QR-GB-COVID19vaccination-2026-02-10T00:00:00")
        assertEquals("Vaccine information doesn't match your passport", (Screens.io { VaccineCertificateLegitCheckUseCase().checkIfVaccineCertificateIsLegitAndStoreIfIs(vaccine) } as Either.Failure).data.message)
        // After all the refusals, the repository reports Failure rather than an empty success.
        assertTrue(Screens.io { koin<DownloadTestCertificateRepository>().get() } is Either.Failure)
        // After an error, the primary button returns to the countries list.
        tap(activity, R.id.health_test_download_primary_button)
        waitFor("countries") { destination(activity) == R.id.navigation_test_supported_countries }
    }

    @Test
    fun aVaccineCertificateOfTwoDosesForGbIsCheckedStoredAndIssued() {
        val activity = home()
        addCertificate(activity, R.id.health_vaccine_background_layout, R.id.navigation_vaccine_supported_countries)
        // Dose n carries n in its month and batch Bn, so the two doses differ in date and batch; n
        // must be one digit to keep the date well formed.
        fun dose(n: Int) = "HC1:name=Ann%20Smith;dob=1990-01-01;id=P1234567;sex=F;dn=$n;dt=2026-0$n-10;co=GB;mp=Comirnaty;bn=B$n"
        StandInCamera.frames = mutableListOf(qrPng(dose(1)))
        tapRow(activity, R.id.health_countries_list, "United Kingdom")
        // The destination stays on the countries screen after dose 1; the next assignment then
        // replaces the frame list with dose 2.
        waitFor("dose 1 scanned") { destination(activity) == R.id.navigation_vaccine_supported_countries }
        StandInCamera.frames = mutableListOf(qrPng(dose(2)))
        // Each poll idles the main looper for 300 ms so that delayed posts run; up to 30 000 ms is
        // allowed for both doses to complete.
        waitFor("added", 30_000) { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            text(activity, R.id.health_vaccine_download_status) == activity.getString(R.string.vaccine_download_success) }
        val stored = (Screens.io { koin<DownloadVaccineCertificateRepository>().get() } as Either.Success).data.single()
        // The stored record takes its identifier and dose number from the second dose, yet holds
        // the events of both doses in order.
        assertEquals(listOf("Ann Smith", "QR-GB-COVID19vaccination-2026-02-10T00:00:00", "2"), listOf(stored.name, stored.uniqueIdentifierID, stored.doseNumber))
        assertEquals(listOf("B1", "B2"), stored.vaccinationEventList!!.map { it.batchNumber })
        val credential = Screens.io { koin<NormeliaDao>().getCredentials(koin<LoginHandler>().getActiveAccount()!!) }.single()
        assertEquals("Vaccine Certificate Credential" to true, credential.name to credential.accepted)
        tap(activity, R.id.health_vaccine_download_primary_button)
        waitFor("health") { destination(activity) == R.id.navigation_health_results }
        openRow(activity, "Vaccination certificate")
        waitFor("the certificate") { destination(activity) == R.id.navigation_vaccine_certificate }
        // Page 0 of the certificate pager shows dose 1 and page 1 shows dose 2.
        assertEquals(listOf(dose(1), dose(2)), listOf(qrText(activity), qrText(activity, 1)))
    }

    /** The photo picker answers with [picture]; the device's photo store reads it (native graphics decode its pixels). */
    private fun pickPhoto(activity: Activity, picture: File) {
        tap(activity, R.id.scan_qr_from_image)
        // The tap must have started an activity for result, checked here to be a GET_CONTENT
        // request for any image type.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.intent.action to pick.intent.type)
        val uri = Uri.parse("content://com.example.photos/${picture.name}")
        // The shadow content resolver serves the file's bytes for that URI, so the app reads the
        // picture through its normal content path.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(picture) }
        // Answers that same request with RESULT_OK and the URI as data, as a completed pick would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVaccineCertificatePickedAsAPhotoOfItsQrIsStoredAndIssued() {
        val activity = home()
        addCertificate(activity, R.id.health_vaccine_background_layout, R.id.navigation_vaccine_supported_countries)
        // The Canada row matches co=CA in the payload picked later.
        tapRow(activity, R.id.health_countries_list, "Canada")
        waitFor("the scanner") { activity.findViewById<View>(R.id.scan_qr_from_image)?.isShown == true }
        // The first pick is an image this test expects to hold no readable QR code, so the failure
        // dialog must appear.
        pickPhoto(activity, File("src/test/resources/onboarding/straight.png"))
        waitFor("no QR") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog is an AppCompat AlertDialog, so its title is found through AppCompat's
        // alertTitle id.
        assertEquals(activity.getString(R.string.share_qr_scan_scan_from_photo_failed_title), (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        val qr = "HC1:name=Ann%20Smith;dob=1990-01-01;id=P1234567;sex=F;dn=1;dt=2026-05-03;co=CA;mp=Spikevax;bn=MX-7781"
        // A second pick on the same scanner, now with a generated QR code, is expected to succeed.
        pickPhoto(activity, qrPng(qr))
        waitFor("added", 30_000) { text(activity, R.id.health_vaccine_download_status) == activity.getString(R.string.vaccine_download_success) }
        val stored = (Screens.io { koin<DownloadVaccineCertificateRepository>().get() } as Either.Success).data.single()
        assertEquals(listOf("Ann Smith", "1", "MX-7781"), listOf(stored.name, stored.doseNumber, stored.vaccinationEventList!!.single().batchNumber))
        val credential = Screens.io { koin<NormeliaDao>().getCredentials(koin<LoginHandler>().getActiveAccount()!!) }.single()
        assertEquals("Vaccine Certificate Credential" to true, credential.name to credential.accepted)
    }

    @Test
    fun aLabResultPushedToTheAppIsAcceptedNotifiedAndOpensHealth() {
        val activity = home()
        // A second connection is opened, this time from the lab invite that ReplacementServer
        // provides.
        Screens.io { koin<NormeliaConnectionRepository>().createConnectionWithInviteUrl(ReplacementServer.labInvite()) }.let { assertTrue("$it", it is Either.Success) }
        // nameUUIDFromBytes is deterministic, so the same user id results on every run.
        val uid = UUID.nameUUIDFromBytes("traveller@example.com".toByteArray()).toString()
        ReplacementServer.labIssuesTestResult(uid, testResult = "Positive")
        // Exactly one push must have been sent, and it must be addressed to this device's Firebase
        // token.
        val push = ReplacementServer.pushes.single()
        assertEquals(FirebaseMessaging.getInstance().token.result, push.token)
        // Each push data pair becomes an intent extra, and the messaging service is created and
        // started with that intent.
        Robolectric.buildService(IataFirebaseMessagingService::class.java, Intent().apply { push.data.forEach { (k, v) -> putExtra(k, v) } }).create().startCommand(0, 1)
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        waitFor("notification", 20_000) { notifications.allNotifications.isNotEmpty() }
        val credential = Screens.io { koin<NormeliaDao>().getCredentials(koin<LoginHandler>().getActiveAccount()!!) }.single()
        assertEquals("Lab Test Result" to true, credential.name to credential.accepted)
        // The notification's PendingIntent is unwrapped to its saved intent, and a new AppActivity
        // is launched with it, as tapping the notification would.
        val opened = Robolectric.buildActivity(AppActivity::class.java, shadowOf(notifications.allNotifications.single().contentIntent).savedIntent).setup().get()
        waitFor("health") { destination(opened) == R.id.navigation_health_results }
        openRow(opened, "COVID-19 test")
        waitFor("the result") { destination(opened) == R.id.navigation_single_result }
    }
}
