package org.dorrolio.tpa.components.repository.base

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Repository for no specified source.
 * Simple repository interface providing basic operations over data.
 */
public interface RepositoryPublic<SUCCESS : Any, PARAM : Any?> {

    /**
     * Repository method for saving data.
     *
     * @param model which will be stored (if applicable)
     * @return [Either] with Unit or [RuntimeFailure] if anything occurs.
     */
    public suspend fun set(model: SUCCESS): Either<RuntimeFailure, Unit>

    /**
     * Repository method for loading data.
     *
     * @param params which will be needed for loading (if applicable)
     * @return [Either] with [SUCCESS] or [RuntimeFailure] if anything occurs.
     */
    public suspend fun get(
        params: PARAM
    ): Either<RuntimeFailure, SUCCESS>

    /**
     * Repository method for removing data.
     *
     * @param params which can be needed for removing specific data entry (if applicable)
     * @return [Either] with Unit or [RuntimeFailure] if anything occurs.
     */
    public suspend fun remove(params: PARAM): Either<RuntimeFailure, Unit>

    /**
     * Repository method for checking if some data are already in repository.
     *
     * @param params will be used for checking if some object exists, should always be defined.
     * @return [Either] with Boolean or [RuntimeFailure] if anything goes wrong.
     */
    public suspend fun contains(params: PARAM): Either<RuntimeFailure, Boolean>
}
