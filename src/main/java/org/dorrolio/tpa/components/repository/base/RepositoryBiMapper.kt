package org.dorrolio.tpa.components.repository.base

/**
 * Interface for bi-directional mapping.
 * This is used if we need to map model from [FIRST] to [SECOND] and [SECOND] to [FIRST] at the same time.
 */
public interface RepositoryBiMapper<FIRST : Any, SECOND : Any> {

    /**
     * Maps [FIRST] model to [SECOND] one.
     * @param model to be mapped
     * @return mapped [SECOND]
     */
    public fun mapFirst(model: FIRST): SECOND

    /**
     * Maps [SECOND] model to [FIRST] one.
     * @param model to be mapped
     * @return mapped [FIRST]
     */
    public fun mapSecond(model: SECOND): FIRST
}
