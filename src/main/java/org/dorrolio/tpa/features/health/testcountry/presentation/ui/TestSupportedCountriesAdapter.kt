/*
 * Adapter for the supported test countries list. It registers TestCountryCell as its only cell
 * type and hands listener, which takes a view id and an item, to BaseListAdapter.
 */
package org.dorrolio.tpa.features.health.testcountry.presentation.ui

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.testcountry.presentation.item.TestCountryCell

class TestSupportedCountriesAdapter(listener: (viewId: Int, data: RecyclerItem) -> Unit) :
    BaseListAdapter(arrayOf<Cell>(TestCountryCell), listener = listener)
