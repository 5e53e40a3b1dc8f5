/*
 * Holds a message together with a schema id, attribute names and credential definition ids, and
 * each of the last three may be null.
 */
package org.dorrolio.tpa.components.local.itinerariesactions

data class LocalDataSharedDetails(val message: String,
                                  val schemaId: String?,
                                  val attributes: List<String>?,
                                  val credentialDefinitionIds: List<String>?)
