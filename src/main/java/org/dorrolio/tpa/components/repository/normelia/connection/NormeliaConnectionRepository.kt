/*
 * Declares suspendable connection operations; each returns an Either holding a RuntimeFailure on
 * the left or the result on the right.
 */
package org.dorrolio.tpa.components.repository.normelia.connection

import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

interface NormeliaConnectionRepository {
    suspend fun createConnection(): Either<RuntimeFailure, Unit>
    /**
     * Only this creation call yields the new Connection; createConnection returns Unit.
     */
    suspend fun createConnectionWithInviteUrl(inviteUrl: String): Either<RuntimeFailure, Connection>
    suspend fun getAllConnections(): Either<RuntimeFailure, List<Connection>>
    suspend fun getConnection(pwDid: String): Either<RuntimeFailure, Connection>
}
