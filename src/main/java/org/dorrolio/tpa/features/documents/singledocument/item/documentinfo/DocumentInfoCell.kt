/*
 * Links DocumentInfoItem rows to their layout: belongsTo recognises the item, holder inflates the
 * binding into a DocumentInfoViewHolder, and bind passes the item on. The layout id is returned as
 * the view type.
 */
package org.dorrolio.tpa.features.documents.singledocument.item.documentinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.documents.R
import org.dorrolio.tpa.features.documents.databinding.ItemDocumentInfoBinding

object DocumentInfoCell : Cell {

    /**
     * DocumentInfoDecoration uses this same layout id.
     */
    override fun type(): Int = R.layout.item_document_info

    override fun belongsTo(item: RecyclerItem?): Boolean =
        item is DocumentInfoItem

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        // The row is inflated without attaching, since the RecyclerView attaches it.
        val binding = ItemDocumentInfoBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return DocumentInfoViewHolder(binding)
    }

    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, listener: ((Int, RecyclerItem) -> Unit)?) {
        // Any other holder or item type leaves the row unbound.
        if (holder is DocumentInfoViewHolder && item is DocumentInfoItem)
            holder.onBind(item, listener)
    }
}
