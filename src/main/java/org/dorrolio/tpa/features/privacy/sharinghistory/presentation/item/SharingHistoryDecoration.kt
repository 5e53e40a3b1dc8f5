package org.dorrolio.tpa.features.privacy.sharinghistory.presentation.item

import android.content.res.Resources
import android.graphics.Rect

import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.features.privacy.R

/**
 * Implementation of [EasyDecorationItem] for the history of shared data between the user and the application
 */
class SharingHistoryDecoration(theme: Resources.Theme) : EasyDecorationItem(R.layout.item_share_history, theme) {

    override val padding = Rect(0, 0, 0, 0)

    /**
     * Only index 3 is true, so just the last of the four divider flags is enabled, with zero
     * padding.
     */
    override val divider = BooleanArray(4) { arrayIndex -> arrayIndex == 3 }
}
