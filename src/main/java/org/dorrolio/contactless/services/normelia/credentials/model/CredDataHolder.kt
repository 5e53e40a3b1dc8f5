package org.dorrolio.contactless.services.normelia.credentials.model

/**
 * id is the claim id, attributes the credential attributes as JSON text, and offer the full
 * offer payload.
 */
data class CredDataHolder(var id: String,
                          var name: String,
                          var attributes: String,
                          var offer: String)
