/*
 * Adapts PhotoGuidelineItem entries for the shared recycler cell system. It claims only items of
 * that type, uses the row layout id as the view type, inflates the row binding into a
 * PhotoGuidelineViewHolder, and hands each matching item to that holder to fill.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.onboarding.R
import org.dorrolio.tpa.features.onboarding.databinding.ViewPhotoGuidelineBinding
import org.dorrolio.tpa.features.onboarding.photoguidelines.domain.PhotoGuidelineItem

object PhotoGuidelineCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean = item is PhotoGuidelineItem

    override fun type(): Int = R.layout.view_photo_guideline

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val binding = ViewPhotoGuidelineBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PhotoGuidelineViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((Int, RecyclerItem) -> Unit)?
    ) {
        // If either the holder or the item has another type, nothing is bound and the row keeps
        // its old content.
        if (holder is PhotoGuidelineViewHolder && item is PhotoGuidelineItem) {
            holder.onBind(item, listener)
        }
    }
}
