/*
 * Wraps a function as a Room Migration, so a schema step from startVersion to endVersion can be
 * given as a lambda.
 */
package org.dorrolio.tpa.components.local.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LambdaMigration(
    startVersion: Int,
    endVersion: Int,
    private val migration: (SupportSQLiteDatabase) -> Unit
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) = migration(database)
}
