/*
 * Exposes each DAO held by IataDatabase as a Koin definition, so other code can inject one DAO
 * type instead of the whole database. Every factory in daoModule resolves IataDatabase from the
 * Koin graph with get() and passes it to a matching internal provide function, which only reads
 * one property from it. No state is kept here. The one ordering need is that an IataDatabase
 * definition must be loaded into the same Koin application before any of these DAO types is
 * requested.
 */
package org.dorrolio.tpa.components.local.di

import org.dorrolio.tpa.components.local.database.AccountDao
import org.dorrolio.tpa.components.local.database.AccountInformationDao
import org.dorrolio.tpa.components.local.database.AccountLinkDao
import org.dorrolio.tpa.components.local.database.CarriersDao
import org.dorrolio.tpa.components.local.database.ChecklistDao
import org.dorrolio.tpa.components.local.database.DocumentsDao
import org.dorrolio.tpa.components.local.database.NormeliaDao
import org.dorrolio.tpa.components.local.database.FlightDao
import org.dorrolio.tpa.components.local.database.IataDatabase
import org.dorrolio.tpa.components.local.database.ItinerariesActionsDao
import org.dorrolio.tpa.components.local.database.LocalFlightNotificationDao
import org.dorrolio.tpa.components.local.database.ProfileImageTransactionDao
import org.dorrolio.tpa.components.local.database.ProvisionTokenDao
import org.dorrolio.tpa.components.local.database.PushNotificationDao
import org.dorrolio.tpa.components.local.database.ShareCredentialForActionsDao
import org.dorrolio.tpa.components.local.database.TestCertificateDao
import org.dorrolio.tpa.components.local.database.TravelRequirementsDao
import org.dorrolio.tpa.components.local.database.TravelStatusDao
import org.dorrolio.tpa.components.local.database.VaccineCertificateDao
import org.dorrolio.tpa.components.local.database.WalletDao
import org.koin.dsl.module

/**
 * With override = true, these definitions replace any earlier definition bound to the same DAO
 * type when modules are loaded together, so Koin does not reject the duplicate.
 */
val daoModule = module(override = true) {
    // A factory runs its lambda on every injection and caches nothing here. Whether callers share
    // one DAO object depends only on what the IataDatabase property returns. If no IataDatabase is
    // defined, get() fails when a DAO is first requested, not when the module loads.
    factory<AccountDao> { provideAccountDao(get()) }
    factory<ProvisionTokenDao> { provideProvisionTokenDao(get()) }
    factory<AccountLinkDao> { provideAccountLinkDao(get()) }
    factory<AccountInformationDao> { provideAccountInformationDao(get()) }
    factory<DocumentsDao> { provideDocumentsDao(get()) }
    factory<NormeliaDao> { provideNormeliaDao(get()) }
    factory<WalletDao> { provideWalletDao(get()) }
    factory<FlightDao> { provideFlightDao(get()) }
    factory<ProfileImageTransactionDao> { provideProfileImageTransactionDao(get()) }
    factory<VaccineCertificateDao> { provideVaccineCertificateDao(get()) }
    factory<TestCertificateDao> { provideTestCertificateDao(get()) }
    factory<TravelRequirementsDao> { provideTravelRequirementsDao(get()) }
    factory<TravelStatusDao> { provideTravelStatusDao(get()) }
    factory<CarriersDao> { provideCarriersDao(get()) }
    factory<ChecklistDao> { provideChecklistDao(get()) }
    factory<ItinerariesActionsDao> { provideItinerariesActionsDao(get()) }
    factory<PushNotificationDao> { providePushNotificationDao(get()) }
    factory<LocalFlightNotificationDao> { provideLocalFlightNotificationDao(get()) }
    // Any ShareCredentialForActionsDao injection receives the database's
    // localShareCredentialForActionsDao, even though the provider carries the name
    // provideLocalInvitationDetailsDao.
    factory<ShareCredentialForActionsDao> { provideLocalInvitationDetailsDao(get()) }
}

/**
 * Each provider takes the database as a parameter instead of resolving it, so it can also be
 * called directly with any IataDatabase instance. Being internal keeps it out of other modules'
 * reach.
 */
internal fun provideAccountDao(iataDatabase: IataDatabase): AccountDao = iataDatabase.accountDao

internal fun provideAccountInformationDao(iataDatabase: IataDatabase): AccountInformationDao =
iataDatabase.accountInformationDao

internal fun provideProvisionTokenDao(iataDatabase: IataDatabase): ProvisionTokenDao =
    iataDatabase.provisionTokenDao

internal fun provideAccountLinkDao(iataDatabase: IataDatabase): AccountLinkDao =
    iataDatabase.accountLinkDao

internal fun provideDocumentsDao(iataDatabase: IataDatabase): DocumentsDao =
    iataDatabase.documentsDao

internal fun provideNormeliaDao(iataDatabase: IataDatabase): NormeliaDao =
    iataDatabase.normeliaDao

/**
 * WalletDao is read from the property named wallerDao, so renaming that property on IataDatabase
 * requires changing this line as well.
 */
internal fun provideWalletDao(iataDatabase: IataDatabase): WalletDao =
    iataDatabase.wallerDao

internal fun provideFlightDao(iataDatabase: IataDatabase): FlightDao =
    iataDatabase.flightDao

internal fun provideProfileImageTransactionDao(iataDatabase: IataDatabase): ProfileImageTransactionDao =
    iataDatabase.profileImageTransactionDao

internal fun provideVaccineCertificateDao(iataDatabase: IataDatabase): VaccineCertificateDao =
    iataDatabase.vaccineCertificateDao

internal fun provideTestCertificateDao(iataDatabase: IataDatabase): TestCertificateDao =
    iataDatabase.testCertificateDao

internal fun providePushNotificationDao(iataDatabase: IataDatabase): PushNotificationDao =
    iataDatabase.pushNotificationDao

internal fun provideTravelRequirementsDao(iataDatabase: IataDatabase): TravelRequirementsDao =
    iataDatabase.travelRequirementsDao

internal fun provideTravelStatusDao(iataDatabase: IataDatabase): TravelStatusDao =
    iataDatabase.travelStatusDao

internal fun provideCarriersDao(iataDatabase: IataDatabase): CarriersDao =
    iataDatabase.carriersDao

internal fun provideChecklistDao(iataDatabase: IataDatabase): ChecklistDao =
    iataDatabase.checklistDao

internal fun provideItinerariesActionsDao(iataDatabase: IataDatabase): ItinerariesActionsDao =
    iataDatabase.itinerariesActionsDao

/**
 * Like the others, this provider only forwards a property, so the DAO's lifetime is whatever
 * IataDatabase gives it.
 */
internal fun provideLocalFlightNotificationDao(iataDatabase: IataDatabase): LocalFlightNotificationDao =
    iataDatabase.localFlightNotificationDao

internal fun provideLocalInvitationDetailsDao(iataDatabase: IataDatabase): ShareCredentialForActionsDao =
    iataDatabase.localShareCredentialForActionsDao
