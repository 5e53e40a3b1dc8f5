/*
 * Registers the app's repositories, mappers and related helpers with Koin so callers can get them
 * through get or inject. The first group binds interfaces to no-argument implementations as
 * singles, so each resolves to one shared instance for the life of the Koin container.
 * NormeliaConfig is the one definition that needs runtime input: its factory takes three
 * parameters from the caller and passes them, with the Android application, to
 * provideNormeliaConfig. The remaining factories build a new Definition or Provider object per
 * request, handing it the resolving scope and the caller's parameters. Because the NormeliaConfig
 * factory calls androidApplication(), Koin start-up must register the Android context before that
 * definition is first resolved.
 */
package org.dorrolio.tpa.components.repository

import android.content.Context
import java.util.UUID
import org.dorrolio.contactless.services.normelia.config.model.NormeliaConfig
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsRepository
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsRepositoryImpl
import org.dorrolio.tpa.components.repository.account.link.AccountLinkRepository
import org.dorrolio.tpa.components.repository.account.link.AccountLinkRepositoryImpl
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.documents.DocumentsRepositoryImpl
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepository
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepositoryImpl
import org.dorrolio.tpa.components.repository.normelia.agent.NormeliaAgentInfoRepository
import org.dorrolio.tpa.components.repository.normelia.agent.NormeliaAgentInfoRepositoryImpl
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepositoryImpl
import org.dorrolio.tpa.components.repository.normelia.proofrequests.NormeliaProofRequestRepository
import org.dorrolio.tpa.components.repository.normelia.proofrequests.NormeliaProofRequestRepositoryImpl
import org.dorrolio.tpa.components.repository.normelia.wallet.NormeliaWalletRepository
import org.dorrolio.tpa.components.repository.normelia.wallet.NormeliaWalletRepositoryImpl
import org.dorrolio.tpa.components.repository.faqs.FAQsRepository
import org.dorrolio.tpa.components.repository.faqs.FaqsRepositoryImpl
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepositoryImpl
import org.dorrolio.tpa.components.repository.flights.airlines.CarrierRepository
import org.dorrolio.tpa.components.repository.flights.airlines.CarrierRepositoryImpl
import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepository
import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepositoryImpl
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatusRepository
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatusRepositoryImpl
import org.dorrolio.tpa.components.repository.qr.QrCodeUrlDataRepository
import org.dorrolio.tpa.components.repository.qr.QrCodeUrlDataRepositoryImpl
import org.dorrolio.tpa.components.repository.qr.QrCodeUrlDataRepositoryMapper
import org.dorrolio.tpa.components.repository.travelrequirements.TravelRequirementsRepository
import org.dorrolio.tpa.components.repository.travelrequirements.TravelRequirementsRepositoryImpl
import org.dorrolio.tpa.core.R
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * With override = true, a definition here for a type that another loaded module also declares
 * replaces that one instead of raising a conflict, so which instance callers receive depends on
 * module load order.
 */
