package org.dorrolio.contactless.services.normelia.connections.model

import java.util.UUID

/**
 * Class used to contain serialized connection details
 */
data class Connection(
    var id: String = UUID.randomUUID().toString(),
    var serialized: String,
    var name: String,
    var icon: String?,
    var pwDid: String
)
