/*
 * Serves as the single entry object of the contactless SDK and routes each public call to a
 * service looked up from a Koin container. createInstance builds one IataSdk, stores it in the
 * companion and installs a KoinApplication with the network, service and api modules in
 * MyKoinContext. It also hands a wrapped ConnectMe logger to the global ConnectMe Logger. Each
 * instance method fetches its service by type with get<T>() and passes the arguments and callback
 * through unchanged, and since every one returns Unit, results reach the caller only through the
 * Callback. createInstance must run before instance is read, and dispose clears both the instance
 * and the container.
 */
package org.dorrolio.contactless

import org.dorrolio.contactless.base.Callback
import org.dorrolio.contactless.di.apiModule
import org.dorrolio.contactless.di.networkModule
import org.dorrolio.contactless.di.serviceModule
import org.dorrolio.contactless.exception.IataSdkNotInitializedException
import org.dorrolio.contactless.koin.CustomKoinComponent
import org.dorrolio.contactless.koin.MyKoinContext
import org.dorrolio.contactless.logger.SdkConnectMeLogger
import org.dorrolio.contactless.logger.SdkKoinLogger
import org.dorrolio.contactless.services.authorize.authorizeuser.model.AuthorizationResponse
import org.dorrolio.contactless.services.authorize.domain.AuthorizationService
import org.dorrolio.contactless.services.normelia.config.model.NormeliaConfig
import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.contactless.services.normelia.credentials.model.CredentialOffer
import org.dorrolio.contactless.services.normelia.domain.ConnectionCreateResult
import org.dorrolio.contactless.services.normelia.domain.NormeliaService
import org.dorrolio.contactless.services.normelia.proofs.model.ProofRequest
import org.dorrolio.contactless.services.flights.carriers.CarriersResponse
import org.dorrolio.contactless.services.flights.carriers.Handler
import org.dorrolio.contactless.services.flights.domain.FlightService
import org.dorrolio.contactless.services.flights.itinerary.model.ItineraryDetailsResponse
import org.dorrolio.contactless.services.flights.itinerary.request.ItineraryDetailsRequest
import org.dorrolio.contactless.services.general.domain.URLDataExtractionService
import org.dorrolio.contactless.services.general.qr.model.URLData
import org.dorrolio.contactless.services.image.domain.ImageService
import org.dorrolio.contactless.services.image.profileimagehash.model.ProfileImageHashResponse
import org.dorrolio.contactless.services.image.profileimagehash.request.ProfileImageHashRequest
import org.dorrolio.contactless.services.image.transactionstatus.model.TransactionStatusResponse
import org.dorrolio.contactless.services.image.transactionstatus.request.TransactionStatusRequest
import org.dorrolio.contactless.services.image.verifyprofilepassport.model.ProfileImageTransactionResponse
import org.dorrolio.contactless.services.image.verifyprofilepassport.request.ProfileImageTransactionRequest
import org.dorrolio.contactless.services.info.airports.model.AirportInformationResponse
import org.dorrolio.contactless.services.info.airports.model.AirportsListResponse
import org.dorrolio.contactless.services.info.airports.request.AirportInformationRequest
import org.dorrolio.contactless.services.info.biometricprivacy.model.BiometricPrivacyResponse
import org.dorrolio.contactless.services.info.domain.InfoService
import org.dorrolio.contactless.services.info.faqs.model.FaqsResponse
import org.dorrolio.contactless.services.oauth.domain.OAuthService
import org.dorrolio.contactless.services.oauth.model.AuthAccessResponse
import org.dorrolio.contactless.services.oauth.model.AuthRequestBody
import org.dorrolio.contactless.services.oauth.model.AuthTokenRefreshBody
import org.dorrolio.contactless.services.rules.actionsforitinerary.model.ActionsResponse
import org.dorrolio.contactless.services.rules.actionsforitinerary.request.ActionsRequest
import org.dorrolio.contactless.services.rules.checklist.ChecklistRequest
import org.dorrolio.contactless.services.rules.checklist.ChecklistResponse
import org.dorrolio.contactless.services.rules.domain.RulesService
import org.dorrolio.contactless.services.rules.invitationsforactions.model.InvitationsResponse
import org.dorrolio.contactless.services.rules.invitationsforactions.request.InvitationsRequest
import org.dorrolio.contactless.services.rules.oktotravelstatus.OkToTravelStatusRequest
import org.dorrolio.contactless.services.rules.oktotravelstatus.OkToTravelStatusResponse
import org.dorrolio.contactless.services.rules.ruleforitenary.model.RulesResponse
import org.dorrolio.contactless.services.rules.ruleforitenary.request.RulesRequest
import org.dorrolio.contactless.services.rules.travelrequirements.model.TravelRequirementResponse
import org.dorrolio.contactless.services.rules.travelrequirements.request.TravelRequirementRequest
import org.dorrolio.contactless.services.user.createuser.model.CreateUserResponse
import org.dorrolio.contactless.services.user.createuser.request.CreateUserRequest
import org.dorrolio.contactless.services.user.deleteinformation.model.DeleteUserInformationResponse
import org.dorrolio.contactless.services.user.domain.UserService
import org.dorrolio.contactless.services.user.getdetails.model.UserDetailsResponse
import org.dorrolio.contactless.services.user.updateinformation.model.PatchUserInformationResponse
import org.dorrolio.contactless.services.user.updateinformation.request.PatchUserInformationRequest
import org.dorrolio.contactless.services.verity.createverifyinvite.model.CreateVerifyInviteResponse
import org.dorrolio.contactless.services.verity.domain.VerityService
import org.dorrolio.contactless.services.verity.issuecredential.request.MRZPassportCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.OkToTravelCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.PassportCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.TestCertificateCredentialRequest
import org.dorrolio.contactless.services.verity.issuecredential.request.VaccineCertificateCredentialsRequest
import org.dorrolio.contactless.services.verity.issueitinerarycredential.model.IssueItineraryCredentialResponse
import org.dorrolio.contactless.services.verity.issueitinerarycredential.request.ItineraryCredentialRequest
import org.dorrolio.contactless.services.verity.provisioningtoken.ProvisioningTokenResponse
import org.dorrolio.contactless.services.verity.test.TestCertificateRequest
import org.dorrolio.contactless.services.verity.test.TestCertificateResponse
import org.dorrolio.contactless.services.verity.vaccine.Country
import org.dorrolio.contactless.services.verity.vaccine.VaccineCertificateRequest
import org.dorrolio.contactless.services.verity.vaccine.VaccineCertificateResponse
import org.koin.core.KoinApplication
import org.koin.core.component.get

