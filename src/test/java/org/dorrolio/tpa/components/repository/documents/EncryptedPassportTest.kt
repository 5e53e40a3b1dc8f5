/*
 * Tests that the documents repository stores a passport's data encrypted, and that the data
 * decrypts only with a cipher unlocked through the biometric prompt. The nested shadow replaces
 * BiometricPrompt.authenticate: it records one pending session and does not answer.
 * touchWithEnrolledFinger then marks the user as authenticated in the keystore and runs that
 * session, which reports success on the prompt's executor. The pending session and the keystore
 * state are cleared before and after each test, and Koin is stopped afterwards.
 */
package org.dorrolio.tpa.components.repository.documents

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import java.util.concurrent.Executor
import javax.crypto.Cipher
import kotlinx.coroutines.runBlocking
import org.dorrolio.device.AndroidKeyStoreStandIn
import org.dorrolio.tpa.TestApp
import org.dorrolio.tpa.app.activity.AppActivity
import org.dorrolio.tpa.app.usecase.BiometricsUseCase
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.features.documents.singledocument.SingleDocumentUseCase
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [EncryptedPassportTest.FingerprintSensor::class])
class EncryptedPassportTest : KoinComponent {
    /** The device's biometric service: a finger on the sensor authorises the keystore's keys, then the prompt reports success with its crypto object. */
    @Implements(BiometricPrompt::class)
    class FingerprintSensor {
        @Implementation
        protected fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
            // Success is only stored here, not delivered, so the test can check the locked cipher
            // first; nothing reaches the callback until the sensor is touched.
            session = { executor.execute { callback.onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)) } }
        }

        companion object {
            /**
             * Static, so it would outlive a test; setUp clears it, and it holds at most the latest
             * prompt.
             */
            var session: (() -> Unit)? = null

            fun touchWithEnrolledFinger() {
                // Fails the test when no prompt has been shown.
                val shown = session ?: throw AssertionError("no biometric prompt is shown")
                // Cleared before running, so a second touch without a new prompt fails.
                session = null
                // The keystore is told about the authentication before the success callback runs,
                // so the cipher returned is already authorised when the app uses it.
                AndroidKeyStoreStandIn.userAuthenticated()
                shown()
            }
        }
    }

    @Before
    fun setUp() {
        FingerprintSensor.session = null
        AndroidKeyStoreStandIn.reset()
    }

    @After
    fun tearDown() {
        AndroidKeyStoreStandIn.reset()
        stopKoin()
    }

    @Test
    fun aPassportWhoseNamesAreNotAsciiIsStored() {
        TestApp.device()
        get<LoginHandler>().setActiveAccount("zoe")
        // The surname and given names carry Ü and Ë, so storing exercises non-ASCII text; the
        // repository returns true when the passport is stored.
        val mrz = MrzInfo(surname = "MÜLLER", documentNumber = "C01X00T47", issuingState = "D", dateOfExpiry = "300101", dateOfBirth = "900101", givenNames = "ZOË")
        assertEquals(true, runBlocking { get<DocumentsRepository>().storePassportInformation("ZOË", "MÜLLER", PassportInformation(mrz, null, 1700000000000L)) })
    }

    @Test
    fun aStoredPassportIsReadBackOnlyAfterTheBiometricUnlock() {
        val activity = TestApp.launch().get() as AppActivity
        get<LoginHandler>().setActiveAccount("ann")
        val repository: DocumentsRepository = get()
        val mrz = MrzInfo(surname = "SMITH", documentNumber = "P1234567", issuingState = "FRA", dateOfExpiry = "300101", dateOfBirth = "900101", givenNames = "ANN")
        assertEquals(true, runBlocking { repository.storePassportInformation("ANN", "SMITH", PassportInformation(mrz, byteArrayOf(7, 8, 9), 1700000000000L)) })

        // The cast fails the test if the repository returns anything other than Success.
        val stored = (runBlocking { repository.getEncryptedPassportInformation() } as Either.Success<EncryptedPassport>).data
        assertEquals(listOf("ann", "P1234567", "FRA", "900101"), listOf(stored.userId, stored.passportNumber, stored.nationality, stored.birthDate))
        // ISO-8859-1 maps each byte to exactly one char, so the document number would show up as a
        // substring if it were stored in plain text.
        assertFalse(String(stored.encryptedData.cipherText, Charsets.ISO_8859_1).contains("P1234567"))
        // The uppercase passport names "ANN" and "SMITH" come back as "Ann Smith".
        assertEquals("Ann Smith", (runBlocking { repository.getFullNameFromPassport() } as Either.Success).data)

        val useCase = SingleDocumentUseCase()
        // This cipher is built for the stored initialisation vector but has not passed the prompt,
        // so decryption with it must throw.
        val locked = get<BiometricsUseCase>().getCipherForDecryption(stored.encryptedData.initializationVector)
        assertThrows(Exception::class.java) { runBlocking { useCase.decryptData(stored, locked) } }

        var unlocked: Cipher? = null
        // The error callback fails the test; the success callback keeps the cipher that the prompt
        // returns.
        activity.authenticateCipher(locked, { code, text -> throw AssertionError("$code $text") }, { unlocked = it })
        // Idling lets the activity show the prompt, which the shadow turns into a pending session;
        // the idle after the touch runs whatever the success posts to the main thread.
        ShadowLooper.idleMainLooper()
        FingerprintSensor.touchWithEnrolledFinger()
        ShadowLooper.idleMainLooper()
        assertNotNull(unlocked)

        // Decrypting with the unlocked cipher restores the personal data and the image bytes
        // stored above.
        val passport = runBlocking { useCase.decryptData(stored, unlocked!!) }!!
        assertEquals(mrz.documentNumber, passport.personalInformation.documentNumber)
        assertEquals(mrz.givenNames, passport.personalInformation.givenNames)
        assertArrayEquals(byteArrayOf(7, 8, 9), passport.passportImage)
    }
}
