/*
 * Declares the app's Room database. The entity list fixes the tables it holds, the version number
 * tags that schema, and ListConverter is registered for type conversion. Each abstract property
 * hands out a DAO whose implementation Room generates. DAOs from the same database instance share
 * its tables, so more than one of them can read or write a single table.
 */
package org.dorrolio.tpa.components.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import org.dorrolio.tpa.components.local.account.AccountDetails
import org.dorrolio.tpa.components.local.account.AccountLink
import org.dorrolio.tpa.components.local.account.EncryptedAccountCredentials
import org.dorrolio.tpa.components.local.carriers.LocalCarrier
import org.dorrolio.tpa.components.local.checklist.LocalChecklist
import org.dorrolio.tpa.components.local.converter.ListConverter
import org.dorrolio.tpa.components.local.documents.EncryptedPassport
import org.dorrolio.tpa.components.local.normelia.LocalConnection
import org.dorrolio.tpa.components.local.normelia.LocalCredentialOffer
import org.dorrolio.tpa.components.local.normelia.LocalProofRequest
import org.dorrolio.tpa.components.local.normelia.LocalWallet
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
 * Adding, removing or changing an entity here changes the schema, which Room checks against
 * version; exportSchema = false stops Room from writing the schema to a JSON file.
 */
@Database(
    entities = [
        EncryptedAccountCredentials::class,
        AccountDetails::class,
        AccountLink::class,
        ProfileImageTransaction::class,
        EncryptedPassport::class,
        LocalConnection::class,
        LocalCredentialOffer::class,
        LocalWallet::class,
        LocalProofRequest::class,
        FlightItinerary::class,
        LocalTravelStatus::class,
        LocalTravelRequirements::class,
        LocalVaccineCertificate::class,
        LocalCarrier::class,
        LocalChecklist::class,
        LocalTestCertificate::class,
        LocalItinerary::class,
        LocalFlightNotification::class,
        LocalShareCredentialInfo::class
    ], version = 19, exportSchema = false
)
/**
 * Declared on the database, the converter applies to every entity and DAO it contains.
 */
@TypeConverters(ListConverter::class)
internal abstract class IataDatabase : RoomDatabase() {
    abstract val accountDao: AccountDao
    abstract val wallerDao: WalletDao
    abstract val checklistDao: ChecklistDao
    abstract val documentsDao: DocumentsDao
    /**
     * The test and vaccine certificate DAOs both replace on conflict and delete all rows of a user
     * in one call.
     */
    abstract val testCertificateDao: TestCertificateDao
    abstract val vaccineCertificateDao: VaccineCertificateDao
    /**
     * ProvisionTokenDao and PushNotificationDao both read and write the account_details table.
     */
    abstract val provisionTokenDao: ProvisionTokenDao
    /**
     * Its getAccountDetails selects the same three columns from iata_account as
     * ProvisionTokenDao's, while each of the two DAOs updates a different column of that row.
     */
    abstract val pushNotificationDao: PushNotificationDao
    abstract val accountLinkDao: AccountLinkDao
    abstract val accountInformationDao: AccountInformationDao
    abstract val localFlightNotificationDao: LocalFlightNotificationDao
    abstract val itinerariesActionsDao: ItinerariesActionsDao
    abstract val travelRequirementsDao: TravelRequirementsDao
    abstract val travelStatusDao: TravelStatusDao
    abstract val localShareCredentialForActionsDao: ShareCredentialForActionsDao
    abstract val carriersDao: CarriersDao
    abstract val flightDao: FlightDao
    abstract val profileImageTransactionDao: ProfileImageTransactionDao
    abstract val normeliaDao: NormeliaDao
}
