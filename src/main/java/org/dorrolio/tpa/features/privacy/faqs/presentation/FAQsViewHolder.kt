/*
 * Binds one FAQItem into its row by setting the question and answer text, and wires a click
 * handler on the answer view only.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.features.privacy.databinding.ItemFaqBinding
import org.dorrolio.tpa.features.privacy.faqs.presentation.item.FAQItem

class FAQsViewHolder(private val binding: ItemFaqBinding) :
    BaseViewHolder<FAQItem>(binding) {
    override fun onBind(item: FAQItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        binding.privacyFaqsQuestion.text = item.question
        binding.privacyFaqsAnswer.text = item.answer

        // A null listener clears the answer's handler so a recycled holder does not keep the
        // previous item's click. Otherwise a click passes the clicked view's id and this item.
        if (listener == null) {
            binding.privacyFaqsAnswer.setOnSingleClickListener(null)
        } else {
            binding.privacyFaqsAnswer.setOnSingleClickListener { listener.invoke(it.id, item) }
        }
    }
}
