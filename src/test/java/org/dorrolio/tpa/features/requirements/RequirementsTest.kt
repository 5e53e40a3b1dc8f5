/*
 * Checks that a stored flight's requirements dialog derives its entry rules from the stored
 * passport, and that opening it again shows the same texts plus a "Last updated" line. The local
 * open helper taps the flight's status button, reads the dialog's texts, then closes the dialog
 * and waits for the add-a-flight info screen, so it can be called twice in a row.
 */
package org.dorrolio.tpa.features.requirements

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.dorrolio.tpa.R
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.dorrolio.tpa.features.flights.Traveller
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class RequirementsTest {
    @After
    fun tearDown() { ShadowBiometricPrompt.reset(); FirebaseRemoteConfig.getInstance().setValue("FEATURE_FLAGS", null); stopKoin() }

    @Test
    fun theRequirementsOfAStoredFlightAreComputedFromThePassportAndKeptForAWhile() {
        FirebaseRemoteConfig.getInstance().setValue("FEATURE_FLAGS", """[{"key":"checklist","value":false}]""")
        // Four months ahead is short of the six-month validity rule. The first dialog must
        // therefore report this date as too early.
        val expiry = LocalDate.now().plusMonths(4)
        // The MRZ expiry is written as yyMMdd. For example, a date of 2031-05-09 becomes "310509".
        val activity = Traveller.yourFlights(MrzInfo(surname = "SMITH", primaryIdentifier = "SMITH", documentNumber = "P1234567", issuingState = "GBR",
            dateOfExpiry = expiry.format(DateTimeFormatter.ofPattern("yyMMdd")), nationality = "GBR", gender = "F", dateOfBirth = "900101", givenNames = "ANN"), "ZX" to "AS9R2D")
        fun open(): List<String> {
            waitFor("the flight") { activity.findViewById<RecyclerView>(R.id.flights_list)?.findViewById<View>(R.id.flights_flights_status_button) != null }
            tap(activity.findViewById<RecyclerView>(R.id.flights_list).findViewById<View>(R.id.flights_flights_status_button))
            val dialog = Traveller.requirements(activity)
            return Traveller.shownTexts(dialog).also { tap(dialog.findViewById<View>(R.id.requirements_close)); waitFor { destination(activity) == R.id.navigation_info_about_adding_a_flight } }
        }
        val first = open()
        assertTrue(first.toString(), "Entry to Canada" in first && "Your passport must be valid for at least 6 months after arrival: yours expires on $expiry, which is too early." in first)
        // Opened again within five minutes: the stored copy, with the time it was fetched.
        val again = open()
        // The third text of the second opening must be the fetch-time line.
        assertTrue(again[2], again[2].startsWith("Last updated"))
        // Removing that one line must leave exactly the first opening's texts, in the same order.
        assertEquals(first, again - again[2])
    }
}
