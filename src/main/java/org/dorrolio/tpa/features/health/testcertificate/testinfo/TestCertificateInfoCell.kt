/*
 * Adapter delegate for title and value rows. It matches TestCertificateInfoItem, builds a
 * TestCertificateInfoViewHolder from the shared health result info layout, and returns that layout
 * id as its type.
 */
package org.dorrolio.tpa.features.health.testcertificate.testinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.HealthItemResultInfoBinding

/**
 * Delegate for [RecyclerItem] of type [TestCertificateInfoItem]
 */
object TestCertificateInfoCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is TestCertificateInfoItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        // The parent is needed only for layout params, and RecyclerView attaches the view later.
        val binding = HealthItemResultInfoBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )

        return TestCertificateInfoViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((actionId: Int, item: RecyclerItem) -> Unit)?
    ) {
        // If either the holder or the item has the wrong type, nothing is bound instead of
        // throwing.
        if (holder is TestCertificateInfoViewHolder && item is TestCertificateInfoItem)
            holder.onBind(item, listener)
    }

    override fun type(): Int {
        return R.layout.health_item_result_info
    }
}
