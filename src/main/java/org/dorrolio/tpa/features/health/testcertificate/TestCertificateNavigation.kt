/*
 * Navigation events the test certificate screen can emit; only Back is defined.
 */
package org.dorrolio.tpa.features.health.testcertificate

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class TestCertificateNavigation : Navigation {
    object Back : TestCertificateNavigation()
}
