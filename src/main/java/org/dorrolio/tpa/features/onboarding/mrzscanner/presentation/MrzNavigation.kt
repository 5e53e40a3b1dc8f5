/*
 * Lists where the MRZ scanner can navigate: an all-set screen after a passport match, or an NFC
 * scan for a PassportEntry.
 */
package org.dorrolio.tpa.features.onboarding.mrzscanner.presentation

import org.dorrolio.tpa.app.lifecycle.Navigation
import org.dorrolio.tpa.app.passport.domain.PassportEntry

sealed class MrzNavigation: Navigation {
    object PassportMatchedShowYouAreAllSetScreen : MrzNavigation()
    data class LaunchNfcScan(val passportEntry: PassportEntry) : MrzNavigation()
}
