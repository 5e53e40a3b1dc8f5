/*
 * Navigation targets from the data consent screen. Only Home exists.
 */
package org.dorrolio.tpa.features.onboarding.consent.presenation.ui

import org.dorrolio.tpa.app.lifecycle.Navigation

internal sealed class DataConsentNavigation : Navigation {
    object Home : DataConsentNavigation()
}
