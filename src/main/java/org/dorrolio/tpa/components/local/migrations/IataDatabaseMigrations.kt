/*
 * Defines the numbered schema versions of the app's Room database and one migration for each step
 * from version 1 to 19, all gathered in MIGRATION_LIST. Each step comes from a private factory
 * that passes its start version, its end version and a block of SQL statements to LambdaMigration,
 * which the list's type requires to be a Room Migration. The block runs its statements in order on
 * the SupportSQLiteDatabase it receives. A step that changes a table's key or columns either drops
 * and recreates the table, which loses its rows, or copies the rows through a temporary `new_`
 * table that is then renamed. A database at version N reaches the latest version by passing
 * through each step from N upward, so a statement in one step can rely on the tables that earlier
 * steps left behind.
 */
package org.dorrolio.tpa.components.local.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 *  This file exports migrations to upgrade the app's local database.
 */

const val DB_VERSION_1 = 1
/**
 * Each constant's value equals its suffix, and the factories use them as the from and to versions.
 * For example, migration1To2 goes from DB_VERSION_1 (1) to DB_VERSION_2 (2), and migration18To19
 * goes from 18 to 19.
 */
const val DB_VERSION_2 = 2
const val DB_VERSION_3 = 3
const val DB_VERSION_4 = 4
const val DB_VERSION_5 = 5
const val DB_VERSION_6 = 6
const val DB_VERSION_7 = 7
const val DB_VERSION_8 = 8
const val DB_VERSION_9 = 9
const val DB_VERSION_10 = 10
const val DB_VERSION_11 = 11
const val DB_VERSION_12 = 12
const val DB_VERSION_13 = 13
const val DB_VERSION_14 = 14
const val DB_VERSION_15 = 15
const val DB_VERSION_16 = 16
const val DB_VERSION_17 = 17
const val DB_VERSION_18 = 18
/**
 * DB_VERSION_LATEST is tied to this constant, so a newer version constant only becomes the latest
 * once that line is changed. For existing databases to upgrade to it, MIGRATION_LIST also needs a
 * migration that ends at that version, because Room cannot reach a version that no chain of
 * migrations leads to.
 */
const val DB_VERSION_19 = 19

/** Latest is the same as the last version. */
const val DB_VERSION_LATEST = DB_VERSION_19

/** List of migrations in the correct order. */
val MIGRATION_LIST: List<Migration> = listOf(
    migration1To2(),
    migration2To3(),
    migration3To4(),
    migration4To5(),
    migration5To6(),
    migration6To7(),
    migration7To8(),
    migration8To9(),
    migration9To10(),
    migration10To11(),
    migration11To12(),
    migration12To13(),
    migration13To14(),
    migration14To15(),
    migration15To16(),
    migration16To17(),
    migration17To18(),
    migration18To19()
)

/** Creates the migration to upgrade from table version 1 to 2. */
private fun migration1To2() = LambdaMigration(
    DB_VERSION_1,
    DB_VERSION_2,
    { database ->
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `local_vaccine_certificate` (
            `user_id` TEXT NOT NULL,
            `dose_number` TEXT,
            `validated` INTEGER NOT NULL,
            `date_of_birth` TEXT,
            `sex` TEXT,
            `vaccination_event_list` TEXT,
            `name` TEXT,
            `qr_code` TEXT,
            `unique_identifier_id` TEXT NOT NULL,
            PRIMARY KEY(`unique_identifier_id`)
        )
        """
        )

        // At this version `travel_status` is keyed by booking_ref, so it holds at most one row per
        // booking reference. migration2To3 drops the table, so no row written at version 2
        // survives the upgrade to version 3.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `travel_status` (
            `user_id` TEXT NOT NULL,
            `booking_ref` TEXT NOT NULL,
            `result_code` TEXT NOT NULL,
            PRIMARY KEY(`booking_ref`)
        )
        """
        )
    }
)

/** Creates the migration to upgrade from table version 2 to 3. */
private fun migration2To3() = LambdaMigration(
    DB_VERSION_2,
    DB_VERSION_3,
    { database ->
        // Update existing tables.
        database.execSQL("DROP TABLE IF EXISTS `travel_status`")
        // Update existing tables.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `travel_status` (
            `user_id` TEXT NOT NULL,
            `result_code` TEXT NOT NULL,
            `credential_id` TEXT NOT NULL,
            `segment_id` TEXT NOT NULL,
            PRIMARY KEY(`segment_id`)
        )
        """
        )

        // Create new tables.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `local_carrier` (
            `name` TEXT NOT NULL,
            `airline_handler` TEXT NOT NULL,
            `code` TEXT NOT NULL,
            PRIMARY KEY(`code`)
        )
        """
        )
    }
)

