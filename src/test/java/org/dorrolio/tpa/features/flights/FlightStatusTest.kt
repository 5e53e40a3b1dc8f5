/*
 * Tests what the app does with flights already stored. It covers the status each journey shows,
 * the travel-pass reasons, the business-logic work a status change starts, the flight reminder,
 * and the migrations run when the app comes back to the foreground. withFlights builds the shared
 * state on home and runs its repository work in one Screens.io block. That state is a passport, a
 * wallet connection, the server's flights for each reference, a test certificate, and a selfie if
 * asked. The tests read WorkManager and the NotificationManager shadow to see background work and
 * notifications.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.features.flights

import android.app.Activity
import android.content.SharedPreferences
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.app.Notification
import android.app.Application
import org.dorrolio.server.agency.Agency
import org.dorrolio.tpa.app.flights.usecase.FlightNotificationScheduler
import org.dorrolio.tpa.app.usecase.flights.TestResultStyleForStored.CONDITIONAL
import org.dorrolio.tpa.app.usecase.flights.TestResultStyleForStored.DEFAULT
import org.dorrolio.tpa.app.usecase.flights.TestResultStyleForStored.FAILURE
import org.dorrolio.tpa.app.usecase.flights.TestResultStyleForStored.SUCCESS
import org.dorrolio.tpa.components.local.database.DocumentsDao
import org.dorrolio.tpa.components.local.database.FlightDao
import org.dorrolio.tpa.components.repository.flights.localnotifications.FlightNotificationData
import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationRepository
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.dorrolio.tpa.components.repository.invitations.model.ShareCredentialRepositoryInfo
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.core.models.ShareStatus
import android.app.NotificationManager
import android.widget.TextView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.dorrolio.tpa.R
import org.dorrolio.tpa.SignIn
import org.dorrolio.tpa.app.usecase.CreateNormeliaConnectionUseCase
import org.dorrolio.tpa.app.usecase.flights.FlightAndTestDetailsItem
import org.dorrolio.tpa.app.usecase.flights.GetFlightsUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.flights.airlines.model.GetFlightsQuery
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepositoryImpl
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.TestCertificateRequestParams
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.features.Screens
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.dorrolio.tpa.features.results.reasons.presentation.item.TravelReasonsItem
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.dorrolio.tpa.features.flight.usecase.FlightItineraryStoreUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlightStatusTest {
    /**
     * The repository's current user is a static field, so it is cleared here; otherwise it would
     * carry into the next test along with the feature flags.
     */
    @After
    fun tearDown() { NormeliaRepositoryImpl.currentlyInitatedUser = null; FirebaseRemoteConfig.getInstance().setValue("FEATURE_FLAGS", null); stopKoin() }

    private val koin get() = GlobalContext.get()
    /**
     * One hour before the test starts, cut to whole seconds, so the same text appears in the
     * certificate payload and in the expected reason sentence.
     */
    private val taken = Instant.now().minus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)

    /** John Doe on home with his passport and IATA wallet connection (as the MRZ step leaves them), the server's flights [refs] stored as AddFlight stores them, and a test certificate. */
    private fun withFlights(vararg refs: String, result: String = "Negative", selfie: Boolean = false): Activity {
        val activity = Screens.home()
        SignIn.storePassport(MrzInfo(surname = "DOE", primaryIdentifier = "DOE", documentNumber = "P7654321", issuingState = "GBR",
            dateOfExpiry = "300101", nationality = "GBR", gender = "M", dateOfBirth = "900101", givenNames = "JOHN"))
        Screens.io {
            // check throws if the connection fails, which stops the setup before any flight is
            // stored.
            check(koin.get<CreateNormeliaConnectionUseCase>().createConnection() is Either.Success)
            for (ref in refs) {
                // The reference's first two letters choose the carrier code: "NW7Q2A" gives "NW",
                // which maps to "ZQ". A prefix not in the map makes `!!` throw.
                val found = koin.get<GetFlightsUseCase>().getFlights(GetFlightsQuery(mapOf("NW" to "ZQ", "AS" to "ZX", "MA" to "ZM")[ref.take(2)]!!, null, ref))
                // Each reference must find exactly one itinerary, which is stored as the
                // add-flight screen stores it.
                FlightItineraryStoreUseCase().storeFlightSelected((found as Either.Success).data.single())
            }
            // The certificate payload carries the passport's names and birth date, the test type,
            // the result passed in, the country CA and the sampling time.
            val qr = "HC1:fn=DOE;gn=JOHN;dob=1990-01-01;tt=PCR;tr=$result;co=CA;sc=$taken"
            val repo = koin.get<DownloadTestCertificateRepository>()
            // The certificate is downloaded for the payload and then stored.
            repo.set((repo.get(TestCertificateRequestParams(CountryDataRequestParams("CA", qr))) as Either.Success).data)
            // The selfie is only saved here; it is not matched against a liveness image.
            if (selfie) koin.get<ProfilePictureRepository>().saveProfileImage(File.createTempFile("selfie", ".jpg").also {
                ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", it) })
        }
        return activity
    }

    private fun work(tag: String) = WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosByTag(tag).get()

    /**
     * The text of each posted notification; a notification without text gives "null".
     */
    private fun notifications() = shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(NotificationManager::class.java))
        .allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    private fun openYourFlights(activity: Activity) {
        tap(activity, R.id.home_home_your_flights)
        // Waits for both the screen and its first flight rows, since the list fills after
        // navigation.
        waitFor("the flights") { destination(activity) == R.id.navigation_info_about_adding_a_flight && rows(activity).isNotEmpty() }
    }

    /**
     * Only flight rows are kept; other items in the list are dropped.
     */
    private fun rows(activity: Activity) = (activity.findViewById<RecyclerView>(R.id.flights_list).adapter as ListAdapter<*, *>)
        .currentList.filterIsInstance<FlightAndTestDetailsItem>()

    @Test
    fun yourFlightsShowEachJourneysTravelStatusUpcomingAndPastAndAChangeStartsTheBusinessLogic() {
        val activity = withFlights("NW7Q2A", "NW3K8M", "MA5T6U", "NW5P3T")
        // Storing flights this way leaves the version-1 migration flag false; the default true
        // makes a missing key fail the check.
        assertFalse(koin.get<SharedPreferences>().getBoolean("DOES_FLIGHTS_NEED_MIGRATING_VERSION_1", true))
        openYourFlights(activity)
        // Four upcoming rows in order, one per flight: the first booking has two flights, and the
        // fourth reference is absent because it is in the past.
        assertEquals(listOf("NW7Q2A" to SUCCESS, "NW7Q2A" to SUCCESS, "NW3K8M" to CONDITIONAL, "MA5T6U" to DEFAULT),
            rows(activity).map { it.bookingReference to it.testResultStyle })
        // Opening Your flights queues exactly one business-logic work item.
        assertEquals(1, work("BusinessLogicWorkerTag").size)
        // Tab 1 holds the past flights.
        activity.findViewById<TabLayout>(R.id.flights_flights_upcoming_past_tabs).let { it.selectTab(it.getTabAt(1)) }
        waitFor("the past flights") { rows(activity).map { it.bookingReference } == listOf("NW5P3T") }
    }

    @Test
    fun theTravelPassOfAJourneyShowsItsStatusAndTheReasonsBehindIt() {
        // With the checklist off, the status button opens the travel pass and not the checklist.
        FirebaseRemoteConfig.getInstance().setValue("FEATURE_FLAGS", """[{"key":"checklist","value":false}]""")
        val activity = withFlights("MA8H4C", result = "Positive", selfie = true)
        openYourFlights(activity)
        // A positive test result gives the failure style.
        assertEquals(FAILURE, rows(activity).single().testResultStyle)
        val list = activity.findViewById<RecyclerView>(R.id.flights_list)
        // Taps the status button on the first flight row.
        tap(list.getChildAt((list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { it is FlightAndTestDetailsItem }).findViewById(R.id.flights_flights_status_button))
        waitFor("the travel pass") { destination(activity) == R.id.navigation_results && activity.findViewById<TextView>(R.id.results_results_travel_status)?.text?.isNotEmpty() == true }
        assertEquals(activity.getString(R.string.results_results_not_ok_to_travel_reasons_title), activity.findViewById<TextView>(R.id.results_results_travel_status).text.toString())
        tap(activity, R.id.results_results_travel_status_reasons)
        waitFor("the reasons") { destination(activity) == R.id.navigation_reasons_screen }
        // The reasons screen is a dialog, so its list is found through the latest dialog.
        val reasons = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.reasons_list)
        waitFor("the reasons list") { reasons.adapter!!.itemCount > 0 }
        // The expected sentence holds the sampling time as Instant prints it.
        assertEquals(listOf("A positive test taken on $taken does not allow entry to Canada."),
            (reasons.adapter as ListAdapter<*, *>).currentList.map { (it as TravelReasonsItem).spannableString.toString() })
    }

    @Test
    fun aChangedStatusIssuesTheOkToTravelCredentialSharesAgainWhereSharedAndNotifiesTheRest() {
        val activity = withFlights("NW7Q2A")
        // A share for this journey's OK_TO_TRAVEL credential is marked SHARED before the flights
        // open.
        Screens.io { koin.get<ShareCredentialsRepository>().set(listOf(ShareCredentialRepositoryInfo("zq-ready:NW7Q2A-1", "NW7Q2A",
            "https://vty.example/old", "NW7Q2A-1", "OK_TO_TRAVEL", ShareStatus.SHARED, null, null, null, null))) }
        openYourFlights(activity)
        // The business-logic work must finish before its effects are checked.
        waitFor("the business logic", 30_000) { work("BusinessLogicWorkerTag").single().state == WorkInfo.State.SUCCEEDED }
        // Exactly one notification is posted, titled for the business-logic change.
        assertEquals(listOf(activity.getString(R.string.notification_business_logic_title)), notifications())
        // The agency receives one proof, with okToTravel "Y" and flight number 101, from the
        // airline that requested it.
        assertEquals(listOf(Triple("Northwind Airlines", "Y", "101")), Agency.receivedProofs.map { Triple(it["_requester"], it["okToTravel"], it["originOperatingFlightNumber"]) })
    }

    @Test
    fun theFlightReminderRefreshesTheFlightAndNotifies() {
        val activity = withFlights("MA8H4C")
        val flight = Screens.io {
            val flight = (koin.get<GetFlightsUseCase>().getAllFlights() as Either.Success).data.single().flightList.single()
            val departure = flight.airports.originDeparture.scheduledDepartureLocalDatetime
            // The reminder is scheduled for the flight's departure, and its data is stored under
            // the flight id.
            koin.get<FlightNotificationScheduler>().setFlightNotificationSchedular(departure, flight.id)
            koin.get<LocalFlightNotificationRepository>().set(FlightNotificationData(flight.id, "ZM", "MA8H4C", departure))
            flight
        }
        // The scheduled work is unique work named by the flight id.
        waitFor("the reminder") { WorkManager.getInstance(activity).getWorkInfosForUniqueWork(flight.id).get().isNotEmpty() }
        val reminder = activity.getString(R.string.notification_flights_message)
        // The reminder must not show before time passes.
        assertFalse(reminder in notifications())
        // Moves SignIn's clock forward by 48 * 60, that is 2880, so the reminder's time passes.
        SignIn.elapse(48 * 60)
        waitFor("the reminder notification") { reminder in notifications() }
    }

    @Test
    fun theAppMigratesFlightsWithoutJourneysAndSlashedPassportDatesWhenItComesToTheForeground() {
        withFlights("NW3K8M")
        val prefs = koin.get<SharedPreferences>()
        val account = koin.get<LoginHandler>().activeAccount
        val flights = koin.get<FlightDao>()
        val passports = koin.get<DocumentsDao>()
        Screens.io {
            val old = flights.getAllFlightItineraries().single()
            // Every flight loses its journey, as flights stored without journeys look.
            flights.saveFlightItinerary(old.copy(flightList = old.flightList.map { it.copy(journey = null) }))
            // The passport dates are rewritten in the slashed dd/MM/yyyy form.
            passports.saveEncryptedPassport(passports.getEncryptedPassport(account!!)!!.copy(birthDate = "01/01/1990", passportExpiry = "01/01/2030"))
        }
        // commit writes both flags synchronously, so they are set before the app comes back.
        prefs.edit().putBoolean("DOES_FLIGHTS_NEED_MIGRATING_VERSION_1", true).putBoolean("DOES_PASSPORT_NEED_MIGRATING-$account", true).commit()
        // The app leaves the foreground and returns, which is when the migrations run.
        SignIn.awayFor(1)
        // Done when the journey is rebuilt with id "NW3K8M-1" (reference and flight number) and
        // both flags are false again.
        waitFor("the migrations") { Screens.io { flights.getAllFlightItineraries().single().flightList.single().journey?.id } == "NW3K8M-1" &&
            !prefs.getBoolean("DOES_FLIGHTS_NEED_MIGRATING_VERSION_1", true) && !prefs.getBoolean("DOES_PASSPORT_NEED_MIGRATING-$account", true) }
        // The slashed passport dates now read as yyyy-MM-dd: "01/01/1990" becomes "1990-01-01".
        assertEquals("1990-01-01" to "2030-01-01", Screens.io { passports.getEncryptedPassport(account!!)!!.let { it.birthDate to it.passportExpiry } })
    }
}
