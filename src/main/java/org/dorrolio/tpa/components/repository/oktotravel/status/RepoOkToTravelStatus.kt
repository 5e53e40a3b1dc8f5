/*
 * Wraps statuses keyed by string, where a key may map to null.
 */
package org.dorrolio.tpa.components.repository.oktotravel.status

data class RepoOkToTravelStatus(val map: Map<String, OkToTravelStatus?>)
