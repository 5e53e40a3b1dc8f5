/*
 * Sets this screen's MVI contract: the view model posts TestCertificateUiState, sends
 * TestCertificateNavigation, raises TestCertificateContextualAction dialogs and takes
 * TestCertificateControllerEvent input, with no UI events and no contextual results.
 */
package org.dorrolio.tpa.features.health.testcertificate.viewmodel

import org.dorrolio.tpa.app.lifecycle.MviViewModelImpl
import org.dorrolio.tpa.app.lifecycle.NoContextualResult
import org.dorrolio.tpa.app.lifecycle.NoUiEvent
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateContextualAction
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateControllerEvent
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateNavigation
import org.dorrolio.tpa.features.health.testcertificate.TestCertificateUiState

abstract class TestCertificateViewModel :
    MviViewModelImpl<TestCertificateUiState, NoUiEvent, TestCertificateNavigation, TestCertificateContextualAction, NoContextualResult, TestCertificateControllerEvent>()
