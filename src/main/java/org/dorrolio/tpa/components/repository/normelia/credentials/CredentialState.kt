/*
 * Reads the Finished key of a state object; nullable, so it stays null for a state without that
 * key.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class CredentialState(@Json(name = "Finished") val finished: CredentialFinishedData?)
