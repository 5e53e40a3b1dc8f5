package org.dorrolio.tpa.components.repository.base

import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.RepoErrorConstants

/**
 * Interface which should be used for mapping between different (NOT only) models in different scenarios
 * (local/remote repositories).
 */
public interface RepositoryValidationMapper<FIRST : Any, SECOND : Any> {

    /**
     * Maps [FIRST] model to [SECOND] one.
     * @param model to be mapped
     * @return [Either] mapped [SECOND] or [RepoErrorConstants.ValidationMapperError]
     */
    public fun mapFirst(model: FIRST): Either<RepoErrorConstants.ValidationMapperError, SECOND>

    /**
     * Maps [SECOND] model to [FIRST] one.
     * @param model to be mapped
     * @return [Either] mapped [FIRST] or [RepoErrorConstants.ValidationMapperError]
     */
    public fun mapSecond(model: SECOND): Either<RepoErrorConstants.ValidationMapperError, FIRST>
}
