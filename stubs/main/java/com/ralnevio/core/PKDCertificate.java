// Stand-in for the document-reader native core's PKD certificate record.
package com.ralnevio.core;

public class PKDCertificate {
    public byte[] binaryData, privateKey;
    public int resourceType;
}
