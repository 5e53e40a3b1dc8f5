package org.dorrolio.tpa.app.base.domain

/**
 * @property messageTitle value of [Int]
 * @property message value of [Int]
 * @property neutralButtonMessage value of [Int]
 * @property positiveButtonMessage value of [Int]
 * @property permission value of [String]
 */
data class PermissionRationaleData(
    val messageTitle: Int,
    val message: Int,
    val neutralButtonMessage: Int,
    val positiveButtonMessage: Int,
    val permission: String,
)
