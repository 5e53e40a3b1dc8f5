/*
 * Runs the passport NFC onboarding screen, from the first scan prompt to storing the passport and
 * issuing credentials. ScanLaunched must come first, because it fills the lateinit entry fields
 * and the MRZ data that later steps read. The start events either post an NFC discovery state or
 * ask for NFC to be enabled, and they arm a timeout. A tapped tag is read through the document
 * reader, whose progress codes become effects and whose results become PassportDataReceived or a
 * failure state. When PassportDataFetched arrives, an image match and a connection-then-issuance
 * step each report into a two-job JobsCompletion, whose final callback either stores the passport
 * or deletes the profile picture.
 */
package org.dorrolio.tpa.features.onboarding.nfcscan.presentation.viewModel

import android.nfc.Tag
import android.nfc.tech.IsoDep
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralnevio.documentreader.api.DocumentReader
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import com.ralnevio.documentreader.api.results.DocumentReaderResults
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.dorrolio.tpa.app.ErrorConstants
import org.dorrolio.tpa.app.extensions.launchAll
import org.dorrolio.tpa.app.lifecycle.SingleLiveEvent
import org.dorrolio.tpa.app.usecase.CreateNormeliaConnectionUseCase
import org.dorrolio.tpa.app.usecase.PassportStoreUseCase
import org.dorrolio.tpa.app.usecase.credential.passport.MrzPassportIssueCredentialsUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.normelia.credentials.MRZPassportRequestData
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.dorrolio.tpa.components.repository.mrz.model.toMrzInfo
import org.dorrolio.tpa.core.extensions.ifAnyNull
import org.dorrolio.tpa.core.extensions.ifNonNull
import org.dorrolio.tpa.core.extensions.toByteArray
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.utils.Base64Standard
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.NfcView
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase.PassportIssueCredentialsUseCase
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase.PassportPictureDeleteUseCase
import org.dorrolio.tpa.features.onboarding.nfcscan.domain.usecase.PassportVerificationUseCase
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The view model holds no lock. State changes go through postValue, so coroutines and the reader
 * callback can update the view from any thread.
 */
class PassportNfcViewModelImpl : PassportNfcViewModel() {

    companion object {
        /**
         * Matches the IsoDep class name, so it serves both as the tech-list filter in
         * detectNfcPassportTag and as the tech filter sent with CreateDiscovery.
         */
        const val NFC_ISO_DEP_TAG = "android.nfc.tech.IsoDep"
        /**
         * codeToType subtracts one from this value to get the mask 0xFFFF, which keeps only the
         * low 16 bits of a notification code.
         */
        private const val REGULA_CODE_TO_TYPE_VAL = 0x00010000
        /**
         * The number of leading bytes cut from the decoded SOD file before it is passed on. For
         * example, 100 decoded bytes give a 96-byte body.
         */
        private const val START_OF_SODBODY = 4
        /**
         * The ids under which the two parallel jobs report to jobsCompletion. Each job must
         * complete exactly once for the final callback to see both results.
         */
        private const val JOB_ID_PASSPORT_MATCH = 0
        private const val JOB_ID_ISSUE_CREDENTIALS = 1
        /**
         * 20 seconds, which is 20000 ms, between the start of a scan and the failure that
         * setTimeoutError posts if nothing cancels it first.
         */
        private val NFC_ERROR_TIMER = TimeUnit.SECONDS.toMillis(20)
    }

    /**
     * Assigned only by ScanLaunched, like birthDate, expiryDate and accessKey. Reading any of them
     * before that event throws UninitializedPropertyAccessException.
     */
    @VisibleForTesting
    lateinit var passportNumber: String

    @VisibleForTesting
    lateinit var birthDate: String

    @VisibleForTesting
    lateinit var expiryDate: String
    /**
     * Holds the latest result of verifyPassportImage. It stays false when no passport image was
     * supplied, because that path returns before assigning it.
     */
    private var passportImageMatched = false
    private var isNFCEnabled = false
    /**
     * Handle of the pending timeout. It is cancelled on every tap and before every new arming, so
     * at most one timer set through this field is pending.
     */
    private var nfcTapTimerError: Job? = null

