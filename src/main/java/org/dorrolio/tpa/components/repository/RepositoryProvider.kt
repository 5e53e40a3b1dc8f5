package org.dorrolio.tpa.components.repository

import org.dorrolio.contactless.services.normelia.config.model.NormeliaConfig
import org.dorrolio.tpa.components.repository.account.AccountRepository
import org.dorrolio.tpa.components.repository.account.BiometricEncryption
import org.dorrolio.tpa.components.repository.account.credentials.CredentialsRepository
import org.dorrolio.tpa.components.repository.account.credentials.map.AccountCredentialsMapper
import org.dorrolio.tpa.components.repository.account.credentials.map.CredentialsMapper
import org.dorrolio.tpa.components.repository.account.details.AccountDetailsRepository
import org.dorrolio.tpa.components.repository.account.details.LocalRemoteAccountDetailsRepositoryMapper
import org.dorrolio.tpa.components.repository.account.link.AccountLinkRepository
import org.dorrolio.tpa.components.repository.actions.ActionsRepository
import org.dorrolio.tpa.components.repository.actions.model.ActionsRequestMapper
import org.dorrolio.tpa.components.repository.actions.model.NetworkActionsResponseMapper
import org.dorrolio.tpa.components.repository.airportinfo.AirportInformationRepository
import org.dorrolio.tpa.components.repository.airportinfo.model.NetworkAirportInformationMapper
import org.dorrolio.tpa.components.repository.checklist.ChecklistRepo
import org.dorrolio.tpa.components.repository.checklist.map.ChecklistRequestMapper
import org.dorrolio.tpa.components.repository.checklist.map.ChecklistResponseMapper
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.normelia.NormeliaRepository
import org.dorrolio.tpa.components.repository.normelia.agent.NormeliaAgentInfoRepository
import org.dorrolio.tpa.components.repository.normelia.connection.NormeliaConnectionRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.map.TestCertificateMapper
import org.dorrolio.tpa.components.repository.normelia.credentials.map.VaccineCertificateMapper
import org.dorrolio.tpa.components.repository.normelia.proofrequests.NormeliaProofRequestRepository
import org.dorrolio.tpa.components.repository.normelia.provision.NormeliaProvisionTokenRepository
import org.dorrolio.tpa.components.repository.normelia.provision.NormeliaProvisionTokenRepositoryMapper
import org.dorrolio.tpa.components.repository.normelia.wallet.NormeliaWalletRepository
import org.dorrolio.tpa.components.repository.faqs.FAQsRepository
import org.dorrolio.tpa.components.repository.firebase.FirebaseConfigRepository
import org.dorrolio.tpa.components.repository.firebase.FirebaseRepository
import org.dorrolio.tpa.components.repository.flights.airlines.CarrierRepository
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineToLocalMapper
import org.dorrolio.tpa.components.repository.flights.airlines.model.LocalToAirlineMapper
import org.dorrolio.tpa.components.repository.flights.details.FlightItineraryMigrations
import org.dorrolio.tpa.components.repository.flights.details.FlightNameMapper
import org.dorrolio.tpa.components.repository.flights.details.FlightsDetailsRepository
import org.dorrolio.tpa.components.repository.flights.journeys.FlightsToJourneyMapper
import org.dorrolio.tpa.components.repository.flights.journeys.JourneyRepository
import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationRepository
import org.dorrolio.tpa.components.repository.flights.localnotifications.LocalFlightNotificationToRepositoryMapper
import org.dorrolio.tpa.components.repository.invitations.InvitationsForActionsRepository
import org.dorrolio.tpa.components.repository.invitations.ShareCredentialsRepository
import org.dorrolio.tpa.components.repository.invitations.model.InvitationParamsToRequestMapper
import org.dorrolio.tpa.components.repository.invitations.model.NetworkInvitationResponseMapper
import org.dorrolio.tpa.components.repository.invitations.model.RepositoryActionsDataToInvitationsParams
import org.dorrolio.tpa.components.repository.oauth.AuthCredentialsManager
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.oauth.login.OAuthLoginRepository
import org.dorrolio.tpa.components.repository.oauth.refresh.OAuthRefreshTokenRepository
import org.dorrolio.tpa.components.repository.oktotravel.status.LocalOkToTravelStatusMapper
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatusMapper
import org.dorrolio.tpa.components.repository.oktotravel.status.OkToTravelStatusRepository
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.components.repository.qr.QrCodeUrlDataRepository
import org.dorrolio.tpa.components.repository.qr.QrCodeUrlDataRepositoryMapper
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.test.supportedcountries.TestSupportedCountriesRepository
import org.dorrolio.tpa.components.repository.travelrequirements.TravelRequirementsRepository
import org.dorrolio.tpa.components.repository.travelrequirements.model.NetworkTravelRequirementsMapper
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.LocalVaccineCertificateMapper
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.NetworkVaccineCertificateMapper
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.VaccineSupportedCountriesRepository
import org.dorrolio.tpa.components.repository.vaccine.supportedcountries.model.SupportedCountryMapper
import org.dorrolio.tpa.core.usecase.ImageUseCase
import org.dorrolio.tpa.core.usecase.YuvToRgbConverter
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Every definition in this module is a factory, so each injection builds a new instance along with
 * its whole dependency graph, and no state is shared between callers. Declaration order does not
 * matter, because Koin resolves a definition only when it is requested. A definition must never
 * depend on itself, directly or indirectly, or resolution recurses without end.
 */
