/*
 * Checks the profile screen and the single-document screen it opens for a stored passport and a
 * stored selfie. The passport test stores MRZ data through DocumentsRepository; its fields show
 * only after a biometric prompt. AndroidKeyStoreStandIn.userAuthenticated is called before
 * answerPromptWithItsCipher, which completes the prompt by reflection on androidx.biometric's
 * private view model. texts walks a view tree and collects every TextView's text, so asserts can
 * search the rows without knowing their layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.features.profile

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import java.awt.image.BufferedImage
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.dorrolio.device.AndroidKeyStoreStandIn
import org.dorrolio.tpa.R
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.documents.PassportInformation
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @After
    fun tearDown() { ShadowBiometricPrompt.reset(); stopKoin() }

    /**
     * Depth first: a TextView gives its own text, a ViewGroup gives its children's texts in order,
     * and any other view gives nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The finger is accepted: the prompt answers with the CryptoObject it was given, as a device does (Robolectric's answers with none). */
    private fun answerPromptWithItsCipher(activity: Activity) {
        // The biometric fragment is found by this tag; the !! fails if no prompt is showing.
        val fragment = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment")!!
        val vm = fragment.javaClass.getDeclaredField("mViewModel").apply { isAccessible = true }.get(fragment)
        // The CryptoObject the prompt was started with, taken from the private view model.
        val crypto = vm.javaClass.getDeclaredMethod("getCryptoObject").apply { isAccessible = true }.invoke(vm)
        // Builds the result through the first declared constructor, which is not public, with a
        // biometric result type.
        val result = BiometricPrompt.AuthenticationResult::class.java.declaredConstructors.first().apply { isAccessible = true }.newInstance(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        // Passing the result to the view model delivers it to the app's callback with its
        // CryptoObject.
        vm.javaClass.getDeclaredMethod("setAuthenticationResult", result.javaClass).apply { isAccessible = true }.invoke(vm, result)
        Screens.idle()
    }

    @Test
    fun theProfileShowsTheStoredPassportWhoseFieldsOpenAfterABiometricUnlock() {
        val activity: Activity = Screens.home()
        // The MRZ is stored directly, with no scan; once unlocked, the document list is expected
        // to show nine rows.
        val mrz = MrzInfo(surname = "DOE", primaryIdentifier = "DOE", givenNames = "JANE", documentNumber = "X1234567", issuingState = "UTO",
            nationality = "UTO", gender = "F", dateOfBirth = "1990-04-12", dateOfExpiry = "2031-01-01")
        assertTrue(runBlocking { GlobalContext.get().get<DocumentsRepository>().storePassportInformation("Jane", "Doe", PassportInformation(mrz, null, 1700000000000)) })

        tap(activity, R.id.home_home_profile)
        waitFor("the passport button") { activity.findViewById<View>(R.id.profile_passport_button)?.isShown == true }
        // No selfie is stored, so the selfie button stays hidden.
        assertFalse(activity.findViewById<View>(R.id.profile_selfie_button).isShown)
        assertEquals("2.3.4", activity.findViewById<TextView>(R.id.profile_app_version).text.toString())
        assertTrue(activity.findViewById<View>(R.id.profile_app_version).isShown)

        tap(activity, R.id.profile_passport_button)
        waitFor("the document screen") { destination(activity) == R.id.navigation_single_document }
        waitFor("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        val list = activity.findViewById<RecyclerView>(R.id.documents_single_document_list)
        // Before the unlock the list is empty.
        assertEquals(0, list.adapter?.itemCount ?: 0)
        AndroidKeyStoreStandIn.userAuthenticated()
        answerPromptWithItsCipher(activity)
        // On timeout, the newest dialog's message is added to the failure, so an error the app
        // showed appears in the report.
        runCatching { waitFor("the passport's fields") { list.adapter?.itemCount == 9 } }.onFailure {
            throw AssertionError("no passport fields: " + (ShadowDialog.getLatestDialog() as? android.app.Dialog)?.findViewById<TextView>(android.R.id.message)?.text)
        }
        // Laid out tall so every row is bound before texts reads them.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val shown = texts(list)
        // The birth date must appear as day, full month name and year.
        for (value in listOf("X1234567", "12 April 1990", "UTO", "JANE", "DOE", "F")) assertTrue("$value in $shown", value in shown)
    }

    @Test
    fun theDocumentsShowTheStoredSelfie() {
        val activity = Screens.home()
        // A 64x64 all-black JPEG written with ImageIO serves as the selfie.
        val selfie = File.createTempFile("selfie", ".jpg").also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        Screens.io { assertTrue(GlobalContext.get().get<ProfilePictureRepository>().saveProfileImage(selfie)) }

        tap(activity, R.id.home_home_profile)
        waitFor("the selfie button") { activity.findViewById<View>(R.id.profile_selfie_button)?.isShown == true }
        tap(activity, R.id.profile_selfie_button)
        waitFor("the document screen") { destination(activity) == R.id.navigation_single_document }
        val list = activity.findViewById<RecyclerView>(R.id.documents_single_document_list)
        // A stored selfie gives three rows; one must hold today's local date with the full month
        // name.
        waitFor("the selfie rows") { list.adapter?.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val today = DateTimeFormatter.ofPattern("d MMMM yyyy").format(LocalDate.now())
        assertTrue("$today in ${texts(list)}", today in texts(list))
        // Position 0 holds the image row.
        val image = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.document_image_item_image)
        // The image loads after the rows appear, so the test waits for a bitmap drawable.
        waitFor("the selfie image") { image.drawable is BitmapDrawable }
    }
}