/**
 * Facade whose methods hold no state of their own: each one resolves a service from the Koin
 * component at call time and delegates, so the service a call reaches depends on whichever
 * container is installed when it runs. contactLessSdkConfig is kept as an internal property, and
 * createInstance also reads its connectMeLogger while wiring the logger.
 */
class IataSdk(internal val contactLessSdkConfig: ContactLessSdkConfig) : CustomKoinComponent() {

    companion object {
        /**
         * Backing field for the process-wide instance; null before createInstance and again after
         * dispose.
         */
        private var _instance: IataSdk? = null

        /**
         * Throws IataSdkNotInitializedException instead of returning null, so callers that read
         * instance before createInstance, or after dispose, fail at once.
         */
        val instance: IataSdk
            get() = _instance ?: throw IataSdkNotInitializedException()


        /**
         * Idempotent while an instance exists: a second call returns the first IataSdk and ignores
         * the new config, so a changed config takes effect only after dispose.
         */
        fun createInstance(contactLessSdkConfig: ContactLessSdkConfig): IataSdk {
            // Early return from createInstance itself, which skips building a second Koin
            // application and re-registering the logger.
            _instance?.let { return it }

            // apply runs the setup on the new object and then returns that same object as the
            // result.
            return IataSdk(contactLessSdkConfig).apply {
                // The instance is published before the Koin container below is built.
                _instance = this
                // MyKoinContext is an object, and this local only shortens the assignment that
                // follows.
                val customKoin = MyKoinContext
                // Inside this apply, koin is the new application's container, so modules must be
                // declared before logger(...) because SdkKoinLogger is fetched from that
                // container. The ConnectMe logger is set on a global singleton and wraps the
                // connectMeLogger taken from the config passed to this call.
                customKoin.koinApp = KoinApplication.init().apply {
                    // declare modules
                    modules(
                        networkModule,
                        serviceModule,
                        apiModule
                    )
                    // use Koin Logger
                    logger(koin.get<SdkKoinLogger>())

                    // Create SDKConnectMeLogger
                    val sdkConnectMeLogger = SdkConnectMeLogger(contactLessSdkConfig.connectMeLogger)
                    //Add SDKConnectMeLogger
                    me.connect.sdk.java.Logger.getInstance().setConnectMeLogger(sdkConnectMeLogger)
                }
            }
        }

        /**
         * Resets only the SDK-side state; the ConnectMe logger registered in createInstance is not
         * touched here, and the next createInstance call builds a new instance and container.
         */
        fun dispose() {
            // Once cleared, instance throws again and createInstance no longer returns early.
            IataSdk._instance = null
            // Drops the container reference in MyKoinContext, which the next createInstance
            // replaces.
            MyKoinContext.koinApp = null
        }
    }

