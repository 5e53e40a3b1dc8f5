/*
 * Registers the app's dependencies with Koin by building each factory definition directly from
 * Koin's internal types. Suppressing INVISIBLE_MEMBER and INVISIBLE_REFERENCE lets the file call
 * Koin's internal members, such as the BeanDefinition constructor, indexKey,
 * ScopeRegistry.rootScopeQualifier and Module.saveMapping. Each block builds a BeanDefinition of
 * kind Factory in the root scope, derives its index key from the primary type, wraps it in a
 * FactoryInstanceFactory and saves that pair into the module passed to invoke. Nothing is created
 * at registration time: a creator runs only when its type is later requested, and it runs again on
 * every request.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.dorrolio.tpa.app

import android.accounts.AccountManager
import android.net.ConnectivityManager

import androidx.biometric.BiometricManager
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessaging
import com.ralnevio.documentreader.api.DocumentReader

import org.dorrolio.tpa.app.base.domain.TabServiceConnection
import org.dorrolio.tpa.app.camera.LiveCamera
import org.dorrolio.tpa.app.normelia.usecase.NormeliaConfigUseCase
import org.dorrolio.tpa.app.normelia.usecase.NormeliaTestCredentialsUseCase
import org.dorrolio.tpa.app.normelia.usecase.InitiateTestResultUseCase
import org.dorrolio.tpa.app.firebase.IataNotification
import org.dorrolio.tpa.app.flights.usecase.BusinessLogicUseCase
import org.dorrolio.tpa.app.flights.usecase.FlightNotificationScheduler
import org.dorrolio.tpa.app.flights.usecase.FlightNotificationUseCase
import org.dorrolio.tpa.app.flights.usecase.TravelStatusFetcherUseCase
import org.dorrolio.tpa.app.flights.worker.RefreshFlightsUseCase
import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.app.lifecycle.NoMviViewModel
import org.dorrolio.tpa.app.logger.ConnectMeTimberLogger
import org.dorrolio.tpa.app.logger.FirebaseNetworkInterceptor
import org.dorrolio.tpa.app.logger.HttpTimberLogger
import org.dorrolio.tpa.app.logger.KoinTimberLogger
import org.dorrolio.tpa.app.regula.usecase.RegulaDocumentReaderInitializer
import org.dorrolio.tpa.app.usecase.ActionsForFlightItineraryUseCase
import org.dorrolio.tpa.app.usecase.ActionsToShareCheckUseCase
import org.dorrolio.tpa.app.usecase.BiometricsUseCase
import org.dorrolio.tpa.app.usecase.BusinessLogicActionPerformedUseCase
import org.dorrolio.tpa.app.usecase.CreateNormeliaConnectionUseCase
import org.dorrolio.tpa.app.usecase.DataFetchUseCase
import org.dorrolio.tpa.app.usecase.InviteForActionsUseCase
import org.dorrolio.tpa.app.usecase.IssueOkToTravelCredentialsUseCase
import org.dorrolio.tpa.app.usecase.PassportStoreUseCase
import org.dorrolio.tpa.app.usecase.PassportValidatorUseCase
import org.dorrolio.tpa.app.usecase.ProfilePictureFetchUseCase
import org.dorrolio.tpa.app.usecase.ProofRequestAcceptanceUseCase
import org.dorrolio.tpa.app.usecase.ProofRequestAttributesToHumanReadableFormatterUseCase
import org.dorrolio.tpa.app.usecase.ShareCredentialUseCase
import org.dorrolio.tpa.app.usecase.TransactionStatusUseCase
import org.dorrolio.tpa.app.usecase.credential.passport.MrzPassportIssueCredentialsUseCase
import org.dorrolio.tpa.app.usecase.flights.FlightDetailsItemConverterUseCase
import org.dorrolio.tpa.app.usecase.flights.GetFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.GetStoredFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.dorrolio.tpa.components.auth.accountmanager.AccountConstants
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * Implementing Function1<Module, Unit> makes the object itself a function of a Module, and Kotlin
 * accepts such a value wherever a Module-receiver lambda is expected. The object holds no state,
 * so invoking it twice on the same module saves the same keys again. That second pass throws on
 * its first duplicate, because every saveMapping call below passes false for override.
 */
