// Stand-in for the document-reader SDK's NFC transport: sends one APDU and returns the answer with its status word.
package com.ralnevio.documentreader.api.nfc;

import java.io.IOException;

public interface IUniversalNfcTag {
    byte[] transceive(byte[] apdu) throws IOException;
}
