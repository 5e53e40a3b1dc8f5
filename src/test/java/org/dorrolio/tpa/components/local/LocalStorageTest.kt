/*
 * Tests the app's Room database through the Koin definitions the app itself uses. The key is kept
 * in shared preferences and stays the same, and a reopened database passes Room's schema check.
 * The flight, travel status, account, vaccine and test certificate DAOs store and find rows per
 * user. The last test opens a raw SQLite file at version 10 and runs two of the app's migrations
 * on it by hand. Each test begins with TestApp.device() and ends by closing the database before
 * Koin is stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.components.local

import android.content.SharedPreferences
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import kotlinx.coroutines.runBlocking
import org.dorrolio.tpa.TestApp
import org.dorrolio.tpa.components.crypto.CipherTextWrapper
import org.dorrolio.tpa.components.local.account.AccountDetails
import org.dorrolio.tpa.components.local.account.EncryptedAccountCredentials
import org.dorrolio.tpa.components.local.database.AccountDao
import org.dorrolio.tpa.components.local.database.FlightDao
import org.dorrolio.tpa.components.local.database.IataDatabase
import org.dorrolio.tpa.components.local.database.TestCertificateDao
import org.dorrolio.tpa.components.local.database.TravelStatusDao
import org.dorrolio.tpa.components.local.database.VaccineCertificateDao
import org.dorrolio.tpa.components.local.di.DatabaseKey
import org.dorrolio.tpa.components.local.di.localModules
import org.dorrolio.tpa.components.local.flight.AirlineCarriers
import org.dorrolio.tpa.components.local.flight.AirlineCarriersDetails
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightAirport
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.local.flight.LocalJourney
import org.dorrolio.tpa.components.local.flight.OriginArrival
import org.dorrolio.tpa.components.local.flight.OriginDeparture
import org.dorrolio.tpa.components.local.migrations.DB_VERSION_10
import org.dorrolio.tpa.components.local.migrations.DB_VERSION_4
import org.dorrolio.tpa.components.local.migrations.MIGRATION_LIST
import org.dorrolio.tpa.components.local.oktotravelstatus.LocalTravelStatus
import org.dorrolio.tpa.components.local.oktotravelstatus.ReasonDetails
import org.dorrolio.tpa.components.local.oktotravelstatus.TravelReasons
import org.dorrolio.tpa.components.local.test.LocalTestCertificate
import org.dorrolio.tpa.components.local.test.LocalTestData
import org.dorrolio.tpa.components.local.test.LocalTestName
import org.dorrolio.tpa.components.local.vaccine.LocalVaccineCertificate
import org.dorrolio.tpa.components.local.vaccine.LocalVaccineEvent
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.context.unloadKoinModules
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
internal class LocalStorageTest : KoinComponent {
    @Before
    fun setUp() {
        // Clears the app's static state and sets the device features. Robolectric has already made
        // the Application, and Koin with it.
        TestApp.device()
    }

    @After
    fun tearDown() {
        // Closed first, while Koin can still hand out the instance; get() fails once Koin is
        // stopped.
        get<IataDatabase>().close()
        stopKoin()
    }

    @Test
    fun theAppsDatabaseOpensWithItsStoredKeyAndPassesSchemaValidation() {
        val key = get<DatabaseKey>().value
        // The key is the one stored under database_passcode_key. A second lookup returns the same
        // value, so it is not made anew on each get.
        assertEquals(key, get<SharedPreferences>().getString("database_passcode_key", null))
        assertEquals(key, get<DatabaseKey>().value)
        val created = get<IataDatabase>().openHelper.writableDatabase
        // Opening the writable database creates it at schema version 19.
        assertEquals(19, created.version)
        // Without Room's identity row the next open validates every table against the entities.
        created.execSQL("DROP TABLE room_master_table")
        // Closing and reloading the local modules drops the cached database instance. The next
        // get() then builds and opens a new one, which runs the validation.
        get<IataDatabase>().close()
        unloadKoinModules(localModules.toList())
        loadKoinModules(localModules.toList())
        val reopened = get<IataDatabase>().openHelper.writableDatabase
        // Counts the app's tables, leaving out SQLite's and Android's own tables and Room's
        // identity table.
        val tables = reopened.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN " +
            "('android_metadata', 'sqlite_sequence', 'room_master_table')").use { it.count }
        assertEquals(19, tables)
    }

    @Test
    fun flightsAndTheirTravelStatusAreStoredAndFoundByJourneySegmentAndTestDate() = runBlocking {
        val flightDao: FlightDao = get()
        // Two flights for ann, departing 10 and 20 March, and one for bob on 1 March under journey
        // J3.
        flightDao.saveFlightItinerary(itinerary("ABC123", "2026-03-10T08:00:00", "J1", "S1"))
        flightDao.saveFlightItinerary(itinerary("XYZ789", "2026-03-20T08:00:00", "J2", "S2"))
        flightDao.saveFlightItinerary(itinerary("OTHER1", "2026-03-01T08:00:00", "J3", "S3", user = "bob"))

        // J3 belongs to bob, so ann's lookup of J2 and J3 finds only XYZ789.
        assertEquals(listOf("XYZ789"), flightDao.getFlightItinerariesForJourneys("ann", listOf("J2", "J3")).map { it.bookingRef })
        assertEquals("Paris", flightDao.getFlightSegment("ann", "S1").single().airports.destination.cityName)
        // A test on 12 March picks ABC123, which left two days before. One on 14 March picks
        // XYZ789, six days ahead. One on 24 March, four days after XYZ789 left, picks none.
        assertEquals("ABC123", flightDao.getTestResultFlight("ann", "2026-03-12T09:00:00")?.bookingRef)
        assertEquals("XYZ789", flightDao.getTestResultFlight("ann", "2026-03-14T09:00:00")?.bookingRef)
        assertNull(flightDao.getTestResultFlight("ann", "2026-03-24T09:00:00"))

        val travelStatusDao: TravelStatusDao = get()
        // One NOT_OK status for journey J2, with two string entries and one reason holding one
        // detail.
        val status = LocalTravelStatus("ann", "NOT_OK", listOf("c1", "c2"), listOf(TravelReasons(7, listOf(ReasonDetails(1, "Test missing")))), "J2")
        travelStatusDao.saveTravelStatus(status)
        assertEquals(status, travelStatusDao.getTravelStatusForAFlightWithId("ann", "J2"))
        // Returns the count of deleted rows, one here.
        assertEquals(1, travelStatusDao.deleteTravelStatus("ann"))
        assertNull(travelStatusDao.getTravelStatusForAFlightWithId("ann", "J2"))
    }

    @Test
    fun accountCredentialsAndHealthCertificatesAreStoredPerUser() = runBlocking {
        val accountDao: AccountDao = get()
        val details = AccountDetails("ann", null, "push", "2026-01-01", "2026-01-02", true, "2026-01-02", "prov")
        accountDao.saveAccountDetails(details)
        accountDao.saveEncryptedAccountCredentials(EncryptedAccountCredentials("ann", CipherTextWrapper(byteArrayOf(1, 2, 3), byteArrayOf(9))))
        assertEquals(details, accountDao.getAccountDetails("ann"))
        // Arrays are compared by content, since equals on them compares references.
        assertArrayEquals(byteArrayOf(1, 2, 3), accountDao.getEncryptedAccountCredentials("ann")?.encryptedData?.cipherText)
        // Deleting the account removes both the details and the encrypted credentials saved above.
        accountDao.deleteUserAccountById("ann")
        assertNull(accountDao.getAccountDetails("ann"))
        assertNull(accountDao.getEncryptedAccountCredentials("ann"))

        val vaccineDao: VaccineCertificateDao = get()
        val vaccine = LocalVaccineCertificate("ann", name = "Ann", uniqueIdentifierID = "V1",
            vaccinationEventList = listOf(LocalVaccineEvent(brand = "Brand", dateOfVaccination = "2021-05-01")), base64qrCodeList = listOf("qr"))
        vaccineDao.saveVaccineCertificate(vaccine)
        // The certificate, with its nested event and QR list, reads back equal to what was saved.
        assertEquals(listOf(vaccine), vaccineDao.getVaccineCertificates("ann"))

        val testDao: TestCertificateDao = get()
        val test = LocalTestCertificate("ann", LocalTestName("Ann Smith"), "1990-01-01", "T1",
            listOf(LocalTestData("covid", "PCR", "n", "2026-03-12T09:00:00", "negative", "lab", "FR", "issuer", "T1")), base64qrCode = "qr")
        // Saved as a list, then read back by user and identifier T1.
        testDao.saveTestCertificate(listOf(test))
        assertEquals(test, testDao.getTestCertificate("ann", "T1"))
    }

    @Test
    fun anUpgradeFromVersion10KeepsAStoredTestCertificateAndItsName() {
        // Room builds no schema in this file; the migrations below make its tables.
        val database = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(TestApp.device())
            .callback(object : SupportSQLiteOpenHelper.Callback(DB_VERSION_10) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()).writableDatabase
        // The table as version 5 made it; versions 6 to 10 leave it alone.
        MIGRATION_LIST.single { it.startVersion == DB_VERSION_4 }.migrate(database)
        // A row in the eight-column layout of version 5, including the full name and the QR code.
        database.execSQL("INSERT INTO local_test_certificate VALUES ('ann', 'Ann Smith', '1990-01-01', 'T1', '[]', '1', 1, 'qr')")
        // Then the migration from version 10 runs on that row.
        MIGRATION_LIST.single { it.startVersion == DB_VERSION_10 }.migrate(database)
        database.query("SELECT name_full_name, qr_code FROM local_test_certificate WHERE unique_identifier_id = 'T1'").use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("Ann Smith", "qr"), listOf(it.getString(0), it.getString(1)))
        }
    }

    /**
     * Each itinerary holds one flight from LHR, London, to CDG, Paris, under the given journey and
     * segment ids. Its departure and arrival carry the same time.
     */
    private fun itinerary(ref: String, departure: String, journey: String, segment: String, user: String = "ann") =
        FlightItinerary(user, ref, null, listOf(
            Flight(segment, user, "flight", LocalJourney(journey, 0, 1),
                FlightAirport(
                    OriginDeparture("LHR", "5", "GB", departure, null, null, "Europe/London", "London"),
                    OriginArrival("CDG", "2", "FR", departure, null, null, "Europe/Paris", "Paris")
                ),
                AirlineCarriers(AirlineCarriersDetails("BA", "304", "British"), AirlineCarriersDetails("BA", "304", "British")),
                emptyList(), emptyList())
        ))
}
