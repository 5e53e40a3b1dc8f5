/*
 * Fetches QR-code URL data remotely through the SDK and turns its callback result into an Either.
 * get always delegates to getRemote, which wraps the SDK callback in createContextualSuspend and
 * resumes the suspended caller from each branch. A success whose decoded request attachments are
 * present is mapped through the injected mapper. Null data or empty attachments become a
 * remote-data error, and an SDK failure becomes a network error.
 */
package org.dorrolio.tpa.components.repository.qr

import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getDataFromUrl
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.base.RepositoryRemote
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject
import kotlin.coroutines.resume

class QrCodeUrlDataRepositoryImpl :
    Repository<QrCodeUrlData, QrCodeUrlDataParams>(),
    RepositoryRemote<QrCodeUrlData, QrCodeUrlDataParams>,
    QrCodeUrlDataRepository {

    /**
     * Resolved lazily from Koin on first access, so a missing mapper binding only fails when a
     * successful response is mapped.
     */
    private val mapper: QrCodeUrlDataRepositoryMapper by inject()

    /**
     * There is no local source here, so every call goes to the network.
     */
    override suspend fun get(params: QrCodeUrlDataParams): Either<RuntimeFailure, QrCodeUrlData> {
        return getRemote(params)
    }

    override suspend fun getRemote(params: QrCodeUrlDataParams): Either<RuntimeFailure, QrCodeUrlData> {
        return createContextualSuspend { _, callback ->
            IataSdk.instance.getDataFromUrl(params.url) { result ->
                when (result) {
                    is ApiResponse.Success -> {
                        val urlData = result.value
                        // Data without decoded request attachments is treated as an invalid response
                        if (urlData?.requestAttachDecoded.isNullOrEmpty() || urlData == null) {
                            // A new Exception is passed because the SDK result carries no
                            // throwable for this case.
                            callback.resume(
                                RepoErrorConstants.remoteDataReceivedError(Exception())
                            )
                        } else {
                            callback.resume(Either.Success(mapper.map(urlData)))
                        }
                    }
                    is ApiResponse.Failure -> {
                        // The SDK error code and message are forwarded so callers can tell failure
                        // kinds apart.
                        callback.resume(
                            RepoErrorConstants.networkError(
                                result.error.code,
                                result.error.message,
                                Exception()
                            )
                        )
                    }
                }
            }
        }
    }
}
