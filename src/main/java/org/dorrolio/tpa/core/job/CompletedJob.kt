/*
 * Pairs a job's success flag with its untyped result payload.
 */
package org.dorrolio.tpa.core.job

data class CompletedJob(
    val isSuccessful: Boolean,
    val data: Any,
)
