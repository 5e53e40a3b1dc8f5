package org.dorrolio.tpa.core.usecase

import java.time.OffsetDateTime
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern

private const val MINUTES_IN_24_HOURS = 1440

/**
 * Method to convert a string date time (in format LOCAL_ISO_DATE_TIME) to an
 * OffsetDateTime object and check if it is older than 24 hours.
 */
fun isPast24Hours(dateTimeString: String): Boolean {
    val responseDateTime = DateTimeConverter().from(DateTimePattern.LOCAL_ISO_DATE_TIME).to(DateTimePattern.LONG).convertToDate(dateTimeString, OffsetDateTime.now())
    // Strictly before now minus 1440 minutes, so exactly 24 hours old gives false.
    return responseDateTime.isBefore(OffsetDateTime.now().minusMinutes(MINUTES_IN_24_HOURS.toLong()))
}

@JvmName("isPast24HoursOf")
fun String.isPast24Hours(): Boolean = isPast24Hours(this)

fun isOverCertainTime(dateTimeString: String, timeToCheckInMinutes: Int = MINUTES_IN_24_HOURS): Boolean {
    val responseDateTime = DateTimeConverter().from(DateTimePattern.LOCAL_ISO_DATE_TIME).to(DateTimePattern.LONG).convertToDate(dateTimeString, OffsetDateTime.now())
    // Opposite sense: true while still inside the window, e.g. 30 minutes old with 60 gives true.
    return responseDateTime.isAfter(OffsetDateTime.now().minusMinutes(timeToCheckInMinutes.toLong()))
}
