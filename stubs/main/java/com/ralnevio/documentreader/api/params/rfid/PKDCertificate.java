// Stand-in for the document-reader SDK's PKD certificate (copied by field name into the core's record).
package com.ralnevio.documentreader.api.params.rfid;

public class PKDCertificate {
    public byte[] binaryData, privateKey;
    public int resourceType;
}