    /**
     * Comes from the passport entry. When it is null, storePassportInformation receives the
     * current time instead.
     */
    private var credentialsIssuedDate: Long? = null

    /**
     * Built only when the entry has a nationality and MrzInfo construction does not throw.
     * Otherwise it stays null, and failure states carry null.
     */
    private var passportInformation: MrzInfo? = null
    private var passportPictureFetchedJob: Job? = null

    @VisibleForTesting
    lateinit var accessKey: String


    /**
     * Set to true by either issuance path on success, whether through the chip files or through
     * MRZ only.
     */
    private var passportCredentialsIssued = false
    /**
     * Koin resolves each injected use case lazily, on first access.
     */
    private val passportVerificationUseCase: PassportVerificationUseCase by inject()

    @VisibleForTesting
    internal val passportIssueCredentialsUseCase: PassportIssueCredentialsUseCase by inject()

    private val mrzPassportIssueCredentialsUseCase: MrzPassportIssueCredentialsUseCase by inject()

    @VisibleForTesting
    internal val passportStoreUseCase: PassportStoreUseCase by inject()

    private val normeliaConnectionUseCase: CreateNormeliaConnectionUseCase by inject()

    @VisibleForTesting
    internal val passportPictureDeleteUseCase: PassportPictureDeleteUseCase by inject()

    /**
     * state carries screen states, dialogNavigation carries the scanning-dialog request as a
     * single event, and effect carries transient UI signals such as the loading indicator.
     */
    override val state = MutableLiveData<NfcView.State>()
    override val dialogNavigation = SingleLiveEvent<NfcView.State>()
    override val effect = MutableLiveData<NfcView.Effect>()

    /**
     * Job completion to keep track of the parallel jobs for passport match and issuing the
     * credentials
     */
    private lateinit var jobsCompletion: JobsCompletion

    /**
     * This is also the internal dispatcher. createNormeliaConnection and issuePassportCredentials
     * call it to chain the next step, so internal calls pass through the same branches as view
     * events.
     */
    override fun submitEvent(event: NfcView.Event) {
        when (event) {
            is NfcView.Event.ScanLaunched -> {
                // An exception here is only logged. The entry fields below are still assigned, and
                // passportInformation keeps its earlier value.
                if (event.passportEntry.passportNationality.isNotEmpty()) {
                    try {
                        passportInformation = mrzInfoFromPassportEntry(event)
                    } catch (e: Exception) {
                        Timber.e("MRZ info is not valid")
                    }
                }
                passportNumber = event.passportEntry.passportNumber
                birthDate = event.passportEntry.dateOfBirth
                expiryDate = event.passportEntry.passportExpiryDate
                isNFCEnabled = event.isNfcEnabled
                accessKey = event.passportEntry.accessKey
                credentialsIssuedDate = event.passportEntry.credentialsIssuedDate

            }
            is NfcView.Event.PassportTapped -> {
                // Cancelling before reading stops the 20-second timer from posting a failure while
                // the chip is being read.
                nfcTapTimerError?.cancel()
                detectNfcPassportTag(event.nfcTag)
            }

            // Both events cancel any running timer before a new one is armed, so repeated retries
            // do not leave older timers pending.
            NfcView.Event.TryScanningAgain,
            NfcView.Event.StartScanTapped -> {
                nfcTapTimerError?.cancel()
                handleNfcEnablingState()
                // The timer is armed even when NFC is off and only the enable-NFC dialog was
                // shown. If no tap or retry comes within 20 s, the failure state is posted.
                setTimeoutError()
            }

            // This posts the same discovery state and dialog as handleNfcEnablingState, but it
            // checks no flag and arms no timer.
            NfcView.Event.StartScanTappedAfterEnablingNFC -> {
                state.postValue(NfcView.State.CreateDiscovery(arrayOf(arrayOf(NFC_ISO_DEP_TAG))))
                dialogNavigation.postValue(NfcView.State.ShowNFCScanningDialog)
            }

            is NfcView.Event.PassportDataFetched -> {
                // The job handle is kept, but onPassportFetched itself returns once the two jobs
                // are launched. The outcome arrives through jobsCompletion.
                passportPictureFetchedJob = viewModelScope.launch {
                    onPassportFetched(event)
                }
            }

            is NfcView.Event.IssuePassportCredentials -> with(event) {
                issuePassportCredentials(
                    passportInformation, passportDG1File, passportDG2File, passportSODFile
                )
            }

            is NfcView.Event.IssueMrzCredentials -> {
                // Launched because issueMRZPassportCredentials suspends, while submitEvent does
                // not.
                viewModelScope.launch {
                    issueMRZPassportCredentials(event.passportInformation)
                }
            }
        }
    }

