/*
 * Reads and writes test certificates for the active account and reports results as Either values
 * instead of throwing. Reads are local-first: get asks the database through getLocal, and only
 * when that fails does getRemote send the country QR code and country to the SDK and map the
 * response. Writes turn repository models into local rows tagged with the account's user id and
 * save them through the DAO. Most steps run inside createContextualSuspend and resume its
 * continuation from callbacks, and every mapping waits for activeAccount to resolve first.
 */
package org.dorrolio.tpa.components.repository.test.downloadcertificate

import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.shareTestFromQR
import org.dorrolio.contactless.services.verity.test.TestCertificateRequest
import org.dorrolio.contactless.services.verity.test.TestCertificateResponse
import org.dorrolio.tpa.components.local.database.TestCertificateDao
import org.dorrolio.tpa.components.local.test.LocalTestCertificate
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.Either.Success
import org.dorrolio.tpa.components.repository.RepoErrorConstants
import org.dorrolio.tpa.components.repository.base.Repository
import org.dorrolio.tpa.components.repository.onFailureLaunch
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.onSuccessLaunch
import org.dorrolio.tpa.components.repository.onSuccessPass
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.LocalRepoTestCertificateMapper
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepoNetworkTestCertificateMapper
import org.dorrolio.tpa.components.repository.test.downloadcertificate.model.RepositoryTestCertificate
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.additions.resumeOnce
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.koin.core.component.inject

class DownloadTestCertificateRepositoryImpl : Repository<List<RepositoryTestCertificate>, TestCertificateRequestParams?>(), DownloadTestCertificateRepository {
  /**
   * Injected through Koin on first access, so a missing binding surfaces only when a local read or
   * write runs.
   */
  private val testCertificateDao: TestCertificateDao by inject()

