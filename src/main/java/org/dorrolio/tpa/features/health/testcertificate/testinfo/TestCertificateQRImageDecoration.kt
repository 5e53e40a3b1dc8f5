/*
 * Spacing for QR image rows, keyed by the layout id that TestCertificateImageCell reports as its
 * type.
 */
package org.dorrolio.tpa.features.health.testcertificate.testinfo

import android.content.res.Resources
import android.graphics.Rect
import org.dorrolio.tpa.app.cell.decoration.EasyDecorationItem
import org.dorrolio.tpa.app.extensions.getDimensionPixelSizeAttr
import org.dorrolio.tpa.features.health.R

/**
 * Decoration for [TestCertificateQRImageItem]
 */
class TestCertificateQRImageDecoration(theme: Resources.Theme) :
    EasyDecorationItem(R.layout.test_certificate_qr_image_item, theme) {

    /**
     * Stacked rows get no bottom gap here, so a marginMedium of 12px yields Rect(12, 12, 12, 0).
     */
    override val padding: Rect =
        theme.getDimensionPixelSizeAttr(org.dorrolio.tpa.R.attr.marginMedium).let {
            Rect(it, it, it, 0)
        }
    /**
     * Every one of the four divider flags is false.
     */
    override val divider = BooleanArray(4) { false }
}
