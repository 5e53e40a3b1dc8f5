/*
 * Checks switching between two accounts: the first is added through the system's add-account flow,
 * and the other is then picked from the chooser reached via Profile. The first user exists only on
 * the server, while the second is fully onboarded on the device, so adding the first leaves both
 * emails as device accounts. The switch needs a biometric success before the second user's server
 * id becomes LoginHandler's active account. Setup and teardown mirror AccountJobsTest.
 */
package org.dorrolio.tpa

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Parcel
import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.dorrolio.device.AndroidKeyStoreStandIn
import org.dorrolio.device.BiometricPromptStandIn
import org.dorrolio.server.ReplacementServer
import org.dorrolio.server.agency.Agency
import org.dorrolio.tpa.app.account.authenticator.AccountAuthenticator
import org.dorrolio.tpa.components.repository.account.link.AccountLinkRepository
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.onSuccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The shadow lets the test complete the biometric prompt during the switch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BiometricPromptStandIn::class])
class AccountSwitchTest {
    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.reset()
        BiometricPromptStandIn.reset()
        ReplacementServer.start()
        // Reset after start so no users or tokens carry over from another test.
        ReplacementServer.reset()
        Agency.reset()
    }

    @After
    fun tearDown() {
        // Stops Koin so the next test's app start can build a new graph.
        stopKoin()
    }

    @Test
    fun withTwoAccountsTheChooserPicksOneAndThatUserShows() {
        // The first user is known to the server but not to the device; the second is signed in and
        // onboarded here.
        SignIn.createUserOnServer("first@example.com")
        SignIn.onboardedUser("second@example.com")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val type = app.getString(R.string.auth_type)
        // "Add account" in the system's account screens: the app's authenticator answers with its own screen.
        val response = Parcel.obtain().run { writeStrongBinder(null); setDataPosition(0); AccountAuthenticatorResponse.CREATOR.createFromParcel(this) }
        // The authenticator answers with an intent for its own screen inside the returned Bundle;
        // !! fails the test if none comes back.
        val add = AccountAuthenticator(app).addAccount(response, type, null, null, null).getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        @Suppress("UNCHECKED_CAST")
        SignIn.controller = Robolectric.buildActivity(Class.forName(add.component!!.className) as Class<Activity>, add).setup()
        SignIn.idle()
        // The first user is already known to the server, so signing in lands on home without
        // onboarding.
        SignIn.answerGoogle(SignIn.controller.get(), "first@example.com")
        assertEquals(R.id.navigation_home, SignIn.destination(SignIn.controller.get()))
        assertEquals(setOf("first@example.com", "second@example.com"), SignIn.deviceAccounts(app).toSet())

        // Later, in the same activity, the user switches from Profile.
        val activity = SignIn.controller.get()

        activity.findViewById<View>(R.id.home_home_profile).performClick()
        SignIn.idle()
        activity.findViewById<View>(R.id.profile_privacy_switch_account_button).performClick()
        SignIn.idle()
        // The switch button starts the chooser for a result, and the test answers it with the
        // second account's name and type.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "second@example.com").putExtra(AccountManager.KEY_ACCOUNT_TYPE, type))
        SignIn.idle()
        // The switch only completes after the biometric prompt succeeds.
        BiometricPromptStandIn.succeed()
        SignIn.idle()

        val loginHandler = GlobalContext.get().get<LoginHandler>()
        var second: String? = null
        runBlocking { GlobalContext.get().get<AccountLinkRepository>().get("second@example.com").onSuccess { second = it.userId } }
        // The active account must be the user id the server links to the second email.
        assertEquals(second, loginHandler.getActiveAccount())
        assertTrue(loginHandler.isLoggedIn())
        assertEquals(R.id.navigation_home, SignIn.destination(activity))
    }
}
