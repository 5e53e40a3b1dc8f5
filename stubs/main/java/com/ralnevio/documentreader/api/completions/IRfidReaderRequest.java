// Stand-in for the document-reader SDK's RFID request callback (no member is called by the project).
package com.ralnevio.documentreader.api.completions;

public interface IRfidReaderRequest {
}
