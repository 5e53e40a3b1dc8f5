/*
 * Offset strings for ZoneOffset.of, either given by the caller or fixed for UTC.
 */
package org.dorrolio.tpa.core.datetime

sealed class DateTimeZone(open val offset: String) {

    data class Dynamic(override val offset: String) : DateTimeZone(offset)
    object UTC : DateTimeZone("-00:00")
}
