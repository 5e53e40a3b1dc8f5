/*
 * Holds string keys, each equal to its own constant's name.
 */
package org.dorrolio.tpa.app.base

object NavigationNotifyKeys {
    const val KEY_NOTIFY_QR_SCAN = "KEY_NOTIFY_QR_SCAN"
    const val KEY_NOTIFY_TRAVEL_REQUIREMENTS = "KEY_NOTIFY_TRAVEL_REQUIREMENTS"
}
