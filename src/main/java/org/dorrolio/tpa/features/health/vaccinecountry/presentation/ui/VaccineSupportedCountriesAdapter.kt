/*
 * Builds a list adapter for supported vaccine countries from one cell type, VaccineCountryCell,
 * and hands the listener, which takes an Int and a RecyclerItem, on to BaseListAdapter.
 */
package org.dorrolio.tpa.features.health.vaccinecountry.presentation.ui

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.health.vaccinecountry.presentation.item.VaccineCountryCell

class VaccineSupportedCountriesAdapter(listener: (Int, RecyclerItem) -> Unit) :
    BaseListAdapter(arrayOf<Cell>(VaccineCountryCell), listener)
