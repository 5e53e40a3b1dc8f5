/*
 * Wraps a nullable credential preview read from the JSON key credential_preview.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class Offer(@Json(name = "credential_preview") val credentialPreview: CredentialPreview?)