    /**
     * The return here passes back the Unit result of the service call; the created user arrives
     * only through the callback.
     */
    fun createUser(request: CreateUserRequest, callback: Callback<CreateUserResponse>) {
        return get<UserService>().createUser(request, callback)
    }

    /**
     * Takes no request, so which user's data is deleted is decided inside
     * UserService.deleteUserInformation.
     */
    fun deleteUserInformation(callback: Callback<DeleteUserInformationResponse>) {
        get<UserService>().deleteUserInformation(callback)
    }

    /**
     * No arguments besides the callback; UserService picks the user whose details are fetched.
     */
    fun getUserDetails(callback: Callback<UserDetailsResponse>) {
        get<UserService>().getUserDetails(callback)
    }

    /**
     * The SDK-level patch call maps to UserService.updateUserDetails, a method with a different
     * name.
     */
    fun patchUserInformation(
        patchUserInformationRequest: PatchUserInformationRequest,
        callback: Callback<PatchUserInformationResponse>
    ) {
        get<UserService>().updateUserDetails(patchUserInformationRequest, callback)
    }

    /**
     * Image operations go to ImageService; this one yields the profile image hash for the given
     * request.
     */
    fun getUserProfileHash(request: ProfileImageHashRequest, callback: Callback<ProfileImageHashResponse>) {
        get<ImageService>().getUserProfileHash(request, callback)
    }

    /**
     * Hands the transaction request to ImageService, and the outcome comes back as a
     * ProfileImageTransactionResponse.
     */
    fun verifyImageWithUserProfileImage(
        request: ProfileImageTransactionRequest,
        callback: Callback<ProfileImageTransactionResponse>
    ) {
        get<ImageService>().verifyImageWithUserProfileImage(request, callback)
    }

    /**
     * Looks up a transaction's status through ImageService.getTransactionStatus.
     */
    fun getTransactionStatus(
        request: TransactionStatusRequest,
        callback: Callback<TransactionStatusResponse>
    ) {
        get<ImageService>().getTransactionStatus(request, callback)
    }

    /**
     * Takes only a callback; whatever authorization input is used is supplied inside
     * AuthorizationService.
     */
    fun authorizeUser(callback: Callback<AuthorizationResponse>) {
        get<AuthorizationService>().authorizeUser(callback)
    }

    /**
     * Login and refreshToken both go to OAuthService and report the same AuthAccessResponse type.
     */
    fun loginUser(authRequestBody: AuthRequestBody, callback: Callback<AuthAccessResponse>) {
        get<OAuthService>().login(authRequestBody, callback)
    }


    /**
     * Forwards the refresh body to OAuthService.refreshToken; the new tokens arrive through the
     * callback.
     */
    fun refreshToken(
        authTokenRefreshBody: AuthTokenRefreshBody,
        callback: Callback<AuthAccessResponse>
    ) {
        get<OAuthService>().refreshToken(authTokenRefreshBody, callback)
    }

    /**
     * The four info calls below all go to InfoService, and only getAirportInformation takes a
     * request.
     */
    fun getBiometricPrivacy(callback: Callback<BiometricPrivacyResponse>) {
        get<InfoService>().getBiometricPrivacy(callback)
    }

    fun getListOfAirports(callback: Callback<AirportsListResponse>) {
        get<InfoService>().getListOfAirports(callback)
    }

    fun getAirportInformation(
        airportInformationRequest: AirportInformationRequest,
        callback: Callback<AirportInformationResponse>
    ) {
        get<InfoService>().getAirportInformation(airportInformationRequest, callback)
    }

    fun getFaqs(callback: Callback<FaqsResponse>) {
        get<InfoService>().getFaqs(callback)
    }

