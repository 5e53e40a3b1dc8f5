package org.dorrolio.tpa.components.repository.base

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.core.models.RuntimeFailure

/**
 * Repository with local source.
 * This repository is typically used for repositories, that are using application local cache to store
 * data (KeyChain, SharedPreferences, ...).
 */
public interface RepositoryLocal<SUCCESS : Any, PARAM : Any?> : RepositoryPublic<SUCCESS, PARAM> {

    /**
     * Repository local method for saving data.
     *
     * @param model which will be stored (if applicable)
     * @return [Either] with Unit or [RuntimeFailure] if anything occurs.
     */
    public suspend fun setLocal(model: SUCCESS): Either<RuntimeFailure, Unit>

    /**
     * Repository local method for loading data.
     *
     * @param params which will be needed for loading (if applicable)
     * @return [Either] with [SUCCESS] or [RuntimeFailure] if anything occurs.
     */
    public suspend fun getLocal(
        params: PARAM
    ): Either<RuntimeFailure, SUCCESS>

    /**
     * Repository local method for removing data.
     *
     * @param params which can be needed for removing specific data entry (if applicable)
     * @return [Either] with Unit or [RuntimeFailure] if anything occurs.
     */
    public suspend fun removeLocal(params: PARAM): Either<RuntimeFailure, Unit>

    /**
     * Repository local method for checking if some data are already in repository.
     *
     * @param params will be used for checking if some object exists, should always be defined.
     * @return [Either] with Boolean or [RuntimeFailure] if anything goes wrong.
     */
    public suspend fun containsLocal(params: PARAM): Either<RuntimeFailure, Boolean>
}