    /**
     * The unnamed arguments follow MrzInfo's positional parameter order, so reordering them would
     * silently swap fields of the same type.
     */
    private fun mrzInfoFromPassportEntry(event: NfcView.Event.ScanLaunched) =
        MrzInfo(
            event.passportEntry.lastName,
            event.passportEntry.primaryIdentifier,
            event.passportEntry.passportNumber,
            event.passportEntry.passportIssuingCountry,
            event.passportEntry.passportExpiryDate,
            event.passportEntry.passportNationality,
            event.passportEntry.gender,
            event.passportEntry.secondaryIdentifier,
            event.passportEntry.dateOfBirth,
            event.passportEntry.givenNames,
            event.passportEntry.accessKey,
            event.passportEntry.hasNfcChip,
            dateOfIssue = event.passportEntry.dateOfIssue,
            placeOfBirth = event.passportEntry.placeOfBirth
        )


    /**
     * The failure after the delay uses passportInformation as it is when the timer fires, not as
     * it was when the timer was armed.
     */
    private fun setTimeoutError() {
        nfcTapTimerError = viewModelScope.launch {
            delay(NFC_ERROR_TIMER)
            emitScanningFailed(passportInformation)
        }
    }

    /**
     * The isNFCEnabled flag comes from the last ScanLaunched and is not refreshed here.
     */
    private fun handleNfcEnablingState() {
        if (isNFCEnabled) {
            state.postValue(NfcView.State.CreateDiscovery(arrayOf(arrayOf(NFC_ISO_DEP_TAG))))
            dialogNavigation.postValue(NfcView.State.ShowNFCScanningDialog)
        } else {
            state.postValue(NfcView.State.ShowDialogToRequestNFC)
        }
    }

    /**
     * A new JobsCompletion for two jobs replaces any earlier one on each call. Its final callback
     * gets a map from job id to CompletedJob. For example, a match of true and an issuance of
     * false fail the all-successful check, so the failure branch runs.
     */
    @VisibleForTesting
    internal suspend fun onPassportFetched(passportDataFetched: NfcView.Event.PassportDataFetched) {
        effect.postValue(NfcView.Effect.ShowLoadingIndicator)
        jobsCompletion = JobsCompletion(2,
            { id: Int, completedJob: CompletedJob ->
                Timber.d("Job completed $id: ${completedJob.isSuccessful}")
            },
            {
                effect.postValue(NfcView.Effect.HideLoadingIndicator)
                if (it.isEmpty() || it.values.all { it.isSuccessful }) {
                    viewModelScope.launch {
                        val credentialsIssuedDate = credentialsIssuedDate
                        // The earlier photo is looked up with the issued date's string form. It is
                        // only used when this read brought no new image.
                        val oldPassportImage = passportStoreUseCase.getPassportPhoto(credentialsIssuedDate.toString())
                        // For example, a read with a null passportImage keeps the stored photo,
                        // and a read with an image replaces it.
                        val newPassportImage = passportDataFetched.passportImage ?: oldPassportImage
                        // updating credentials issue date
                        passportStoreUseCase.storePassportInformation(
                            passportDataFetched.personalInformation,
                            newPassportImage,
                            credentialsIssuedDate ?: System.currentTimeMillis()
                        )
                        state.postValue(NfcView.State.PassportMatchedShowYouAreAllSetScreen)
                    }
                } else {
                    // On failure, the profile picture is deleted before PassportMatchingFailed is
                    // posted, so the next screen starts without it.
                    viewModelScope.launch {
                        val mrzPassport = passportDataFetched.personalInformation
                        passportPictureDeleteUseCase.deleteProfilePicture()
                        state.postValue(NfcView.State.PassportMatchingFailed(mrzPassport))
                    }
                }
            }
        )
        // jobsCompletion is assigned above before this call, which matters because both jobs call
        // complete on it.
        createNormeliaConnection(passportDataFetched)
    }

