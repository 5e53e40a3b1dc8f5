/*
 * Destinations the privacy screen can request. PrivacyFragment.onNavigation maps each one to a
 * navigation action or a web tab.
 */
package org.dorrolio.tpa.features.privacy.privacy.ui

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class PrivacyNavigation : Navigation {
    object LaunchHistory : PrivacyNavigation()
    object LaunchFAQs : PrivacyNavigation()
    object LaunchPrivacyPolicy : PrivacyNavigation()
    object LaunchTermsConditions : PrivacyNavigation()
}
