// Stand-in for the document-reader SDK's shared RFID state.
package com.ralnevio.documentreader.api;

class SharedObject {
    static boolean isNativeNfcAvailable, rfidSessionWasInvalidated;
}
