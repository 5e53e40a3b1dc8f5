// Stand-in for the document-reader SDK's IsoDep transport.
package com.ralnevio.documentreader.api.nfc;

import android.nfc.tech.IsoDep;

import java.io.IOException;

public class IsoDepTag implements IUniversalNfcTag {
    private final IsoDep isoDep;

    public IsoDepTag(IsoDep isoDep) { this.isoDep = isoDep; }

    @Override
    public byte[] transceive(byte[] apdu) throws IOException {
        if (!isoDep.isConnected()) {
            isoDep.connect();
            isoDep.setTimeout(5000);
        }
        return isoDep.transceive(apdu);
    }
}
