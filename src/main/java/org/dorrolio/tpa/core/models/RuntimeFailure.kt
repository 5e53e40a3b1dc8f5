/*
 * Describes a failure by network flag, numeric code, message and cause. toString reports only the
 * first stack frame.
 */
package org.dorrolio.tpa.core.models

open class RuntimeFailure(val isNetworkError: Boolean, val code: Int, val message: String, val exception: Exception) {
    override fun toString(): String {
        return "RuntimeFailure(isNetworkError=$isNetworkError, code=$code, message='$message', stackTrace=${exception.stackTrace.firstOrNull()})"
    }
}
