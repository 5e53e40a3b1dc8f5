package org.dorrolio.tpa.core.extensions

import java.time.OffsetDateTime

import java.util.concurrent.TimeUnit

/**
 * Returns the epoch time in milliseconds, taken from the whole epoch seconds.
 */
fun OffsetDateTime.toEpochMilli(): Long = TimeUnit.MILLISECONDS.convert(
    toEpochSecond(),
    TimeUnit.SECONDS
)
