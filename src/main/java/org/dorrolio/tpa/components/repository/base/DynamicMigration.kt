package org.dorrolio.tpa.components.repository.base

import org.koin.core.component.KoinComponent

/**
 * Interface for SM components that are migrating data model version (or any other on-the-fly migration like de/encryption etc).
 * This interface is for dynamic migration, that means that data was not migrated on data model update,
 * but it happens during app session and the DM is triggered on every get.
 */
public interface DynamicMigration<MODEL : Any> : KoinComponent {

    /**
     * Whenever [DynamicMigration] is needed based on loaded [model].
     *
     * @param model which should be checked.
     * @return <code>true</code> if we want to run this migration on [model].
     */
    public fun isNeeded(model: MODEL): Boolean

    /**
     * Performs dynamic migration on [model] and returns it.
     *
     * @param model which should be transformed.
     * @return non nullable model of same type.
     */
    public suspend fun migrate(model: MODEL): MODEL
}