/** Creates the migration to upgrade from table version 3 to 4. */
private fun migration3To4() = LambdaMigration(
    DB_VERSION_3,
    DB_VERSION_4,
    { database ->
        // Migrate the tables with possible updates manually.
        migrateFlightItineraryFromVer3To4(database)

        // The drop has to come before the CREATE, because CREATE TABLE IF NOT EXISTS would
        // otherwise keep the version 3 table, which is keyed by segment_id. All travel_status rows
        // are discarded at this point.
        database.execSQL("DROP TABLE IF EXISTS `travel_status`")

        // The recreated table starts empty, so the new NOT NULL columns `reasons` and `journey_id`
        // need no default values. Rows are now keyed by journey_id, which allows one row per
        // journey.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `travel_status` (
            `user_id` TEXT NOT NULL,
            `result_code` TEXT NOT NULL,
            `credential_id` TEXT NOT NULL,
            `reasons` TEXT NOT NULL,
            `journey_id` TEXT NOT NULL,
            PRIMARY KEY(`journey_id`)
        )
        """
        )
    }
)

/** Supports the migration to database version 4.*/
private fun migrateFlightItineraryFromVer3To4(database: SupportSQLiteDatabase) {
    // The rebuilt table has the three copied columns plus `handler`, which is nullable and
    // defaults to NULL. It is still keyed by booking_ref.
    database.execSQL(
        """
        CREATE TABLE IF NOT EXISTS `new_flight_itinerary` (
            `user_id` TEXT NOT NULL,
            `booking_ref` TEXT NOT NULL,
            `handler` TEXT DEFAULT NULL,
            `flight_list` TEXT NOT NULL,
            PRIMARY KEY(`booking_ref`)
        )
            """
    )

    // Only the three columns that the version 3 table must have are copied, so every copied row
    // gets `handler` = NULL from its default. The statement needs `flight_itinerary` to exist with
    // those columns; if it does not, execSQL throws and the upgrade fails. A duplicate booking_ref
    // in the source would break the new primary key and also make the insert fail.
    database.execSQL(
        """
        INSERT INTO `new_flight_itinerary` (
            `user_id`, `booking_ref`, `flight_list`
        )
        SELECT `user_id`, `booking_ref`, `flight_list` FROM `flight_itinerary`
            """
    )

    // The drop must come after the copy, or the rows would be gone before they reached the new
    // table.
    database.execSQL(
        """
                DROP TABLE IF EXISTS `flight_itinerary`
            """
    )

    // The rename comes after the drop, because the old table still holds the name
    // `flight_itinerary` until it is dropped. Renaming last gives the rebuilt table the name that
    // later steps and the app use.
    database.execSQL(
        """
                ALTER TABLE `new_flight_itinerary` RENAME TO `flight_itinerary`
            """
    )
}

/** Creates the migration to upgrade from table version 4 to 5. */
private fun migration4To5() = LambdaMigration(
    DB_VERSION_4,
    DB_VERSION_5,
    { database ->

        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `local_test_certificate` (
            `user_id` TEXT NOT NULL,
            `name` TEXT NOT NULL,
            `date_of_birth` TEXT NOT NULL,
            `unique_identifier_id` TEXT NOT NULL,
            `test_data` TEXT NOT NULL,
            `version` TEXT NOT NULL,
            `validated` BOOLEAN NOT NULL,
            `qr_code` TEXT NOT NULL,
            PRIMARY KEY(`unique_identifier_id`)
        )
        """
        )
    }
)

