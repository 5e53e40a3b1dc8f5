/*
 * Holds a navigation target id, optional arguments and optional navigation options together.
 */
package org.dorrolio.tpa.app.activity

import android.os.Bundle
import androidx.navigation.NavOptions

data class ActivityAction(
    val destinationId: Int,
    val args: Bundle?,
    val navOptions: NavOptions?
)
