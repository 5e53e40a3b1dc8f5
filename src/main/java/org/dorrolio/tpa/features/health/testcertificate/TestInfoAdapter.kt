/*
 * Adapter for the test certificate list, built by handing BaseListAdapter exactly two cell types:
 * TestCertificateInfoCell and TestCertificateImageCell.
 */
package org.dorrolio.tpa.features.health.testcertificate

import org.dorrolio.tpa.app.cell.BaseListAdapter
import org.dorrolio.tpa.app.cell.Cell
import org.dorrolio.tpa.features.health.testcertificate.testinfo.TestCertificateImageCell
import org.dorrolio.tpa.features.health.testcertificate.testinfo.TestCertificateInfoCell

internal class TestInfoAdapter :
    BaseListAdapter(
        arrayOf<Cell>(TestCertificateInfoCell,
        TestCertificateImageCell),
    )