    @VisibleForTesting
    internal suspend fun createNormeliaConnection(passportDataFetched: NfcView.Event.PassportDataFetched) {
        // The first block reports JOB_ID_PASSPORT_MATCH. The second reports
        // JOB_ID_ISSUE_CREDENTIALS, either here or later through the issuance it triggers.
        viewModelScope.launchAll({
            checkPassportImageIsMatchingToProfileImage(passportDataFetched.passportImage)
        }, {
            // On success, completion of the issuance job is left to issuePassportCredentials or
            // issueMRZPassportCredentials.
            val either = normeliaConnectionUseCase.createConnection()
            if (either is Either.Success) {
                Timber.i("normelia connection created")
                // connection create success, issue credential
                submitEvent(
                    NfcView.Event.IssuePassportCredentials(
                        passportDataFetched.personalInformation,
                        passportDataFetched.passportDG1File,
                        passportDataFetched.passportDG2File,
                        passportDataFetched.passportSODFile
                    )
                )
            }
            if (either is Either.Failure) {
                // With no network, the issuance job is not completed. Instead, the dialog carries
                // a rebuilt PassportDataFetched so that a retry can run the whole fetch step
                // again.
                if (either.data.code == ErrorConstants.NO_NETWORK) {
                    state.postValue(
                        NfcView.State.ShowNoNetworkDialog(
                            NfcView.Event.PassportDataFetched(
                                passportDataFetched.personalInformation,
                                passportDataFetched.passportImage,
                                passportDataFetched.passportDG1File,
                                passportDataFetched.passportDG2File,
                                passportDataFetched.passportSODFile
                            )
                        )
                    )
                } else {
                    // Any other failure marks issuance as failed, which sends the final callback
                    // to its failure branch.
                    jobsCompletion.complete(JOB_ID_ISSUE_CREDENTIALS, CompletedJob(false, Unit))
                    Timber.e("passportNfc createConnection failed ${either.data}")
                }
            }
        })
    }

    @VisibleForTesting
    internal suspend fun checkPassportImageIsMatchingToProfileImage(passportImage: ByteArray?) {
        // A missing image counts as a successful match, and verification is skipped.
        if (passportImage == null) {
            jobsCompletion.complete(JOB_ID_PASSPORT_MATCH, CompletedJob(true, Unit))
            return
        }
        passportImageMatched = passportVerificationUseCase.verifyPassportImage(passportImage)
        if (!passportImageMatched) {
            jobsCompletion.complete(JOB_ID_PASSPORT_MATCH, CompletedJob(false, Unit))
            Timber.e("Profile Image matching with passport failed")
        } else {
            Timber.e("Profile Image matching success")
            jobsCompletion.complete(JOB_ID_PASSPORT_MATCH, CompletedJob(true, Unit))
        }
    }

    /**
     * When all three chip files are present, credentials are issued from them. When any of the
     * three is null, the MRZ-only path runs through IssueMrzCredentials.
     */
    private fun issuePassportCredentials(
        passportInformation: MrzInfo,
        passportDG1File: String?,
        passportDG2File: String?,
        passportSODFile: ByteArray?
    ) {
        ifNonNull(
            passportDG1File, passportDG2File, passportSODFile
        ) { (dg1String, dg2String, sodString) ->
            viewModelScope.launch {
                // The destructured values are cast back to their declared types before the call.
                val data =
                    passportIssueCredentialsUseCase.issuePassportCredentials(
                        dg1String as String, dg2String as String, sodString as ByteArray
                    )

                data.onSuccess {
                    passportCredentialsIssued = true
                    jobsCompletion.complete(JOB_ID_ISSUE_CREDENTIALS, CompletedJob(true, Unit))
                }.onFailure {
                    // With no network, the job stays open, and the dialog's retry event reissues
                    // the same MRZ data and files.
                    if (it.code == ErrorConstants.NO_NETWORK) {
                        state.postValue(
                            NfcView.State.ShowNoNetworkDialog(
                                NfcView.Event.IssuePassportCredentials(
                                    passportInformation,
                                    passportDG1File,
                                    passportDG2File,
                                    passportSODFile,
                                )
                            )
                        )
                    } else {
                        jobsCompletion.complete(JOB_ID_ISSUE_CREDENTIALS, CompletedJob(false, Unit))
                    }
                }
            }
        }

        // This covers the cases the block above skips, such as a read with no SOD file.
        ifAnyNull(
            passportDG1File, passportDG2File, passportSODFile
        ) {
            submitEvent(NfcView.Event.IssueMrzCredentials(passportInformation))
        }
    }

