/*
 * Middle JSON level that links holder_sm to its state, which may be null.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class CredentialHolder(@Json(name = "state") val state: CredentialState?)
