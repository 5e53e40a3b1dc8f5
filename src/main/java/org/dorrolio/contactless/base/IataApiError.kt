/*
 * Every field has a default, so IataApiError() gives code 0 with a null message and a null
 * exception.
 */
package org.dorrolio.contactless.base

data class IataApiError(val code: Int = 0, val message: String? = null, val exception: Exception? = null)
