/*
 * A list adapter that registers FAQCell as its single cell type and hands the click listener on to
 * the base adapter.
 */
package org.dorrolio.tpa.features.privacy.faqs.presentation

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem

class FAQAdapter(listener: ((id: Int, item: RecyclerItem) -> Unit)) : BaseListAdapter(
  arrayOf<Cell>(FAQCell), listener
)
