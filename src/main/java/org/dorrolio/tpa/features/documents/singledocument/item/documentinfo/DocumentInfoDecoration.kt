/*
 * Decoration for the document info rows, keyed by the layout id that DocumentInfoCell returns,
 * with the given theme.
 */
package org.dorrolio.tpa.features.documents.singledocument.item.documentinfo

import android.content.res.Resources
import android.graphics.Rect
import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.features.documents.R

class DocumentInfoDecoration(theme: Resources.Theme) : EasyDecorationItem(
    R.layout.item_document_info,
    theme
) {

    override val padding: Rect = Rect(0, 0, 0, 0)

    /**
     * Only the last of the four divider flags is true.
     */
    override val divider: BooleanArray = booleanArrayOf(false, false, false, true)
}
