/*
 * Renders a TestResultsItem: it wires the row click to the optional action, shows the date text,
 * and loads the style's logo with Glide.
 */
package org.dorrolio.tpa.features.health.testresults.item.result.tests

import com.bumptech.glide.Glide
import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.databinding.HealthItemResultBinding

class TestResultsViewHolder(
    private val binding: HealthItemResultBinding,
) : BaseViewHolder<TestResultsItem>(binding) {

    override fun onBind(item: TestResultsItem, action: ((Int, RecyclerItem) -> Unit)?) {
        // Clearing the listener when action is null stops a listener set by an earlier onBind call
        // from staying active. The click passes the clicked layout's view id, not item.id.
        if (action == null)
            binding.healthResultBackgroundLayout.setOnClickListener(null)
        else
            binding.healthResultBackgroundLayout.setOnClickListener { action(it.id, item) }

        binding.healthResultDate.text = item.date
        Glide.with(binding.root)
            .load(item.healthResultStyle.healthLogo)
            .into(binding.testResultsLogo)
    }
}