  override suspend fun get(
    params: TestCertificateRequestParams?
  ): Either<RuntimeFailure, List<RepositoryTestCertificate>> =
    createContextualSuspend { scope, continuation ->
      // Local certificates are looked up first; the network is the fallback if none is found
      getLocal(params).onFailureLaunch(scope) {
        // The remote result is resumed as-is, so a network failure replaces the local failure
        // rather than being combined with it.
        continuation.resume(getRemote(params))
      }.onSuccessPass(continuation)
    }
  /**
   * Needs the active user id for the mapper, and a missing account is passed on as the result
   * instead of a list.
   */
  private suspend fun mapLocalToRepo(model: List<LocalTestCertificate>): Either<RuntimeFailure, List<RepositoryTestCertificate>> =
    createContextualSuspend { scope, continuation ->
      activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) {
        val mapper = LocalRepoTestCertificateMapper(userId = it)
        continuation.resume(Success(model.map { item -> mapper.mapSecond(item) }))
      }
    }

  private suspend fun mapRepoToLocal(model: List<RepositoryTestCertificate>): Either<RuntimeFailure, List<LocalTestCertificate>> =
    createContextualSuspend { _, continuation ->
      activeAccount.onFailurePass(continuation).onSuccess {
        val mapper = LocalRepoTestCertificateMapper(userId = it)
        continuation.resume(Success(model.map { item -> mapper.mapFirst(item) }))
      }
    }

  override suspend fun set(model: List<RepositoryTestCertificate>): Either<RuntimeFailure, Unit> {
    return setLocal(model)
  }

  /**
   * Wraps the single item in a one-element list, so it takes the same local-only save path as the
   * list overload; nothing is sent to the network.
   */
  override suspend fun set(model: RepositoryTestCertificate): Either<RuntimeFailure, Unit> {
    return set(listOf(model))
  }

  override suspend fun setLocal(
    model: List<RepositoryTestCertificate>
  ): Either<RuntimeFailure, Unit> = createContextualSuspend { scope, continuation ->
    mapRepoToLocal(model).onFailurePass(continuation).onSuccessLaunch(scope) {
      val entries = testCertificateDao.saveTestCertificate(it)
      // A count mismatch counts as a failed insert: saving 3 models but getting 2 entries back
      // resumes with sqlInsertEntryError.
      if (entries.size == model.size) {
        continuation.resume(Success(Unit))
      } else {
        continuation.resume(RepoErrorConstants.sqlInsertEntryError(Exception()))
      }
    }
  }

  private suspend fun mapNetworkToRepo(model: TestCertificateResponse): Either<RuntimeFailure, List<RepositoryTestCertificate>> =
    createContextualSuspend { _, continuation ->
      activeAccount.onFailurePass(continuation).onSuccess {
        // The network mapper yields a single certificate, which is wrapped into a one-element
        // list, and its own mapping failure is passed through unchanged.
        RepoNetworkTestCertificateMapper().mapSecond(model).onFailurePass(continuation)
          .onSuccess { result ->
            continuation.resume(Success(listOf(result)))
          }
      }

    }

  override suspend fun getRemote(
    params: TestCertificateRequestParams?
  ): Either<RuntimeFailure, List<RepositoryTestCertificate>> {
    val countryParams = params?.countryDataRequestParams
    // Without country data there is nothing to send, so the call fails as a bad request even when
    // a uniqueId is present.
    if (countryParams == null) {
      return RepoErrorConstants.badRequestError(Exception())
    } else {
      return createContextualSuspend { scope, continuation ->
        // Make API Call
        IataSdk.instance.shareTestFromQR(TestCertificateRequest(countryParams.qrCode, countryParams.country)) { result ->
          when (result) {
            is org.dorrolio.contactless.base.ApiResponse.Success -> {
              // The SDK callback cannot suspend, so the suspending mapping is launched in the
              // contextual scope before resuming.
              scope.launch {
                continuation.resumeOnce(mapNetworkToRepo(result.value))
              }
            }
            is ApiResponse.Failure -> {
              // The SDK error code and message are carried into the network failure.
              continuation.resumeOnce(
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

  override suspend fun getLocal(
    params: TestCertificateRequestParams?
  ): Either<RuntimeFailure, List<RepositoryTestCertificate>> = createContextualSuspend { scope, continuation ->
    // First retrieve the current user id
    activeAccount.onFailurePass(continuation).onSuccessLaunch(scope) {
      val certificate = getLocalTestCertificate(params, it)
      // Reporting an empty list as no-entry-found is what makes get fall back to the network.
      if (certificate.isEmpty()) {
        continuation.resumeOnce(RepoErrorConstants.sqlNoEntryFoundError(Exception()))
      } else {
        continuation.resumeOnce(mapLocalToRepo(certificate))
      }
    }

  }

  /**
   * Lookup order is as follows. With null params, every certificate for the user is returned. With
   * a uniqueId, the lookup is by id. Otherwise it matches the country data's QR code. If uniqueId
   * and country data are both null, the result is an empty list.
   */
  private suspend fun getLocalTestCertificate(params: TestCertificateRequestParams?, userId: String): List<LocalTestCertificate> =
    createContextualSuspend { _, continuation ->
      val certificate: LocalTestCertificate?
      val localList = mutableListOf<LocalTestCertificate>()
      if (params == null) {
        continuation.resume(testCertificateDao.getTestCertificates(userId))
      } else {
        params.uniqueId.let { id ->
          when(id) {
            null -> { /* Get using the QR code of the country data */
              // When countryDataRequestParams is null, certificate stays null and an empty list is
              // resumed.
              certificate = params.countryDataRequestParams?.let { dataParams
                -> testCertificateDao.getTestCertificate(userId, dataParams.qrCode)
              }
              if (certificate != null) {
                localList.add(certificate)
              }
              continuation.resume(localList)
            }
            else -> { /* Get using id */
              // An id takes precedence over the QR code when both are set.
              certificate = testCertificateDao.getTestCertificateById(userId, id)
              if (certificate != null) {
                localList.add(certificate)
              }
              continuation.resume(localList)
            }
          }
        }
      }
    }
}
