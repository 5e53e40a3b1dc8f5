/*
 * Chooses which toolbar, if any, setAppBarStyling uses. Custom brings its own toolbar and arrow
 * color resource.
 */
package org.dorrolio.tpa.app.activity

import androidx.appcompat.widget.Toolbar

sealed class AppBarDesign {
    object None: AppBarDesign()
    object Primary: AppBarDesign()
    data class Custom(val toolbar: Toolbar, val navigationIconColor: Int): AppBarDesign()
    object KeepExisting: AppBarDesign()
}