/** Creates the migration to upgrade from table version 5 to 6. */
private fun migration5To6() = LambdaMigration(
    DB_VERSION_5,
    DB_VERSION_6,
    { database ->

        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `travel_requirements` (
            `user_id` TEXT NOT NULL,
            `destination` TEXT NOT NULL,
            `flight_requirement_list` TEXT NOT NULL,
            `created_at` TEXT NOT NULL,
            PRIMARY KEY(`user_id`)
        )
        """
        )
    }
)
/** Creates the migration to upgrade from table version 6 to 7. */
private fun migration6To7() = LambdaMigration(
    DB_VERSION_6,
    DB_VERSION_7,
    { database ->

        database.execSQL(
            """
          CREATE TABLE IF NOT EXISTS `new_local_vaccine_certificate` (
            `user_id` TEXT NOT NULL,
            `dose_number` TEXT,
            `validated` INTEGER NOT NULL,
            `date_of_birth` TEXT,
            `sex` TEXT,
            `vaccination_event_list` TEXT,
            `name` TEXT,
            `qr_code_list` TEXT,
            `unique_identifier_id` TEXT NOT NULL,
            PRIMARY KEY(`unique_identifier_id`)
        )
        """
        )

        // Every row is copied, and the old `qr_code` text goes into `qr_code_list` unchanged. No
        // conversion happens here, so a value stored at version 6 appears in the list column
        // exactly as it was written. The other eight columns keep their names and values.
        database.execSQL(
            """
        INSERT INTO `new_local_vaccine_certificate` (
        `unique_identifier_id`,
        `user_id`, 
        `dose_number`, 
        `validated`,
        `date_of_birth`,
        `sex`,
        `vaccination_event_list`,
        `name`, 
        `qr_code_list`
        )
        SELECT   
        `unique_identifier_id`,
        `user_id`, 
        `dose_number`, 
        `validated`,
        `date_of_birth`,
        `sex`,
        `vaccination_event_list`,
        `name`, 
        `qr_code` FROM `local_vaccine_certificate`
            """
        )

        // The old table can be dropped only now, after its rows have been copied into the new
        // table.
        database.execSQL(
            """
        DROP TABLE IF EXISTS `local_vaccine_certificate`
            """
        )

        // The rename restores the original table name, so the version 7 table is read as
        // `local_vaccine_certificate` with `qr_code_list` in place of `qr_code`.
        database.execSQL(
            """
        ALTER TABLE `new_local_vaccine_certificate` RENAME TO `local_vaccine_certificate`
            """
        )
    }
)
/** Creates the migration to upgrade from table version 7 to 8. */
private fun migration7To8() = LambdaMigration(
    DB_VERSION_7,
    DB_VERSION_8,
    { database ->
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `itineraries_actions` (
            `user_id` TEXT NOT NULL,
            `booking_ref` TEXT NOT NULL,
            `flight_segments` TEXT NOT NULL,
            PRIMARY KEY(`booking_ref`)
        )
        """
        )
    }
)

/** Creates the migration to upgrade from table version 8 to 9. */
private fun migration8To9() = LambdaMigration(
    DB_VERSION_8,
    DB_VERSION_9,
    { database ->
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `new_itineraries_actions` (
            `user_id` TEXT NOT NULL,
            `booking_ref` TEXT NOT NULL,
            `flight_segments` TEXT NOT NULL,
            PRIMARY KEY(`booking_ref`)
        )
        """
        )
        // All three columns are copied into a table declared exactly like the one created by
        // migration7To8, so every row is kept. Both tables key rows by booking_ref, so the source
        // cannot hold the duplicate keys that would make this insert fail.
        database.execSQL(
            """
        INSERT INTO `new_itineraries_actions` (
        `user_id`,
        `booking_ref`, 
        `flight_segments`
        )
        SELECT   
        `user_id`,
        `booking_ref`, 
        `flight_segments`
        FROM `itineraries_actions`
            """
        )
        // The same copy, drop, rename order as the other rebuilds keeps the rows safe until the
        // new table holds them.
        database.execSQL(
            """
        DROP TABLE IF EXISTS `itineraries_actions`
            """
        )
        database.execSQL(
            """
        ALTER TABLE `new_itineraries_actions` RENAME TO `itineraries_actions`
            """
        )
    }
)

/** Creates the migration to upgrade from table version 9 to 10. */
private fun migration9To10() = LambdaMigration(
    DB_VERSION_9,
    DB_VERSION_10,
    { database ->
        // Recreates the `travel_requirements` table without keeping its data.
        database.execSQL(
            "DROP TABLE IF EXISTS `travel_requirements`"
        )
        // The key changes from user_id to journey_id, and the `destination` column is gone. After
        // this step one user can hold several rows, one per journey, where version 9 allowed only
        // one row per user.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `travel_requirements` (
            `user_id` TEXT NOT NULL,
            `journey_id` TEXT NOT NULL,
            `flight_requirement_list` TEXT NOT NULL,
            `created_at` TEXT NOT NULL,
            PRIMARY KEY(`journey_id`)
        )
        """
        )
    }
)

