package org.dorrolio.contactless.services.normelia.domain

import org.dorrolio.contactless.services.normelia.connections.model.Connection

/**
 * SUCCESS carries a newly made connection; REDIRECT an existing one that the invite matched.
 */
sealed class ConnectionCreateResult {
    data class SUCCESS(val connection: Connection) : ConnectionCreateResult()
    data class REDIRECT(val connection: Connection) : ConnectionCreateResult()
}
