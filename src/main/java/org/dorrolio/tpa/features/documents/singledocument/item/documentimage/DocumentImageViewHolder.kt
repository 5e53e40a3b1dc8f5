/*
 * Shows a DocumentImageItem by setting the title from its string resource and having Glide load
 * the image bytes into the image view.
 */
package org.dorrolio.tpa.features.documents.singledocument.item.documentimage

import com.bumptech.glide.Glide
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.documents.databinding.ItemDocumentImageBinding

class DocumentImageViewHolder(
    private val binding: ItemDocumentImageBinding
) :
    BaseViewHolder<DocumentImageItem>(binding) {

    /**
     * The click listener is not used by this row.
     */
    override fun onBind(item: DocumentImageItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        binding.documentImageItemTitle.setText(item.title)
        // Glide is bound to the row view's context and loads the image asynchronously.
        Glide.with(itemView.context).load(item.image).into(binding.documentImageItemImage)
    }

}
