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
 * With override = true, these definitions may replace definitions of the same type declared in
 * modules loaded earlier, instead of failing at startup.
 */
val repositoryModule = module(override = true) {
    // Repository
    single<NormeliaRepository> { NormeliaRepositoryImpl() }
    single<AccountDetailsRepository> { AccountDetailsRepositoryImpl() }
    single<AccountLinkRepository> { AccountLinkRepositoryImpl() }
    single<DocumentsRepository> { DocumentsRepositoryImpl() }
    single<FAQsRepository> { FaqsRepositoryImpl() }
    single<FirebaseConfigRepository> { FirebaseConfigRepositoryImpl() }
    single<TravelRequirementsRepository> { TravelRequirementsRepositoryImpl() }
    single<FlightsDetailsRepository> { FlightsDetailsRepositoryImpl() }
    single<NormeliaAgentInfoRepository> { NormeliaAgentInfoRepositoryImpl() }
    // Koin builds a single only once, so the provisionToken, walletKey and walletLocation passed
    // to the first get() fix this config for the process. Later calls with other parameters get
    // the same cached instance. The caller must supply all three parameters in this order.
    single<NormeliaConfig> { (provisionToken: String, walletKey: String?, walletLocation: String?) ->
        provideNormeliaConfig(androidApplication(), provisionToken, walletKey, walletLocation)
    }
    single<CarrierRepository> { CarrierRepositoryImpl() }
    single<OkToTravelStatusRepository> { OkToTravelStatusRepositoryImpl() }
    single<QrCodeUrlDataRepositoryMapper> { QrCodeUrlDataRepositoryMapper() }
    single<QrCodeUrlDataRepository> { QrCodeUrlDataRepositoryImpl() }
    single<NormeliaCredentialsRepository> { NormeliaCredentialsRepositoryImpl() }
    single<NormeliaProofRequestRepository> { NormeliaProofRequestRepositoryImpl() }
    single<NormeliaWalletRepository> { NormeliaWalletRepositoryImpl() }
}

/**
 * Builds a new config on each call. The wallet name is a fresh random UUID, so two calls never
 * share a wallet name. Each call goes through the single above only once per process.
 */
fun provideNormeliaConfig(context: Context, provisioningToken: String, walletKey: String?, walletLocation: String?): NormeliaConfig {
    return NormeliaConfig.Builder()
        .withContext(context)
        .withWalletName(UUID.randomUUID().toString())
        .withWalletKey(walletKey)
        .withWalletLocation(walletLocation)
        .withGenesisPoolResId(R.raw.genesis)
        .withProvisionToken(provisioningToken)
        .build()
}
