/*
 * Single navigation target, carrying credential data as a raw string.
 */
package org.dorrolio.tpa.features.qr.viewmodel

import org.dorrolio.tpa.app.lifecycle.Navigation

sealed class QrScanNavigation : Navigation {
    data class SaveCredentials(val credentialData: String) : QrScanNavigation()
}
