// Stand-in for the document-reader SDK's text field value (sourceType: 3 visual MRZ, 1 RFID).
package com.ralnevio.documentreader.api.results;

public class DocumentReaderValue {
    public int sourceType;
    public String value;
}
