/*
 * Adapts health certificate rows to the generic cell contract. type() uses the item layout as the
 * view type, and belongsTo() picks this cell for HealthCertificateItem. holder() inflates a
 * HealthCertificateViewHolder, and bind() forwards the item and click listener to it.
 */
package org.dorrolio.tpa.features.results.test.ui.tests

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.results.R
import org.dorrolio.tpa.features.results.databinding.HealthCertificateItemBinding

object HealthCertificateCell : Cell {

    override fun type(): Int {
        return R.layout.health_certificate_item
    }

    override fun belongsTo(item: RecyclerItem?): Boolean {
        return item is HealthCertificateItem
    }

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot is false because the recycler attaches the row itself, while the parent
        // still supplies layout params.
        val binding = HealthCertificateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HealthCertificateViewHolder(binding)
    }

    override fun bind(
        holder: BaseViewHolder<*>,
        item: RecyclerItem?,
        listener: ((Int, RecyclerItem) -> Unit)?
    ) {
        // If either the holder or the item has another type, nothing happens and the row keeps its
        // previous content.
        if (holder is HealthCertificateViewHolder && item is HealthCertificateItem) {
            holder.onBind(item, listener)
        }
    }
}
