/*
 * Drives the test results screen by turning controller events, UI events and dialog results into
 * posted UI state, navigation targets and contextual actions such as error and no-network dialogs.
 * On creation it starts fetching the selfie and passport-based user info and, when there is one
 * usable result id, that certificate. It tracks these fetches in a JobsCompletion whose final
 * lambda asks for the journey details. Journey data then flows through the travel-status and style
 * use cases into the final state. Results are applied through setUiState, which keeps any field
 * the caller leaves out. The certificate, user-info and failure handlers are given this view model
 * and can reach its internal members.
 */
package org.dorrolio.tpa.features.results.test.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.base.VerityQRCodeValidator
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.launchAll
import org.dorrolio.tpa.app.flights.cell.FlightDetailsItem
import org.dorrolio.tpa.app.format.DateToDayMonthYearFormatter
import org.dorrolio.tpa.app.usecase.ProfilePictureFetchUseCase
import org.dorrolio.tpa.app.usecase.flights.GetTravelStatusForFlightsUseCase
import org.dorrolio.tpa.app.usecase.flights.toFlightDetailsItem
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.NormeliaCredentialsRepository
import org.dorrolio.tpa.components.repository.normelia.credentials.HealthCredentialAttributes
import org.dorrolio.tpa.components.repository.flights.model.RepoJourney
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.test.downloadcertificate.DownloadTestCertificateRepository
import org.dorrolio.tpa.components.repository.test.downloadcertificate.CountryDataRequestParams
import org.dorrolio.tpa.components.repository.test.downloadcertificate.TestCertificateRequestParams
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.VaccineCertificateRequestParams
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.features.results.R as ResultsR
import org.dorrolio.tpa.features.results.test.ui.ResultsContextualAction
import org.dorrolio.tpa.features.results.test.ui.ResultsContextualResult
import org.dorrolio.tpa.features.results.test.ui.ResultsControllerEvent
import org.dorrolio.tpa.features.results.test.ui.ResultsNavigation
import org.dorrolio.tpa.features.results.test.ui.ResultsUiEvent
import org.dorrolio.tpa.features.results.test.ui.ResultsUiState
import org.dorrolio.tpa.features.results.test.ui.UserInfo
import org.dorrolio.tpa.features.results.test.ui.tests.HealthCertificateItem
import org.dorrolio.tpa.features.results.test.usecases.FlightDetailsItemFetchUseCase
import org.dorrolio.tpa.features.results.test.usecases.TestResultStyle
import org.dorrolio.tpa.features.results.test.usecases.TestResultTypeConverter
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Every collaborator is injected lazily through Koin. The profile picture use case is built with
 * this view model's viewModelScope as its parameter.
 */
class ResultsViewModelImpl : ResultsViewModel() {

    private val flightDetailsItemFetchUseCase: FlightDetailsItemFetchUseCase by inject()
    internal val documentsRepo: DocumentsRepository by inject()
    internal val dateToDayMonthYearFormatter: DateToDayMonthYearFormatter by inject()
    private val testResultConverterUseCase: TestResultTypeConverter by inject()
    private val profilePictureFetchUseCase: ProfilePictureFetchUseCase by inject { parametersOf(viewModelScope) }
    private val getTravelStatusForFlightsUseCase: GetTravelStatusForFlightsUseCase by inject()
    private val normeliaCredentialsRepo: NormeliaCredentialsRepository by inject()
    private val downloadTestCertificateRepository: DownloadTestCertificateRepository by inject()
    private val downloadVaccineCertificateRepository: DownloadVaccineCertificateRepository by inject()
    internal val loginHandler: LoginHandler by inject()

    /**
     * Assigned only in displayResults once it has a non-empty journey id and result ids. The
     * selfie and user-info fetches read it, so it must exist before they run, or reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var jobsCompletion: JobsCompletion

    /**
     * Internal so it can be set outside this class. When it is non-null at the end of journey
     * loading, the single-certificate layout wins over the list.
     */
    internal var singleHealthCertificateDetails: HealthCredentialAttributes? = null
    /**
     * Only replaced when more than one result id arrives. With exactly one id it keeps its
     * previous value, which is empty on a fresh instance.
     */
    private var resultIdsForRecyclerView: List<String> = listOf()

