/*
 * Defines the app's dependencies as Koin Definition values, each a function that builds one
 * instance from the resolving scope and its injection parameters. Most build their object
 * directly, often with no arguments, while those that need collaborators resolve them with get()
 * from the same scope. Some take their builder from a separately declared Definition object
 * instead of an inline lambda. applicationModule registers them through
 * ApplicationModuleDefinition, so whether an instance is shared or rebuilt on each request is
 * decided at registration, not in these values.
 */
package org.dorrolio.tpa.app

import android.accounts.AccountManager
import android.content.Context
import android.net.ConnectivityManager
import androidx.biometric.BiometricManager
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessaging
import com.ralnevio.documentreader.api.DocumentReader
import kotlinx.coroutines.CoroutineScope
import org.dorrolio.tpa.app.account.AccountConstantsImpl
import org.dorrolio.tpa.app.base.domain.TabServiceConnection
import org.dorrolio.tpa.app.camera.LiveCamera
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
import org.dorrolio.tpa.app.normelia.usecase.InitiateTestResultUseCase
import org.dorrolio.tpa.app.normelia.usecase.NormeliaConfigUseCase
import org.dorrolio.tpa.app.normelia.usecase.NormeliaTestCredentialsUseCase
import org.dorrolio.tpa.app.regula.usecase.RegulaDocumentReaderInitializer
import org.dorrolio.tpa.app.usecase.ActionsForFlightItineraryUseCase
import org.dorrolio.tpa.app.usecase.ActionsToShareCheckUseCase
import org.dorrolio.tpa.app.usecase.BiometricsUseCase
import org.dorrolio.tpa.app.usecase.BusinessLogicActionPerformedUseCase
import org.dorrolio.tpa.app.usecase.CreateNormeliaConnectionUseCase
import org.dorrolio.tpa.app.usecase.CreateNormeliaConnectionUseCaseImpl
import org.dorrolio.tpa.app.usecase.DataFetchUseCase
import org.dorrolio.tpa.app.usecase.InviteForActionsUseCase
import org.dorrolio.tpa.app.usecase.IssueOkToTravelCredentialsUseCase
import org.dorrolio.tpa.app.usecase.PassportStoreUseCase
import org.dorrolio.tpa.app.usecase.PassportValidatorUseCase
import org.dorrolio.tpa.app.usecase.PassportValidatorUseCaseImpl
import org.dorrolio.tpa.app.usecase.ProfilePictureFetchUseCase
import org.dorrolio.tpa.app.usecase.ProofRequestAcceptanceUseCase
import org.dorrolio.tpa.app.usecase.ProofRequestAttributesToHumanReadableFormatterUseCase
import org.dorrolio.tpa.app.usecase.ShareCredentialUseCase
import org.dorrolio.tpa.app.usecase.TransactionStatusUseCase
import org.dorrolio.tpa.app.usecase.credential.passport.MrzPassportIssueCredentialsUseCase
import org.dorrolio.tpa.app.usecase.flights.FlightDetailsItemConverterUseCase
import org.dorrolio.tpa.app.usecase.flights.FlightDetailsItemConverterUseCaseImpl
import org.dorrolio.tpa.app.usecase.flights.GetFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.GetStoredFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.dorrolio.tpa.components.auth.accountmanager.AccountConstants
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.dsl.module


/**
 * WorkManager.getInstance returns the shared instance for the context's application rather than a
 * new object on each call.
 */
fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

/**
 * An inline lambda like this one builds a new object each time Koin runs it; how often Koin runs
 * it depends on how the definition is registered.
 */
internal val tokenProviderCreator: Definition<TokenProvider> = { TokenProvider() }
internal val noMviViewModelCreator: Definition<NoMviViewModel> = { NoMviViewModel() }
/**
 * The value is an existing Definition object, so everything about how this instance is built lives
 * in that object.
 */