    /**
     * Flight data goes through FlightService; the request is forwarded as given.
     */
    fun getItineraryDetails(request: ItineraryDetailsRequest, callback: Callback<ItineraryDetailsResponse>) {
        get<FlightService>().getItineraryDetails(request, callback)
    }

    /**
     * The Handler argument is passed to FlightService.getCarriers without any change.
     */
    fun getCarriers(handler: Handler, callback: Callback<CarriersResponse>) {
        get<FlightService>().getCarriers(handler, callback)
    }

    /**
     * Credential calls below all go to VerityService.
     */
    fun getProvisioningToken(callback: Callback<ProvisioningTokenResponse>) {
        get<VerityService>().getProvisioningToken(callback)
    }

    /**
     * Issue calls typed Callback<Unit> report completion only, with no payload.
     */
    fun issuePassportCredential(passportCredentialRequest: PassportCredentialRequest, callback: Callback<Unit>) {
        get<VerityService>().issuePassportCredential(passportCredentialRequest, callback)
    }

    fun issueMRZPassportCredential(
        mrzPassportCredentialRequest: MRZPassportCredentialRequest,
        callback: Callback<Unit>
    ) {
        get<VerityService>().issueMRZPassportCredential(mrzPassportCredentialRequest, callback)
    }

    fun issueOkToTravelCredential(
        okToTravelCredentialRequest: OkToTravelCredentialRequest,
        callback: Callback<Unit>
    ) {
        get<VerityService>().issueOkToTravelCredential(okToTravelCredentialRequest, callback)
    }

    /**
     * Unlike the other issue calls, this one returns an IssueItineraryCredentialResponse through
     * its callback.
     */
    fun issueItineraryCredential(
        itineraryCredentialRequest: ItineraryCredentialRequest,
        callback: Callback<IssueItineraryCredentialResponse>
    ) {
        get<VerityService>().issueItineraryCredential(itineraryCredentialRequest, callback)
    }

    /**
     * Maps to VerityService.vaccineCertificateCredentials, a method with a different name.
     */
    fun issueVaccineCertificateCredentials(
        vaccineCertificateCredentialsRequest: VaccineCertificateCredentialsRequest,
        callback: Callback<Unit>
    ) {
        get<VerityService>().vaccineCertificateCredentials(vaccineCertificateCredentialsRequest, callback)
    }

    /**
     * Maps to VerityService.testCertificateCredentials.
     */
    fun issueTestCertificateCredentials(
        testCertificateCredentialRequest: TestCertificateCredentialRequest,
        callback: Callback<Unit>
    ) {
        get<VerityService>().testCertificateCredentials(testCertificateCredentialRequest, callback)
    }

    fun createVerifierInvite(callback: Callback<CreateVerifyInviteResponse>) {
        get<VerityService>().createVerifierInvite(callback)
    }

    /**
     * The vaccine and test country lookups both return a List of Country through the callback.
     */
    fun getVaccineSupportedCountries(callback: Callback<List<Country>>) {
        get<VerityService>().getVaccineSupportedCountries(callback)
    }

    fun getTestSupportedCountries(callback: Callback<List<Country>>) {
        get<VerityService>().getTestSupportedCountries(callback)
    }

    /**
     * Hands the request, which carries the data read from a QR code, to
     * VerityService.fetchVaccineFromQR.
     */
    fun fetchVaccineFromQR(vaccineCertificateRequest: VaccineCertificateRequest, callback: Callback<VaccineCertificateResponse>) {
        get<VerityService>().fetchVaccineFromQR(vaccineCertificateRequest, callback)
    }

    /**
     * The argument is a TestCertificateRequest despite its parameter name, and it goes to
     * fetchTestFromQR.
     */
    fun fetchTestFromQR(vaccineCertificateRequest: TestCertificateRequest, callback: Callback<TestCertificateResponse>) {
        get<VerityService>().fetchTestFromQR(vaccineCertificateRequest, callback)
    }

    /**
     * Passes the NormeliaConfig to NormeliaService.init. The callback carries only completion.
     */
    fun initConnectMeVcx(config: NormeliaConfig, callback: Callback<Unit>) {
        get<NormeliaService>().init(config, callback)
    }

    /**
     * The id and token are forwarded in this order to NormeliaService.sendToken.
     */
    fun sendTokenToUpdateAgentInfoOnConnectMeVcx(id: String, token: String, callback: Callback<Unit>) {
        get<NormeliaService>().sendToken(id, token, callback)
    }

