/*
 * Builds the list adapter for health certificate rows. HealthCertificateCell is its only
 * registered cell type, and each item click is passed to listener.
 */
package org.dorrolio.tpa.features.results.test.ui

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.features.results.test.ui.tests.HealthCertificateCell

internal class HealthCertificatesAdapter(
    listener: (Int, RecyclerItem) -> Unit
) : BaseListAdapter(
    arrayOf<Cell>(HealthCertificateCell),
    listener = listener
)
