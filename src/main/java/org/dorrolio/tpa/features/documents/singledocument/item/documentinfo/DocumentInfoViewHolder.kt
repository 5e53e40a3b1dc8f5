/*
 * Fills a document info row by setting the title from its string resource id and the value as
 * plain text.
 */
package org.dorrolio.tpa.features.documents.singledocument.item.documentinfo

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.documents.databinding.ItemDocumentInfoBinding

class DocumentInfoViewHolder(
    private val binding: ItemDocumentInfoBinding
) :
    BaseViewHolder<DocumentInfoItem>(binding) {

    override fun onBind(item: DocumentInfoItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        binding.documentInfoItemTitle.setText(item.title)
        // Unlike the title, the value is set directly as text.
        binding.documentInfoItemValue.text = item.value
    }

}