    override fun submitControllerEvent(event: ResultsControllerEvent) {
        when (event) {
            is ResultsControllerEvent.OnCreated -> displayResults(
                event.resultIds,
                event.journeyId
            )
            ResultsControllerEvent.ShareClicked -> navigation.postValue(
                ResultsNavigation.QRScan(
                    R.string.share_qr_scan_lab_airport_description,
                    showGrabQRFromGallery = false
                )
            )
            is ResultsControllerEvent.QRScanned -> if (!event.qrCode.isNullOrBlank()) {
                navigation.postValue(ResultsNavigation.Share(event.qrCode))
            }
            is ResultsControllerEvent.GetJourneyDetailsAndDisplayHealthCredentials ->
                viewModelScope.launch {
                    getJourneyDetailsAndDisplayHealthCredentials(event.journeyId)
                }
            ResultsControllerEvent.ShowWrongQrError ->
                postError(R.string.qr_scan_error_title, R.string.qr_scan_error_body)
            is ResultsControllerEvent.OnQRScanned -> {
                // Every outcome is routed back through submitControllerEvent, so a validated code
                // takes the same path as an external QRScanned event. For example, null goes to
                // the wrong-QR error and a code the validator accepts goes on to Share.
                viewModelScope.launch {
                    if (event.qrCode == null) {
                        submitControllerEvent(ResultsControllerEvent.ShowWrongQrError)
                    } else if (VerityQRCodeValidator.isValid(event.qrCode)) {
                        submitControllerEvent(ResultsControllerEvent.QRScanned(event.qrCode))
                    } else {
                        submitControllerEvent(ResultsControllerEvent.ShowWrongQrError)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when either argument is empty, so loading is never shown in that case.
     * Examples: ["a","b"] stores the list and expects 2 jobs; ["N/A"] expects 2 jobs and fetches
     * no certificate; a single other id expects 3 jobs.
     */
    private fun displayResults(resultIds: List<String>, journeyId: String) {
        if (journeyId.isNotEmpty() && resultIds.isNotEmpty()) {
            setUiState(isLoading = true)

            if (resultIds.size > 1) resultIdsForRecyclerView = resultIds

            val isThereASinglePositiveTestResults: Boolean =
                resultIds.size == 1 && resultIds.first() != "N/A"
            // selfie and user info, plus the single certificate when there is one
            val numOfJobs =
                if (isThereASinglePositiveTestResults) 3 else 2
            // Any job reported as failed turns loading off and posts the generic no-data error.
            // The trailing lambda moves on to journey details by resubmitting a controller event.
            jobsCompletion = JobsCompletion(numOfJobs,
                onJobComplete = { id, job ->
                    if (!job.isSuccessful) {
                        setUiState(isLoading = false)
                        postError(
                            ResultsR.string.results_results_error_no_arg_data_title,
                            ResultsR.string.results_results_error_no_arg_data_message
                        )
                    }
                }) { _ ->
                submitControllerEvent(
                    ResultsControllerEvent.GetJourneyDetailsAndDisplayHealthCredentials(journeyId)
                )
            }

            // Selfie and user info are started together in the view model scope; neither waits for
            // the other.
            viewModelScope.launchAll(
                { getAndDisplayProfilePicture() },
                { getAndDisplayUserInfo() }
            )

            if (isThereASinglePositiveTestResults) viewModelScope.launch {
                getSingleHealthCredentialDetails(
                    resultId = resultIds.first(),
                    journeyId = journeyId
                )
            }
        }
    }

    /**
     * Branch order matters: the vaccination marker is checked before the country prefix. An id
     * containing both goes to the vaccine download. "QR-abc" with no marker goes to the country
     * test, and anything else goes to the lab test.
     */
    private suspend fun getSingleHealthCredentialDetails(resultId: String, journeyId: String) =
        when {
            resultId.contains(VACCINATION_TEST_TYPE) -> getVaccineByID(resultId, journeyId)
            resultId.startsWith(COUNTRY_TEST_PREFIX) -> getCountryTestByID(resultId, journeyId)
            else -> getLabTestByID(resultId, journeyId)
        }

    private suspend fun getVaccineByID(
        vaccineID: String,
        journeyId: String
    ) {
        // Failure and success are each delegated to a handler built with this view model. The
        // failure handler also gets the id and journey id, which are needed to rebuild a retry
        // event.
        downloadVaccineCertificateRepository.get(
            VaccineCertificateRequestParams(
                uniqueIdentifiedId = vaccineID
            )
        ).onFailure(VaccineFailureHandler(this, vaccineID, journeyId))
            .onSuccess(VaccineCertificatesHandler(this))
    }

    private suspend fun getCountryTestByID(
        testID: String,
        journeyId: String
    ) {
        //Drop the leading characters of the credential id
        //to get the QR code identifier to download again
        val qrCodeIdentifier = testID.substring(6)

        downloadTestCertificateRepository.get(
            TestCertificateRequestParams(
                countryDataRequestParams = CountryDataRequestParams(qrCode = qrCodeIdentifier)
            )
        ).onFailure(GetCountryTestByIdFailureHandler(this, testID, journeyId))
            .onSuccess(CountryTestCertificatesHandler(this))
    }

    private suspend fun getLabTestByID(
        testID: String,
        journeyId: String
    ) {
        normeliaCredentialsRepo.getTestResultAttributes(testID)
            .onFailure(LabTestFailureHandler(this, testID, journeyId))
            .onSuccess(LabTestResultHandler(this))
    }

    /**
     * Acts only on the no-network code, and any other code is ignored here. The dialog carries a
     * fresh OnCreated event with the same ids, so retrying reruns the whole displayResults flow,
     * including a new JobsCompletion.
     */
    internal fun handleNoNetworkFailure(errorCode: Int, resultIds: List<String>, journeyId: String) {
        if (errorCode == ErrorConstants.NO_NETWORK) {
            contextualAction.postValue(
                ResultsContextualAction.ShowNoNetworkDialog(
                    ResultsControllerEvent.OnCreated(resultIds, journeyId)
                )
            )
        }
    }

    private suspend fun getAndDisplayProfilePicture() =
        profilePictureFetchUseCase.getProfilePictureImpl {
            // A null picture is reported as a failed job. That triggers the generic error and
            // stops loading, even though the state is then simply left without a selfie.
            jobsCompletion.complete(
                JOB_ID_SELFIE,
                CompletedJob(it != null, it.toString())
            )
            if (it != null) setUiState(selfie = it)
        }

    private suspend fun getAndDisplayUserInfo() {
        documentsRepo.getEncryptedPassportInformation()
            .onFailure {
                // Blank name and passport number replace any user info, so the screen shows empty
                // fields rather than old data before the failed job is reported.
                setUiState(
                    userInfo = UserInfo(
                        fullName = "",
                        passportNumber = "",
                    ),
                )
                postError(
                    ResultsR.string.results_user_info_error_title,
                    ResultsR.string.results_user_info_error_message
                )
                jobsCompletion.complete(JOB_ID_USER_INFO, CompletedJob(false, it))
            }.onSuccess(GetAndDisplayUserInfoPassportHandler(this))
    }

    /**
     * Only the journey-loading step is retried after a no-network failure. The dialog's event
     * re-enters here without refetching the selfie, user info or certificate.
     */
    private suspend fun getJourneyDetailsAndDisplayHealthCredentials(journeyId: String) {
        flightDetailsItemFetchUseCase.getFlightDetailsData(
            journeyId,
            travelDataCallback = { repoJourneyResponse ->
                if (repoJourneyResponse is Either.Failure) {
                    if (repoJourneyResponse.data.code == ErrorConstants.NO_NETWORK) {
                        showNoNetworkDialog(journeyId)
                    } else {
                        setUiState(isLoading = false)
                        postError(
                            ResultsR.string.results_results_error_no_arg_data_title,
                            ResultsR.string.results_results_error_no_arg_data_message
                        )
                    }
                } else if (repoJourneyResponse is Either.Success) {
                    handleFlightDetailsDataSuccess(repoJourneyResponse.data)
                }
            }
        )
    }

    private fun handleFlightDetailsDataSuccess(
        repoJourneyResponseData: RepoJourney
    ) {
        viewModelScope.launch {
            // The single journey is wrapped in a one-element list. The code reads first() from the
            // result, so it relies on the use case returning at least one entry.
            val flightsWithTravelStatus =
                getTravelStatusForFlightsUseCase.getTestResultsForAllFlights(
                    listOf(
                        repoJourneyResponseData
                    )
                )

            // A missing style name falls back to the string "DEFAULT" before conversion.
            val testResultStyle = testResultConverterUseCase.getTestResultStyle(
                flightsWithTravelStatus.first().testResultStyle?.name ?: "DEFAULT"
            )

            changeMenuIconIfNeeded(testResultStyle)

            val flightInfo: FlightDetailsItem = flightsWithTravelStatus.first().toFlightDetailsItem()
            // The add-certificate button is disabled only for SUCCESS and SUCCESS_PAST. Every
            // other style, such as CONDITIONAL or DEFAULT, enables it.
            val enableAddCertButton =
                testResultStyle != TestResultStyle.SUCCESS && testResultStyle != TestResultStyle.SUCCESS_PAST

            // Three layouts are possible, picked in this order: the single certificate, then the
            // list built from the stored ids, then flight info with no certificates. Each one ends
            // loading.
            if (singleHealthCertificateDetails != null)
                setUiState(
                    flightInfo = flightInfo,
                    testResultStyle = testResultStyle,
                    singleHealthCertificate = singleHealthCertificateDetails,
                    isLoading = false,
                    airlineName = flightsWithTravelStatus.first().airlineName,
                    isAddCertificateButtonEnabled = enableAddCertButton
                )
            else if(resultIdsForRecyclerView.isNotEmpty())
                setUiState(
                    flightInfo = flightInfo,
                    testResultStyle = testResultStyle,
                    multipleCertificates = convertResultIdsToRecyclerItems(resultIdsForRecyclerView),
                    isLoading = false,
                    airlineName = flightsWithTravelStatus.first().airlineName,
                    isAddCertificateButtonEnabled = enableAddCertButton
                )
            else //Just in case
                setUiState(
                    flightInfo = flightInfo,
                    testResultStyle = testResultStyle,
                    isLoading = false,
                    airlineName = flightsWithTravelStatus.first().airlineName,
                    isAddCertificateButtonEnabled = enableAddCertButton
                )
        }
    }

    private fun convertResultIdsToRecyclerItems(resultIds: List<String>): List<HealthCertificateItem> {
        val recyclerViewItemList: MutableList<HealthCertificateItem> = mutableListOf()
        // The list index becomes the item id. For example, ["x COVID19vaccination", "QR-1"] gives
        // item 0 with the vaccine header and item 1 with the test header.
        resultIds.forEachIndexed { index, s ->
            recyclerViewItemList.add(
                HealthCertificateItem(
                    id = index,
                    header = getHeaderFromID(s),
                    resultId = s
                )
            )
        }
        return recyclerViewItemList
    }

    /**
     * Only the vaccination marker is checked, so country and lab results both get the test header.
     */
    private fun getHeaderFromID(resultId: String): Int =
        if (resultId.contains(VACCINATION_TEST_TYPE))
            HealthCredentialHeader.VACCINE.header
        else
            HealthCredentialHeader.TEST.header

    private fun showNoNetworkDialog(journeyId: String) {
        // The retry event targets only journey loading, unlike the OnCreated retry in
        // handleNoNetworkFailure.
        contextualAction.postValue(
            ResultsContextualAction.ShowNoNetworkDialog(
                ResultsControllerEvent.GetJourneyDetailsAndDisplayHealthCredentials(journeyId)
            )
        )
    }

    private fun changeMenuIconIfNeeded(testResultStyle: TestResultStyle) {
        // Only the CONDITIONAL style changes the menu icon, and no action restores it for other
        // styles.
        if (testResultStyle == TestResultStyle.CONDITIONAL) {
            contextualAction.postValue(
                ResultsContextualAction.ChangeMenuIcon
            )
        }
    }

    override fun submitUiEvent(event: ResultsUiEvent) {
        when (event) {
            // Nothing happens until flight info has been posted into the state.
            ResultsUiEvent.TravelRequirementsClicked ->
                uiState.latestValue
                    ?.flightInfo
                    ?.let { navigation.postValue(ResultsNavigation.TravelRequirements(it)) }
            ResultsUiEvent.TravelReasonsClicked ->
                uiState.latestValue?.flightInfo
                    ?.let {
                        navigation.postValue(
                            ResultsNavigation.LaunchTravelReasons(it.segmentId ?: "")
                        )
                    }
            is ResultsUiEvent.RecyclerItemClicked ->
                handleItemClick(event.item)
            is ResultsUiEvent.HealthCertificateDetailsClicked ->
                setUiState(isHealthCertificateDetailsVisible = !(uiState.latestValue?.isHealthCertificateDetailsVisible
                    ?: false))
            ResultsUiEvent.AddCertificateClicked -> navigation.postValue(
                ResultsNavigation.LaunchCertificates
            )
        }
    }

    private fun handleItemClick(item: RecyclerItem) {
        // Clicks on any other RecyclerItem type are ignored.
        if (item is HealthCertificateItem)
            navigation.postValue(ResultsNavigation.OpenHealthCertificateDetails(item.resultId))
    }

    /**
     * Dismissing any error dialog sends the user Home, including the user-info and no-data errors.
     */
    override fun submitContextualResult(result: ResultsContextualResult) =
        when (result) {
            is ResultsContextualResult.ErrorDialogDismissed ->
                navigation.postValue(ResultsNavigation.Home)
        }

    private fun postError(title: Int, message: Int) {
        contextualAction.postValue(
            ResultsContextualAction.DisplayError(title, message)
        )
    }

    /**
     * Each parameter defaults to the matching field of the latest posted state, so callers name
     * only what changes. With no prior state, the booleans default to false, the list to empty and
     * the style to DEFAULT.
     */
    internal fun setUiState(
        isLoading: Boolean = uiState.latestValue?.isLoading ?: false,
        userInfo: UserInfo? = uiState.latestValue?.userInfo,
        flightInfo: FlightDetailsItem? = uiState.latestValue?.flightInfo,
        singleHealthCertificate: HealthCredentialAttributes? = uiState.latestValue?.singleHealthCertificate,
        multipleCertificates: List<HealthCertificateItem> = uiState.latestValue?.multipleCertificates
            ?: listOf(),
        testResultStyle: TestResultStyle = uiState.latestValue?.testResultStyle
            ?: TestResultStyle.DEFAULT,
        selfie: ByteArray? = uiState.latestValue?.selfie,
        isHealthCertificateDetailsVisible: Boolean = uiState.latestValue?.isHealthCertificateDetailsVisible
            ?: false,
        airlineName: String? = uiState.latestValue?.airlineName,
        isAddCertificateButtonEnabled: Boolean = uiState.latestValue?.isAddCertificateButtonEnabled
            ?: false,
    ) {
        // The second constructor argument is always 0 here, whatever the previous state held.
        uiState.postValue(
            ResultsUiState(
                isLoading,
                0,
                userInfo,
                flightInfo,
                singleHealthCertificate,
                multipleCertificates,
                testResultStyle,
                selfie,
                isHealthCertificateDetailsVisible,
                airlineName,
                isAddCertificateButtonEnabled
            )
        )
    }

    companion object {
        /**
         * The ids label completions reported to jobsCompletion. Only the selfie and user-info ids
         * are referenced directly in this class.
         */
        private const val JOB_ID_SELFIE = 0
        private const val JOB_ID_USER_INFO = 1
        private const val JOB_ID_VACCINE_INFO = 2
        private const val JOB_ID_QR_TEST_INFO = 3
        private const val JOB_ID_LAB_TEST_INFO = 4
        private const val COUNTRY_TEST_PREFIX = "QR-"

        /**
         * Public, unlike the other constants. Any id containing this text is treated as a
         * vaccination both when picking the download and when choosing the list header.
         */
        const val VACCINATION_TEST_TYPE = "COVID19vaccination"
    }
}
