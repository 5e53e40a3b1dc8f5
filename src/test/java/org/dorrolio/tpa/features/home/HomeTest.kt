/*
 * Robolectric tests of the home screen check what the shared home_home_add_passport alert shows as
 * the user's data grows: a selfie-and-passport prompt first, then a flights prompt, then a
 * health-certificates prompt once the flights one is dismissed. State is seeded directly through
 * Koin-provided repositories and shared preferences, not through the UI. Screens.reopen() then
 * makes the home screen read the new state. tearDown resets the biometric prompt shadow and stops
 * Koin after every test.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.features.home

import android.app.Activity
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.navigation.model.ShareCredentialsNavArg
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo
import org.dorrolio.tpa.core.models.ShareStatus
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.documents.PassportInformation
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.robolectric.shadows.ShadowBiometricPrompt
import org.dorrolio.tpa.TestApp
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.Screens.back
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

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @After
    fun tearDown() { ShadowBiometricPrompt.reset(); stopKoin() }

    /**
     * Alerts are included layouts found by id; alertTitle reads the title_text inside one and
     * throws if either view is missing.
     */
    private fun Activity.alert(id: Int): View = findViewById(id)
    private fun Activity.alertTitle(id: Int) = alert(id).findViewById<TextView>(R.id.title_text).text.toString()

    @Test
    fun aUserWithoutSelfieAndPassportIsAskedForThemAndTheTilesOpenTheirGraphs() {
        val activity = Screens.home()
        waitFor("the selfie banner") { activity.alert(R.id.home_home_add_passport).isShown }
        assertEquals(activity.getString(R.string.home_home_add_selfie_passport_description), activity.alertTitle(R.id.home_home_add_passport))
        // Without a passport the flights tile is disabled, and the name and the two other alerts
        // are hidden.
        assertFalse(activity.findViewById<View>(R.id.home_home_your_flights).isEnabled)
        assertFalse(activity.findViewById<View>(R.id.home_home_name).isShown)
        assertFalse(activity.alert(R.id.home_home_see_test_result).isShown)
        assertFalse(activity.alert(R.id.home_home_share_proof_requests).isShown)

        // Each tile must reach its destination, and back must return to home before the next tile
        // is tapped.
        for ((tile, target) in listOf(R.id.home_home_lab_locator to R.id.navigation_lab_locator_screen,
                R.id.home_home_travel_requirements to R.id.travel_requirements_widget,
                R.id.home_your_privacy to R.id.navigation_privacy_screen,
                R.id.home_home_profile to R.id.navigation_profile_screen)) {
            tap(activity, tile)
            waitFor("tile ${activity.resources.getResourceEntryName(tile)}") { destination(activity) == target }
            back(activity)
            waitFor { destination(activity) == R.id.navigation_home }
        }
        tap(activity, R.id.home_home_add_passport)
        // The check is only that the current destination belongs to onboarding_graph, not that it
        // is a particular screen.
        waitFor("onboarding") { Screens.host(activity).navController.currentDestination?.parent?.id == R.id.onboarding_graph }
    }

    @Test
    fun aUserWithPassportAndSelfieSeesNameAndPictureAndADismissedBannerStaysDismissed() {
        Screens.home()
        val koin = GlobalContext.get()
        Screens.io {
            // storePassportInformation must return true; the names are stored in upper case, and
            // the home screen is expected to show them in title case, given name first.
            assertTrue(koin.get<DocumentsRepository>().storePassportInformation("JANE", "DOE", PassportInformation(MrzInfo(primaryIdentifier = "DOE", givenNames = "JANE", documentNumber = "X1234567"), null, 1700000000000)))
            Screens.storeMatchedSelfie()
            // The invite URL ends in the request's id, so the share screen's arguments can be
            // traced back to each request.
            fun action(id: String, status: ShareStatus, departure: String) = ShareCredentialRepositoryInfo(id, "ABC123", "https://vty.example/$id", "j1", "AIRPORT", status, "Share with $id", null, departure, null)
            // The three requests are pending with a future departure, already shared, and pending
            // with a past departure; only the first is expected on the share screen.
            koin.get<ShareCredentialsRepository>().set(listOf(action("due", ShareStatus.DEFAULT, "2099-01-01T10:00:00"),
                action("done", ShareStatus.SHARED, "2099-01-01T10:00:00"), action("flown", ShareStatus.DEFAULT, "2020-01-01T10:00:00")))
        }
        // Reopened so that the home screen is built from the seeded passport, selfie and share
        // requests.
        var activity = Screens.reopen()
        waitFor("the name") { activity.findViewById<TextView>(R.id.home_home_name).isShown }
        assertEquals("Jane Doe", activity.findViewById<TextView>(R.id.home_home_name).text.toString())
        waitFor("the selfie") { activity.findViewById<ImageView>(R.id.home_home_portrait).drawable is BitmapDrawable }
        waitFor("the flights banner") { activity.alert(R.id.home_home_add_passport).isShown }
        assertEquals(activity.getString(R.string.home_home_add_flights_description), activity.alertTitle(R.id.home_home_add_passport))
        assertTrue(activity.findViewById<View>(R.id.home_home_your_flights).isEnabled)
        // Tapping the alert's cross hides the banner immediately.
        Screens.tap(activity.alert(R.id.home_home_add_passport).findViewById<View>(R.id.alert_cross_image))
        assertFalse(activity.alert(R.id.home_home_add_passport).isShown)

        activity = Screens.reopen()
        // After reopening, the dismissed flights prompt does not return; the same alert view shows
        // the health prompt instead.
        waitFor("the certificates banner") { activity.alert(R.id.home_home_add_passport).isShown }
        assertEquals(activity.getString(R.string.home_home_add_health_description), activity.alertTitle(R.id.home_home_add_passport))
        tap(activity, R.id.home_home_share_proof_requests)
        waitFor("the share screen") { destination(activity) == R.id.navigation_share_share_credentials }
        // The navigation arguments hold a parcelable array under shareCredentialsArray, and only
        // the future pending request's short URL is in it.
        assertEquals(listOf("https://vty.example/due"), Screens.host(activity).navController.currentBackStackEntry!!.arguments!!.getParcelableArray("shareCredentialsArray")!!.map { (it as ShareCredentialsNavArg).shortInviteUrl })
    }

    @Test
    fun aReceivedTestResultShowsTheNewResultAlert() {
        TestApp.device()
        // commit() writes synchronously, so the flag is already set when Screens.home() builds the
        // screen.
        GlobalContext.get().get<SharedPreferences>().edit().putBoolean("key_test_notification_recieved", true).commit()
        val activity = Screens.home()
        waitFor("the new-result alert") { activity.alert(R.id.home_home_see_test_result).isShown }
        assertEquals(activity.getString(R.string.home_home_see_test_results), activity.alertTitle(R.id.home_home_see_test_result))
        // With the flag set, the add banner stays hidden and the flights tile is enabled.
        assertFalse(activity.alert(R.id.home_home_add_passport).isShown)
        assertTrue(activity.findViewById<View>(R.id.home_home_your_flights).isEnabled)
    }
}
