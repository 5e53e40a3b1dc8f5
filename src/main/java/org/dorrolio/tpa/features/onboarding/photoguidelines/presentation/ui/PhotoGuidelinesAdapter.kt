/*
 * List adapter registering PhotoGuidelineCell as its sole cell type.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.ui

import org.dorrolio.tpa.app.cell.BaseListAdapter

class PhotoGuidelinesAdapter : BaseListAdapter(
    arrayOf(PhotoGuidelineCell)
)