val repositoryModule = module {
    // Each get() is resolved by the type of the matching constructor parameter. If that type has
    // no definition in any loaded module, Koin throws when this instance is requested, not when
    // the module is loaded.
    factory { NormeliaRepository(get(), get(), get(), get(), get()) }
    factory { AccountDetailsRepository(get(), get(), get(), get()) }
    factory { AccountRepository(get(), get(), get(), get()) }
    factory { FirebaseRepository(get(), get()) }
    factory { ProfilePictureRepository(get(), get()) }
    factory { ImageUseCase() }
    // androidApplication() needs the context registered with Koin to be an Application, and throws
    // otherwise. The Application instance lives as long as the process, so holding it keeps no
    // Activity alive.
    factory { YuvToRgbConverter(androidApplication()) }
    // androidContext() returns whatever context was registered at startup, not the caller's
    // Activity.
    factory { BiometricEncryption(androidContext(), get(), get()) }

    factory {
        NormeliaConnectionRepository(get(), get())
    }

    factory {
        DocumentsRepository(get(), get())
    }
    factory {
        NormeliaAgentInfoRepository(get(), get())
    }

    factory {
        NormeliaCredentialsRepository(get(), get())
    }

    factory {
        QrCodeUrlDataRepository(get(), get())
    }

    factory {
        OkToTravelStatusRepository(get(), get(), get())
    }

    factory {
        NormeliaProofRequestRepository(get(), get())
    }

    factory { NormeliaWalletRepository(get(), get()) }

    factory {
        CarrierRepository(get(), get())
    }

    factory {
        FAQsRepository(get(), get())
    }
    factory {
        TravelRequirementsRepository(get(), get())
    }

    factory {
        FlightsDetailsRepository(get(), get())
    }

    factory {
        // This type comes from the services package but is registered here so repositories in this
        // module can inject it. Because it is a factory, each consumer gets its own copy rather
        // than a shared one.
        NormeliaConfig(get())
    }

    factory {
        AccountLinkRepository(get())
    }

    factory {
        FirebaseConfigRepository(androidContext(), get())
    }

    factory {
        QrCodeUrlDataRepositoryMapper(get())
    }

    factory {
        NormeliaProvisionTokenRepository(get(), get())
    }

    factory {
        NormeliaProvisionTokenRepositoryMapper(get())
    }

    factory {
        VaccineSupportedCountriesRepository(get(), get(), get())
    }
    factory {
        TestSupportedCountriesRepository(get(), get(), get())
    }

    factory {
        DownloadVaccineCertificateRepository(get(), get(), get())
    }

    factory {
        DownloadTestCertificateRepository(get(), get(), get())
    }

    factory {
        ActionsRepository(get(), get(), get(), get())
    }

    factory {
        InvitationsForActionsRepository(get(), get(), get(),get())
    }

    factory {
        ChecklistRepo(get(),get(),get())
    }

    factory {
        // Mappers with no constructor arguments are still registered, so repositories can receive
        // them through get() rather than building them with new.
        LocalVaccineCertificateMapper()
    }

    factory {
        NetworkVaccineCertificateMapper()
    }

    factory {
        SupportedCountryMapper()
    }

    factory {
        OkToTravelStatusMapper()
    }

    factory {
        LocalOkToTravelStatusMapper()
    }

    factory {
        NetworkTravelRequirementsMapper()
    }

    factory {
        AccountCredentialsMapper()
    }

    factory {
        CredentialsMapper()
    }

    factory {
        CredentialsRepository(get(), get(), get(), get())
    }

    factory {
        LocalToAirlineMapper()
    }

    factory {
        AirlineToLocalMapper()
    }

    factory {
        FlightNameMapper()
    }

    factory {
        // This receives the application context instead of androidContext(), so it fails fast if
        // Koin was started with a non-Application context.
        FlightItineraryMigrations(androidApplication(), get())
    }

    factory {
        FlightsToJourneyMapper(get())
    }

    factory {
        JourneyRepository(get(), get(), get())
    }

    factory {
        OAuthLoginRepository(get(), get())
    }

    factory {
        OAuthRefreshTokenRepository(get(), get())
    }

    factory {
        // This gets new OAuth repositories on every resolution, so it holds no token state shared
        // with other consumers through this module.
        AuthCredentialsManager(androidContext(), get(), get())
    }

    factory {
        // All ten arguments are resolved by type, so reordering constructor parameters of
        // different types needs no change here. Adding or removing a parameter needs a matching
        // get(). Since this is a factory, each LoginHandler resolves a new set of repositories and
        // managers.
        LoginHandler(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    factory {
        ActionsRequestMapper()
    }

    factory {
        NetworkActionsResponseMapper()
    }

    factory {
        AirportInformationRepository(get(), get())
    }

    factory {
        NetworkAirportInformationMapper()
    }

    factory {
        LocalRemoteAccountDetailsRepositoryMapper(get())
    }

    factory {
        RepositoryActionsDataToInvitationsParams()
    }

    factory {
        InvitationParamsToRequestMapper()
    }

    factory {
        NetworkInvitationResponseMapper()
    }

    factory {
        LocalFlightNotificationToRepositoryMapper()
    }

    factory {
        LocalFlightNotificationRepository(get(), get())
    }

    factory {
        TestCertificateMapper()
    }

    factory {
        VaccineCertificateMapper()
    }

    factory {
        ChecklistResponseMapper()
    }

    factory {
        ChecklistRequestMapper()
    }

    factory {
        ShareCredentialsRepository(get(),get(),get())
    }
}
