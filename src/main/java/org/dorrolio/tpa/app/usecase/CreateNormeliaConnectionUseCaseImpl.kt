/*
 * Opens the connection by delegating to the injected NormeliaConnectionRepository and returns its
 * Either result unchanged.
 */
package org.dorrolio.tpa.app.usecase

import org.dorrolio.tpa.components.repository.normelia.connection.NormeliaConnectionRepository
import org.koin.core.component.inject

class CreateNormeliaConnectionUseCaseImpl : CreateNormeliaConnectionUseCase {

    private val normeliaConnectionRepository: NormeliaConnectionRepository by inject()

    override suspend fun createConnection() = normeliaConnectionRepository.createConnection()
}
