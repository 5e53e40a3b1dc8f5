/*
 * Routes a finished Play Services String task to exactly one callback, sending failures and null
 * results to onFailure.
 */
package org.dorrolio.tpa.components.repository

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class OnCompleteAdapter(
    private val onFailure: (java.lang.Exception) -> Unit,
    private val onSuccess: (String) -> Unit
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // A failed task may carry no exception, so a generic one is supplied.
        if (!task.isSuccessful) onFailure(task.exception ?: java.lang.Exception("Unknown error."))
        else {
            val result = task.result
            if (result != null) onSuccess(result)
            else onFailure(java.lang.Exception("Result was empty."))
        }
    }
}
