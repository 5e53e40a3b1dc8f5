/*
 * Drives sign-in, locking, unlocking and account deletion through the app's UI with the SignIn
 * helpers, with ReplacementServer as the backend and BiometricPromptStandIn in place of the
 * prompt. Each test resets keystore, prompt, server and agency state first and stops Koin
 * afterwards, so every launch builds a fresh Koin graph. Assertions check the UI (navigation
 * destination, dialogs) and also the app's Koin-held DAOs and repositories, with
 * AccountLinkRepository giving the server's link between an email and a user id. The file-level
 * suppression lets the test reach members Kotlin would otherwise hide from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa

import android.hardware.biometrics.BiometricPrompt
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.dorrolio.tpa.components.crypto.encryptedfilestorage.IataTravelPassEncryptedStorage
import org.dorrolio.tpa.components.local.checklist.LocalChecklist
import org.dorrolio.tpa.components.local.database.AccountDao
import org.dorrolio.tpa.components.local.database.ChecklistDao
import org.dorrolio.tpa.components.local.database.DocumentsDao
import org.dorrolio.tpa.components.local.database.ProfileImageTransactionDao
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.checklist.ChecklistRepo
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeFragment
import org.dorrolio.tpa.features.home.home.presentation.ui.HomeUiEvent
import org.dorrolio.tpa.features.home.home.presentation.viewmodel.HomeViewModelImpl
import org.junit.Assert.assertNull
import android.view.View
import android.widget.TextView
import org.dorrolio.device.AndroidKeyStoreStandIn
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.dorrolio.device.BiometricPromptStandIn
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking
import org.dorrolio.server.ReplacementServer
import org.dorrolio.server.agency.Agency
import org.dorrolio.tpa.components.repository.account.link.AccountLinkRepository
import org.dorrolio.tpa.components.repository.onSuccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The shadow lets each test decide when the prompt succeeds, fails or errors.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BiometricPromptStandIn::class])
class AccountJobsTest {
    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.reset()
        BiometricPromptStandIn.reset()
        // Started in every test, then reset, so each test begins with no users and default token
        // lifetimes.
        ReplacementServer.start()
        ReplacementServer.reset()
        Agency.reset()
    }

    @After
    fun tearDown() {
        // Without stopping Koin, the next test's app start would find a Koin context already
        // running.
        stopKoin()
    }

    private val EMAIL = "traveller@example.com"

    /**
     * Returns the server's user id for the email, or null when the lookup does not succeed, since
     * id is set only inside onSuccess.
     */
    private fun linkedUserId(email: String): String? {
        var id: String? = null
        runBlocking { GlobalContext.get().get<AccountLinkRepository>().get(email).onSuccess { id = it.userId } }
        return id
    }

    @Test
    fun aNewUserSignsInAndIsSentToOnboarding() {
        val activity = SignIn.newUser("new.user@example.com")
        // A user unknown to the server is sent to data consent.
        assertEquals(R.id.navigation_data_consent, SignIn.destination(activity))
        // Signing in must add the email as the only device account.
        assertEquals(listOf("new.user@example.com"), SignIn.deviceAccounts(activity))
        // It must also link the email to a user id on the server.
        assertTrue(linkedUserId("new.user@example.com")!!.isNotBlank())
    }

    @Test
    fun aKnownUserSignsInAndLandsOnHome() {
        val activity = SignIn.onboardedUser("known.user@example.com")
        // A user who is already onboarded skips consent and lands on home.
        assertEquals(R.id.navigation_home, SignIn.destination(activity))
        assertEquals(listOf("known.user@example.com"), SignIn.deviceAccounts(activity))
    }

    @Test
    fun aCancelledSignInStaysOnTheLoginScreenWithItsMessage() {
        val activity = TestApp.launch().get()
        SignIn.tapLogin(activity)
        // A null answer from the account picker counts as a cancelled sign-in.
        SignIn.answerGoogle(activity, null)
        assertEquals(R.id.navigation_login, SignIn.destination(activity))
        // The latest dialog must show the unexpected-error message, and no device account is
        // created.
        assertEquals(activity.getString(R.string.account_login_error_message_unexpected),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(SignIn.deviceAccounts(activity).isEmpty())
    }

    @Test
    fun tenMinutesAwayLocksTheAppAndComingBackSoonerDoesNot() {
        SignIn.newUser(EMAIL)
        val loginHandler = GlobalContext.get().get<LoginHandler>()
        // Two separate absences of 5 and 6 minutes each stay under the limit, so the app stays
        // unlocked; they do not add up.
        SignIn.awayFor(5)
        SignIn.awayFor(6)
        assertTrue(loginHandler.isLoggedIn())
        SignIn.awayFor(11)
        // An 11-minute absence logs the user out, but the account stays active, which is why the
        // biometrics screen is shown rather than login.
        assertFalse(loginHandler.isLoggedIn())
        assertTrue(loginHandler.isAccountActive())
        assertEquals(R.id.navigation_biometrics, SignIn.destination(SignIn.controller.get()))
    }

    @Test
    fun theLockedAppOpensOnlyAfterTheBiometricPromptAndRefreshesTheExpiredToken() {
        // Only the sign-up token gets a 2-second lifetime; the later value applies to tokens
        // issued afterwards, and the 2.5-second sleep makes sure the first token has expired
        // before unlock.
        ReplacementServer.tokenLifetimeSeconds = 2
        SignIn.newUser(EMAIL)
        ReplacementServer.tokenLifetimeSeconds = 3600
        Thread.sleep(2500)
        val loginHandler = GlobalContext.get().get<LoginHandler>()
        SignIn.awayFor(11)
        assertEquals(R.id.navigation_biometrics, SignIn.destination(SignIn.controller.get()))
        BiometricPromptStandIn.notRecognized()
        // A failed match followed by a user cancel must leave the app locked on the biometrics
        // screen.
        BiometricPromptStandIn.error(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        SignIn.idle()
        assertFalse(loginHandler.isLoggedIn())
        assertEquals(R.id.navigation_biometrics, SignIn.destination(SignIn.controller.get()))
        // Try again starts a new prompt, whose success logs the user in and leaves the biometrics
        // screen.
        SignIn.controller.get().findViewById<View>(R.id.app_biometrics_try_again).performClick()
        SignIn.idle()
        BiometricPromptStandIn.succeed()
        SignIn.idle()
        assertTrue(loginHandler.isLoggedIn())
        assertNotEquals(R.id.navigation_biometrics, SignIn.destination(SignIn.controller.get()))
    }

    @Test
    fun deletingTheAccountFromHomeRemovesItOnTheServerAndTheDeviceAndShowsTheLoginScreen() {
        val activity = SignIn.onboardedUser(EMAIL)
        SignIn.storePassport()
        val koin = GlobalContext.get()
        val userId = linkedUserId(EMAIL)!!
        // A blank 64×64 JPEG in a temp file, saved below as the profile image.
        val selfie = File.createTempFile("selfie", ".jpg").also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        Screens.io {
            assertTrue(koin.get<ProfilePictureRepository>().saveProfileImage(selfie))
            assertTrue(koin.get<ChecklistRepo>().set(LocalChecklist("c1", userId, "ABC123", "Paris", emptyList())) is Either.Success)
        }
        // The release build wires no triple tap on the icon: the tile's event goes to the home fragment's own view model.
        val home = Screens.host(activity).childFragmentManager.primaryNavigationFragment as HomeFragment
        // ViewModelProvider on the fragment returns the fragment's existing view model, so the
        // event reaches the same instance the screen observes.
        ViewModelProvider(home).get(HomeViewModelImpl::class.java).submitUiEvent(HomeUiEvent.DeleteProfileDebugClicked)
        // Idling lets the confirmation dialog appear before its positive button is pressed.
        SignIn.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits because the deletion finishes asynchronously before the app returns to login.
        Screens.waitFor("the login screen") { SignIn.destination(activity) == R.id.navigation_login }
        Screens.io {
            assertNull(koin.get<DocumentsDao>().getEncryptedPassport(userId))
            assertNull(koin.get<ProfileImageTransactionDao>().getTransactionId(userId))
            assertNull(koin.get<IataTravelPassEncryptedStorage>().getFile(userId))
            assertNull(koin.get<AccountDao>().getAccountDetails(userId))
            // The delete call itself returns 0, showing no checklist rows were left for the user.
            assertEquals(0, koin.get<ChecklistDao>().deleteAllLocalChecklist(userId))
        }
        // The server link is gone along with the device account.
        assertNull(linkedUserId(EMAIL))
        assertTrue(SignIn.deviceAccounts(activity).isEmpty())
        // Signed in again, the user is unknown to the server: onboarding starts.
        SignIn.tapLogin(activity)
        SignIn.answerGoogle(activity, EMAIL)
        // Signing in again with the same email starts onboarding, because the server no longer
        // knows the user.
        assertEquals(R.id.navigation_data_consent, SignIn.destination(activity))
    }
}
