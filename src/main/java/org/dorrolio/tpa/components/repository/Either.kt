/*
 * Models a result as a success value or a RuntimeFailure, with extension handlers that act on one
 * branch and then return the same Either, so calls can be chained. The handlers either run a
 * callback, resume a continuation or complete a job. Only onFailure and onFailureLaunch log the
 * failure and record its exception through AnalyticsLogger before calling back. The Launch
 * variants run the callback in a new coroutine, which may run after the handler has returned.
 */
package org.dorrolio.tpa.components.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorrolio.tpa.core.job.CompletedJob
import org.dorrolio.tpa.core.job.JobsCompletion
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.usecase.AnalyticsLogger

/**
 * Covariance plus Nothing lets each subclass stand for any Either, e.g. Success(5) fits
 * Either<RuntimeFailure, Int>.
 */
sealed class Either<out F : RuntimeFailure, out S> {
    data class Success<out S>(val data: S) : Either<Nothing, S>()
    data class Failure<out F : RuntimeFailure>(val data: F) : Either<F, Nothing>()
}

val Either<*, *>.isSuccess: Boolean get() = this is Either.Success
val Either<*, *>.isFailure: Boolean get() = this is Either.Failure

/**
 * Returns the default for any failure, discarding it without logging.
 */
fun <F : RuntimeFailure, S> Either<F, S>.getSuccessData(default: S): S = if (this is Either.Success) data else default

fun <F : RuntimeFailure, S> Either<F, S>.onFailure(failureCallback: (F) -> Unit):Either<F, S> {
    if (this is Either.Failure<F>) {
        AnalyticsLogger.logMessage(data.toString())
        AnalyticsLogger.recordNonFatalException(data.exception)
        failureCallback(data)
    }
    return this
}

/**
 * Logging happens inside the launched coroutine, so it is skipped along with the callback if the
 * scope is already cancelled.
 */
fun <F : RuntimeFailure, S> Either<F, S>.onFailureLaunch(scope: CoroutineScope, failureCallback: suspend CoroutineScope.(F) -> Unit):Either<F, S> {
    if (this is Either.Failure<F>) {
        scope.launch {
            AnalyticsLogger.logMessage(data.toString())
            AnalyticsLogger.recordNonFatalException(data.exception)
            failureCallback(data)
        }
    }
    return this
}

fun <F : RuntimeFailure, S> Either<F, S>.onFailurePass(failureCallback: (Either.Failure<F>) -> Unit): Either<F, S> {
    if (this is Either.Failure<F>) failureCallback(this)
    return this
}


/**
 * Only a failure completes job id, with CompletedJob(false, failure); a success leaves that job
 * uncompleted here.
 */
fun <F : RuntimeFailure, S> Either<F, S>.onFailurePass(id: Int, failureCallback: JobsCompletion): Either<F, S> {
    if (this is Either.Failure<F>) failureCallback.complete(id, CompletedJob(false, this))
    return this
}

// Resumes the given continuation with this failure; does nothing on success.
fun <F : RuntimeFailure, S> Either<F, S>.onFailurePass(continuation: Continuation<Either.Failure<F>>): Either<F, S> {
    // A continuation may be resumed only once, so the same continuation must not also be resumed
    // through another path.
    if (this is Either.Failure<F>) continuation.resume(this)
    return this
}

fun <F : RuntimeFailure, S> Either<F, S>.onSuccess(successCallback: (S) -> Unit): Either<F, S> {
    if (this is Either.Success) {
        successCallback(data)
    }
    return this
}

fun <F : RuntimeFailure, S> Either<F, S>.onSuccessLaunch(scope: CoroutineScope, successCallback: suspend CoroutineScope.(S) -> Unit): Either<F, S> {
    if (this is Either.Success) {
        scope.launch {
            successCallback(data)
        }
    }
    return this
}

fun <F : RuntimeFailure, S> Either<F, S>.onSuccessPass(successCallback: (Either.Success<S>) -> Unit): Either<F, S> {
    if (this is Either.Success) successCallback(this)
    return this
}


/**
 * Completes job id with CompletedJob(true, success) only on success, mirroring the JobsCompletion
 * onFailurePass.
 */
fun <F : RuntimeFailure, S> Either<F, S>.onSuccessPass(id: Int, failureCallback: JobsCompletion): Either<F, S>{
    if (this is Either.Success) failureCallback.complete(id, CompletedJob(true, this))
    return this
}

// Resumes the given continuation with this success; does nothing on failure.
fun <F : RuntimeFailure, S> Either<F, S>.onSuccessPass(continuation: Continuation<Either.Success<S>>): Either<F, S> {
    if (this is Either.Success) continuation.resume(this)
    return this
}

/**
 * Runs the callback for either branch, with no analytics logging, unlike onFailure.
 */
fun <F : RuntimeFailure, S> Either<F, S>.onComplete(completeCallback: (Either<F, S>) -> Unit): Either<F, S> {
    completeCallback(this)
    return this
}

fun <F : RuntimeFailure, S> Either<F, S>.onCompleteLaunch(scope: CoroutineScope, completeCallback: suspend CoroutineScope.(Either<F, S>) -> Unit): Either<F, S> {
    scope.launch {
        completeCallback(this@onCompleteLaunch)
    }
    return this
}
