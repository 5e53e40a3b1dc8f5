/*
 * Runs an SDK call with a Callback and blocks until that callback arrives; ok then turns a success
 * into its value and a failure into a test failure.
 */
package org.dorrolio.contactless

import org.dorrolio.contactless.base.ApiResponse
import org.dorrolio.contactless.base.Callback
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Calls an SDK method and waits for its callback, which the SDK delivers on the main thread. */
fun <T> call(f: (Callback<T>) -> Unit): ApiResponse<T> {
    val latch = CountDownLatch(1)
    var r: ApiResponse<T>? = null
    // The callback stores the response and releases the latch, so r is set before the wait loop
    // ends.
    f(Callback { r = it; latch.countDown() })
    val end = System.currentTimeMillis() + 30_000
    // Waits in 10 ms slices up to 30 seconds; idling the Robolectric main looper between slices
    // runs callbacks posted to it, which would otherwise never fire.
    while (!latch.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
    // If 30 seconds pass without a callback, r is still null and the test fails.
    return r ?: throw AssertionError("no callback")
}

/**
 * The failure message carries the error code and message, so a failing step shows the server's
 * answer.
 */
fun <T> ok(f: (Callback<T>) -> Unit): T = when (val r = call(f)) {
    is ApiResponse.Success -> r.value
    is ApiResponse.Failure -> throw AssertionError("failed: ${r.error.code} ${r.error.message}")
}