/** Creates the migration to upgrade from table version 10 to 11. */
private fun migration10To11() = LambdaMigration(
    DB_VERSION_10,
    DB_VERSION_11,
    { database ->

        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `new_local_test_certificate` (
            `user_id` TEXT NOT NULL,
            `name_full_name` TEXT NOT NULL,
            `name_standardised_full_name` TEXT,
            `name_given_name` TEXT,
            `name_standardised_given_name` TEXT,
            `date_of_birth` TEXT NOT NULL,
            `unique_identifier_id` TEXT NOT NULL,
            `test_data` TEXT NOT NULL,
            `version` TEXT,
            `validated` INTEGER NOT NULL,
            `qr_code` TEXT NOT NULL,
            PRIMARY KEY(`unique_identifier_id`)
        )
        """
        )

        // The SELECT fills `name_full_name` from the version 5 `name` column and leaves the other
        // three name columns NULL. The remaining columns are read by the same name. `validated`
        // is declared INTEGER here, where version 5 declared BOOLEAN, and its values are copied
        // unchanged.
        database.execSQL(
            """
        INSERT INTO `new_local_test_certificate` (
            `user_id`,
            `name_full_name`,
            `name_standardised_full_name`,
            `name_given_name`,
            `name_standardised_given_name`,
            `date_of_birth`,
            `unique_identifier_id`,
            `test_data`,
            `version`,
            `validated`,
            `qr_code`
        )
        SELECT 
            `user_id`,
            `name`,
            NULL,
            NULL,
            NULL,
            `date_of_birth`,
            `unique_identifier_id`,
            `test_data`,
            `version`,
            `validated`,
            `qr_code`
        FROM `local_test_certificate`
            """
        )

        // The drop runs only after the INSERT above has copied every row. The next statement then
        // gives the new table the old name, so version 11 reads the name columns from
        // `local_test_certificate`.
        database.execSQL("DROP TABLE IF EXISTS `local_test_certificate`")
        database.execSQL("ALTER TABLE `new_local_test_certificate` RENAME TO `local_test_certificate`")
    }
)

/** Creates the migration to upgrade from table version 11 to 12. */
private fun migration11To12() = LambdaMigration(
    DB_VERSION_11,
    DB_VERSION_12,
    { database ->
        database.execSQL("DROP TABLE IF EXISTS `invite_codes`")
    }
)

/** Creates the migration to upgrade from table version 12 to 13. */
private fun migration12To13() = LambdaMigration(
    DB_VERSION_12,
    DB_VERSION_13,
    { database ->
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `local_flight_notification` (
            `carrier` TEXT NOT NULL,
            `segment_id` TEXT NOT NULL,
            `user_id` TEXT NOT NULL,
            `booking_ref` TEXT NOT NULL,
            `departure_date` TEXT NOT NULL,
            PRIMARY KEY(`segment_id`)
        )
        """
        )
    }
)

/** Creates the migration to upgrade from table version 13 to 14. */
private fun migration13To14() = LambdaMigration(
    DB_VERSION_13,
    DB_VERSION_14,
    { database ->
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `checklist` (
            `id` TEXT NOT NULL,
            `user_id` TEXT NOT NULL,
            `booking_ref` TEXT NOT NULL,
            `destination_city_name` TEXT NOT NULL,
            `documents` TEXT NOT NULL,
            PRIMARY KEY(`id`)
        )
        """
        )
    }
)

/** Creates the migration to upgrade from table version 14 to 15. */
private fun migration14To15() = LambdaMigration(
    DB_VERSION_14,
    DB_VERSION_15,
    { database ->
        database.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `local_share_credential` (
        `id` TEXT NOT NULL,
        `user_id` TEXT NOT NULL,
        `booking_reference` TEXT NOT NULL,
        `short_url` TEXT NOT NULL,
        `journey_id` TEXT NOT NULL,
        `share_type` TEXT NOT NULL,
        `share_status` TEXT NOT NULL,
        `display_text` TEXT,
        `privacy_url` TEXT,
        `departure_date` TEXT,
        `primary_id` TEXT NOT NULL,
        PRIMARY KEY(`primary_id`)
    )
    """
        )
    }
)

