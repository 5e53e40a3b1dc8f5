/*
 * Creates the ProfilePictureRepository binding for Koin.
 */
package org.dorrolio.tpa.components.repository

import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepository
import org.dorrolio.tpa.components.repository.profilepicture.ProfilePictureRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfilePictureRepositoryDefinition {
    operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): ProfilePictureRepository {
        // A new ProfilePictureRepositoryImpl per call, exposed through the
        // ProfilePictureRepository return type; the scope and parameters holder go unread.
        return ProfilePictureRepositoryImpl()
    }
}
