/*
 * Reads a remote config string and falls back to the given default when the stored value is blank.
 */
package org.dorrolio.tpa.components.repository.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

fun FirebaseRemoteConfig.getString(key: String, default: String? = null): String? {
    val string = this.getString(key)
    return if (string.isNotBlank()) string else default
}
