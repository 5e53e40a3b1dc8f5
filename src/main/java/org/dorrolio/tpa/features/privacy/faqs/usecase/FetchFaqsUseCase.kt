/*
 * Loads FAQs from the repository and turns each entry into an FAQItem with a styled title, a
 * styled body and the first href value found in the body. The suspend call hands a repository
 * failure to the continuation through onFailurePass, or resumes with a success holding the mapped
 * list. That list stays null when the repository data is null.
 */
package org.dorrolio.tpa.features.privacy.faqs.usecase

import java.util.regex.Pattern
import kotlin.coroutines.resume
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.faqs.FAQsRepository
import org.dorrolio.tpa.components.repository.onFailurePass
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.features.privacy.faqs.presentation.item.FAQItem
import org.koin.core.component.inject

class FetchFaqsUseCase : BaseUseCase {

  private val faqsRepository: FAQsRepository by inject()
  private val styleTagFormatter: StyleTagFormatter by inject()

  companion object {
    private const val URL_REGEX = "href=\"(.*?)\""
  }

  suspend fun getFaqs(): Either<RuntimeFailure, List<FAQItem>?> = createContextualSuspend { _, continuation ->
    faqsRepository.getFaqs().onFailurePass(continuation).onSuccess { data ->
      val enrichedData = data?.map {
        FAQItem(
          it.id.hashCode(),
          styleTagFormatter.format(it.title),
          styleTagFormatter.format(it.body),
          getHrefLinkIfExists(it.body)
        )
      }
      continuation.resume(Either.Success(enrichedData))
    }
  }

  // Returns the value of the first href attribute found in the text, if any
  private fun getHrefLinkIfExists(linkText: String?): String? {
    // The lazy (.*?) group stops at the first closing quote, so a body containing href="a" and
    // later href="b" yields a; DOTALL lets the value span line breaks.
    val pattern = Pattern.compile(URL_REGEX, Pattern.DOTALL)
    val matcher = pattern.matcher(linkText)
    return if (matcher.find()) {
      matcher.group(1)
    } else null
  }
}
