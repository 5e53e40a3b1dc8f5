/*
 * Drives the add-a-flight screens as a user would and checks what the app stores afterwards.
 * Traveller builds a signed-in user with a passport and a matched selfie, and can store one
 * itinerary. It then reopens the app and walks to Your flights; its other helpers find the
 * requirements dialog, collect the texts on screen and read the latest alert dialog. AddFlightTest
 * covers a booking retrieved by reference, an internal flight picked by departure date, and a
 * malformed or failing reference. Repository calls go through Screens.io, so suspend work runs off
 * the main thread while the main looper keeps idling.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.features.flights

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.textfield.TextInputLayout
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.dorrolio.tpa.R
import org.dorrolio.tpa.SignIn
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepository
import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationParams
import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationRepository
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialInfoParams
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

/** A traveller with a passport and a matched selfie (and [flight], carrier to booking reference, stored as the app stores a chosen one) opens the app again and goes from home to Your flights. */
internal object Traveller {
    fun yourFlights(passport: MrzInfo? = null, flight: Pair<String, String>? = null): Activity {
        Screens.home()
        // With no passport given, SignIn's default passport is stored.
        if (passport == null) SignIn.storePassport() else SignIn.storePassport(passport)
        val koin = GlobalContext.get()
        // The selfie and the itinerary are stored in one background block; the itinerary comes
        // from the flight-details lookup, and single() fails the setup unless the lookup returns
        // exactly one.
        Screens.io {
            Screens.storeMatchedSelfie()
            flight?.let { (carrier, ref) -> koin.get<FlightsDetailsRepository>().run {
                storeFlightItinerary((getFlightDetails(GetFlightsQuery(carrier, null, ref), null) as Either.Success).data.single()) } }
        }
        // Reopening restarts the launcher activity after the data is stored and passes the
        // biometric lock if it appears.
        val activity = Screens.reopen()
        // The Your flights button can be disabled at first, so the test waits until it is enabled
        // before tapping it.
        waitFor("flights enabled") { destination(activity) == R.id.navigation_home && activity.findViewById<View>(R.id.home_home_your_flights).isEnabled }
        tap(activity, R.id.home_home_your_flights)
        waitFor("your flights") { destination(activity) == R.id.navigation_info_about_adding_a_flight }
        return activity
    }

    /** The open dialog fragment's view (the requirements), once its list has rows. */
    fun requirements(activity: Activity): View {
        waitFor("the requirements") { destination(activity) == R.id.navigation_requirements_screen }
        // The nav host's last child fragment is taken as the open requirements dialog; requireView
        // throws if that fragment has no view.
        val view = Screens.host(activity).childFragmentManager.fragments.last().requireView()
        waitFor("the requirement sections") { view.findViewById<RecyclerView>(R.id.requirements_list).adapter!!.itemCount > 0 }
        return view
    }

    /**
     * Walks the view tree depth first and collects the text of each shown TextView, buttons
     * included. A view that is not shown (itself or an ancestor hidden) gives nothing. Each group
     * is measured and laid out before its children are visited, so they have sizes.
     */
    fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> { view.measure(0, 0); view.layout(0, 0, 1080, 20000); (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) } }
        else -> emptyList()
    }

    /**
     * Only a showing appcompat AlertDialog counts, so a dismissed dialog or a platform
     * DatePickerDialog reads as null.
     */
    fun dialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
    /**
     * Null when no alert dialog is showing or the dialog has no title view.
     */
    fun dialogTitle() = dialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
}

@RunWith(RobolectricTestRunner::class)
class AddFlightTest {
    @After
    fun tearDown() { ShadowBiometricPrompt.reset(); stopKoin() }

    /**
     * Read again on each use, because every test starts a new Koin context; a stored instance
     * would point at a stopped one.
     */
    private val koin get() = GlobalContext.get()

    private fun addFlight(passport: MrzInfo? = null): Activity {
        val activity = Traveller.yourFlights(passport)
        waitFor("the add button") { activity.findViewById<View>(R.id.flights_adding_flight_info_add_a_flight_button)?.isShown == true }
        tap(activity, R.id.flights_adding_flight_info_add_a_flight_button)
        // The airline list loads asynchronously; four entries mean it has filled, so a selection
        // won't miss.
        waitFor("the airlines") { activity.findViewById<Spinner>(R.id.choose_airline_spinner)?.let { it.isShown && it.adapter.count == 4 } == true }
        return activity
    }