    /**
     * Success and failure are handled the same way as in the chip-file path, and the retry event
     * carries only the MRZ data.
     */
    @VisibleForTesting
    internal suspend fun issueMRZPassportCredentials(passportInformation: MrzInfo) {
        val mrzPassportRequestData = getMRZPassportRequestRepository(passportInformation)

        mrzPassportIssueCredentialsUseCase.issueMRZPassportCredentials(mrzPassportRequestData)
            .onSuccess {
                passportCredentialsIssued = true
                jobsCompletion.complete(JOB_ID_ISSUE_CREDENTIALS, CompletedJob(true, Unit))
            }.onFailure {
                if (it.code == ErrorConstants.NO_NETWORK) {
                    state.postValue(
                        NfcView.State.ShowNoNetworkDialog(
                            NfcView.Event.IssueMrzCredentials(
                                passportInformation,
                            )
                        )
                    )
                } else {
                    jobsCompletion.complete(JOB_ID_ISSUE_CREDENTIALS, CompletedJob(false, Unit))
                }
            }
    }

    /**
     * Only these eight MrzInfo fields are sent. Given names, the access key, the place of birth
     * and the date of issue are left out.
     */
    private fun getMRZPassportRequestRepository(passportInformation: MrzInfo): MRZPassportRequestData =
        MRZPassportRequestData(
            passportInformation.documentNumber,
            passportInformation.issuingState,
            passportInformation.dateOfExpiry,
            passportInformation.nationality,
            passportInformation.gender,
            passportInformation.secondaryIdentifierComponents,
            passportInformation.primaryIdentifier,
            passportInformation.dateOfBirth
        )

    /**
     * A null tag, a tag without IsoDep, or a reader that is not ready makes this return without
     * posting any state or effect.
     */
    @VisibleForTesting
    override fun detectNfcPassportTag(nfcTag: Tag?) {
        nfcTag ?: return
        // nothing to do unless the tag supports IsoDep
        if (nfcTag.techList.any { it.contains(NFC_ISO_DEP_TAG) }.not()) return

        if (DocumentReader.Instance().documentReaderIsReady) {
            // Posted before the read starts, so the first step appears at once. rfidProgress later
            // posts the effect for each file.
            effect.postValue(NfcView.Effect.ShowGetPersonalInformation)
            val isoDep = IsoDep.get(nfcTag)
            val rs = DocumentReader.Instance().rfidScenario()
            // The scenario options are set before readRFID so that they apply to this read.
            rs.setPassiveAuth(true)
            val paceKey = 1
            DocumentReader.Instance().rfidScenario().setPacePasswordType(paceKey)
            DocumentReader.Instance()
                .readRFID(isoDep, object : IDocumentReaderCompletion {
                    override fun onCompleted(
                        action: Int,
                        results: DocumentReaderResults?,
                        error: DocumentReaderException?
                    ) {
                        // Action 1 carries the final results and action 5 carries progress
                        // notifications. Action 3 is logged and reported as a failed scan, and any
                        // other action is ignored.
                        when (action) {
                            1 -> {
                                // Final results with no payload are dropped, so no state is posted
                                // for them.
                                results?.let { getPassportDetails(it) }
                            }
                            3 -> {
                                Timber.e("nfc error = $error")
                                emitScanningFailed(passportInformation)
                            }
                            5 -> {
                                results?.let {
                                    // The notification's code and value go on to rfidProgress,
                                    // which maps them to a step shown on screen.
                                    val reason = it.documentReaderNotification!!.code
                                    val value = it.documentReaderNotification!!.value
                                    rfidProgress(reason, value)
                                }
                            }
                        }
                    }
                })
        }
    }