/** Creates the migration to upgrade from table version 15 to 16. */
private fun migration15To16() = LambdaMigration(
    DB_VERSION_15,
    DB_VERSION_16,
    { database ->

        database.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `new_flight_itinerary` (
        `user_id` TEXT NOT NULL,
        `booking_ref` TEXT NOT NULL,
        `handler` TEXT DEFAULT NULL,
        `flight_list` TEXT NOT NULL,
        PRIMARY KEY(`booking_ref`)
    )
    """
        )

        // This repeats the version 4 rebuild. `handler` is copied along with the other columns, so
        // any handler value stored since version 4 is kept.
        database.execSQL(
            """
    INSERT INTO `new_flight_itinerary` (
        `user_id`, `booking_ref`, `handler`, `flight_list`
    )
    SELECT `user_id`, `booking_ref`, `handler`, `flight_list` FROM `flight_itinerary`
    """
        )

        // A database upgraded from version 3 or earlier passes through this rebuild and also
        // through migrateFlightItineraryFromVer3To4. Both keep the rows because the copy always
        // runs before the drop.
        database.execSQL(
            """
        DROP TABLE IF EXISTS `flight_itinerary`
    """
        )

        // Renaming after the drop avoids a clash with the old table name and leaves
        // `flight_itinerary` keyed by booking_ref.
        database.execSQL(
            """
        ALTER TABLE `new_flight_itinerary` RENAME TO `flight_itinerary`
    """
        )
    }
)

/** Creates the migration to upgrade from table version 16 to 17. */
private fun migration16To17() = LambdaMigration(
    DB_VERSION_16,
    DB_VERSION_17,
    { database ->
        database.execSQL(
            """
          CREATE TABLE `new_local_share_credential` (
            `id` TEXT NOT NULL,
            `user_id` TEXT NOT NULL,
            `booking_reference` TEXT NOT NULL,
            `short_url` TEXT NOT NULL,
            `journey_id` TEXT NOT NULL,
            `share_type` TEXT NOT NULL,
            `share_status` TEXT NOT NULL,
            `display_text` TEXT,
            `privacy_url` TEXT,
            `departure_date` TEXT,
            `credential_id` TEXT,
            `primary_id` TEXT NOT NULL,
            PRIMARY KEY(`primary_id`)
        )
        """
        )
        // `credential_id` is not in the column list, so every copied row gets NULL in that column.
        // Each row keeps its primary_id, so the primary keys carry over without collisions.
        database.execSQL(
            """
                INSERT INTO `new_local_share_credential` (
                    `id`,
                    `user_id`,
                    `booking_reference`,
                    `short_url`,
                    `journey_id`,
                    `share_type`,
                    `share_status`,
                    `display_text`,
                    `privacy_url`,
                    `departure_date`,
                    `primary_id`
                )
                SELECT `id`,
                    `user_id`,
                    `booking_reference`,
                    `short_url`,
                    `journey_id`,
                    `share_type`,
                    `share_status`,
                    `display_text`,
                    `privacy_url`,
                    `departure_date`,
                    `primary_id` FROM `local_share_credential`
            """
        )
        // The drop follows the copy so that no rows are lost, and the rename then restores the
        // `local_share_credential` name with the added `credential_id` column.
        database.execSQL("DROP TABLE IF EXISTS `local_share_credential`")
        database.execSQL("ALTER TABLE `new_local_share_credential` RENAME TO `local_share_credential`")
    }
)

/** Creates the migration to upgrade from table version 17 to 18. */
private fun migration17To18() = LambdaMigration(
    DB_VERSION_17,
    DB_VERSION_18,
    { database ->
        // Recreates the `itineraries_actions` table without keeping its data.
        database.execSQL(
            """
        DROP TABLE IF EXISTS `itineraries_actions`
            """
        )
        // The drop above discards every row, so after this step `itineraries_actions` is empty.
        // The recreated table is declared the same as in migration7To8 and migration8To9.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `itineraries_actions` (
            `user_id` TEXT NOT NULL,
            `booking_ref` TEXT NOT NULL,
            `flight_segments` TEXT NOT NULL,
            PRIMARY KEY(`booking_ref`)
        )
        """
        )
    }
)
/** Creates the migration to upgrade from table version 18 to 19. */
private fun migration18To19() = LambdaMigration(
    DB_VERSION_18,
    DB_VERSION_19,
    { database ->
        // Recreates the `itineraries_actions` table without keeping its data.
        database.execSQL(
            """
        DROP TABLE IF EXISTS `itineraries_actions`
            """
        )
        // This step repeats migration17To18 statement for statement, so a database starting at
        // version 18 also loses its `itineraries_actions` rows. A database upgraded from version
        // 17 or earlier passes through both steps and ends with the same empty table.
        database.execSQL(
            """
        CREATE TABLE IF NOT EXISTS `itineraries_actions` (
            `user_id` TEXT NOT NULL,
            `booking_ref` TEXT NOT NULL,
            `flight_segments` TEXT NOT NULL,
            PRIMARY KEY(`booking_ref`)
        )
        """
        )
    }
)
