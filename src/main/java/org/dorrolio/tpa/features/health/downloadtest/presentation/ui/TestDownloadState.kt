/*
 * Lists the two outcomes of a test download, each tied to a theme attribute for styling.
 */
package org.dorrolio.tpa.features.health.downloadtest.presentation.ui

import androidx.annotation.AttrRes
import org.dorrolio.tpa.R

enum class TestDownloadState(@AttrRes val attrRes: Int) {
	SUCCESS(R.attr.testDownloadSuccessStyle),
	ERROR(R.attr.testDownloadErrorStyle)
}
