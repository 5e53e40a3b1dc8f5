/*
 * Converts the repository's sharing history into SharingHistoryItem objects inside a suspend
 * function built by createContextualSuspend. The repository result either resumes the continuation
 * as a failure or is mapped record by record. Each record's attribute JSON becomes a map through
 * convertString2Map and then one comma-separated string through the injected formatter.
 */
package org.dorrolio.tpa.features.privacy.sharinghistory.usecase

import com.squareup.moshi.Moshi
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.app.usecase.ProofRequestAttributesToHumanReadableFormatterUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.proofrequests.NormeliaProofRequestRepository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.extensions.safeAdapter
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.utils.PairAdapterFactory
import org.dorrolio.tpa.features.privacy.sharinghistory.presentation.item.SharingHistoryItem
import org.json.JSONObject
import org.koin.core.component.inject
import kotlin.coroutines.resume

class FetchSharingHistoryUseCase : BaseUseCase {

    private val proofRequestAttributesToHumanReadableFormatterUseCase: ProofRequestAttributesToHumanReadableFormatterUseCase by inject()

    private val normeliaProofRequestRepository: NormeliaProofRequestRepository by inject()

    suspend fun getSharingHistory(): Either<RuntimeFailure, List<SharingHistoryItem>> = createContextualSuspend { scope, continuation ->
        var index = 0
        normeliaProofRequestRepository.getSharingHistory().onFailurePass(continuation)
            .onSuccessLaunch(scope) {
                // A successful but null result is still reported as a failure, with code 0, an
                // empty message and a generic exception.
                if (it == null) {
                    continuation.resume(Either.Failure(RuntimeFailure(false, 0, "", Exception())))
                    return@onSuccessLaunch
                }
                continuation.resume(
                    Either.Success(
                        it.map { temp ->
                            SharingHistoryItem(
                                id = index++,
                                name = temp.name,
                                sharedDate = temp.sharedDate,
                                sharedAttributes = proofRequestAttributesToHumanReadableFormatterUseCase.getRequiredAttributesString(
                                    separator = ", ",
                                    requestedAttributes = convertString2Map(
                                        JSONObject(
                                            temp.sharedAttributes.replace(":", "-")
                                        ).toString()
                                    )
                                ),
                            )
                        }
                    )
                )
            }
    }

    private suspend fun convertString2Map(mapAsString: String): Map<String, Any> {
        // A new Moshi instance is built on every call, so once per history record.
        val moshi = Moshi.Builder()
            .add(PairAdapterFactory())
            .build()
        val adapter = moshi.safeAdapter(Any::class.java)
        // The unchecked cast depends on Moshi's Any reading returning a Map for a JSON object.
        return adapter.fromJson(mapAsString) as Map<String, Any>
    }
}