    /**
     * This acts only when the high 16 bits equal 0x0003 and the value is 0. For example,
     * 0x00030002 with value 0 gives type 2 and ShowGetPassportImage, and 0x00030015 gives type 21
     * and the security-file effect. Other types are ignored.
     */
    private fun rfidProgress(code: Int, value: Int) {
        if (code and 0xFFFF0000.toInt() == 0x00030000 && value == 0) {
            when (codeToType(code)) {
                1 -> //start reading DG1
                    effect.postValue(NfcView.Effect.ShowGetPersonalInformation)
                2 -> //start reading DG2
                    effect.postValue(NfcView.Effect.ShowGetPassportImage)
                21 -> //start reading SOD
                    effect.postValue(NfcView.Effect.ShowGetSecurityFile)
            }
        }
    }

    /**
     * Results without RFID session data end at the else branch below, which posts a failure with
     * the MRZ taken from the results.
     */
    private fun getPassportDetails(results: DocumentReaderResults) {
        if (results.rfidSessionData != null) {
            var passportDG1File: String? = null
            var passportDG2File: String? = null
            // These two start as empty arrays, so they are never null when passed on. Only mrzInfo,
            // DG1 and DG2 can be null there.
            var passportSODFile = ByteArray(0)
            var passportPhoto = ByteArray(0)
            // Taken from the reader results and not from the passport entry, so a failure posted
            // below carries the data the chip reported.
            val mrzInfo = results.toMrzInfo()


            // get graphic field
            val portraitField = results.getGraphicFieldImageByType(201)
            // Without this field, passportPhoto stays an empty array rather than null.
            if (portraitField != null) {
                passportPhoto = portraitField.toByteArray()
            }

            // A file type found again in a later application overwrites the earlier value.
            results.rfidSessionData?.applications?.forEach { application ->
                application.files.forEach {
                    when (it.type) {
                        1 -> passportDG1File = it.fileData?.data
                        2 -> passportDG2File = it.fileData?.data
                        21 -> {
                            // The file's text is Base64-decoded, then the first START_OF_SODBODY
                            // bytes are dropped. When the file has no data, the earlier value is
                            // kept.
                            passportSODFile =
                                it.fileData?.data?.let { standard ->
                                    Base64Standard().decode(
                                        standard.toByteArray(), 2
                                    )
                                        .toByteArray()
                                        .run { copyOfRange(START_OF_SODBODY, size) }
                                } ?: passportSODFile
                        }
                    }
                }
            }

            // PassportDataReceived is posted only when every argument is non-null. Otherwise the
            // failure state is posted with whatever mrzInfo the results gave.
            ifNonNull(
                mrzInfo,
                passportPhoto,
                passportDG1File,
                passportDG2File,
                passportSODFile,
                invalid = {
                    Timber.e("emitScanningFailed")
                    emitScanningFailed(
                        mrzInfo
                    )
                },

                valid = {
                    effect.postValue(NfcView.Effect.ShowPassportDataReceived)

                    state.postValue(
                        NfcView.State.PassportDataReceived(
                            mrzInfo, passportPhoto, passportDG1File, passportDG2File, passportSODFile
                        )
                    )
                })

        } else emitScanningFailed(results.toMrzInfo())

    }


    /**
     * Shared by the timeout, the reader's error action and incomplete results. The scanning dialog
     * is dismissed first, and then the error state is posted.
     */
    private fun emitScanningFailed(
        personalInformation: MrzInfo?
    ) {
        //hide scanning dialog
        effect.postValue(NfcView.Effect.DismissNFCScanningDialog)
        // show nfc error
        state.postValue(NfcView.State.ShowPassportDataNotReceived(personalInformation))
    }

    // the low 16 bits of a notification code hold the file type
    private fun codeToType(code: Int) = code and (REGULA_CODE_TO_TYPE_VAL - 1)
}
