/*
 * Converts a LocalConnection back into a service Connection by named arguments; the user value
 * given to toLocalConnection is not carried over.
 */
package org.dorrolio.tpa.components.repository.normelia.connection.extensions

import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.local.normelia.LocalConnection

fun LocalConnection.toConnection(): Connection =
    Connection(id = id, serialized = serialized, name = name, icon = icon, pwDid = pwDid)
