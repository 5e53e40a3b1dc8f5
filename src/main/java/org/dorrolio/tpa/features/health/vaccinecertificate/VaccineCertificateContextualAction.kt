/*
 * One-off actions for the vaccine certificate screen: a generic error dialog, or a no-network
 * dialog carrying a controller event kept for retry.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class VaccineCertificateContextualAction : ContextualAction {
    object ShowGenericErrorDialog : VaccineCertificateContextualAction()

    data class ShowNoNetworkDialog(
        val tryAgainEvent: VaccineCertificateControllerEvent
    ) : VaccineCertificateContextualAction()
}
