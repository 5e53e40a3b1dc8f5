/*
 * Outermost JSON wrapper; its holder_sm key leads through CredentialHolder to the state.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class CredentialData(@Json(name = "holder_sm") val holder: CredentialHolder?)
