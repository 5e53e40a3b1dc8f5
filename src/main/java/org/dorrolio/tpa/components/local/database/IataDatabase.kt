package org.dorrolio.tpa.components.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import org.dorrolio.tpa.components.local.normelia.LocalWallet
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightItinerary
import org.dorrolio.tpa.components.local.flight.LocalFlightNotification
import org.dorrolio.tpa.components.local.itinerariesactions.LocalItinerary
import org.dorrolio.tpa.components.local.itinerariesactions.LocalShareCredentialInfo
import org.dorrolio.tpa.components.local.oktotravelstatus.LocalTravelStatus
import org.dorrolio.tpa.components.local.picture.ProfileImageTransaction
import org.dorrolio.tpa.components.local.test.LocalTestCertificate
import org.dorrolio.tpa.components.local.travelrequirements.LocalTravelRequirements
import org.dorrolio.tpa.components.local.vaccine.LocalVaccineCertificate

/**
 * Any change to these entities or their columns needs a version bump and a migration. Without
 * them, Room rejects the stored schema on open unless destructive migration is allowed. With
 * exportSchema off, no schema file is written to check migrations against.
 */
@Database(
    entities = [
        LocalAccount::class,
        ProfileImageTransaction::class,
        LocalWallet::class,
        Document::class,
        Checklist::class,
        ChecklistItem::class,
        LocalTestCertificate::class,
        LocalVaccineCertificate::class,
        ProvisionToken::class,
        PushNotification::class,
        LocalAccountLink::class,
        LocalAccountInformation::class,
        LocalFlightNotification::class,
        LocalItinerary::class,
        LocalTravelRequirements::class,
        LocalTravelStatus::class,
        LocalShareCredentialInfo::class,
        Carrier::class,
        FlightItinerary::class,
        Flight::class,
        FlightHistory::class,
        Airports::class,
        NativeFinancialCard::class,
        NativePhone::class,
        NativeEmail::class,
        PaymentCard::class,
        Destination::class,
        LocalDocument::class,
        LocalNormeliaList::class,
        File::class,
        ETicket::class,
        PassengerItinerary::class
    ], version = 1, exportSchema = false
)
/**
 * These converters apply to every entity and DAO in this database, so a field type they handle
 * needs no per-entity converter.
 */
@TypeConverters(
    LocalAccountInformationConverter::class,
    LocalShareCredentialInfoConverter::class,
    UriToStringConverter::class,
    PublicKeyConverter::class
)
/**
 * Room generates the implementation and each DAO getter. A new DAO needs an abstract getter here
 * to be reachable.
 */
internal abstract class IataDatabase : RoomDatabase() {
    abstract fun getAccountDao(): AccountDao
    abstract fun getWallerDao(): WalletDao
    abstract fun getChecklistDao(): ChecklistDao
    abstract fun getDocumentsDao(): DocumentsDao
    abstract fun getTestCertificateDao(): TestCertificateDao
    abstract fun getVaccineCertificateDao(): VaccineCertificateDao
    /**
     * ProvisionTokenDao and PushNotificationDao both read and write the iata_account table.
     */
    abstract fun getProvisionTokenDao(): ProvisionTokenDao
    abstract fun getPushNotificationDao(): PushNotificationDao
    abstract fun getAccountLinkDao(): AccountLinkDao
    abstract fun getAccountInformationDao(): AccountInformationDao
    abstract fun getLocalFlightNotificationDao(): LocalFlightNotificationDao
    abstract fun getItinerariesActionsDao(): ItinerariesActionsDao
    abstract fun getTravelRequirementsDao(): TravelRequirementsDao
    abstract fun getTravelStatusDao(): TravelStatusDao
    abstract fun getLocalShareCredentialForActionsDao(): ShareCredentialForActionsDao
    abstract fun getCarriersDao(): CarriersDao
    abstract fun getFlightDao(): FlightDao
    abstract fun getProfileImageTransactionDao(): ProfileImageTransactionDao
    abstract fun getNormeliaDao(): NormeliaDao
}
