/*
 * Plugs test result rows into the cell-based list. It claims TestResultsItem entries, inflates
 * HealthItemResultBinding into a TestResultsViewHolder, and hands binding to that holder along
 * with the optional click action.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.tests

import android.view.LayoutInflater
import android.view.ViewGroup
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.databinding.HealthItemResultBinding

object TestResultCell : Cell {

    override fun belongsTo(item: RecyclerItem?): Boolean = item is TestResultsItem

    override fun holder(parent: ViewGroup): BaseViewHolder<*> {
        val binding = HealthItemResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TestResultsViewHolder(binding)
    }

    /**
     * A holder or item of any other type is skipped without error, so nothing is bound.
     */
    override fun bind(holder: BaseViewHolder<*>, item: RecyclerItem?, action: ((Int, RecyclerItem) -> Unit)?) {
        if (holder is TestResultsViewHolder && item is TestResultsItem)
            holder.onBind(item, action)
    }

    override fun type(): Int = R.layout.health_item_result
}
