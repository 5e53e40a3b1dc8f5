/*
 * Pairs a permission name with its grant code and a rationale flag.
 */
package org.dorrolio.tpa.app.base

data class PermissionResult(
    val id: String,
    val result: Int,
    val showRationale: Boolean
)
