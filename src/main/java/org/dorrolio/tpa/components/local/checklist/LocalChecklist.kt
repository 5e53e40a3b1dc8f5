/*
 * Links one user and booking reference to a destination city and that checklist's documents.
 */
package org.dorrolio.tpa.components.local.checklist

data class LocalChecklist(
    val id: String,
    val userId: String,
    val bookingRef: String,
    val destinationCityName: String,
    val documents: List<LocalChecklistDocument>
)
