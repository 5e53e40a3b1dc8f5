/*
 * The screen's only navigation output, Back, handled by the fragment's onNavigation.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class VaccineCertificateNavigation : Navigation {
    object Back : VaccineCertificateNavigation()
}
