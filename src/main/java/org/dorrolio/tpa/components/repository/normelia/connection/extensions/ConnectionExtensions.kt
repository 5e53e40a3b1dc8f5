/*
 * Converts a service Connection into a LocalConnection owned by userId; fields pass by position,
 * so the order must match that constructor.
 */
package org.dorrolio.tpa.components.repository.normelia.connection.extensions

import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.local.normelia.LocalConnection

fun Connection.toLocalConnection(userId: String) =
    LocalConnection(userId, id, serialized, name, icon, pwDid)
