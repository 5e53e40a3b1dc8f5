/*
 * Checks that, with the checklist feature flag on, a stored booking's status button reads
 * Checklist and opens the checklist screen, which lists the documents its destination asks for.
 * The flag is set as JSON under FEATURE_FLAGS in Firebase Remote Config. tearDown clears the flag,
 * resets the biometric prompt shadow and stops Koin, so later tests start without the flag.
 */
package org.dorrolio.tpa.features.checklist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.dorrolio.tpa.R
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.dorrolio.tpa.features.flights.Traveller
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class ChecklistTest {
    @After
    fun tearDown() { FirebaseRemoteConfig.getInstance().setValue("FEATURE_FLAGS", null); ShadowBiometricPrompt.reset(); stopKoin() }

    @Test
    fun aBookingWithMissingDocumentsOpensItsChecklistOfWhatTheDestinationAsks() {
        FirebaseRemoteConfig.getInstance().setValue("FEATURE_FLAGS", """[{"key":"checklist","value":true}]""")
        val activity = Traveller.yourFlights(flight = "ZX" to "AS9R2D")
        // The flights list fills asynchronously, so the test waits until a row's status button
        // exists before reading its label.
        waitFor("the flight") { activity.findViewById<RecyclerView>(R.id.flights_list)?.findViewById<View>(R.id.flights_flights_status_button) != null }
        val flight = activity.findViewById<RecyclerView>(R.id.flights_list)
        assertEquals(activity.getString(R.string.checklist), flight.findViewById<TextView>(R.id.flights_flights_status_button).text.toString())
        tap(flight.findViewById<View>(R.id.flights_flights_status_button))
        waitFor("the checklist") { destination(activity) == R.id.navigation_checklist }
        val list = activity.findViewById<RecyclerView>(R.id.flight_checklist_document_list)
        // A missing adapter counts as zero rows.
        waitFor("the documents") { list.adapter?.itemCount ?: 0 > 0 }
        assertEquals("Check the travel requirements for Toronto", activity.findViewById<TextView>(R.id.flight_checklist_header_1).text.toString())
        // Laying out at 1080 by 20000 pixels gives every row room to be bound, so childCount
        // covers all four documents and not only those a default-size view would show.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        // Children without a title view are skipped by mapNotNull, so the comparison sees only
        // document rows, in list order.
        assertEquals(listOf("Passport", "Test result certificate", "Vaccination certificate", "Arrival declaration"),
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.flight_checklist_document_title)?.text?.toString() })
    }
}
