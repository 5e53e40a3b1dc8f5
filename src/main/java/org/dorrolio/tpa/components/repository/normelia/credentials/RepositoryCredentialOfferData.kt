/*
 * Moshi-mapped wrapper whose credential payload is read from the JSON key data.
 */
package org.dorrolio.tpa.components.repository.normelia.credentials

import com.squareup.moshi.Json

data class RepositoryCredentialOfferData(
  @Json(name = "data")
  val data: CredentialData?)
