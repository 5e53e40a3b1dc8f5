/*
 * Converts between epoch milliseconds, formatted strings and OffsetDateTime values, set up
 * fluently: from() sets the input pattern and optional source offset, to() sets the output pattern
 * and optional target offset, then a convert or convertToDate call runs. LONG as the input pattern
 * means epoch millis, and OBJECT as the output means an OffsetDateTime result. The millis
 * overloads format the instant as an offset ISO string and pass it to the string overloads. A
 * parse failure is logged, reported as non-fatal, and gives null.
 */
package org.dorrolio.tpa.core.datetime

import com.ibm.icu.text.RuleBasedNumberFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Objects
import org.dorrolio.tpa.core.extensions.contains
import org.dorrolio.tpa.core.extensions.indexOf
import org.dorrolio.tpa.core.usecase.AnalyticsLogger
import timber.log.Timber

class DateTimeConverter {

    /**
     * Pattern the input is parsed with; LONG and OBJECT are markers, not formatter patterns.
     */
    var fromPattern: String? = null
        private set

    /**
     * Offset given to input text that has no zone of its own; null means the system zone for
     * millis, the current system offset in convertToDate, and no zone at all in convert.
     */
    var fromTimeZone: DateTimeZone? = null
        private set

    /**
     * Holds the output pattern after ordinal quoting; assigning it directly skips that quoting and
     * leaves indexOfOrdinalCode unchanged.
     */
    var toPattern: String? = null

    /**
     * Offset the result is moved to with the instant kept; null keeps the source offset.
     */
    var toTimeZone: DateTimeZone? = null
        private set

    /**
     * Position of the ordinal code in the output pattern, or -1; set by to() and reset after the
     * first replacement, so each to() call serves one ordinal conversion.
     */
    private var indexOfOrdinalCode: Int = -1

    fun from(pattern: DateTimePattern, timeZone: DateTimeZone? = null): DateTimeConverter {
        fromPattern = pattern.value
        fromTimeZone = timeZone
        return this
    }

    /**
     * Both to() overloads quote the ordinal code and record its position before storing the
     * pattern.
     */
    fun to(pattern: DateTimePattern, timeZone: DateTimeZone? = null): DateTimeConverter {
        toPattern = putOrdinalCodeInQuotes(pattern.value)
        toTimeZone = timeZone
        return this
    }

    fun to(pattern: String, timeZone: DateTimeZone? = null): DateTimeConverter {
        toPattern = putOrdinalCodeInQuotes(pattern)
        toTimeZone = timeZone
        return this
    }

    // Quotes an unquoted ordinal code "o" so the formatter emits it literally;
    // its position is kept so it can later be replaced by the ordinal day.
    private fun putOrdinalCodeInQuotes(pattern: String): String {
        var _pattern = pattern
        indexOfOrdinalCode = _pattern.indexOf(Regex("o"), '\'')
        if (indexOfOrdinalCode > -1) {
            val firstPart = _pattern.substring(0, indexOfOrdinalCode)
            val secondPart = _pattern.substring(indexOfOrdinalCode + 1)
            _pattern = firstPart + "'o'" + secondPart
        }
        return _pattern
    }

    /**
     * Falls back to default when conversion gives null, as on blank or unparsable input.
     */
    fun convert(dateTime: Long, default: String): String = convert(dateTime) ?: default

    fun convert(dateTime: String, default: String): String = convert(dateTime) ?: default

    /**
     * Formats the instant in fromTimeZone's offset, or the system zone, as an OFFSET_ISO_DATE_TIME
     * string and delegates to convert(String); with UTC the intermediate string ends in "+0000".
     */
    fun convert(dateTime: Long): String? {

        val from: String = Objects.requireNonNull<String>(fromPattern, "fromPattern")
        val to: String = Objects.requireNonNull<String>(toPattern, "toPattern")

        // These AssertionErrors are raised before any try block, so a wrong configuration is not
        // turned into null.
        if (from != DateTimePattern.LONG.value) {
            throw AssertionError("fromPattern != DateTimePattern.LONG")
        }
        if (to == DateTimePattern.LONG.value || to == DateTimePattern.OBJECT.value) {
            throw AssertionError("toPattern == DateTimePattern.LONG|OBJECT")
        }

        val ins = Instant.ofEpochMilli(dateTime)
        val zone = when(fromTimeZone) {
            null -> ZoneId.systemDefault()
            else -> ZoneOffset.of(fromTimeZone!!.offset)
        }

        val offsetDate = OffsetDateTime.ofInstant(ins, zone)

        // Overwrites the input pattern and clears fromTimeZone so the delegated parse reads the
        // offset from the string; the converter stays in this string mode, so another millis call
        // needs a fresh from(LONG) first.
        fromPattern = DateTimePattern.OFFSET_ISO_DATE_TIME.value
        fromTimeZone = null
        val dateTimeStr = DateTimeFormatter.ofPattern(fromPattern).format(offsetDate)
        return convert(dateTimeStr)
    }

