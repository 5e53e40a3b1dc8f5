package org.dorrolio.tpa.components.repository.base

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Repository with remote data sources.
 * These repositories typically provides data from online sources (backend/external provider).
 */
public interface RepositoryRemote<SUCCESS : Any, PARAM : Any?> : RepositoryPublic<SUCCESS, PARAM> {

    /**
     * Repository remote method for saving data.
     *
     * @param model which will be stored (if applicable)
     * @return [Either] with Unit or [RuntimeFailure] if anything occurs.
     */
    public suspend fun setRemote(model: SUCCESS): Either<RuntimeFailure, Unit>

    /**
     * Repository remote method for loading data.
     *
     * @param params which will be needed for loading (if applicable)
     * @return [Either] with [SUCCESS] or [RuntimeFailure] if anything occurs.
     */
    public suspend fun getRemote(
        params: PARAM
    ): Either<RuntimeFailure, SUCCESS>

    /**
     * Repository remote method for removing data.
     *
     * @param params which can be needed for removing specific data entry (if applicable)
     * @return [Either] with Unit or [RuntimeFailure] if anything occurs.
     */
    public suspend fun removeRemote(params: PARAM): Either<RuntimeFailure, Unit>

    /**
     * Repository remote method for checking if some data are already in repository.
     *
     * @param params will be used for checking if some object exists, should always be defined.
     * @return [Either] with Boolean or [RuntimeFailure] if anything goes wrong.
     */
    public suspend fun containsRemote(params: PARAM): Either<RuntimeFailure, Boolean>
}
