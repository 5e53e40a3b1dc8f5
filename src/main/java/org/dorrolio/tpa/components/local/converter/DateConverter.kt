package org.dorrolio.tpa.components.local.converter

import androidx.room.TypeConverter
import java.util.Date

/**
 * DateConverter provides methods for the Date Converter
 */
class DateConverter {

    /**
     * Converts a long value to a date
     *
     * @param dateLong the input long
     * @return date a Date object
     */
    @TypeConverter
    fun toDate(dateLong: Long?): Date? {
        // A null column stays null; any other value is read as milliseconds since the epoch.
        return dateLong?.let { Date(it) }
    }

    /**
     * Converts a Date value to a long
     *
     * @param date a Date object
     * @return date the Long value
     */
    @TypeConverter
    fun fromDate(date: Date?): Long? {
        // Stores milliseconds since the epoch, so a round trip through toDate keeps the exact
        // instant.
        return date?.time
    }
}
