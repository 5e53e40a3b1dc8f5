package org.dorrolio.tpa.app.base

import android.content.Intent

/**
 * The result provided by an activity
 */
data class ActivityResult(

    val resultCode: Int,
    val data: Intent?
)