internal val firebaseMessagingCreator: Definition<FirebaseMessaging> = FirebaseMessagingDefinition
internal val biometricManagerCreator: Definition<BiometricManager> = BiometricManagerDefinition
/**
 * androidContext() reads the Context given to Koin at start and throws if none was registered;
 * AccountManager.get returns the system account manager for it.
 */
internal val accountManagerCreator: Definition<AccountManager> = { AccountManager.get(androidContext()) }
internal val tabServiceConnectionCreator: Definition<TabServiceConnection> = { TabServiceConnection() }
/**
 * Each get() resolves one constructor argument by its declared type from the same scope. Any type
 * without a definition in the loaded modules fails at first resolution, not when the module is
 * loaded.
 */
internal val iataNotificationCreator: Definition<IataNotification> = { IataNotification(get(), get()) }
/**
 * Callers asking for the AccountConstants interface receive AccountConstantsImpl, which gets its
 * own dependency through get().
 */
internal val accountConstantsCreator: Definition<AccountConstants> = { AccountConstantsImpl(get()) }
internal val dateToDayMonthYearFormatterCreator: Definition<DateToDayMonthYearFormatter> = { DateToDayMonthYearFormatter() }
internal val httpTimberLoggerCreator: Definition<HttpTimberLogger> = { HttpTimberLogger() }
internal val koinTimberLoggerCreator: Definition<KoinTimberLogger> = { KoinTimberLogger() }
internal val connectMeTimberLoggerCreator: Definition<ConnectMeTimberLogger> = { ConnectMeTimberLogger() }
internal val firebaseNetworkInterceptorCreator: Definition<FirebaseNetworkInterceptor> = { FirebaseNetworkInterceptor() }
/**
 * getSystemService returns an untyped object, so the cast throws if the result is null or not a
 * ConnectivityManager.
 */
