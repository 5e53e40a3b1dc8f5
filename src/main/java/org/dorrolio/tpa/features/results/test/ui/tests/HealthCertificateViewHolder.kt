/*
 * Fills one health certificate row. The button text is styled with the theme's dark hyperlink text
 * appearance. A click reports the button's view id together with the item. The header string
 * resource is shown as the certificate type.
 */
package org.dorrolio.tpa.features.results.test.ui.tests

import org.dorrolio.tpa.app.cell.BaseViewHolder
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.extensions.getStyle
import org.dorrolio.tpa.app.extensions.setOnSingleClickListener
import org.dorrolio.tpa.app.format.StyleTagFormatter
import org.dorrolio.tpa.features.results.R
import org.dorrolio.tpa.features.results.databinding.HealthCertificateItemBinding

class HealthCertificateViewHolder(
    private val binding: HealthCertificateItemBinding
) : BaseViewHolder<HealthCertificateItem>(binding) {

    override fun onBind(item: HealthCertificateItem, listener: ((Int, RecyclerItem) -> Unit)?) {
        binding.viewCertificateButton.apply {
            val hyperlinkStyle = context.theme.getStyle(org.dorrolio.tpa.R.attr.textAppearanceHyperlinkDark)
            text = StyleTagFormatter(context).format(R.string.results_view_details, hyperlinkStyle)
        }
        // Clearing the handler when there is no listener keeps a recycled row from firing the
        // previous item's callback.
        if (listener == null) {
            binding.viewCertificateButton.setOnSingleClickListener(null)
        } else {
            // it is the clicked view, so the Int passed is the button's view id, not item.id.
            binding.viewCertificateButton.setOnSingleClickListener { listener.invoke(it.id, item) }
        }
        binding.healthCertificateType.setText(item.header)
    }
}