    /**
     * serializedConnections is passed as the same list object the caller supplied, not a
     * copy.
     */
    fun createConnection(
        invite: String,
        serializedConnections: List<String>,
        callback: Callback<ConnectionCreateResult>
    ) {
        get<NormeliaService>().createConnection(invite, serializedConnections, callback)
    }

    /**
     * The accepted offer comes back as a CredentialOffer through credentialOfferAcceptCallback.
     */
    fun acceptCredentialOffer(
        connection: Connection,
        credentialOffer: CredentialOffer,
        credentialOfferAcceptCallback: Callback<CredentialOffer>
    ) {
        get<NormeliaService>().acceptCredentialOffer(connection, credentialOffer, credentialOfferAcceptCallback)
    }

    /**
     * Both lists are handed to the service as the caller's own instances. The found offers come
     * back as a new list through the callback.
     */
    fun checkCredentialOffers(
        connectionsList: List<Connection>,
        existingCredentialOffers: List<CredentialOffer>,
        credentialOffersCallback: Callback<List<CredentialOffer>>
    ) {
        get<NormeliaService>().checkCredentialOffers(
            connectionsList,
            existingCredentialOffers,
            credentialOffersCallback
        )
    }

    /**
     * credentialId may be null. It is forwarded as is, and any handling of null is left to
     * NormeliaService.acceptProofRequest.
     */
    fun acceptProofRequest(
        credentialId: String?,
        proofRequest: ProofRequest,
        connection: Connection,
        acceptProofRequestCallback: Callback<ProofRequest>
    ) {
        get<NormeliaService>().acceptProofRequest(
            credentialId,
            proofRequest,
            connection,
            acceptProofRequestCallback
        )
    }

    /**
     * Counterpart of acceptProofRequest; takes no credentialId and returns the ProofRequest
     * through its callback.
     */
    fun rejectProofRequest(
        proofRequest: ProofRequest,
        connection: Connection,
        rejectProofRequestCallback: Callback<ProofRequest>
    ) {
        get<NormeliaService>().rejectProofRequest(proofRequest, connection, rejectProofRequestCallback)
    }

    /**
     * The URL string is forwarded unchanged to URLDataExtractionService.dataFromUrl, which yields
     * URLData.
     */
    fun getDataFromUrl(url: String, dataContentCallback: Callback<URLData>) {
        get<URLDataExtractionService>().dataFromUrl(url, dataContentCallback)
    }

    /**
     * Every rules call from here to the end goes to RulesService, with a request and its matching
     * response type.
     */
    fun getTravelRequirements(
        travelRequirementRequest: TravelRequirementRequest,
        callback: Callback<TravelRequirementResponse>
    ) {
        get<RulesService>().getTravelRequirements(travelRequirementRequest, callback)
    }

    fun getChecklist(checklistRequest: ChecklistRequest, callback: Callback<ChecklistResponse>) {
        get<RulesService>().getChecklist(checklistRequest, callback)
    }

    /**
     * Reports the OK-to-travel status for the request through RulesService.getOkToTravelStatus.
     */
    fun getOkToTravelStatus(
        okToTravelStatusRequest: OkToTravelStatusRequest,
        callback: Callback<OkToTravelStatusResponse>
    ) {
        get<RulesService>().getOkToTravelStatus(okToTravelStatusRequest, callback)
    }

    /**
     * Forwards to RulesService.getRuleForItinerary with a RulesRequest.
     */
    fun getRuleForItinerary(
        rulesRequest: RulesRequest,
        callback: Callback<RulesResponse>
    ) {
        get<RulesService>().getRuleForItinerary(rulesRequest, callback)
    }

    /**
     * The actions returned here are what getInvitationsForActions takes next as its input.
     */
    fun getActionsForItinerary(
        actionsRequest: ActionsRequest,
        callback: Callback<ActionsResponse>
    ) {
        get<RulesService>().getActionsForItinerary(actionsRequest, callback)
    }

    /**
     * Last delegate: the InvitationsRequest goes unchanged to
     * RulesService.getInvitationsForActions.
     */
    fun getInvitationsForActions(
        invitationsRequest: InvitationsRequest,
        callback: Callback<InvitationsResponse>
    ) {
        get<RulesService>().getInvitationsForActions(invitationsRequest, callback)
    }
}