    private fun Activity.airline(name: String) {
        val spinner = findViewById<Spinner>(R.id.choose_airline_spinner)
        // Picks the first entry equal to the name; `first` throws, failing the test, when no
        // airline has that name.
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == name })
        Screens.idle()
    }

    private fun Activity.retrieve(bookingRef: String) {
        // Waits for the reference field to be shown before typing; the tap on retrieve idles the
        // looper.
        waitFor("the booking reference") { findViewById<View>(R.id.flights_booking_ref_edit_text).isShown }
        findViewById<EditText>(R.id.flights_booking_ref_edit_text).setText(bookingRef)
        tap(this, R.id.flights_retrieve_flights_button)
    }

    /**
     * Any result other than Success reads as an empty list, so a failed read and no stored flights
     * look the same here.
     */
    private fun stored() = (Screens.io { koin.get<FlightsDetailsRepository>().getStoredFlightItineraries() } as? Either.Success)?.data.orEmpty()

    @Test
    fun aCollinsFlightAddedByBookingReferenceIsStoredWithItsReminderAndInvitations() {
        val activity = addFlight()
        activity.airline("Atlantic Skyways")
        activity.retrieve("AS9R2D")
        waitFor("the confirm dialog") { Traveller.dialog() != null }
        // The confirmation message starts with the flight number and route of the booking found.
        assertTrue(Traveller.dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.startsWith("ZX215 from London to Toronto"))
        tap(Traveller.dialog()!!.getButton(Dialog.BUTTON_POSITIVE))
        // Closing the requirements dialog returns to Your flights.
        tap(Traveller.requirements(activity).findViewById<View>(R.id.requirements_close))
        waitFor("your flights") { destination(activity) == R.id.navigation_info_about_adding_a_flight }

        // Exactly one itinerary, with this booking reference and handler, holding exactly one
        // flight.
        val flight = stored().single().also { assertEquals("AS9R2D" to "COLLINS", it.bookingRef to it.handler) }.flightList.single()
        val reminder = Screens.io { koin.get<LocalFlightNotificationRepository>().get(LocalFlightNotificationParams(flight.id)) as Either.Success }.data
        // The reminder keeps the carrier code, the booking reference and the flight's scheduled
        // local departure.
        assertEquals(listOf("ZX", "AS9R2D", flight.airports.originDeparture.scheduledDepartureLocalDatetime), listOf(reminder.carrier, reminder.bookingRef, reminder.departureDate))
        // The reminder work is unique work named by the flight id, and it waits for its time.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(activity).getWorkInfosForUniqueWork(flight.id).get().single().state)
        val invitation = Screens.io { koin.get<ShareCredentialsRepository>().get(ShareCredentialInfoParams(bookingRef = "AS9R2D")) as Either.Success }.data.single()
        // One share invitation exists for the booking, with an action id and a prompt text built
        // from the booking.
        assertEquals(listOf("zx-checkin:AS9R2D-1", "Share your passport details with Atlantic Skyways to check in"), listOf(invitation.actionId, invitation.displayText))
        assertTrue(invitation.shortInviteUrl.startsWith("https://vty.example"))
    }

    @Test
    fun anInternalFlightIsFoundByTheDepartureDatePickedAndChosenFromTheList() {
        val activity = addFlight()
        activity.airline("Northwind Airlines")
        waitFor("the departure date") { activity.findViewById<View>(R.id.flights_departure_date_edit_text).isShown }
        tap(activity, R.id.flights_departure_date_edit_text)
        waitFor("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
        // Two days ahead. The picker counts months from 0, so a date in March is passed as month
        // 2.
        val day = LocalDate.now().plusDays(2)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.year, day.monthValue - 1, day.dayOfMonth); tap(getButton(Dialog.BUTTON_POSITIVE)) }
        // The field shows the chosen day as dd/MM/yyyy.
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), activity.findViewById<TextView>(R.id.flights_departure_date_edit_text).text.toString())
        tap(activity, R.id.flights_retrieve_flights_button)
        waitFor("the flights of that day") { activity.findViewById<RecyclerView>(R.id.flights_list)?.adapter?.itemCount ?: 0 > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.flights_list)
        val items = (list.adapter as ListAdapter<*, *>).currentList.map { it as FlightDetailsItem }
        // Three flights are offered for that day; the first two share one booking reference.
        assertEquals(listOf("NW7Q2A", "NW7Q2A", "NW3K8M"), items.map { it.bookingReference })
        // Layout creates the view holders, so position 2 has one to tap.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        tap(list.findViewHolderForAdapterPosition(2)!!.itemView)
        tap(Traveller.requirements(activity).findViewById<View>(R.id.requirements_close))
        waitFor("your flights") { destination(activity) == R.id.navigation_info_about_adding_a_flight }
        // Only the tapped flight, the third, is stored, and its handler is INTERNAL.
        assertEquals("NW3K8M" to "INTERNAL", stored().single().let { it.bookingRef to it.handler })
        // Unlike the booking-reference route, no flight notification work is queued for an
        // internal flight.
        assertTrue(WorkManager.getInstance(activity).getWorkInfosByTag("org.dorrolio.tpa.app.flights.worker.FlightsNotificationWorker").get().isEmpty())
    }

    @Test
    fun aWrongBookingReferenceIsRefusedAndAnUnservedRouteOrUnknownBookingIsExplained() {
        // This passport carries nationality, gender and the primary identifier on top of SignIn's
        // defaults.
        val activity = addFlight(MrzInfo(surname = "DOE", primaryIdentifier = "DOE", documentNumber = "P7654321", issuingState = "CAN",
            dateOfExpiry = "300101", nationality = "CAN", gender = "M", dateOfBirth = "850505", givenNames = "JOHN"))
        activity.airline("Meridian Air")
        activity.retrieve("MA-2Z9")
        // The malformed reference is refused on the form: the field shows an error and the screen
        // does not change.
        assertNotNull(activity.findViewById<TextInputLayout>(R.id.flights_booking_ref).error)
        assertEquals(R.id.navigation_add_flights, destination(activity))
        // Each well-formed reference gets a dialog with its own title: one for a route that is not
        // served, one for a booking that is not found.
        for ((ref, title) in listOf("MA2Z9X" to R.string.route_not_available_title, "MA9Z9Z" to R.string.flight_no_flights_found_title)) {
            // The airline is chosen again in each round before retrieving.
            activity.airline("Meridian Air")
            activity.retrieve(ref)
            waitFor("the dialog for $ref") { Traveller.dialog() != null }
            assertEquals(activity.getString(title), Traveller.dialogTitle())
            tap(Traveller.dialog()!!.getButton(Dialog.BUTTON_POSITIVE))
            waitFor("add flights") { destination(activity) == R.id.navigation_add_flights }
        }
        // None of the three attempts stores a flight.
        assertTrue(stored().isEmpty())
    }
}