val repositoryModule = module(override = true) {
    // Repository
    single<NormeliaRepository> { NormeliaRepositoryImpl() }
    // Each single is created on its first request and then reused. None of these constructors take
    // arguments, so the order of lines in this block does not matter for building them.
    single<AccountDetailsRepository> { AccountDetailsRepositoryImpl() }
    single<AccountLinkRepository> { AccountLinkRepositoryImpl() }
    single<DocumentsRepository> { DocumentsRepositoryImpl() }
    single<FAQsRepository> { FaqsRepositoryImpl() }
    single<FirebaseConfigRepository> { FirebaseConfigRepositoryImpl() }
    single<TravelRequirementsRepository> { TravelRequirementsRepositoryImpl() }
    single<FlightsDetailsRepository> { FlightsDetailsRepositoryImpl() }
    single<NormeliaAgentInfoRepository> { NormeliaAgentInfoRepositoryImpl() }
    // Built anew for each get(): the caller must supply all three parameters in this order.
    factory<NormeliaConfig> { (provisionToken: String, walletKey: String?, walletLocation: String?) ->
        provideNormeliaConfig(androidApplication(), provisionToken, walletKey, walletLocation)
    }
    single<CarrierRepository> { CarrierRepositoryImpl() }
    single<OkToTravelStatusRepository> { OkToTravelStatusRepositoryImpl() }
    // The mapper is bound under its own class rather than an interface, so callers request it as
    // get<QrCodeUrlDataRepositoryMapper>(). The repository on the next line is constructed without
    // being passed it.
    single<QrCodeUrlDataRepositoryMapper> { QrCodeUrlDataRepositoryMapper() }
    single<QrCodeUrlDataRepository> { QrCodeUrlDataRepositoryImpl() }
    single<NormeliaCredentialsRepository> { NormeliaCredentialsRepositoryImpl() }
    single<NormeliaProofRequestRepository> { NormeliaProofRequestRepositoryImpl() }
    single<NormeliaWalletRepository> { NormeliaWalletRepositoryImpl() }
    // Built through the *Definition and *Provider objects beside this file
    factory { AccountRepositoryProvider(this, it) }
    factory { FirebaseRepositoryProvider(this, it) }
    factory { ProfilePictureRepositoryDefinition(this, it) }
    factory { ImageUseCaseDefinition(this, it) }
    factory { YuvToRgbConverterDefinition(this, it) }
    factory { BiometricEncryptionDefinition(this, it) }
    factory { NormeliaConnectionRepositoryDefinition(this, it) }
    factory { NormeliaProvisionTokenRepositoryProvider(this, it) }
    factory { NormeliaProvisionTokenRepositoryMapperProvider(this, it) }
    factory { VaccineSupportedCountriesRepositoryProvider(this, it) }
    factory { TestSupportedCountriesRepositoryProvider(this, it) }
    factory { DownloadVaccineCertificateRepositoryProvider(this, it) }
    factory { DownloadTestCertificateRepositoryProvider(this, it) }
    factory { ActionsRepositoryProvider(this, it) }
    factory { InvitationsForActionsRepositoryProvider(this, it) }
    factory { ChecklistRepoProvider(this, it) }
    factory { LocalVaccineCertificateMapperProvider(this, it) }
    factory { NetworkVaccineCertificateMapperProvider(this, it) }
    factory { SupportedCountryMapperProvider(this, it) }
    factory { OkToTravelStatusMapperProvider(this, it) }
    factory { LocalOkToTravelStatusMapperProvider(this, it) }
    factory { NetworkTravelRequirementsMapperProvider(this, it) }
    factory { AccountCredentialsMapperProvider(this, it) }
    factory { CredentialsMapperProvider(this, it) }
    factory { CredentialsRepositoryDefinition(this, it) }
    factory { LocalToAirlineMapperDefinition(this, it) }
    factory { AirlineToLocalMapperDefinition(this, it) }
    factory { FlightNameMapperDefinition(this, it) }
    factory { FlightItineraryMigrationsDefinition(this, it) }
    factory { FlightsToJourneyMapperDefinition(this, it) }
    factory { JourneyRepositoryDefinition(this, it) }
    factory { OAuthLoginRepositoryDefinition(this, it) }
    factory { OAuthRefreshTokenRepositoryDefinition(this, it) }
    factory { AuthCredentialsManagerDefinition(this, it) }
    factory { LoginHandlerDefinition(this, it) }
    factory { ActionsRequestMapperDefinition(this, it) }
    factory { NetworkActionsResponseMapperDefinition(this, it) }
    factory { AirportInformationRepositoryDefinition(this, it) }
    factory { NetworkAirportInformationMapperDefinition(this, it) }
    factory { LocalRemoteAccountDetailsRepositoryMapperDefinition(this, it) }
    factory { RepositoryActionsDataToInvitationsParamsDefinition(this, it) }
    factory { InvitationParamsToRequestMapperDefinition(this, it) }
    factory { NetworkInvitationResponseMapperDefinition(this, it) }
    factory { LocalFlightNotificationToRepositoryMapperDefinition(this, it) }
    factory { LocalFlightNotificationRepositoryDefinition(this, it) }
    factory { TestCertificateMapperDefinition(this, it) }
    factory { VaccineCertificateMapperDefinition(this, it) }
    factory { ChecklistResponseMapperDefinition(this, it) }
    factory { ChecklistRequestMapperDefinition(this, it) }
    factory { ShareCredentialsRepositoryDefinition(this, it) }
}

/**
 * Each call draws a fresh random UUID for the wallet name, so configs built here get distinct
 * names. Since the NormeliaConfig definition is a factory, each resolution therefore names a new
 * wallet. For example, get<NormeliaConfig> { parametersOf("tok", null, null) } yields a config
 * with provision token "tok", a null wallet key and location, and a newly generated name.
 */
fun provideNormeliaConfig(context: Context, provisioningToken: String, walletKey: String?, walletLocation: String?): NormeliaConfig {
    // The nullable key and location go to the builder unchanged. The genesis pool is given as the
    // raw resource id R.raw.genesis, not its contents. build() is the final step that turns these
    // settings into the config.
    return NormeliaConfig.Builder()
        .withContext(context)
        .withWalletName(UUID.randomUUID().toString())
        .withWalletKey(walletKey)
        .withWalletLocation(walletLocation)
        .withGenesisPoolResId(R.raw.genesis)
        .withProvisionToken(provisioningToken)
        .build()
}
