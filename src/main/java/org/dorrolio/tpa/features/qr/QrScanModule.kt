/*
 * Registers the QR scan dependencies with Koin as factories, so each get() builds a new instance;
 * RegulaScannerTask's three constructor arguments are resolved by type.
 */
package org.dorrolio.tpa.features.qr

import org.dorrolio.tpa.features.qr.viewmodel.QrScanViewModel
import org.dorrolio.tpa.features.qr.viewmodel.QrScanViewModelImpl
import org.koin.dsl.module

val qrScanModule = module {
    factory<QrScanViewModel> { QrScanViewModelImpl() }
    factory { QrScanDataBinder() }

    factory { MLKitScannerProcessor() }

    factory { RegulaScannerProcessor() }
    factory { RegulaScannerTask(get(), get(), get()) }
    factory { RegulaScanner() }

    factory { BarcodeScanner() }
}
