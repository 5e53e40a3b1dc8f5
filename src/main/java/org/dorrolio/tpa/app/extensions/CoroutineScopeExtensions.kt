/*
 * Launches one coroutine in the receiver scope that starts every task as a concurrent child and
 * joins them all; the caller doesn't wait.
 */
package org.dorrolio.tpa.app.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

fun CoroutineScope.launchAll(vararg tasks: suspend CoroutineScope.() -> Unit) {
    launch {
        mutableListOf<Job>().apply {
            tasks.map { task -> launch { task() } }
                .also { list -> addAll(list) }
        }.joinAll()
    }
}