    fun convert(dateTime: String): String? {
        val from: String = Objects.requireNonNull<String>(fromPattern, "fromPattern")
        val to: String = Objects.requireNonNull<String>(toPattern, "toPattern")

        if (from == DateTimePattern.LONG.value || from == DateTimePattern.OBJECT.value) {
            throw AssertionError("fromPattern == DateTimePattern.LONG|OBJECT")
        }
        if (to == DateTimePattern.LONG.value || to == DateTimePattern.OBJECT.value) {
            throw AssertionError("toPattern == DateTimePattern.LONG|OBJECT")
        }

        try {
            // Blank input gives null without logging.
            if (dateTime.isBlank()) {
                return null
            }

            val fromDtFormatter = DateTimeFormatter.ofPattern(from)
            val toDtFormatter = DateTimeFormatter.ofPattern(to)

            // Pattern letters X or Z mean the text carries its own offset, so fromTimeZone is not
            // used on that path; H, m, s or S mean a time is present, otherwise the date is taken
            // at midnight.
            val containsTimeZone = from.contains(Regex("[XZ]"), '\'')
            val containsTime = from.contains(Regex("[HmsS]"), '\'')

            val offsetDateTime: OffsetDateTime
            if (containsTimeZone) {
                offsetDateTime = applyOffsetTimeZones(dateTime, fromDtFormatter)
                val fDate = offsetDateTime.format(toDtFormatter)
                val day = offsetDateTime.dayOfMonth
                return replaceOrdinalCodeWithOrdinal(day, fDate)
            } else {
                val localDate = when {
                    containsTime -> LocalDateTime.parse(dateTime, fromDtFormatter)
                    else -> LocalDate.parse(dateTime, fromDtFormatter).atStartOfDay()
                }

                // With no source zone the local value is formatted as it is, and toTimeZone is not
                // applied.
                if (fromTimeZone == null) {
                    val fDate = localDate.format(toDtFormatter)
                    val day = localDate.dayOfMonth
                    return replaceOrdinalCodeWithOrdinal(day, fDate)
                } else {
                    offsetDateTime = applyLocalTimeZones(localDate, fromTimeZone!!)
                    val fDate = offsetDateTime.format(toDtFormatter)
                    val day = offsetDateTime.dayOfMonth
                    return replaceOrdinalCodeWithOrdinal(day, fDate)
                }
            }
        } catch (ex: Exception) {
            Timber.d(ex)
            AnalyticsLogger.logMessage(toString())
            AnalyticsLogger.recordNonFatalException(ex)
            return null
        }
    }

    fun convertToDate(millis: Long, default: OffsetDateTime): OffsetDateTime =
        convertToDate(millis) ?: default

    /**
     * Takes the same millis-to-offset-string route as convert(Long), but the output must be OBJECT
     * and the parsed OffsetDateTime is returned.
     */
    fun convertToDate(millis: Long): OffsetDateTime? {
        val from: String = Objects.requireNonNull<String>(fromPattern, "fromPattern")
        val to: String = Objects.requireNonNull<String>(toPattern, "toPattern")

        if (from != DateTimePattern.LONG.value) {
            throw AssertionError("fromPattern != DateTimePattern.LONG")
        }
        if (to != DateTimePattern.OBJECT.value) {
            throw AssertionError("fromPattern != DateTimePattern.OBJECT")
        }

        val ins = Instant.ofEpochMilli(millis)
        val zone = when (fromTimeZone) {
            null -> ZoneId.systemDefault()
            else -> ZoneOffset.of(fromTimeZone!!.offset)
        }

        val offsetDate = OffsetDateTime.ofInstant(ins, zone)

        // As in convert(Long), this leaves the converter set up for ISO offset strings.
        fromPattern = DateTimePattern.OFFSET_ISO_DATE_TIME.value
        fromTimeZone = null
        val dateTimeStr = DateTimeFormatter.ofPattern(fromPattern).format(offsetDate)
        return convertToDate(dateTimeStr)
    }

