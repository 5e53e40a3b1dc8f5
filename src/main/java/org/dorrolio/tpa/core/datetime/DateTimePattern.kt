/*
 * Named formatter patterns for DateTimeConverter, plus two marker values that select millis input
 * or an OffsetDateTime result.
 */
package org.dorrolio.tpa.core.datetime

enum class DateTimePattern(val value: String) {
    LOCAL_MEDIUM_DATE_SPACED("dd MMMM yyyy"),
    /**
     * Lower-case o is not a formatter letter here; DateTimeConverter quotes it and later puts the
     * ordinal day in its place.
     */
    LOCAL_LONG_DATE_ORDINAL_SPACED("do MMMM yyyy"),
    LOCAL_MEDIUM_DATE_ORDINAL_SPACED("do MMM yyyy"),
    LOCAL_MEDIUM_2_DATE_SPACED("dd MMM yyyy"),
    LOCAL_MEDIUM_3_DATE_SPACED("d MMM yyyy"),
    LOCAL_MEDIUM_DATE_DASHED("yyyy-MM-dd"),
    LOCAL_MEDIUM_DATE_SLASHED("dd/MM/yyyy"),
    LOCAL_MEDIUM_DATE_SHORT_TIME("dd MMMM yyyy - HH:mm"),
    LOCAL_MEDIUM_DATE_LONG_TIME("dd MM yyyy - HH:mm:ss SSS"),
    LOCAL_MEDIUM_DATE_SHORT_TIME_MARKED("yyyy-MM-dd - hh:mm a"),
    LOCAL_SHORT_DATE("yyMMdd"),
    LOCAL_SHORT_TIME("HH:mm"),
    LOCAL_ISO_DATE_TIME("yyyy-MM-dd'T'HH:mm:ss"),
    /**
     * The trailing Z is quoted and so is a literal, while the OFFSET patterns use an unquoted Z
     * for the offset.
     */
    LOCAL_ISO_8601("yyyy-MM-dd'T'HH:mm:ss'Z'"),
    LOCAL_ISO_8601_2("yyyy-MM-dd'T'HH:mm:ss.SS'Z'"),
    LOCAL_ISO_8601_3("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    OFFSET_ISO_DATE_TIME("yyyy-MM-dd'T'HH:mm:ssZ"),
    OFFSET_RFC_DATE_TIME("yyyy-MM-dd'T'HH:mmZ"),
    /**
     * LONG and OBJECT are not formatter patterns; DateTimeConverter checks for them by value.
     */
    LONG("LONG"),
    OBJECT("OBJECT")
}
