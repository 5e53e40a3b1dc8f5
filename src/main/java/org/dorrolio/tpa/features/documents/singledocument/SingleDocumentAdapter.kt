/*
 * Builds the single-document list adapter by handing BaseListAdapter an array of two cells:
 * DocumentInfoCell first, then DocumentImageCell.
 */
package org.dorrolio.tpa.features.documents.singledocument

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.features.documents.singledocument.item.documentimage.DocumentImageCell
import org.dorrolio.tpa.features.documents.singledocument.item.documentinfo.DocumentInfoCell

/**
 * Has no members of its own, so all list behaviour comes from BaseListAdapter.
 */
internal class SingleDocumentAdapter : BaseListAdapter(
    arrayOf<Cell>(DocumentInfoCell,
    DocumentImageCell),
)