    fun convertToDate(dateTime: String, default: OffsetDateTime): OffsetDateTime =
        convertToDate(dateTime) ?: default

    fun convertToDate(dateTime: String): OffsetDateTime? {
        val from: String = Objects.requireNonNull<String>(fromPattern, "fromPattern")
        // toPattern must be set but is not otherwise read here.
        Objects.requireNonNull(toPattern, "toPattern")

        if (from == DateTimePattern.LONG.value || from == DateTimePattern.OBJECT.value) {
            throw AssertionError("fromPattern == DateTimePattern.LONG|OBJECT")
        }

        try {
            if (dateTime.isBlank()) {
                return null
            }

            val fromDtFormatter = DateTimeFormatter.ofPattern(from)

            val containsTimeZone = from.contains(Regex("[XZ]"), '\'')

            val offsetDateTime: OffsetDateTime
            if (containsTimeZone) {
                offsetDateTime = applyOffsetTimeZones(dateTime, fromDtFormatter)
            } else {
                // Unlike convert, there is no start-of-day fallback, so the pattern must include
                // time fields or parsing fails into null.
                val localDate = LocalDateTime.parse(dateTime, fromDtFormatter)

                // Without a source zone, the system offset in effect now is attached, not the one
                // at the parsed moment.
                offsetDateTime = if (fromTimeZone == null) {
                    val now = OffsetDateTime.now()
                    localDate.atOffset(now.offset)
                } else {
                    applyLocalTimeZones(localDate, fromTimeZone!!)
                }
            }

            return offsetDateTime
        } catch (ex: Exception) {
            Timber.d(ex)
            AnalyticsLogger.logMessage(toString())
            AnalyticsLogger.recordNonFatalException(ex)
            return null
        }
    }

    /**
     * Treats the local value as being in fromTimeZone, then moves it to toTimeZone with the
     * instant kept: 10:00 with "+02:00" and target "+00:00" gives 08:00 at offset zero.
     */
    private fun applyLocalTimeZones(
        localDate: LocalDateTime,
        fromTimeZone: DateTimeZone
    ): OffsetDateTime {
        // Copies the property to a local so the smart cast to non-null works.
        val toTimeZone = toTimeZone
        val offsetDateTime = localDate.atOffset(ZoneOffset.of(fromTimeZone.offset))

        return if (toTimeZone != null) {
            offsetDateTime.withOffsetSameInstant(ZoneOffset.of(toTimeZone.offset))
        } else {
            offsetDateTime
        }
    }

    /**
     * Parses text that carries its own offset and, if toTimeZone is set, moves it to that offset
     * without changing the instant.
     */
    private fun applyOffsetTimeZones(
        fromString: String,
        fromFormatter: DateTimeFormatter
    ): OffsetDateTime {
        val offsetDateTime = OffsetDateTime.parse(fromString, fromFormatter)
        return if (toTimeZone != null) {
            offsetDateTime.withOffsetSameInstant(ZoneOffset.of(toTimeZone!!.offset))
        } else {
            offsetDateTime
        }
    }

    // Replaces the day number and the literal "o" after it with the localized ordinal day.
    private fun replaceOrdinalCodeWithOrdinal(dayOfMonth: Int, textDate: String): String {
        var _textDate = textDate
        if (indexOfOrdinalCode > -1) {
            // Searches the formatted text from the pattern position: with "d'o' MMMM" and day 3 in
            // an English locale, "3o March" loses the digits before the o and becomes "3rd March".
            val indexofO = textDate.indexOf("o", indexOfOrdinalCode)
            // The code is cleared before the search result is checked, so a miss also clears it.
            indexOfOrdinalCode = -1
            if (indexofO > -1) {
                val dayNumber = RuleBasedNumberFormat(
                    Locale.getDefault(),
                    RuleBasedNumberFormat.ORDINAL
                ).format(dayOfMonth)
                val leftDate = textDate.substring(0, indexofO).trimEnd { it.isDigit() }
                val rightDate = textDate.substring(indexofO + 1)
                _textDate = leftDate + dayNumber + rightDate
            }
        }
        return _textDate
    }

    /**
     * Used as the analytics message when conversion fails.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("DateTimeConverter{")
            .append("fromPattern: $fromPattern, toPattern: $toPattern ")
            .append("fromTimeZone: $fromTimeZone, ")
            .append("toTimeZone: $toTimeZone")
            .append("}")
            .toString()
    }

}
