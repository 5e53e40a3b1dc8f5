package org.dorrolio.tpa.components.repository.base

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Repository interface for local and remote repositories. This is base repository interface,
 * which needs to be inherited from for any local and remote calls.
 */
public interface RepositoryLocalRemote<SUCCESS : Any, PARAM : Any?> : RepositoryPublic<SUCCESS, PARAM>,
                                                                      RepositoryLocal<SUCCESS, PARAM>, RepositoryRemote<SUCCESS, PARAM> {

    /**
     * Repository method for updating of cached data from remote source.
     *
     * @param params which will be needed for loading (if applicable)
     * @return [Either] with [SUCCESS] or [RuntimeFailure] if anything occurs.
     */
    public suspend fun updateLocalFromRemote(
        params: PARAM
    ): Either<RuntimeFailure, SUCCESS>

    /**
     * Repository method for updating of remote source data from cached source.
     *
     * @param params which will be needed for loading (if applicable)
     * @return [Either] with [SUCCESS] or [RuntimeFailure] if anything occurs.
     */
    public suspend fun updateRemoteFromLocal(
        params: PARAM
    ): Either<RuntimeFailure, SUCCESS>
}
