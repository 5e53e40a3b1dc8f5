/*
 * Row data: a header string resource and the related result id.
 */
package org.dorrolio.tpa.features.results.test.ui.tests

import org.dorrolio.tpa.app.cell.RecyclerItem

data class HealthCertificateItem(
    override val id: Int,
    val header: Int,
    val resultId: String
) : RecyclerItem
