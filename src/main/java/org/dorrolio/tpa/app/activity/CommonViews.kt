/*
 * Declares view operations a host implements for the loading indicator, toolbar title and status
 * bar color.
 */
package org.dorrolio.tpa.app.activity

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

interface CommonViews {
    fun setLoadingIndicatorVisibility(isLoading: Boolean, @StringRes loadingLabel: Int = 0)
    fun setToolbarTitle(toolBarTitle: String)
    fun setStatusBarColor(@ColorInt statusBarColor: Int)
}