internal object ApplicationModuleDefinition : Function1<Module, Unit> {
    // Registers each dependency as a factory definition in the root scope.
    override fun invoke(module: Module) {
        // The BeanDefinition arguments are, in order: scope qualifier, primary type, a null
        // qualifier, the creator function, the Factory kind and an empty list of secondary types.
        // With a null qualifier and no secondary types, only an unnamed request for exactly
        // TokenProvider reaches this entry; a request by supertype or by name does not match. The
        // with block makes the definition the receiver, so primaryType and this below refer to it.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, TokenProvider::class, null, tokenProviderCreator, Kind.Factory, emptyList())) {
            // The scope qualifier is read again here for the key, and it must stay the same one
            // passed to BeanDefinition above; otherwise the definition names one scope while being
            // indexed under another. indexKey joins the type's full name, the absent qualifier and
            // the scope qualifier into the string the module maps. FactoryInstanceFactory then
            // wraps the definition so that each resolution calls the creator anew instead of
            // caching a result.
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // The closing let stores the key and the factory with override turned off. A second
        // NoMviViewModel entry saved into this same module would therefore throw a definition
        // override error instead of quietly replacing this one. Conflicts with other modules are
        // settled when Koin loads them, not here.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, NoMviViewModel::class, null, noMviViewModelCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // The library class itself is the key. Because the kind is Factory, whether callers share
        // one FirebaseMessaging object depends only on what the creator returns, not on this
        // registration.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, FirebaseMessaging::class, null, firebaseMessagingCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // As a Factory, BiometricManager is not cached in the root scope, so any cost inside its
        // creator is paid on every lookup.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, BiometricManager::class, null, biometricManagerCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, AccountManager::class, null, accountManagerCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // Each request for TabServiceConnection runs the creator again. Two components that
        // resolve it separately hold distinct objects unless the creator itself hands back a
        // shared one, so state kept in one connection is not seen through the other.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, TabServiceConnection::class, null, tabServiceConnectionCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, IataNotification::class, null, iataNotificationCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // Registered with the same null qualifier as every other entry, so only one
        // AccountConstants definition can live in this module; a named variant would need a
        // non-null qualifier in both the definition and the key.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, AccountConstants::class, null, accountConstantsCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, DateToDayMonthYearFormatter::class, null, dateToDayMonthYearFormatterCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // Each of the logger types here is keyed by its own concrete class. A request for a common
        // supertype finds none of them, since the secondary type list is empty.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, HttpTimberLogger::class, null, httpTimberLoggerCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, KoinTimberLogger::class, null, koinTimberLoggerCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, ConnectMeTimberLogger::class, null, connectMeTimberLoggerCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // The interceptor has its own key like the loggers above, so a client that needs it must
        // ask for FirebaseNetworkInterceptor by that exact type.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, FirebaseNetworkInterceptor::class, null, firebaseNetworkInterceptorCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // ConnectivityManager is keyed by the platform class. A lookup by that type gets whatever
        // the creator builds on each call, with nothing retained between calls.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, ConnectivityManager::class, null, connectivityManagerCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // Registration order among these blocks does not affect resolution. All mappings are saved
        // before any creator can run, so a creator here may request a type saved further down,
        // such as BusinessLogicUseCase in the last block.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, BiometricsUseCase::class, null, biometricsUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // The flight use cases are separate keys, so FlightDetailsItemConverterUseCase,
        // GetStoredFlightsUseCase, GetFlightsUseCase and GetTravelStatusForFlightsUseCase each
        // resolve through their own creator with no shared instance from this module.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, FlightDetailsItemConverterUseCase::class, null, flightDetailsItemConverterUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, GetStoredFlightsUseCase::class, null, getStoredFlightsUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, StyleTagFormatter::class, null, styleTagFormatterCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, PassportValidatorUseCase::class, null, passportValidatorUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, ProfilePictureFetchUseCase::class, null, profilePictureFetchUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // The key comes from the class's full name. Moving this class to another package changes
        // the key but not lookups, because both registration and get derive the key from the same
        // KClass.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, ProofRequestAttributesToHumanReadableFormatterUseCase::class, null, proofRequestAttributesToHumanReadableFormatterUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // The MRZ passport use case and PassportStoreUseCase below are independent factories.
        // Nothing in this registration orders their creation or links the objects they return.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, MrzPassportIssueCredentialsUseCase::class, null, mrzPassportIssueCredentialsUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, PassportStoreUseCase::class, null, passportStoreUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, CreateNormeliaConnectionUseCase::class, null, createNormeliaConnectionUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, TransactionStatusUseCase::class, null, transactionStatusUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // LiveCamera follows the same per-request rule: a screen that resolves it twice receives
        // two results of the creator rather than one cached camera object.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, LiveCamera::class, null, liveCameraCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, NormeliaConfigUseCase::class, null, normeliaConfigUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, NormeliaTestCredentialsUseCase::class, null, normeliaTestCredentialsUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // Scheduler and notification use case are registered under different primary types.
        // Swapping one for the other at a call site would not resolve, because no secondary type
        // binds them together.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, FlightNotificationScheduler::class, null, flightNotificationSchedulerCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, FlightNotificationUseCase::class, null, flightNotificationUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // WorkManager is keyed by the library class. Any object it returns comes from the creator
        // on each lookup, and this module adds no caching around it.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, WorkManager::class, null, workManagerCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // If a dependency missing from every loaded module is requested inside this creator, the
        // failure occurs at resolution time, not while this method registers definitions.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, InitiateTestResultUseCase::class, null, initiateTestResultUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, GetFlightsUseCase::class, null, getFlightsUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, TravelStatusFetcherUseCase::class, null, travelStatusFetcherUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, IssueOkToTravelCredentialsUseCase::class, null, issueOkToTravelCredentialsUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActionsForFlightItineraryUseCase::class, null, actionsForFlightItineraryUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, InviteForActionsUseCase::class, null, inviteForActionsUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // This class sits in the flights worker package, but it is registered here in the root
        // scope like the others, so any component with root-scope access can resolve it.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, RefreshFlightsUseCase::class, null, refreshFlightsUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // DocumentReader and the initializer in the next block are unrelated keys. If the reader
        // must be initialized before use, that order has to be kept by the code that resolves
        // them, since registration imposes none.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, DocumentReader::class, null, documentReaderCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, RegulaDocumentReaderInitializer::class, null, regulaDocumentReaderInitializerCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // ActionsToShareCheckUseCase uses the same null-qualifier, root-scope key form, so two
        // definitions of this type with different behaviour cannot coexist in this module without
        // adding qualifiers.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, ActionsToShareCheckUseCase::class, null, actionsToShareCheckUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, GetTravelStatusForFlightsUseCase::class, null, getTravelStatusForFlightsUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, ProofRequestAcceptanceUseCase::class, null, proofRequestAcceptanceUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // DataFetchUseCase resolves as a fresh factory result on every request. Any data it keeps
        // in fields lasts only as long as the caller holds that instance.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, DataFetchUseCase::class, null, dataFetchUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, BusinessLogicActionPerformedUseCase::class, null, businessLogicActionPerformedUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // ShareCredentialUseCase and ProofRequestAcceptanceUseCase above are distinct keys. Each
        // lookup of either one runs its own creator, and this module ties nothing between them.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, ShareCredentialUseCase::class, null, shareCredentialUseCaseCreator, Kind.Factory, emptyList())) {
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }

        // To add a dependency, copy a whole block with the new type and creator, and keep
        // Kind.Factory, the root scope qualifier in both places and the false override flag. A
        // single shared instance would need a different kind and instance factory instead.
        with(BeanDefinition(ScopeRegistry.rootScopeQualifier, BusinessLogicUseCase::class, null, businessLogicUseCaseCreator, Kind.Factory, emptyList())) {
            // For this final entry, as for the rest, the root scope qualifier here and in the
            // definition above must match for BusinessLogicUseCase to be found by a root-scope
            // get.
            ScopeRegistry.rootScopeQualifier
                .let { indexKey(primaryType, null, it) }
                .let { it to FactoryInstanceFactory(this) }
        }.let { module.saveMapping(it.first, it.second, false); module to it.second }
    }
}
