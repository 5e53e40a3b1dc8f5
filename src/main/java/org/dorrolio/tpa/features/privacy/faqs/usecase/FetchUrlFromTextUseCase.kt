/*
 * Returns the first web URL that Android's Patterns.WEB_URL finds in a string, or null when
 * nothing matches.
 */
package org.dorrolio.tpa.features.privacy.faqs.usecase

import android.util.Patterns
import org.dorrolio.tpa.app.usecase.BaseUseCase

class FetchUrlFromTextUseCase : BaseUseCase {

  fun getUrlFromText(linkText: String): String? {
    val matcher = Patterns.WEB_URL.matcher(linkText)
    return if (matcher.find()) {
      linkText.subSequence(matcher.start(), matcher.end()).toString()
    } else null
  }
}
