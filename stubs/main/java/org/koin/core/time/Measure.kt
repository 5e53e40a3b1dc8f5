// Stands in for Koin 3.1.2's org.koin.core.time.MeasureKt: the served one was built against Kotlin 1.5's
// kotlin.time.TimeMark class, which is an interface in the Kotlin stdlib of this build.
package org.koin.core.time

/** Runs [code] and returns how long it took, in milliseconds. */
fun measureDuration(code: () -> Unit): Double = measureDurationForResult(code).second

/** Runs [code] and returns its result with how long it took, in milliseconds. */
fun <T> measureDurationForResult(code: () -> T): Pair<T, Double> {
    val start = System.nanoTime()
    val result = code()
    return Pair(result, (System.nanoTime() - start) / 1_000_000.0)
}
