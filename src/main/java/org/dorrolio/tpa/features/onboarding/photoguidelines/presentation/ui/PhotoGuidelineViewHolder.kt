/*
 * Fills one guideline row by putting the item's text and image into the inflated views.
 */
package org.dorrolio.tpa.features.onboarding.photoguidelines.presentation.ui

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.onboarding.databinding.ViewPhotoGuidelineBinding
import org.dorrolio.tpa.features.onboarding.photoguidelines.domain.PhotoGuidelineItem

internal class PhotoGuidelineViewHolder(
    private val binding: ViewPhotoGuidelineBinding
) : BaseViewHolder<PhotoGuidelineItem>(binding) {

    override fun onBind(item: PhotoGuidelineItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        binding.profileGuidelineText.setText(item.guidelineText)
        // setImageResource takes a drawable resource id, so item.image must be a valid drawable
        // reference.
        binding.profileGuidelineImage.setImageResource(item.image)
    }
}
