/*
 * Three one-off UI actions for the test countries screen, and the fragment answers each one with a
 * dialog.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.ui

import org.dorrolio.tpa.app.lifecycle.ContextualAction

sealed class TestCountriesContextualAction : ContextualAction {
    object ShowNoNetworkDialog : TestCountriesContextualAction()
    object ShowGenericErrorDialog : TestCountriesContextualAction()
    object ShowWrongQRErrorDialog : TestCountriesContextualAction()
}
