// Stand-in for the document-reader SDK's barcode type code (e.g. 14 for QR codes).
package com.ralnevio.documentreader.api.enums;

public final class BarcodeType {
    public final int value;

    private BarcodeType(int value) { this.value = value; }
    public static BarcodeType valueOf(int value) { return new BarcodeType(value); }
}
