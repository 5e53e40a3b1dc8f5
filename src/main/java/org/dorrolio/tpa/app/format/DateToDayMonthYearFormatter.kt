/*
 * Formats dates and times by building a new DateTimeConverter on each call, setting a source
 * pattern with from and a target pattern with to, then calling convert with the input and a second
 * string. Millisecond inputs are read with the LONG pattern and paired with that instant's offset
 * date-time text in the device's default zone. String inputs must already be in the source pattern
 * each method names. No state is kept between calls, so the methods can be called in any order.
 */
package org.dorrolio.tpa.app.format

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.extensions.toEpochMilli
import org.koin.core.component.KoinComponent

class DateToDayMonthYearFormatter : KoinComponent {

    /**
     * The second argument is the same instant as OffsetDateTime.toString renders it in the system
     * zone, e.g. 0 on a UTC+1 device gives "1970-01-01T01:00+01:00".
     */
    fun yearMonthDayToFormattedString(timeInMillis: Long) = DateTimeConverter()
        .from(DateTimePattern.LONG)
        .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)
        .convert(
            timeInMillis,
            OffsetDateTime.ofInstant(Instant.ofEpochMilli(timeInMillis), ZoneId.systemDefault()).toString()
        )

    /**
     * String inputs go to convert twice, as value and as second argument; this and the next
     * overloads differ only in the source pattern they expect.
     */
    fun yearMonthDayToFormattedString(date: String) = DateTimeConverter()
        .from(DateTimePattern.LOCAL_ISO_8601)
        .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)
        .convert(date, date)

    fun yearMonthDayToFormattedStringMinutes(date: String) = DateTimeConverter()
        .from(DateTimePattern.OFFSET_RFC_DATE_TIME)
        .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)
        .convert(date, date)

    fun yearMonthDayHiphenatedToFormattedString(date: String) = DateTimeConverter()
        .from(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
        .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)
        .convert(date, date)

    fun timeToFormattedString(timeInMillis: Long) = DateTimeConverter()
        .from(DateTimePattern.LONG)
        .to(DateTimePattern.LOCAL_SHORT_TIME)
        .convert(
            timeInMillis,
            OffsetDateTime.ofInstant(Instant.ofEpochMilli(timeInMillis), ZoneId.systemDefault()).toString()
        )

    fun timeToFormattedString(zuluFormatString: String): String {
        return DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
            .to(DateTimePattern.LOCAL_SHORT_TIME)
            .convert(zuluFormatString, zuluFormatString)
    }

    /**
     * Moves the instant back to midnight of its day in the system zone, so 14:30 local becomes
     * 00:00 local on the same date, then passes it through toEpochMilli.
     */
    fun timeInZuluFormatForFlights(timeInMillis: Long): String {
        val time = OffsetDateTime.ofInstant(Instant.ofEpochMilli(timeInMillis), ZoneId.systemDefault())
            .truncatedTo(ChronoUnit.DAYS).toEpochMilli()

        // Only the first argument is truncated; the second is still built from the untruncated
        // timeInMillis.
        return DateTimeConverter()
            .from(DateTimePattern.LONG)
            .to(DateTimePattern.LOCAL_ISO_8601)
            .convert(
                time,
                OffsetDateTime.ofInstant(Instant.ofEpochMilli(timeInMillis), ZoneId.systemDefault()).toString()
            )
    }

    fun timeToDateFormatFull(timeInMillis: Long) = DateTimeConverter()
        .from(DateTimePattern.LONG)
        .to(DateTimePattern.LOCAL_MEDIUM_DATE_LONG_TIME)
        .convert(
            timeInMillis,
            OffsetDateTime.ofInstant(Instant.ofEpochMilli(timeInMillis), ZoneId.systemDefault()).toString()
        )

    fun utcToFormattedStringWithMonthName(utcTime: String): String {
        return DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_8601_2)
            .to(DateTimePattern.LOCAL_MEDIUM_DATE_SHORT_TIME)
            .convert(utcTime, utcTime)
    }

    fun formatLocalDateTimeToMonthNameYearTime(zuluTime: String): String {
        return DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
            .to(DateTimePattern.LOCAL_MEDIUM_DATE_SHORT_TIME)
            .convert(zuluTime, zuluTime)
    }

    fun formatLocalDateTimeToMonthNameYearWithOrdinals(zuluTime: String): String {
        return DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
            .to(DateTimePattern.LOCAL_LONG_DATE_ORDINAL_SPACED)
            .convert(zuluTime, zuluTime)
    }

    fun formatLocalDateTimeToMonthNameYear(dateString: String): String {
        return DateTimeConverter()
            .from(DateTimePattern.LOCAL_ISO_DATE_TIME)
            .to(DateTimePattern.LOCAL_MEDIUM_3_DATE_SPACED)
            .convert(dateString, dateString)
    }

    /**
     * A null date becomes an empty string, and unlike the other string methods the second argument
     * is always empty rather than a copy of the input.
     */
    fun convertDateToTimestamp(date: String?): String {
        return DateTimeConverter()
            .from(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
            .to(DateTimePattern.LOCAL_ISO_DATE_TIME)
            .convert(date ?: "", "")
    }
}
