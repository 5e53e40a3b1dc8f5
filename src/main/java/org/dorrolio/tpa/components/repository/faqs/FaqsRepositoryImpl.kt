/*
 * Fetches FAQs from the SDK singleton by turning its callback into a suspend call. The callback
 * gets the response, maps it to the repository's types and resumes the suspended caller once, with
 * either a failure or the converted list. The context argument supplied by createContextualSuspend
 * is ignored.
 */
package org.dorrolio.tpa.components.repository.faqs

import kotlin.coroutines.resume
import org.dorrolio.contactless.IataSdk
import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.extension.getFaqs
import org.dorrolio.tpa.components.repository.BaseRepository
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.faqs.extensions.toFAQRepoResponse
import org.dorrolio.tpa.components.repository.faqs.model.FaqRepoItem
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure

class FaqsRepositoryImpl : BaseRepository(), FAQsRepository {

    override suspend fun getFaqs(): Either<RuntimeFailure, List<FaqRepoItem>> =
        createContextualSuspend { _, continuation ->
            IataSdk.instance.getFaqs { response ->
                when (response) {
                    is ApiResponse.Failure -> continuation.resume(
                        Either.Failure(
                            RuntimeFailure(
                                true,
                                response.error.code,
                                response.error.message ?: "",
                                Exception(),
                            )
                        )
                    )
                    is ApiResponse.Success -> continuation.resume(
                        Either.Success(
                            response.value.toFAQRepoResponse().faqs.orEmpty()
                        )
                    )
                }
            }
        }
}
