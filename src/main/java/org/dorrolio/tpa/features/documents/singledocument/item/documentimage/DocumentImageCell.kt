/*
 * Connects DocumentImageItem rows to their view: belongsTo picks out the item type, holder
 * inflates the layout and wraps it in a DocumentImageViewHolder, and bind hands the item to that
 * holder for display. The layout resource id doubles as the view type.
 */
package org.dorrolio.tpa.features.documents.singledocument.item.documentimage

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.documents.R
import org.dorrolio.tpa.features.documents.databinding.ItemDocumentImageBinding

object DocumentImageCell : Cell {

    /**
     * DocumentImageDecoration is built with this same layout id.
     */
    override fun type(): Int = R.layout.item_document_image

    override fun belongsTo(item: RecyclerItem?): Boolean =
        item is DocumentImageItem

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val binding = ItemDocumentImageBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return DocumentImageViewHolder(binding)

    }

    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((Int, RecyclerItem) -> Unit)?) {
        // A mismatched holder or item is skipped silently and nothing is bound.
        if (holder is DocumentImageViewHolder && item is DocumentImageItem)
            holder.onBind(item, listener)
    }
}
