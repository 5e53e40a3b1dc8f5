package org.dorrolio.tpa.features.privacy.faqs.presentation

import org.dorrolio.tpa.app.lifecycle.Navigation

/**
 * Destinations the fragment handles in FAQsFragment.onNavigation.
 */
sealed class FAQsNavigation : Navigation {

    /**
     * Open a URL in browser
     */
    data class OpenUrlInBrowser(val url: String) : FAQsNavigation()
}