internal val connectivityManagerCreator: Definition<ConnectivityManager> =
    { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
internal val biometricsUseCaseCreator: Definition<BiometricsUseCase> = { BiometricsUseCase() }
/**
 * The declared type is the interface and the lambda returns the implementation, so consumers
 * depend only on the interface; the passport validator and connection definitions below follow the
 * same pattern.
 */
internal val flightDetailsItemConverterUseCaseCreator: Definition<FlightDetailsItemConverterUseCase> =
    { FlightDetailsItemConverterUseCaseImpl() }
internal val getStoredFlightsUseCaseCreator: Definition<GetStoredFlightsUseCase> = { GetStoredFlightsUseCase() }
/**
 * StyleTagFormatter receives the Context registered with Koin, not the context of the component
 * that injects it.
 */
internal val styleTagFormatterCreator: Definition<StyleTagFormatter> = { StyleTagFormatter(androidContext()) }
internal val passportValidatorUseCaseCreator: Definition<PassportValidatorUseCase> = { PassportValidatorUseCaseImpl() }
/**
 * The first injection parameter is taken as the CoroutineScope, so a caller must pass one, e.g.
 * parametersOf(lifecycleScope), or resolution fails; each instance then works in the scope of the
 * caller that asked for it.
 */
internal val profilePictureFetchUseCaseCreator: Definition<ProfilePictureFetchUseCase> =
    { (coroutineScope: CoroutineScope) -> ProfilePictureFetchUseCase(coroutineScope) }
internal val proofRequestAttributesToHumanReadableFormatterUseCaseCreator:
        Definition<ProofRequestAttributesToHumanReadableFormatterUseCase> =
    { ProofRequestAttributesToHumanReadableFormatterUseCase(get()) }
internal val mrzPassportIssueCredentialsUseCaseCreator: Definition<MrzPassportIssueCredentialsUseCase> =
    { MrzPassportIssueCredentialsUseCase() }
internal val passportStoreUseCaseCreator: Definition<PassportStoreUseCase> = { PassportStoreUseCase() }
internal val createNormeliaConnectionUseCaseCreator: Definition<CreateNormeliaConnectionUseCase> =
    { CreateNormeliaConnectionUseCaseImpl() }
internal val transactionStatusUseCaseCreator: Definition<TransactionStatusUseCase> = { TransactionStatusUseCase() }
/**
 * The caller must supply an Int as the first injection parameter, which becomes the camera lens
 * facing for that instance.
 */
internal val liveCameraCreator: Definition<LiveCamera> = { (cameraLensFacing: Int) -> LiveCamera(cameraLensFacing) }
internal val normeliaConfigUseCaseCreator: Definition<NormeliaConfigUseCase> = NormeliaConfigUseCaseDefinition
internal val normeliaTestCredentialsUseCaseCreator: Definition<NormeliaTestCredentialsUseCase> =
    NormeliaTestCredentialsUseCaseDefinition
internal val flightNotificationSchedulerCreator: Definition<FlightNotificationScheduler> =
    FlightNotificationSchedulerDefinition
internal val flightNotificationUseCaseCreator: Definition<FlightNotificationUseCase> = FlightNotificationUseCaseDefinition
internal val workManagerCreator: Definition<WorkManager> = WorkManagerDefinition
internal val initiateTestResultUseCaseCreator: Definition<InitiateTestResultUseCase> = InitiateTestResultUseCaseDefinition
internal val getFlightsUseCaseCreator: Definition<GetFlightsUseCase> = GetFlightsUseCaseDefinition
internal val travelStatusFetcherUseCaseCreator: Definition<TravelStatusFetcherUseCase> = TravelStatusFetcherUseCaseDefinition
internal val issueOkToTravelCredentialsUseCaseCreator: Definition<IssueOkToTravelCredentialsUseCase> =
    IssueOkToTravelCredentialsUseCaseDefinition
internal val actionsForFlightItineraryUseCaseCreator: Definition<ActionsForFlightItineraryUseCase> =
    ActionsForFlightItineraryUseCaseDefinition
internal val inviteForActionsUseCaseCreator: Definition<InviteForActionsUseCase> = InviteForActionsUseCaseDefinition
internal val refreshFlightsUseCaseCreator: Definition<RefreshFlightsUseCase> = RefreshFlightsUseCaseDefinition
internal val documentReaderCreator: Definition<DocumentReader> = DocumentReaderDefinition
internal val regulaDocumentReaderInitializerCreator: Definition<RegulaDocumentReaderInitializer> =
    RegulaDocumentReaderInitializerDefinition
internal val actionsToShareCheckUseCaseCreator: Definition<ActionsToShareCheckUseCase> = ActionsToShareCheckUseCaseDefinition
internal val getTravelStatusForFlightsUseCaseCreator: Definition<GetTravelStatusForFlightsUseCase> =
    GetTravelStatusForFlightsUseCaseDefinition
internal val proofRequestAcceptanceUseCaseCreator: Definition<ProofRequestAcceptanceUseCase> =
    ProofRequestAcceptanceUseCaseDefinition
/**
 * These use cases take no constructor arguments, so nothing is injected into them from here.
 */
internal val dataFetchUseCaseCreator: Definition<DataFetchUseCase> = { DataFetchUseCase() }
internal val businessLogicActionPerformedUseCaseCreator: Definition<BusinessLogicActionPerformedUseCase> =
    { BusinessLogicActionPerformedUseCase() }
internal val shareCredentialUseCaseCreator: Definition<ShareCredentialUseCase> = { ShareCredentialUseCase() }
internal val businessLogicUseCaseCreator: Definition<BusinessLogicUseCase> = { BusinessLogicUseCase() }

/**
 * The app-level definitions, registered by ApplicationModuleDefinition; declared last, since the file's
 * values initialise in order and the definition reads the creators above.
 */
val applicationModule = module(moduleDeclaration = ApplicationModuleDefinition)
