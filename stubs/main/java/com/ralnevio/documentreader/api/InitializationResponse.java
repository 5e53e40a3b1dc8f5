// Stand-in for the document-reader SDK's record of the core's initialization answer.
package com.ralnevio.documentreader.api;

class InitializationResponse {
    boolean status, rfidAvailable;
    String message = "Not initialized";

    boolean isStatus() { return status; }
    String getMessage() { return message; }
    boolean isRfidAvailable() { return rfidAvailable; }
}
