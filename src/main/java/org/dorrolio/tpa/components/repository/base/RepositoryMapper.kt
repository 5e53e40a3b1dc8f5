package org.dorrolio.tpa.components.repository.base

/**
 * Interface which should be used for mapping between different models in different scenarios
 * (local/remote repositories).
 */
public interface RepositoryMapper<LOCAL : Any, REMOTE : Any> {

    /**
     * Maps [REMOTE] model to [LOCAL] one.
     * @param model to be mapped
     * @return mapped [LOCAL]
     */
    public fun map(model: REMOTE): LOCAL
}
