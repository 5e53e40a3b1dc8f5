package org.dorrolio.tpa.features.health.testcertificate.testinfo

import org.dorrolio.tpa.app.cell.RecyclerItem

/**
 * App specific wrapper for displaying information about the test certificate
 *
 * This class can be used as a data item for [androidx.recyclerview.widget.RecyclerView.Adapter]
 */
data class TestCertificateInfoItem(
    override val id: Int,
    val title: String,
    val value: String
) : RecyclerItem
