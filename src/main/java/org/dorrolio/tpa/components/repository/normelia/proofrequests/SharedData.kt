/*
 * Holds one sharing-history row: a name, a formatted date and the attribute text.
 */
package org.dorrolio.tpa.components.repository.normelia.proofrequests

data class SharedData(
    val name: String,
    val sharedDate: String,
    val sharedAttributes: String
)
