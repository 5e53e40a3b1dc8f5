/*
 * Wraps the JSON attributes array as a non-null list of Attribute entries.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class CredentialPreview(@Json(name = "attributes") val attributes: List<Attribute>)
