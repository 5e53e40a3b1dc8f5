// Stand-in for the document-reader SDK's licence capabilities, as the core's initialization answer states them.
package com.ralnevio.documentreader.api;

public class License {
    boolean rfidAvailable;

    public boolean isRfidAvailable() { return rfidAvailable; }
}
