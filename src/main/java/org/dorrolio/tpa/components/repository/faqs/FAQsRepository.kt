/*
 * Declares the FAQ source as a suspend call that yields either a RuntimeFailure or a list of FAQ
 * items.
 */
package org.dorrolio.tpa.components.repository.faqs

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.faqs.model.FaqRepoItem
import org.dorrolio.tpa.core.models.RuntimeFailure

interface FAQsRepository {
    suspend fun getFaqs(): Either<RuntimeFailure, List<FaqRepoItem>>
}
