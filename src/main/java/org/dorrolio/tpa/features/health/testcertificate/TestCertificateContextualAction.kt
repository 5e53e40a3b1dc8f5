/*
 * Models the one-off screen actions for the test certificate feature: a generic error dialog, or a
 * no-network dialog.
 */
package org.dorrolio.tpa.features.health.testcertificate

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class TestCertificateContextualAction : ContextualAction
{
    object ShowGenericErrorDialog : TestCertificateContextualAction()

    data class ShowNoNetworkDialog(val tryAgainEvent: TestCertificateControllerEvent) :
        TestCertificateContextualAction()
}
